/*
 * Enumerates the virtual meter wiring modes, each paired with a supplier of its localized label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum EVirtualMeterConfigMode implements IElementContentDisplayer {
    THREE_WIRE(Bundle::DeviceConfiguration_VirtualMeterConfig_Mode_ThreeWire),
    FOUR_WIRE(Bundle::DeviceConfiguration_VirtualMeterConfig_Mode_FourWire),
    CUSTOM_CONFIG(Bundle::DeviceConfiguration_VirtualMeterConfig_Mode_CustomConfig);

    /**
     * A method reference is stored instead of a string, so the bundle lookup waits until
     * getDisplayString and the label follows the locale in effect at display time.
     */
    private final Supplier<String> m_Translation;

    private EVirtualMeterConfigMode(Supplier<String> translation) {
        m_Translation = translation;
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Translation.get();
    }

}
