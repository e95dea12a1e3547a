/*
 * Describes the 800-CT8-LP as a sub-device module under the parent device named in
 * PARENT_DEVICE_NAME. It gives the framework the device type, its names, the module configuration
 * path and a localized description. It also builds a numbered tree caption for each module and
 * needs a module id.
 */
package de.telranix.pasw.device.umg801_800ct8lp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceDescriptionProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SubDeviceDescriptor implements ISubDeviceDescriptionProvider {

  private static final String TYPE = "Telranix800-CT8-LP";
  private static final String PARENT_DEVICE_NAME = "UMG801";
  /**
   * Public; it matches the value of DeviceInformation.getUniqueNameStatic.
   */
  public static final String DEVICE_NAME = "800-CT8-LP";
  /**
   * Identical to TypeNameHelper.PATH_CONFIGFILE.
   */
  private static final String BASE_MOD_PATH_CONF_FILE = "Devices/Modules/de-telranix-pasw-device-umg801_800ct8lp-DeviceCreator.instance";

  @Override
  public String getDeviceType() {
    return TYPE;
  }

  @Override
  public boolean needsModuleId() {
    return true;
  }

  @Override
  public Collection<String> getParentDeviceNames() {
    return Collections.singletonList(PARENT_DEVICE_NAME);
  }

  @Override
  public String getDeviceName() {
    return DEVICE_NAME;
  }

  @Override
  public String getPathConfFile() {
    return BASE_MOD_PATH_CONF_FILE;
  }

  @Override
  public String getDeviceDescription() {
    return Bundle.Device_Default_Module_Device_Description();
  }

  @Override
  public String generateName(int i) {
    // The int is boxed and passed as the single message argument, so generateName(2) yields the
    // caption formatted with 2.
    return Bundle.Device_Tree_Node_Caption(i);
  }

  @Override
  public int getChildElementNumber(IDevice device, List<IModuleInformation> list) {
    // The device argument is ignored, so the count is the number of module entries, and an empty
    // list gives 0.
    return list.size();
  }

}
