package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Optional;

/**
 * Resolves the ValueSpecHelper for the BaseDevice(s)
 */
public interface IValueSpecHelperResolver {

  /**
   * Get a device type specific value map
   * @param deviceModuleOpt the device module or <code>Optional.empty()</code>
   * @param fwRelease The firmware release
   * @return A value specification helper for the device or <code>Optional.empty()</code>
   */
  public Optional<IValueSpecHelper> getValueMapForDeviceType(final Optional<IDeviceModule> deviceModuleOpt,
                                                             final Optional<Float> fwRelease);

  /**
   * Get the default value map
   * @return the default value map
   */
  public IValueSpecHelper getDefaultValueSpecHelper();
}
