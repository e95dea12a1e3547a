/*
 * Enumerates the selectable gateways, with ETHERNET_RS485 as the only constant. The constant name
 * serves as the ID, and a Bundle supplier yields the localized label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Enum for available Gateways, i.e. the communication interfaces that may be used.
 */
public enum GateWay implements IElementContentDisplayer {
    ETHERNET_RS485(Bundle::ComPortConfig_GateWay_ETHERNET_RS485);

    /**
     * Invoked on every toString call, so the label is looked up anew each time.
     */
    private final Supplier<String> m_Translator;

    private GateWay(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String toString() {
        return m_Translator.get();
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return toString();
    }
}
