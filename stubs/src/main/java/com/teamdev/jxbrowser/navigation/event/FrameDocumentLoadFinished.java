// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.navigation.event;

import com.teamdev.jxbrowser.frame.Frame;

/**
 * Fired when the document of a frame has been loaded.
 */
public final class FrameDocumentLoadFinished {

    private final Frame m_Frame;

    public FrameDocumentLoadFinished(Frame frame) {
        m_Frame = frame;
    }

    public Frame frame() {
        return m_Frame;
    }
}
