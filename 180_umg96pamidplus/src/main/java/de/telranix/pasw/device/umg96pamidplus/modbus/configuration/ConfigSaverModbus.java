/*
 * Supplies the hooks the shared MID Modbus configuration saver needs: a saver factory, and save
 * parameters assembled by the MID-plus parameter builder.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;
import de.telranix.pasw.device.umg96pamid.modbus.configurationshared.AbstractConfigSaverModbusMID;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.ConfSaverFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

public class ConfigSaverModbus extends AbstractConfigSaverModbusMID {

  /**
   * Constructor.
   *
   * @param device
   *        Owning device.
   * @param errMessages 
   *        List of Error messages
   */
  public ConfigSaverModbus(IDevice device, List<String> errMessages) {
    super(device, errMessages);
  }

  @Override
  protected IConfigSaverFactory getConfigSaverFactory() {
    // A new factory is created on every call, so no factory state carries over between saves.
    return new ConfSaverFactory();
  }

  @Override
  protected Lookup getSaveParameters(ItemSaveErrorRegistry saveErrorRegistry, IModbusService modbusService)
      throws IOException {
    // The parameters combine the owning device with the error registry and Modbus service passed
    // in by the superclass. An IOException from building them is not caught here and reaches the
    // caller.
    return new LoadSaveParameterBuilder()
        .buildSaveParameters(getDevice(), saveErrorRegistry, modbusService);
  }
}
