/*
 * Adapts the parent transformer serializer so that the L4 and overall secondary current values are
 * neither read from the device nor written to it.
 */
package de.telranix.pasw.device.umg806lp.modbus.services.serialization;

import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;

public class TransformerSerializer extends de.telranix.pasw.device.umg806.modbus.services.serialization.TransformerSerializer {

  /**
   * Loading skips the L4 secondary current, so the transformer keeps the value it already held and
   * typeL4 is ignored.
   */
  @Override
  protected void loadCurrentSecondaryL4(final ITransformer transformer, final IModbusService modbusService,
      final Types typeL4) throws IOException {
    /*
     * do nothing
     */
  }

  /**
   * Loading skips the overall secondary current as well, and typeOverall is ignored.
   */
  @Override
  protected void loadCurrentSecondaryOverall(final ITransformer transformer, final IModbusService modbusService,
      final Types typeOverall) throws IOException {
    /*
     * do nothing
     */
  }

  /**
   * Saving writes nothing for the overall secondary current and never throws.
   */
  @Override
  protected void saveCurrentSecondaryOverall(final ITransformer transformer, final IModbusService modbusService)
      throws IOException {
    /*
     * do nothing
     */
  }

  @Override
  protected void saveCurrentSecondaryL4(final ITransformer transformer, final IModbusService modbusService)
      throws IOException {
    /*
     * do nothing
     */
  }
}
