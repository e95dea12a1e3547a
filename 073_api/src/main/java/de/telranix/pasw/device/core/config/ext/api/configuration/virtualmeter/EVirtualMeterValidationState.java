/*
 * Lists the validation states of a virtual meter configuration, each paired with a supplier of its
 * localized label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum EVirtualMeterValidationState implements IElementContentDisplayer {

    VALID(Bundle::DeviceConfiguration_VirtualMeterConfig_Validation_Valid),
    INVALID(Bundle::DeviceConfiguration_VirtualMeterConfig_Validation_Invalid),
    EMPTY(Bundle::DeviceConfiguration_VirtualMeterConfig_Validation_Invalid),
    CHANGED(Bundle::DeviceConfiguration_VirtualMeterConfig_Validation_Changed);

    /**
     * The supplier is invoked on every getDisplayString call, so the text is never cached.
     */
    private final Supplier<String> m_Translation;

    private EVirtualMeterValidationState(Supplier<String> translation) {
        m_Translation = translation;
    }

    @Override
    public String getIDString() {
        // The ID is the constant name, so it stays the same across locales while the display
        // string changes.
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Translation.get();
    }

}
