/*
 * Saves recording configuration to the device over Modbus. AbstractSaverRecordings does the
 * writing, while this class picks the value map and format converter for this device type. The
 * factory from getFactory builds one saver per createSaver call. The constructor reads the
 * firmware release out of the save parameters once, and each getValueMap call passes that release
 * to ValueMapUMG103Plus.getInstance, so the map is chosen with the firmware of the device being
 * configured.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.FirmwareReleaseExtractor;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

public class SaverRecordings extends AbstractSaverRecordings
{
    /**
     * Firmware release taken from the save parameters by FirmwareReleaseExtractor. It may be empty
     * and is passed on unchanged to ValueMapUMG103Plus.getInstance.
     */
    private final Optional<Float> m_FirmwareRelease;

    private SaverRecordings(Lookup saveParameters)
    {
        m_FirmwareRelease = FirmwareReleaseExtractor.extractFirmwareRelease(saveParameters);
        
    }

    public static IItemSaverFactory<IRecordingConfiguration> getFactory()
    {
        return new SaverFactory();
    }
    
    @Override
    protected INumericValueMap<ValueParams> getValueMap()
    {
        return ValueMapUMG103Plus.getInstance(m_FirmwareRelease);
    }

    @Override
    protected Optional<IValueFormatConverter> getValueFormatConverter()
    {
        // Never empty here: recordings for this device always go through the energy format
        // converter.
        return Optional.of(EnergyFormatConverter.getInstance());
    }

    private static class SaverFactory implements IItemSaverFactory<IRecordingConfiguration>
    {
        SaverFactory()
        {
            super();
        }

        @Override
        public Class<IRecordingConfiguration> getItemClass()
        {
            return IRecordingConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
        {
            // The device argument is not used; the firmware release comes from saveParameters
            // instead.
            return new SaverRecordings(saveParameters);
        }
    }
}
