// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser.event;

import com.teamdev.jxbrowser.js.ConsoleMessage;

/**
 * Fired when a page writes a message to the JavaScript console.
 */
public final class ConsoleMessageReceived {

    private final ConsoleMessage m_ConsoleMessage;

    public ConsoleMessageReceived(ConsoleMessage consoleMessage) {
        m_ConsoleMessage = consoleMessage;
    }

    public ConsoleMessage consoleMessage() {
        return m_ConsoleMessage;
    }
}
