/*
 * Chooses the serial-port parameter provider for a selected device module: modules that support
 * the Modbus gateway feature get the SerialPortHelperUMG96PARCM instance, and all others get the
 * SerialPortHelperUMG103PlusBase instance.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.serialport;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.confighelper.SerialPortHelperUMG103PlusBase;
import de.telranix.pasw.device.umg103plusconfig.configdeclaration.ISerialPortConfigParamsProvider;

public final class SerialPortConfigParamsProviderFactory {

  private SerialPortConfigParamsProviderFactory() {}

  /**
   * moduleselected must not be null, because supportsFeature is called on it with no check.
   */
  public static ISerialPortConfigParamsProvider getParamProvider(IDeviceModule moduleselected) {

    final boolean isRcm = moduleselected.supportsFeature(ExtensionModuleFeature.MODBUS_GATEWAY);
    final ISerialPortConfigParamsProvider rmodule;
    if (isRcm) {
      rmodule = SerialPortHelperUMG96PARCM.getInstance();
    } else {
      rmodule = SerialPortHelperUMG103PlusBase.getInstance();
    }

    return rmodule;
  }

}
