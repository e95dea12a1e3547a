/*
 * Maps the bits of Modbus register 438 to overflow and violation flags for each phase of this
 * device. A static helper declares the address range 438 to 439 and assigns one single-bit mask to
 * each value and phase pair. It then registers a total mask for the register. The built helper and
 * the register number go to the base class, and one shared instance is handed out.
 */
package de.telranix.pasw.device.umg103plus.valuemapsbitvalues;

import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BaseBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BitValueMapHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class BitValueMapUMG103Plus extends BaseBitValueMap {

  private static final BitValueMapUMG103Plus INSTANCE = new BitValueMapUMG103Plus();

  /**
   * The register that holds every overflow bit below; it is also passed to the base constructor.
   */
  private static final int MODBUS_REG_INPUT_OVERFLOW = 438;


  /**
   * Constructor.
   */
  private BitValueMapUMG103Plus() {
    // fillValueList is static, so it can build the helper before the base constructor runs.
    super(fillValueList(), MODBUS_REG_INPUT_OVERFLOW);
  }

  private static BitValueMapHelper fillValueList() {
    BitValueMapHelper maphelper = new BitValueMapHelper();

    // Masks reach 0x4000000, bit 26, which needs more than 16 bits and so spans two 16-bit Modbus
    // registers starting at 438.
    maphelper.addAddressRange(new AddressRange(438, 439));

    // Overflow transformer, Modbus register 438
    maphelper.putValue(Values.I_ViolationTrans, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x0001);
    // Each phase uses two adjacent bits with current below voltage: L1 0x0001/0x0002, L2
    // 0x0004/0x0008, L3 0x0010/0x0020.
    maphelper.putValue(Values.U_ViolationTrans, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x0002);
    maphelper.putValue(Values.I_ViolationTrans, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x0004);
    maphelper.putValue(Values.U_ViolationTrans, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x0008);
    maphelper.putValue(Values.I_ViolationTrans, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x0010);
    maphelper.putValue(Values.U_ViolationTrans, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x0020);

    // Overflow voltage phase to phase
    maphelper.putValue(Values.U_Violation, Types.L2L1, MODBUS_REG_INPUT_OVERFLOW, 0x0100);
    maphelper.putValue(Values.U_Violation, Types.L3L2, MODBUS_REG_INPUT_OVERFLOW, 0x0200);
    maphelper.putValue(Values.U_Violation, Types.L1L3, MODBUS_REG_INPUT_OVERFLOW, 0x0400);

    // Measurement inputs voltage
    maphelper.putValue(Values.U_Violation, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x10000);
    // Voltage inputs use one bit per phase starting at 0x10000, and current inputs below start at
    // 0x1000000.
    maphelper.putValue(Values.U_Violation, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x20000);
    maphelper.putValue(Values.U_Violation, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x40000);
    // Measurement inputs current
    maphelper.putValue(Values.I_Violation, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x1000000);
    maphelper.putValue(Values.I_Violation, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x2000000);
    maphelper.putValue(Values.I_Violation, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x4000000);

    maphelper.addTotalMask(MODBUS_REG_INPUT_OVERFLOW);

    return maphelper;
  }


  public static BitValueMapUMG103Plus getInstance() {
    return INSTANCE;
  }
}
