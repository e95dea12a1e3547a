/*
 * Extends the base min/max time list builder with the registers of the RCM module. fillValueList
 * first has the parent fill the list for the given firmware release. It then adds one address
 * range and ten entries: the minimum and maximum of the effective current on L4 to L6, the
 * effective voltage on L6 and the external temperature. The minima run from 20335 and the maxima
 * from 20345, each two registers apart.
 */
package de.telranix.pasw.device.umg96pql.minmaxtime.modulercm;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg96pql.minmaxtime.MinMaxTimeListBuilder;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * Internal builder to create a MinMaxTimeList for UMG96-PQL.<br>
 *
 */
public class MinMaxTimeListBuilderWithModuleRCM
  extends MinMaxTimeListBuilder
{
  /**
   * The time stamp suppliers go to the parent unchanged; this class adds only fixed registers.
   */
  public MinMaxTimeListBuilderWithModuleRCM( final Set<IAdditionalTimeStampSupplier> timeStampSuppliers )
  {
    super( timeStampSuppliers );
  }

  @Override
  public TimeMapsHelper fillValueList( final float fwRelease )
  {
    // The parent fills the list first, so the module entries are added on top of the base entries
    // for this release.
    final TimeMapsHelper valueList = super.fillValueList( fwRelease );
    // The range covers every entry below: the last maximum starts at 20353, two registers after
    // 20351, so the range ends at 20354.
    valueList.addAddressRange( new AddressRange( 20335, 20354 ) );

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
    return valueList;
  }

}
