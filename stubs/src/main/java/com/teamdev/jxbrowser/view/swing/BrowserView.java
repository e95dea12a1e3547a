// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Swing component showing a browser. This stand-in is a plain, empty panel.
 */
public final class BrowserView extends JPanel {

    private final Browser m_Browser;
    private volatile boolean m_DragAndDropEnabled = true;

    private BrowserView(Browser browser) {
        super(new BorderLayout());
        m_Browser = browser;
    }

    public static BrowserView newInstance(Browser browser) {
        return new BrowserView(browser);
    }

    public DragAndDrop dragAndDrop() {
        return new DragAndDrop() {
            @Override
            public void disable() {
                m_DragAndDropEnabled = false;
            }
        };
    }
}
