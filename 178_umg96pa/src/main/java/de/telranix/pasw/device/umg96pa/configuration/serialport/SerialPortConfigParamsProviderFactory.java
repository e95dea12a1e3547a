package de.telranix.pasw.device.umg96pa.configuration.serialport;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.confighelper.SerialPortHelperUMG103PlusBase;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;
import de.telranix.pasw.device.umg96pa.devicemodule.DeviceModule;

/**
 * factory, that provides a {@link de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider } based on the
 * current module
 */
public final class SerialPortConfigParamsProviderFactory {

    private SerialPortConfigParamsProviderFactory() {

    }

    /**
     * get the params for the given module
     * @param module the device module
     * @return the RCM provider for the RCM module, otherwise the base provider
     */
    public static ISerialPortConfigParamsProvider getParamProvider(IDeviceModule module) {
        // Casting through Object means the compiler does not check the RCM helper against the
        // interface; a mismatch would only appear as a ClassCastException at run time. Any module
        // other than MODULE_RCM_EL, including null, gets the base helper.
        return (DeviceModule.MODULE_RCM_EL.equals(module)) ? (ISerialPortConfigParamsProvider) (Object) SerialPortHelperUMG96PARCM.getInstance() : (ISerialPortConfigParamsProvider) SerialPortHelperUMG103PlusBase.getInstance();
    }

}
