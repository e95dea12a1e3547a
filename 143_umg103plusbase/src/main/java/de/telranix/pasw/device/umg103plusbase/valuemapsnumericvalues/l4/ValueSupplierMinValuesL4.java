/*
 * Registers the minimum effective current of line L4 with the value maps. addValueTypes binds
 * Values.I_Effective for Types.L4 to register 0x4f5b, and addAddressRanges adds the span read for
 * it. fwRelease is not read by either method.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.l4;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Provides min values for lineL4 at address 0x4f5b - 0x4f5d
 *
 */
public class ValueSupplierMinValuesL4 implements IAdditionalValuesSupplier {

  /**
   * Both methods derive from this start register, so they move together when it changes.
   */
  private static final int MODBUS_REG_MIN_I_L4 = 0x4f5b;

  private static final int REGS_PER_FLOAT = 2;

  @Override
  public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    maps.putValue(Values.I_Effective, Types.L4, MODBUS_REG_MIN_I_L4);
  }

  @Override
  public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    // The end is start + REGS_PER_FLOAT, giving 0x4f5b + 2 = 0x4f5d as the end of the range
    // passed.
    maps.addAddressRange(new AddressRange(MODBUS_REG_MIN_I_L4, MODBUS_REG_MIN_I_L4 + REGS_PER_FLOAT));
  }

}
