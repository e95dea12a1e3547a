/*
 * Declares the same RCM module registers as an additional time stamp supplier, instead of as a
 * builder subclass. It holds no state, and both methods ignore fwRelease.
 */
package de.telranix.pasw.device.umg96pql.minmaxtime.valuelistdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Supplier for additional MinMax values by RCM-Module
 */
public class MinMaxTimeListSupplierModuleRCM
  implements IAdditionalTimeStampSupplier
{

  /**
   * Adds ten entries to the given list: minima at 20335 to 20343 and maxima at 20345 to 20353,
   * each two apart, for effective current on L4 to L6, effective voltage on L6 and external
   * temperature.
   */
  @Override
  public void addValueTypes( final TimeMapsHelper valueList, final float fwRelease )
  {
    // Min-Values
    valueList.putValue( Values.I_Effective, Types.L4, ValueSubType.MINVALUE, 20335 );
    valueList.putValue( Values.I_Effective, Types.L5, ValueSubType.MINVALUE, 20337 );
    valueList.putValue( Values.I_Effective, Types.L6, ValueSubType.MINVALUE, 20339 );
    valueList.putValue( Values.U_Effective, Types.L6, ValueSubType.MINVALUE, 20341 );
    valueList.putValue( Values.Temperature, Types.Temp_Extern, ValueSubType.MINVALUE, 20343 );

    // Max-Values
    valueList.putValue( Values.I_Effective, Types.L4, ValueSubType.MAXVALUE, 20345 );
    valueList.putValue( Values.I_Effective, Types.L5, ValueSubType.MAXVALUE, 20347 );
    valueList.putValue( Values.I_Effective, Types.L6, ValueSubType.MAXVALUE, 20349 );
    valueList.putValue( Values.U_Effective, Types.L6, ValueSubType.MAXVALUE, 20351 );
    valueList.putValue( Values.Temperature, Types.Temp_Extern, ValueSubType.MAXVALUE, 20353 );
  }

  /**
   * A single range from 20335 to 20354 covers all ten entries, including the second register of
   * the last maximum.
   */
  @Override
  public void addAddressRanges( final TimeMapsHelper timeMapsHelper, final float fwRelease )
  {
    timeMapsHelper.addAddressRange( new AddressRange( 20335, 20354 ) );
  }

}
