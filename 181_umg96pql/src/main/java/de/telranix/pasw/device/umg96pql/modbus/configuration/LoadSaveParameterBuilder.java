/*
 * Builds the Lookup parameter sets used when loading and saving configuration. Both public methods
 * do the same thing: they create a fresh InstanceContent, let the private tools subclass fill it
 * through the inherited addCommonLoadSaveParameters, and wrap it in an AbstractLookup. The
 * subclass supplies the device-specific hooks, reading firmware and hardware info through
 * DeviceInfoReaderUMG96PQL and choosing the UMG96PQL value map for a firmware release.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.AbstractLoadSaveParameterBuilderTools;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.basedevice.ValueMapUMG96PQL;

import java.io.IOException;
import java.util.Collections;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * LoadSaveParameterBuilder for umg96pql.
 */
public class LoadSaveParameterBuilder {

	
	public static Lookup buildLoadParameters(IDevice dev) throws IOException { 
		InstanceContent lookupContent = new InstanceContent();
		// An IOException raised while the tools read from the device propagates to the caller, and
		// no Lookup is returned.
		new LoadSaveParameterBuilderTools().addCommonLoadSaveParameters(dev, lookupContent); 
		return new AbstractLookup(lookupContent);
	} // buildLoadParameters

	
	/**
	 * Produces the same content as buildLoadParameters; save and load receive separate Lookup
	 * objects built by the same code.
	 */
	public static Lookup buildSaveParameters(IDevice dev) throws IOException {
		InstanceContent lookupContent = new InstanceContent();
		new LoadSaveParameterBuilderTools().addCommonLoadSaveParameters(dev, lookupContent); 
		return new AbstractLookup(lookupContent);

	} // buildSaveParameters
	
	
	/**
	 * A new instance is created for each build and holds no fields, so separate builds share
	 * nothing.
	 */
	private static class LoadSaveParameterBuilderTools extends AbstractLoadSaveParameterBuilderTools {
		
		@Override
		protected IDeviceFWAndHWInfo readDeviceVersionInfo(IDevice dev) throws IOException {
			// A new reader is created for each call and reads the version info from the given
			// device.
			return new DeviceInfoReaderUMG96PQL(dev).readDeviceVersionInfo();
		} // readDeviceVersionInfo


		/**
		 * An empty Optional becomes Float.MAX_VALUE, and a present one keeps its value (2.5f stays
		 * 2.5f); the second argument is always an empty set.
		 */
		@SuppressWarnings("exports")
		@Override
		protected BaseValueMapUMG96PA getValueMap(Optional<Float> firmwareReleaseOpt) {
			// Assume up to date firmware, if no FW release was read
			// This enables that the configuration can still be read, although it might not be correctly displayed after loading the configuration
			return ValueMapUMG96PQL.getInstance(firmwareReleaseOpt.orElse(Float.MAX_VALUE), Collections.emptySet());
		} // getValueMap
	} // class LoadSaveParameterBuilderTools
	
	
} // class
