/*
 * Lists per-channel events, nine for channel 1 followed by the same nine for channel 2. Each
 * constant gives its name as ID and a localized label from a supplier that is evaluated on every
 * display request.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum EventOutSourceRcmEvent implements IElementContentDisplayer {
    /**
     * Channel 2 repeats channel 1's order, so a channel 1 event's ordinal plus 9 is the ordinal of
     * the same event on channel 2, for example CURRENT_DC_CHANNEL_1 at 2 and CURRENT_DC_CHANNEL_2
     * at 11.
     */
    CURRENT_AC50_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_AC50_CHANNEL_1),
    CURRENT_AC2K_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_AC2K_CHANNEL_1),
    CURRENT_DC_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_DC_CHANNEL_1),
    CURRENT_2K_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_2K_CHANNEL_1),
    CURRENT_AC20K_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_AC20K_CHANNEL_1),
    CURRENT_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_CHANNEL_1),
    OVERDRIVE_ERROR_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_OVERDRIVE_ERROR_CHANNEL_1),
    TRAFO_ERROR_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_TRAFO_ERROR_CHANNEL_1),
    AMPLIFIER_ERROR_CHANNEL_1(Bundle::DigitalOutputsConfig_RcmEvent_AMPLIFIER_ERROR_CHANNEL_1),
    CURRENT_AC50_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_AC50_CHANNEL_2),
    CURRENT_AC2K_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_AC2K_CHANNEL_2),
    CURRENT_DC_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_DC_CHANNEL_2),
    CURRENT_2K_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_2K_CHANNEL_2),
    CURRENT_AC20K_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_AC20K_CHANNEL_2),
    CURRENT_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_CURRENT_CHANNEL_2),
    OVERDRIVE_ERROR_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_OVERDRIVE_ERROR_CHANNEL_2),
    TRAFO_ERROR_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_TRAFO_ERROR_CHANNEL_2),
    AMPLIFIER_ERROR_CHANNEL_2(Bundle::DigitalOutputsConfig_RcmEvent_AMPLIFIER_ERROR_CHANNEL_2);

    /**
     * Called on each getDisplayString, so the label is not fixed when the enum is initialized.
     */
    private final Supplier<String> m_Supplier;

    EventOutSourceRcmEvent(Supplier<String> supplier){
        m_Supplier = supplier;
    }

    @Override
    public String getIDString(){
        return this.name();
    }

    @Override
    public String getDisplayString(){
        return m_Supplier.get();
    }
}
