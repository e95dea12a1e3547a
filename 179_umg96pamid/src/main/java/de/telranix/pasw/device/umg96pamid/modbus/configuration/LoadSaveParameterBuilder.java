/*
 * Supplies the shared load/save parameter builder with device-specific tools. The nested tools
 * class reads firmware and hardware version info through the UMG96PAMID version reader and selects
 * the value map for a given firmware release. ConfigReaderModbus and ConfigSaverModbus both create
 * this builder.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.AbstractLoadSaveParameterBuilderTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamid.modbus.configurationshared.AbstractLoadSaveParameterBuilder;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;

import java.io.IOException;
import java.util.Optional;

public class LoadSaveParameterBuilder extends AbstractLoadSaveParameterBuilder {

    @Override
    protected AbstractLoadSaveParameterBuilderTools getLoadSaveParameterTools() {
        // A new tools instance per call; the nested class has no fields, so nothing is shared
        // between builds.
        return new LoadSaveParameterBuilderTools();
    }

    private static class LoadSaveParameterBuilderTools extends AbstractLoadSaveParameterBuilderTools {

        @Override
        protected IDeviceFWAndHWInfo readDeviceVersionInfo(IDevice device) throws IOException {
            // Version info is read from the device on every call and can throw IOException.
            return new DeviceVersionInfoReaderUMG96PAMID(device).readDeviceVersionInfo();
        }

        @Override
        protected BaseValueMapUMG96PA getValueMap(Optional<Float> firmwareReleaseOptional) {
            // An empty release optional is passed straight through to ValueMapUMG96PA.getInstance.
            return ValueMapUMG96PA.getInstance(firmwareReleaseOptional);
        }
    }
}
