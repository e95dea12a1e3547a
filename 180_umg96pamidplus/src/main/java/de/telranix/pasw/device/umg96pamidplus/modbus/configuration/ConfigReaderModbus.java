/*
 * Supplies the two hooks the inherited Modbus configuration loader needs: a loader factory from
 * the MID package, and load parameters built from this reader's device by the MID-plus parameter
 * builder.
 */
package de.telranix.pasw.device.umg96pamidplus.modbus.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigLoaderFactory;
import de.telranix.pasw.device.impl.config.persistence.load.AbstractConfigLoaderModbus;
import de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl.ConfLoaderFactory;

import java.io.IOException;
import java.util.List;

import org.openide.util.Lookup;

public class ConfigReaderModbus extends AbstractConfigLoaderModbus {

  /**
   * Constructor for {@link ConfigReaderModbus}
   *
   * @param device              Parent device
   * @param errMessages         List of error messages
   */
  public ConfigReaderModbus(IDevice device, List<String> errMessages) {
    super(device, errMessages);
  }

  @Override
  protected IConfigLoaderFactory getConfigLoaderFactory() {
    // A new factory is created on every call, so no factory state carries over between loads.
    return new ConfLoaderFactory();
  }

  @Override
  protected Lookup getLoadParameters() throws IOException {
    // A fresh builder is used for each call. Any IOException raised while gathering the device
    // parameters propagates to the inherited loader.
    return new LoadSaveParameterBuilder().buildLoadParameters(getDevice());
  }
}
