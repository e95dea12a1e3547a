/*
 * Shared module-type information for the UMG96-PAMid. It fixes the minimum firmware for module
 * support at 113, offered both as an instance and a static method. Subclasses supply the list of
 * supported module types.
 */
package de.telranix.pasw.device.umg96pamid.moduletypes;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg96pamid.extensionmodulesupport.ExtensionModuleSupport;
import de.telranix.pasw.device.umg96pamid.extensionmodulesupport.IDeviceExtensionModuleTypesInfo;

import java.util.List;

public abstract class BaseDeviceModuleTypesInfo implements IDeviceExtensionModuleTypesInfo {
    /**
     * Read once when the class is initialised, so later changes to the extension module support
     * setting do not affect hasToExposeModuleSelection.
     */
    private final static boolean IS_EXTENSION_MODULE_SUPPORT_ENABLED = ExtensionModuleSupport.isExtensionModuleSupportEnabled();
    /** Firmware required to support modules */
    private final static int FW_MINVERSION_MODULE_SUPPORT = 113;

    @Override
    public int getFwMinVersionModuleSupport() {
        return FW_MINVERSION_MODULE_SUPPORT;
    }

    /**
     * Same value as getFwMinVersionModuleSupport, for callers that have no instance.
     */
    public static int getFwMinVersionModuleSupportStatic() {
        return FW_MINVERSION_MODULE_SUPPORT;
    }

    @Override
    public abstract List<IDeviceModule> getSupportedModuleTypes();

    @Override
    public boolean hasToExposeModuleSelection() {
        return IS_EXTENSION_MODULE_SUPPORT_ENABLED;
    }
}
