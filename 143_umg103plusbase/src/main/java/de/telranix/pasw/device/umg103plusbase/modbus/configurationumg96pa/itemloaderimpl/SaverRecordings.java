/*
 * Supplies the device-specific parts to the shared recordings saver in AbstractSaverRecordings.
 * These are a numeric value map, resolved from the save parameters when the saver is built, and
 * the energy format converter. The factory builds a new saver from the save parameters on each
 * createSaver call.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractSaverRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.ValueMapUtils;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

public class SaverRecordings extends AbstractSaverRecordings {

    private final INumericValueMap<ValueParams> m_ValueMap;

    private SaverRecordings(Lookup saveParameters) {
        // Resolved once per saver; every getValueMap call returns this same map.
        m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(saveParameters);
    }

    public static IItemSaverFactory<IRecordingConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    protected INumericValueMap<ValueParams> getValueMap() {
        return m_ValueMap;
    }

    @Override
    protected Optional<IValueFormatConverter> getValueFormatConverter() {
        // Always present, so the base class is always given the EnergyFormatConverter instance.
        return Optional.of(EnergyFormatConverter.getInstance());
    }

    /**
     * Binds this saver to IRecordingConfiguration and passes the save parameters on to each new
     * saver.
     */
    private static class SaverFactory implements IItemSaverFactory<IRecordingConfiguration> {

        @Override
        public Class<IRecordingConfiguration> getItemClass() {
            return IRecordingConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverRecordings(saveParameters);
        }
    }
}
