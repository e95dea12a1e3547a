/*
 * Message listener that records the latest error, soft-error or warning message a service reports,
 * so it can be checked after the service call. All other message types are ignored.
 */
package de.telranix.pasw.project.graph.ui.browser.nominalvalues;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ConfigurationErrorHandler implements MessageListener {

    /**
     * Becomes true only when a recorded message carries an exception, and then stays true; the
     * text and the exception are overwritten by every later recorded message.
     */
    private final AtomicBoolean m_IsError = new AtomicBoolean(false);
    private final AtomicReference<Throwable> m_Exception = new AtomicReference<>();
    private final AtomicReference<String> m_ErrMsg = new AtomicReference<>("");

    @Override
    public void messageReceived(Message msg) {
        switch (msg.getType()) {
            case Error:
            case SoftError:
            case Warning:
                registerError(msg);
                break;
        }
    }

    private void registerError(Message msg) {
        m_ErrMsg.set(msg.getMessage());
        m_Exception.set(msg.getException());
        if (m_Exception.get() != null) {
            m_IsError.set(true);
        }
    }

    public boolean hasError() {
        return m_IsError.get();
    }

    public Throwable getException() {
        return m_Exception.get();
    }

    public String getErrorMsg() {
        return m_ErrMsg.get();
    }
}
