/*
 * Saves recording configurations by giving AbstractSaverRecordings the value map and format
 * converter it needs. The factory builds a new saver for each save call and passes it the save
 * parameters. The constructor then resolves the value map once through ValueMapUtils, using the
 * device module and firmware release found in those parameters. The base class reads that map back
 * through getValueMap.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverRecordings;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Saving recordings.
 */
public class SaverRecordings extends AbstractSaverRecordings
{
	/**
	 * Fixed at construction, so each saver stays bound to the module and firmware of the
	 * parameters it was created with.
	 */
	private final INumericValueMap<ValueParams> m_ValueMap;

	private SaverRecordings(Lookup saveParameters)
	{
		m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(saveParameters);
	}

	public static IItemSaverFactory<IRecordingConfiguration> getFactory()
	{
		return new SaverFactory();
	}

	@Override
	protected INumericValueMap<ValueParams> getValueMap()
	{
		return m_ValueMap;
	}

	@Override
	protected Optional<IValueFormatConverter> getValueFormatConverter()
	{
		// Always present and always the same shared energy converter, whatever the parameters
		// were.
		return Optional.of(EnergyFormatConverter.getInstance());
	}

	private static class SaverFactory implements IItemSaverFactory<IRecordingConfiguration>
	{
		@Override
		public Class<IRecordingConfiguration> getItemClass()
		{
			return IRecordingConfiguration.class;
		}

		@Override
		public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
		{
			return new SaverRecordings(saveParameters);
		}
	}
}
