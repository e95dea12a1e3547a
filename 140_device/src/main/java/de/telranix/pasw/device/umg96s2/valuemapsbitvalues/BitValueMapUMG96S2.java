/*
 * Maps the voltage and current violation flags of L1, L2 and L3 onto single bits of Modbus
 * register 0x0258 for the UMG96S2. The helper is filled once by the static factory and handed,
 * together with that register address, to BaseBitValueMap. getInstance returns the one eagerly
 * built instance.
 */
package de.telranix.pasw.device.umg96s2.valuemapsbitvalues;

import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BaseBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BitValueMapHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class BitValueMapUMG96S2 extends BaseBitValueMap {

    private static final BitValueMapUMG96S2 INSTANCE = new BitValueMapUMG96S2();

    private static final int MODBUS_REG_INPUT_OVERFLOW = 0x0258;

    private BitValueMapUMG96S2() {
        super(fillValueList(), MODBUS_REG_INPUT_OVERFLOW);
    }

    private static BitValueMapHelper fillValueList() {
        final BitValueMapHelper maphelper = new BitValueMapHelper();

        maphelper.addAddressRange(new AddressRange(MODBUS_REG_INPUT_OVERFLOW, MODBUS_REG_INPUT_OVERFLOW + 1));

        // Masks 0x0001, 0x0002 and 0x0004 flag voltage on L1, L2 and L3; masks 0x0008, 0x0010 and
        // 0x0020 below do the same for current, all within the one register.
        maphelper.putValue(Values.U_Violation, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x0001);
        maphelper.putValue(Values.U_Violation, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x0002);
        maphelper.putValue(Values.U_Violation, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x0004);

        maphelper.putValue(Values.I_Violation, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x0008);
        maphelper.putValue(Values.I_Violation, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x0010);
        maphelper.putValue(Values.I_Violation, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x0020);

        maphelper.addTotalMask(MODBUS_REG_INPUT_OVERFLOW);

        return maphelper;
    }

    public static BitValueMapUMG96S2 getInstance() {
        return INSTANCE;
    }

}
