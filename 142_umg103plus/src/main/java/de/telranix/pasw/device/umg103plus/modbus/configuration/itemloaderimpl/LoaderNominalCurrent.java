/*
 * Fills the rated nominal current from a four-byte float read at 88 when the configuration holds
 * that item. The float is wrapped as a current single value for the input from
 * NominalCurrentHelper, and that same input selects the element to set. A static factory creates
 * new, stateless instances.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.umg103plus.confighelper.NominalCurrentHelper;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Loader for all configuration items for config item "INominalCurrentRated"
 *
 *
 */
public class LoaderNominalCurrent implements IConfigDeviceLoaderModbus {

    /**
     * Fetched once at class load and used both to tag the value and to pick the element, so the
     * two always agree.
     */
    private static final Input INPUT = NominalCurrentHelper.getInput();

    private LoaderNominalCurrent() {}

    public static IItemLoaderFactory<INominalCurrentRated> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(INominalCurrentRated.class)) {
            INominalCurrentRated nomCurrentConfig = config.getConfigurationItem(INominalCurrentRated.class);

            // nominal Current (4 bytes)
            inBuffer.clear();
            inBuffer.limit(4);
            modbusService.readData((short) 88, inBuffer, null);
            // Relative getFloat reads four bytes from the current position and widens them to
            // double; a NaN from the device passes through unchanged.
            double nomCurrent = inBuffer.getFloat();
            ISingleValue singleValue = SingleValueFactory.createCurrentSV(nomCurrent, INPUT);

            // The element is not null-checked, so an item without an entry for this input throws
            // NullPointerException.
            nomCurrentConfig.getNominalCurrent(INPUT).setInitialValue(singleValue);
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<INominalCurrentRated> {

        @Override
        public Class<INominalCurrentRated> getItemClass() {
            return INominalCurrentRated.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderNominalCurrent();
        }
    }
}
