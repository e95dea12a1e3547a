/*
 * Plugs MID-plus specifics into the shared load/save parameter builder. It reads firmware and
 * hardware info with the UMG96PA-MID version reader, and it picks the MID-plus value map for an
 * optional firmware release.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.AbstractLoadSaveParameterBuilderTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamid.modbus.configurationshared.AbstractLoadSaveParameterBuilder;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;

import java.io.IOException;
import java.util.Optional;

public class LoadSaveParameterBuilder extends AbstractLoadSaveParameterBuilder {

  @Override
  protected AbstractLoadSaveParameterBuilderTools getLoadSaveParameterTools() {
    return new LoadSaveParameterBuilderTools();
  }

  /**
   * A private nested helper, created anew on each getLoadSaveParameterTools call, so no state is
   * shared between builds.
   */
  private static class LoadSaveParameterBuilderTools extends AbstractLoadSaveParameterBuilderTools {

    @Override
    protected IDeviceFWAndHWInfo readDeviceVersionInfo(IDevice device) throws IOException {
      // A new reader is built per call, and its IOException passes straight up.
      return new DeviceVersionInfoReaderUMG96PAMID(device).readDeviceVersionInfo();
    }

    @Override
    protected BaseValueMapUMG96PA getValueMap(Optional<Float> fwReleaseOpt) {
      // The Optional is forwarded unchanged, so an unknown release (empty) is left to
      // ValueMapUMG96PA to resolve.
      return ValueMapUMG96PA.getInstance(fwReleaseOpt);
    }
  }
}
