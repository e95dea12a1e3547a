/*
 * Writes the demand settings as three 16-bit values in one Modbus request to address 0x335. It
 * does this whenever the configuration holds that item, without checking whether it changed. The
 * nested factory creates a saver that keeps no state and ignores the device and the lookup.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.dragindicator.DragIndicatorLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Saver for Demand (Drag indicator)
 */
public class SaverDragIndicator implements IConfigDeviceSaverModbus {

    private SaverDragIndicator() {
    }

    public static IItemSaverFactory<IDragIndicatorConfig> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if(config.hasConfigurationItem(IDragIndicatorConfig.class)) {
            final IDragIndicatorConfig dragIndCfg = config.getConfigurationItem(IDragIndicatorConfig.class);
            outBuffer.clear();
            // The period value must be a TimeBaseValues, otherwise the cast fails. Its time base
            // is narrowed to a short and fills the first two bytes.
            outBuffer.putShort((short)((TimeBaseValues)dragIndCfg.getPeriodLengthForPredefinedOptions().getValue()).getTimeBase());
            final IInOutChannelIndex syncMode = (IInOutChannelIndex)dragIndCfg.getSyncMode().getValue();
            // A sync mode the helper cannot map is written as index 0.
            final Integer syncModeIndex = DragIndicatorLoaderHelper.getIndexForSyncMode(syncMode).orElse(0);
            outBuffer.putShort(syncModeIndex.shortValue());
            // The boundary time fills bytes 5 and 6, so the flipped buffer sends 6 bytes.
            outBuffer.putShort(dragIndCfg.getBoundaryTime().getValue().shortValue());
            outBuffer.flip();
            modbusService.sendData((short)0x335, outBuffer, null);
        }
    }

    private static class SaverFactory implements IItemSaverFactory<IDragIndicatorConfig> {

        @Override
        public Class<IDragIndicatorConfig> getItemClass() {
            return IDragIndicatorConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The saver keeps no state, so it needs neither the device nor the save lookup.
            return new SaverDragIndicator();
        }
    }
}
