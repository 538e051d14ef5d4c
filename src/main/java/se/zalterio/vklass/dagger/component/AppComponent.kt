/*
 * Declares one injection target, the application object, for a component.
 */
package se.zalterio.vklass.dagger.component

import se.zalterio.vklass.BaseApplication

interface AppComponent {
    fun inject(application: BaseApplication)
}
