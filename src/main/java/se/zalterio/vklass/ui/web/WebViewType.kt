package se.zalterio.vklass.ui.web

/**
 * What the web screen shows: the auth server's login, the About or Help page, or the URL passed
 * in (CUSTOM).
 */
enum class WebViewType {
    LOGIN,
    ABOUT,
    HELP,
    CUSTOM
}
