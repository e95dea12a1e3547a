// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.view.swing;

import com.teamdev.jxbrowser.browser.Browser;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Swing component showing a browser. This stand-in is a plain, empty panel.
 */
public final class BrowserView extends JPanel {

    private BrowserView(Browser browser) {
        super(new BorderLayout());
    }

    public static BrowserView newInstance(Browser browser) {
        return new BrowserView(browser);
    }

    public DragAndDrop dragAndDrop() {
        // Nothing is dragged into an empty panel, so disabling has nothing to do.
        return () -> { };
    }
}
