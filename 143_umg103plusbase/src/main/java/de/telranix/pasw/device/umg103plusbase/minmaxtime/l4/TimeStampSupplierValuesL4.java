/*
 * Registers the minimum and maximum of the L4 effective current as timestamped Modbus values and
 * declares the register ranges that hold them. Both go into the TimeMapsHelper passed in by the
 * caller.
 */
package de.telranix.pasw.device.umg103plusbase.minmaxtime.l4;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Liefert die Werte, die nur für Messmodul L4 gelten
 */
public class TimeStampSupplierValuesL4 implements IAdditionalTimeStampSupplier {

    /**
     * Each Int32 value spans two 16-bit registers, so a range ends at start + 2 - 1. For example,
     * 0x4F6F covers 0x4F6F..0x4F70 and 0x4F79 covers 0x4F79..0x4F7A.
     */
    private static final int REGS_PER_INT32 = 2;
    private static final int MODBUS_REG_MIN_I_L4 = 0x4F6F;
    private static final int MODBUS_REG_MAX_I_L4 = 0x4F79;

    public TimeStampSupplierValuesL4() {
    }

    @Override
    public void addValueTypes(final TimeMapsHelper maps, final float fwRelease) {
        maps.putValue(Values.I_Effective, Types.L4,
            ValueSubType.MINVALUE, MODBUS_REG_MIN_I_L4);

        maps.putValue(Values.I_Effective, Types.L4,
            ValueSubType.MAXVALUE, MODBUS_REG_MAX_I_L4);
    }

    @Override
    public void addAddressRanges(final TimeMapsHelper maps, final float fwRelease) {
        // Adressbereich umfasst das erste und das letzte Register des Int32-Wertes
        maps.addAddressRange(new AddressRange(MODBUS_REG_MIN_I_L4, MODBUS_REG_MIN_I_L4 + REGS_PER_INT32 - 1));
        // The two values get two separate ranges rather than one span, so registers 0x4F71 to
        // 0x4F78 lie outside these ranges.
        maps.addAddressRange(new AddressRange(MODBUS_REG_MAX_I_L4, MODBUS_REG_MAX_I_L4 + REGS_PER_INT32 - 1));
    }
}
