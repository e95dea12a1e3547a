/*
 * Common contract of the type-specific sub-panels that SingleDigitalOutPanel shows for an output
 * type's settings.
 */
package de.telranix.pasw.application.ui.device.configuration.digitalout;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IDigitalOutputsConfiguration;

public interface IDigitalOutPanel {

    public void setType(Types type);

    public void setConfiguration(IDigitalOutputsConfiguration config);

    public void updateLanguage();
}
