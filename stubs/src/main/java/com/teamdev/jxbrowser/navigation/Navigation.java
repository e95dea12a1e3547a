// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * Navigation of a browser. This stand-in loads nothing: it records the URLs in its history and
 * fires no load events.
 */
public final class Navigation {

    private final List<NavigationEntry> m_Entries = new ArrayList<>();
    private int m_CurrentIndex = -1;

    public synchronized void loadUrl(String url) {
        // Like a new navigation, entries after the current one are dropped.
        m_Entries.subList(m_CurrentIndex + 1, m_Entries.size()).clear();
        m_Entries.add(new NavigationEntry(url));
        m_CurrentIndex = m_Entries.size() - 1;
    }

    public synchronized int entryCount() {
        return m_Entries.size();
    }

    public synchronized int currentEntryIndex() {
        return m_CurrentIndex;
    }

    public synchronized NavigationEntry entryAtIndex(int index) {
        return m_Entries.get(index);
    }

    public synchronized boolean removeEntryAtIndex(int index) {
        if (index < 0 || index >= m_Entries.size() || index == m_CurrentIndex) {
            throw new IllegalArgumentException("Cannot remove navigation entry " + index);
        }
        m_Entries.remove(index);
        if (index < m_CurrentIndex) {
            m_CurrentIndex--;
        }
        return true;
    }

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        return () -> { };
    }
}
