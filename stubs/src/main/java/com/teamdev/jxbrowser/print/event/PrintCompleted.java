// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.print.event;

/**
 * Fired when a print job has finished.
 */
public final class PrintCompleted {

    private final boolean m_Success;

    public PrintCompleted(boolean success) {
        m_Success = success;
    }

    public boolean isSuccess() {
        return m_Success;
    }
}
