/*
 * Enumerates device connection states, each tying a constant to a Bundle lookup, so its display
 * text is fetched at each call while its ID stays the constant's name.
 */
package de.telranix.pasw.device.core.api;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Connection states a device can be in.
 */
public enum ConnectionState implements IElementContentDisplayer {
    Disconnected(Bundle::ConnectionState_Disconnected),
    Connected(Bundle::ConnectionState_Connected),
    ConnectionTest(Bundle::ConnectionState_ConnectionTest),
    ConnectionUnknown(Bundle::ConnectionState_ConnectionUnknown),
    NotConnectable(Bundle::ConnectionState_NotConnectable),
    ConnectionFailed(Bundle::ConnectionState_ConnectionFailed);
    
    /**
     * Held as a Supplier so the translation is read when requested, not when the enum initialises.
     */
    private final Supplier<String> m_Translation;
    
    private ConnectionState(Supplier<String> translation) {
        m_Translation = translation;
    }
    
    public String getTranslation() {
        return m_Translation.get();
    }

    @Override
    public String getIDString() {
        // Uses name(), so renaming a constant changes its ID string.
        return name();
    }

    @Override
    public String getDisplayString() {
        return getTranslation();
    }
}
