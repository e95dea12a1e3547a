package de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * For max values of the rcm module
 *
 *
 */
public class ValueSupplierMaxValuesModuleRCM implements IAdditionalValuesSupplier {

  @Override
  public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    // no such register, TODO use I_RCMMax from line L4
    maps.putValue(Values.I_Effective, Types.L4, 0x4F65);

    // no such register, TODO use I_RCMMax from line L5
    maps.putValue(Values.I_Effective, Types.L5, 0x4F67);

    //no such register, TODO use I_RCMMax from line L6
    maps.putValue(Values.I_Effective, Types.L6, 0x4F69);

    // no such register, TODO use U_L6MAX_Liga
    maps.putValue(Values.U_Effective, Types.L6, 0x4F6B);

    // Last of five floats spaced two registers apart from 0x4F65.
    maps.putValue(Values.Temperature, Types.Temp_Extern, 0x4F6D);
  }

  @Override
  public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    // The +1 takes in the second register of the temperature float, so the range is 0x4F65 to
    // 0x4F6E.
    maps.addAddressRange(new AddressRange(0x4F65, 0x4f6D +1));
  };

}
