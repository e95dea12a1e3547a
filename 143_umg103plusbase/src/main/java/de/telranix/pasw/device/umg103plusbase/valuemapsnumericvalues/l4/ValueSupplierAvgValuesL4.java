/*
 * Registers the average effective current of line L4 with the value maps. addValueTypes binds
 * Values.I_Effective for Types.L4 to register 0x4f51, and addAddressRanges adds the register span
 * that holds it. The fwRelease argument is not read, so every firmware release gets the same
 * mapping.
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
 * Provides avg values for lineL4 at address 0x4f51 - 0x4f52
 *
 */
public class ValueSupplierAvgValuesL4 implements IAdditionalValuesSupplier {

  /**
   * Both methods derive from this start register, so changing it moves the value and its read
   * range together.
   */
  private static final int MODBUS_REG_AVG_L4 = 0x4f51;

  private static final int REGS_PER_FLOAT = 2;

  @Override
  public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    maps.putValue(Values.I_Effective, Types.L4, MODBUS_REG_AVG_L4);
  }

  @Override
  public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    // The end is start + REGS_PER_FLOAT - 1, so with 2 words per float the range is 0x4f51 to
    // 0x4f52.
    maps.addAddressRange(new AddressRange(MODBUS_REG_AVG_L4, MODBUS_REG_AVG_L4 + REGS_PER_FLOAT - 1));
  }

}
