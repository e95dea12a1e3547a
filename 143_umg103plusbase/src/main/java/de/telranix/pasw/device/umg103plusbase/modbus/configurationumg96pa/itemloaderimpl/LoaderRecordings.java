/*
 * Supplies the recording configuration loader with a value map and an energy format converter.
 * AbstractLoaderRecordings does the reading and asks for these through the two overridden hooks.
 * The factory builds a new loader on each call and passes in the load parameters, from which the
 * constructor resolves the value map once.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.AbstractLoaderRecordings;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.ValueMapUtils;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Loader for device recordings configuration
 *
 */
public class LoaderRecordings extends AbstractLoaderRecordings {

    /**
     * Resolved once at construction from the load parameters, and returned as is by every
     * getValueMap call.
     */
    private final INumericValueMap<ValueParams> m_ValueMap;

    private LoaderRecordings(final Lookup loadParameters) {
        super();
        m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(loadParameters);
    }

    /**
     * Loader factory for creating loader.
     *
     * @return Factory
     */
    public static IItemLoaderFactory<IRecordingConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    protected INumericValueMap<ValueParams> getValueMap() {
        return m_ValueMap;
    }

    @Override
    protected Optional<IValueFormatConverter> getValueFormatConverter() {
        // Never empty here, so the base class always gets the energy converter for this device.
        return Optional.of(EnergyFormatConverter.getInstance());
    }

    /**
     * Loader Factory for RecordingConfig items
     *
     */
    private static class LoaderFactory implements IItemLoaderFactory<IRecordingConfiguration> {

        @Override
        public Class<IRecordingConfiguration> getItemClass() {
            return IRecordingConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            // The device argument is unused, and only the load parameters reach the constructor.
            return new LoaderRecordings(loadParameters);
        }

    }

}
