/*
 * Packs three drag-indicator settings into consecutive 16-bit values: period length, sync-mode
 * index and boundary time. It sends these 6 bytes in one write to register 821, and sends nothing
 * when the item is absent.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl.dragindicator.DragIndicatorLoaderHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class SaverDragIndicator implements IConfigDeviceSaverModbus {

  @Override
  public void saveDeviceConfig(IConfiguration config, IModbusService modbusService,
      ByteBuffer outBuffer, List<String> errMessages) throws IOException {

    if (!config.hasConfigurationItem(IDragIndicatorConfig.class)) {
      return;
    }

    IDragIndicatorConfig dragIndCfg = config.getConfigurationItem(IDragIndicatorConfig.class);
    
    outBuffer.clear();
    outBuffer.putShort(dragIndCfg.getPeriodLength().getValue().shortValue());
    
    IInOutChannelIndex syncMode = dragIndCfg.getSyncMode().getValue();
    // A sync mode the helper cannot map is written as index 0 rather than aborting the save.
    Integer syncModeIndex = DragIndicatorLoaderHelper.getIndexForSyncMode(syncMode).orElse(0);
    outBuffer.putShort(syncModeIndex.shortValue());

    outBuffer.putShort(dragIndCfg.getBoundaryTime().getValue().shortValue());
    // After the three relative puts the position is 6, and flip() makes those 6 bytes the payload
    // starting at 0.
    outBuffer.flip();
    
    modbusService.sendData((short) 821, outBuffer, null);
  }

}
