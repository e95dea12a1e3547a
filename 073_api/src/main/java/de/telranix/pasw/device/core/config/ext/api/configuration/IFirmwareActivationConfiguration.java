/*
 * Holds the IEC61000_4_30_CLASS_S activation as a string element together with a boolean state
 * element, plus an optional activation text that defaults to null.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

public interface IFirmwareActivationConfiguration extends IConfigurationItem {
    
    static final String PROPERTY_IEC_61000_4_30_CLASS_S_ACTIVATION = "IEC_61000_4_30_CLASS_S_ACTIVATION";

    public Element<String> getIEC61000_4_30_CLASS_S_Activation();

    public Element<Boolean> getIEC61000_4_30_CLASS_S_ActivationState();

    default public String getFirmwareActivationText() {
        return null;
    }
}
