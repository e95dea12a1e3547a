// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser;

/**
 * Settings of a browser; this stand-in only keeps the values.
 */
public final class BrowserSettings {

    private String m_DefaultEncoding;
    private boolean m_JavaScriptAccessClipboard;
    private boolean m_JavaScriptAccessCookies;
    private boolean m_LoadingImagesAutomatically;
    private boolean m_RunningInsecureContent;
    private boolean m_ScriptsToCloseWindows;

    public void defaultEncoding(String encoding) {
        m_DefaultEncoding = encoding;
    }

    public void allowJavaScriptAccessClipboard() {
        m_JavaScriptAccessClipboard = true;
    }

    public void allowJavaScriptAccessCookies() {
        m_JavaScriptAccessCookies = true;
    }

    public void allowLoadingImagesAutomatically() {
        m_LoadingImagesAutomatically = true;
    }

    public void allowRunningInsecureContent() {
        m_RunningInsecureContent = true;
    }

    public void allowScriptsToCloseWindows() {
        m_ScriptsToCloseWindows = true;
    }
}
