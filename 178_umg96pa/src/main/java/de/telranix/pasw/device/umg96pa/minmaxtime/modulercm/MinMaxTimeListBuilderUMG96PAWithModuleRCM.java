/*
 * Builds the MinMax register map for a device with an RCM module. The base map for the given
 * firmware release is filled first. One address range and ten extra entries are then added for
 * currents L4 to L6, voltage L6 and external temperature.
 */
package de.telranix.pasw.device.umg96pa.minmaxtime.modulercm;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.MinMaxTimeListBuilder;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

/**
 * {@link MinMaxTimeListBuilder} for devices including a RCM-Module.
 *
 */
public class MinMaxTimeListBuilderUMG96PAWithModuleRCM extends MinMaxTimeListBuilder {

  public MinMaxTimeListBuilderUMG96PAWithModuleRCM(Set<IAdditionalTimeStampSupplier> timeStampSuppliers) {
    super(timeStampSuppliers);
  }

  @Override
  public TimeMapsHelper fillValueList(float fwRelease) {
    // The base entries are filled into this same helper before the RCM entries are added, and the
    // helper is returned as is.
    TimeMapsHelper timeMaps = super.fillValueList(fwRelease);

    /*
     * Registers additional MinMax registers of the RCM module.
     */
    timeMaps.addAddressRange(new AddressRange(20335, 20354));

    // Addresses go up in steps of two. Minimum values sit at 20335, 20337, 20339, 20341 and 20343,
    // and maximum values at 20345 through 20353. The last entry and its following address 20354
    // close the range declared above.
    timeMaps.putValue(Values.I_Effective, Types.L4, ValueSubType.MINVALUE, 20335);
    timeMaps.putValue(Values.I_Effective, Types.L5, ValueSubType.MINVALUE, 20337);
    timeMaps.putValue(Values.I_Effective, Types.L6, ValueSubType.MINVALUE, 20339);
    timeMaps.putValue(Values.U_Effective, Types.L6, ValueSubType.MINVALUE, 20341);
    timeMaps.putValue(Values.Temperature, Types.Temp_Extern, ValueSubType.MINVALUE, 20343);

    timeMaps.putValue(Values.I_Effective, Types.L4, ValueSubType.MAXVALUE, 20345);
    timeMaps.putValue(Values.I_Effective, Types.L5, ValueSubType.MAXVALUE, 20347);
    timeMaps.putValue(Values.I_Effective, Types.L6, ValueSubType.MAXVALUE, 20349);
    timeMaps.putValue(Values.U_Effective, Types.L6, ValueSubType.MAXVALUE, 20351);
    timeMaps.putValue(Values.Temperature, Types.Temp_Extern, ValueSubType.MAXVALUE, 20353);

    return timeMaps;
  }

}
