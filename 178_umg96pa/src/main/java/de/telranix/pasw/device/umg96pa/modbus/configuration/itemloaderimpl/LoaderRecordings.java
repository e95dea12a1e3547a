/*
 * Supplies the device-specific parts that AbstractLoaderRecordings needs to load the recording
 * configuration: a value map resolved from the load parameters, and an energy format converter.
 * Instances come only from the nested factory, with one new loader per createLoader call. Each
 * loader therefore keeps the value map of the parameters it was built with.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderRecordings;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Recordings Loader for UMG96PA
 */
public class LoaderRecordings extends AbstractLoaderRecordings
{

	private final INumericValueMap<ValueParams> m_ValueMap;

	private LoaderRecordings(Lookup loadParameters)
	{
		super();
		// Resolved once at construction, so getValueMap returns this same map on every call.
		this.m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(loadParameters);
	}
	
	public static IItemLoaderFactory<IRecordingConfiguration> getFactory()
	{
		return new LoaderFactory();
	}

	@Override
	protected INumericValueMap<ValueParams> getValueMap()
	{
		return m_ValueMap;
	}

	@Override
	protected Optional<IValueFormatConverter> getValueFormatConverter()
	{
		// Always present, so the base class is always handed the shared EnergyFormatConverter
		// instance and never runs without a converter.
		return Optional.of((IValueFormatConverter)EnergyFormatConverter.getInstance());
	}

	private static class LoaderFactory implements IItemLoaderFactory<IRecordingConfiguration>
	{

		@Override
		public Class<IRecordingConfiguration> getItemClass()
		{
			return IRecordingConfiguration.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters)
		{
				// Only the load parameters are passed on, since they are needed to resolve the
				// value map; the device is not used.
				return new LoaderRecordings(loadParameters);
		}
	}



	
}
