package de.telranix.pasw.device.umg103plusbase.devicemodule;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.function.Supplier;

/**
 * The module selections every UMG103plus based device type offers; the device types add their
 * own extension modules.
 */
public enum DeviceModuleCommon implements IDeviceModule, IElementContentDisplayer {

    /**
     * The module is identified from the device; the default selection.
     */
    AUTOMATIC(Bundle::DeviceModule_Automatic),

    /**
     * A device without extension module (module code 0).
     */
    MODULE_NONE(Bundle::DeviceModule_NoExtensionModule);

    private final Supplier<String> m_Translator;

    private DeviceModuleCommon(Supplier<String> translator) {
        m_Translator = translator;
    }

    /**
     * E.g. "DeviceModule.MODULE_NONE", the ID the module types of the device types use too.
     */
    @Override
    public String getIDString() {
        return String.format("DeviceModule.%s", name());
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

    @Override
    public boolean hasExtension() {
        return false;
    }

    @Override
    public boolean supportsFeature(ExtensionModuleFeature feature) {
        return false;
    }
}
