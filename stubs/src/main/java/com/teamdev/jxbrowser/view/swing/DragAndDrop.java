// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.view.swing;

/**
 * Drag and drop support of a BrowserView.
 */
public interface DragAndDrop {

    void disable();
}
