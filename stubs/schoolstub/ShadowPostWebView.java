/*
 * Stand-in for WebView.postUrl, which Robolectric's ShadowWebView leaves out: a shadow (named in a
 * test's @Config(shadows = ...)) that keeps the posted body and then loads the URL as
 * ShadowWebView does, so lastLoadedUrl and the history show it.
 */
package schoolstub;

import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPostWebView extends ShadowWebView {
    private byte[] lastPostData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        lastPostData = postData;
        loadUrl(url);
    }

    public byte[] getLastPostData() {
        return lastPostData;
    }
}
