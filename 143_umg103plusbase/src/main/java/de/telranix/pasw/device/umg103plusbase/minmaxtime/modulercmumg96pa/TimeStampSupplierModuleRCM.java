/*
 * Adds the min/max timestamp entries of the RCM measuring modules to a shared TimeMapsHelper. It
 * adds five minimum values at 0x4F6F to 0x4F77, the matching five maximum values at 0x4F79 to
 * 0x4F81 (each two registers apart), and one address range covering all of them. The L4 current
 * entries use the same registers as TimeStampSupplierValuesL4.
 */
package de.telranix.pasw.device.umg103plusbase.minmaxtime.modulercmumg96pa;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Liefert die Werte, die nur für Messmodule RCM-I, RCM-V und RCM-T gelten
 */
public class TimeStampSupplierModuleRCM implements IAdditionalTimeStampSupplier {

    /**
     * Minimums and maximums follow the same value order, so each maximum sits ten registers (0x0A)
     * after its minimum. For L4 current, for example, these are 0x4F6F and 0x4F79.
     */
    @Override
    public void addValueTypes(final TimeMapsHelper maps, final float fwRelease) {

        // Messmodul RCM-I
        maps.putValue(Values.I_Effective, Types.L4,
            ValueSubType.MINVALUE, 0x4F6F);

        // Messmodul RCM-V
        maps.putValue(Values.I_Effective, Types.L5,
            ValueSubType.MINVALUE, 0x4F71);

        maps.putValue(Values.I_Effective, Types.L6,
            ValueSubType.MINVALUE, 0x4F73);

        maps.putValue(Values.U_Effective, Types.L6,
            ValueSubType.MINVALUE, 0x4F75);

        // Messmodul RCM-T
        maps.putValue(Values.Temperature, Types.Temp_Extern,
            ValueSubType.MINVALUE, 0x4F77);

        // Messmodul RCM-I
        maps.putValue(Values.I_Effective, Types.L4,
            ValueSubType.MAXVALUE, 0x4F79);

        // Messmodul RCM-V
        maps.putValue(Values.I_Effective, Types.L5,
            ValueSubType.MAXVALUE, 0x4F7B);

        maps.putValue(Values.I_Effective, Types.L6,
            ValueSubType.MAXVALUE, 0x4F7D);

        maps.putValue(Values.U_Effective, Types.L6,
            ValueSubType.MAXVALUE, 0x4F7F);

        // Messmodul RCM-T
        maps.putValue(Values.Temperature, Types.Temp_Extern,
            ValueSubType.MAXVALUE, 0x4F81);
}

@Override
    public void addAddressRanges(final TimeMapsHelper maps, final float fwRelease) {
        // One contiguous range runs from 0x4F6F to 0x4F82, which is the second register of the
        // last value at 0x4F81. Ten values of two registers make 20 registers, and 0x4F6F + 19 =
        // 0x4F82.
        maps.addAddressRange(new AddressRange(0x4F6F, 0x4F82));    
}
}
