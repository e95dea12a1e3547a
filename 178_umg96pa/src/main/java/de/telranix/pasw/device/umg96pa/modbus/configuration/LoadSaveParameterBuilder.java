/*
 * Builds the Lookup of parameters handed to configuration loading and saving. Each method fills a
 * fresh InstanceContent through the inherited addCommonLoadSaveParameters routine and wraps it in
 * an AbstractLookup. The nested tools subclass provides the two UMG96PA-specific pieces, the
 * device version reader and the value map. As shown, load and save produce identical content.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.AbstractLoadSaveParameterBuilderTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.basedevice.ValueMapUMG96PA;

import java.io.IOException;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class LoadSaveParameterBuilder {

    public static Lookup buildLoadParameters(IDevice device) throws IOException {
        InstanceContent instanceContent = new InstanceContent();
        // This step reads information from the device through the tools hooks, which is why the
        // method declares IOException.
        new LoadSaveParameterBuilderTools().addCommonLoadSaveParameters(device, instanceContent);
        // The returned lookup is backed by instanceContent, so it holds exactly what the tools
        // call added.
        return new AbstractLookup(instanceContent);
    }

    public static Lookup buildSaveParameters(IDevice device) throws IOException {
        InstanceContent instanceContent = new InstanceContent();
        new LoadSaveParameterBuilderTools().addCommonLoadSaveParameters(device, instanceContent);
        return new AbstractLookup(instanceContent);
    }

    /**
     * A new instance is created per build call. It overrides only the two hooks that the base
     * routine calls.
     */
    private static class LoadSaveParameterBuilderTools extends AbstractLoadSaveParameterBuilderTools {

        @Override
        protected IDeviceFWAndHWInfo readDeviceVersionInfo(IDevice device) throws IOException {
            // Reads the firmware and hardware info from the device again on every build, through a
            // new DeviceInfoReaderUMG96PA.
            return new DeviceInfoReaderUMG96PA(device).readDeviceVersionInfo();
        }

        @Override
        protected BaseValueMapUMG96PA getValueMap(Optional<Float> fwReleaseOpt) {
            // Supplies the UMG96PA value map matching the firmware release. An empty Optional is
            // passed through unchanged.
            return ValueMapUMG96PA.getInstance(fwReleaseOpt);
        }
    }
}
