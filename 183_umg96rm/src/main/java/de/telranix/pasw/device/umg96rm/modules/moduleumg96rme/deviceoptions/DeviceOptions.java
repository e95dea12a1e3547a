/*
 * Lists the optional device features of this module. Each constant's id is its enum name, and its
 * display name is read from the localized bundle.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.deviceoptions;

import de.telranix.pasw.device.umg96rm.servicesdeclaration.IDeviceOption;

import java.util.function.Supplier;

public enum DeviceOptions
        implements IDeviceOption {

    /**
     * the feature to set the bac net settings
     */
    BACNET(() -> Bundle.DeviceFeature_BACNet());

    /**
     * Lookup is deferred, so the bundle text is fetched on every getDisplayName call rather than
     * when the enum is loaded.
     */
    private final Supplier<String> m_Translator;

    private DeviceOptions(Supplier<String> translator) {
        this.m_Translator = translator;
    }

    @Override
    public String getIdString() {
        return name();
    }

    @Override
    public String getDisplayName() {
        return m_Translator.get();
    }

}
