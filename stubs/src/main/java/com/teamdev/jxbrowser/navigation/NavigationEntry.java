// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.navigation;

/**
 * One entry of the navigation history.
 */
public final class NavigationEntry {

    private final String m_Url;

    public NavigationEntry(String url) {
        m_Url = url;
    }

    public String url() {
        return m_Url;
    }
}
