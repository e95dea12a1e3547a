/*
 * Fills the drag-indicator settings from one six-byte device read at 821 when the configuration
 * holds that item. The block holds period length, sync mode and boundary time, each a two-byte
 * word in that order. A static factory creates new, stateless instances.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.dragindicator.DragIndicatorLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Loader for all configuration items for config item "IDragIndicatorConfig"
 *
 *
 */
public class LoaderDragIndicator implements IConfigDeviceLoaderModbus {

    private LoaderDragIndicator() {}

    public static IItemLoaderFactory<IDragIndicatorConfig> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService,
            final ByteBuffer inBuffer, final List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IDragIndicatorConfig.class)) {
            IDragIndicatorConfig dragIndCfg = config.getConfigurationItem(IDragIndicatorConfig.class);

            // read period length, sync mode and boundary time
            inBuffer.clear();
            // Six bytes cover the three words, so the buffer needs at least that capacity.
            inBuffer.limit(6);
            modbusService.readData((short) 821, inBuffer, null);

            // Relative getShort advances through the buffer, so these three reads must stay in
            // block order; masking with 0xFFFF reads the word unsigned, so 0xFFFF gives 65535, not
            // -1.
            dragIndCfg.getPeriodLength().setInitialValue((inBuffer.getShort() & 0x0000FFFF));
            // The sync index stays a signed short, and an index the helper cannot map yields a
            // null sync mode.
            short syncModeIndex = inBuffer.getShort();

            IInOutChannelIndex syncMode = DragIndicatorLoaderHelper.getSyncModeByIndex(syncModeIndex).orElse(null);
            dragIndCfg.getSyncMode().setInitialValue(syncMode);
            dragIndCfg.getBoundaryTime().setInitialValue(((inBuffer.getShort() & 0x0000FFFF)));
        }
    }

    private static class LoaderFactory implements IItemLoaderFactory<IDragIndicatorConfig> {

        @Override
        public Class<IDragIndicatorConfig> getItemClass() {
            return IDragIndicatorConfig.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader() {
            return new LoaderDragIndicator();
        }
    }
}
