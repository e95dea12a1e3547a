package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * For avg values of the rcm module
 *
 *
 */
public class ValueSupplierAvgValuesModuleRCM implements IAdditionalValuesSupplier {

  @Override
  public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    // no such register, TODO use I_RCMAvg from lineL4
    maps.putValue(Values.I_Effective, Types.L4, 0x4f51);

    // no such register, TODO use I_RCMAvg from line L5
    maps.putValue(Values.I_Effective, Types.L5, 0x4f53);

    //no such register, TODO use I_RCMAvg from line L6
    maps.putValue(Values.I_Effective, Types.L6, 0x4f55);

    // no such register, TODO use U_L6AVG_Liga
    maps.putValue(Values.U_Effective, Types.L6, 0x4f57);

    // Floats are spaced two registers apart from 0x4f51, so the temperature at 0x4f59 is the last
    // value in the block.
    maps.putValue(Values.Temperature, Types.Temp_Extern, 0x4f59);
  }

  @Override
  public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    // The +1 takes in the second register of the temperature float, so the range is 0x4f51 to
    // 0x4f5a.
    maps.addAddressRange(new AddressRange(0x4f51, 0x4f59 +1));
  };

}
