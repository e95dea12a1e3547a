// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser;

/**
 * Settings of a browser; the stand-in renders nothing, so they have no effect.
 */
public final class BrowserSettings {

    public void defaultEncoding(String encoding) {
    }

    public void allowJavaScriptAccessClipboard() {
    }

    public void allowJavaScriptAccessCookies() {
    }

    public void allowLoadingImagesAutomatically() {
    }

    public void allowRunningInsecureContent() {
    }

    public void allowScriptsToCloseWindows() {
    }
}
