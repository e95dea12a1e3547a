/*
 * Maps a digital output type to the sub-panel that edits its settings.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalout;

import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration.DigitalOutputType;

import javax.swing.JPanel;

public final class DigitalOutPanelFactory {

    private DigitalOutPanelFactory() { /* nop */
    }

    /**
     * NONE and any type without a case yield null, which callers must accept;
     * SingleDigitalOutPanel stores that null and shows nothing for it.
     */
    public static JPanel createPanel(DigitalOutputType type) {
        JPanel ret = null;
        switch (type) {
        case NONE:
            ret = null;
            break;

        case S0_OUT:
            ret = new DigitalOutS0OutPanel();
            break;

        case EVENT_OUT:
            ret = new DigitalOutEventsPanel();
            break;

        default: /* nop */
        }
        return ret;
    }

}
