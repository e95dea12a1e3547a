/*
 * Describes how the device's bit-coded registers are read and decoded: which register blocks to
 * fetch, which bit mask or whole value stands for which value and type, and in which format each
 * register is read. fillValueList builds a fresh BitValueMapHelper on each call, declaring the
 * address ranges first, then the bit entries of the input-overflow register, then the run-mode
 * entries. getValueFormatMap supplies the matching format table. Both ask VersionFeature.SWT about
 * the same firmware release, so the core-only run-mode entry comes with the table that reads the
 * run-mode register as UInt16.
 */
package de.telranix.pasw.device.umg103plusbase.valuemapsbitvalues;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.DeviceState;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionFeature;
import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BitValueMapHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.DecodeOption;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

/**
 * definition of the J_Bitvalues
 */
public final class BitValueMapsBuilder
{
    // ModBus register addresses
    private static final int MODBUS_REG_INPUT_OVERFLOW = 438;
    private static final int MODBUS_REG_DEVICE_RUNMODE = 20000;

    /**
     * Format table used when the SWT condition fails; it lists only the input-overflow register,
     * read as a 32-bit unsigned value.
     */
    private static final Map<Integer, ValueFormat> VALUEFORMAT_MAP_LEGACY =
            Collections.singletonMap(MODBUS_REG_INPUT_OVERFLOW, ValueFormat.UInt32);

    /**
     * Format table used when the SWT condition holds; it adds the run-mode register as a 16-bit
     * value.
     */
    private static final Map<Integer, ValueFormat> VALUEFORMAT_MAP_SWT =
            ImmutableMap.<Integer, ValueFormat>builder()
                    .put(MODBUS_REG_INPUT_OVERFLOW, ValueFormat.UInt32)
                    .put(MODBUS_REG_DEVICE_RUNMODE, ValueFormat.UInt16)
                    .build();

    private BitValueMapsBuilder()
    {
    }

    /**
     * Returns one of the two shared constant tables, chosen by the same SWT check that
     * fillValueList uses for the core-only entry.
     */
    public static Map<Integer, ValueFormat> getValueFormatMap(Float fwRelease)
    {
        return VersionFeature.SWT.isConditionMetForFeature(fwRelease) ?
                VALUEFORMAT_MAP_SWT : VALUEFORMAT_MAP_LEGACY;
    }

    public static BitValueMapHelper fillValueList(Optional<IDeviceModule> moduleOpt, Float fwRelease)
    {
        // The overflow register is read as UInt32, so its range covers the two 16-bit Modbus
        // registers 438 and 439. The run-mode range starts and ends at 20000, one register for its
        // UInt16 value.
        BitValueMapHelper maphelper = new BitValueMapHelper();

        // Input
        maphelper.addAddressRange(new AddressRange(MODBUS_REG_INPUT_OVERFLOW, MODBUS_REG_INPUT_OVERFLOW+1));

        // Runmode
        maphelper.addAddressRange(new AddressRange(MODBUS_REG_DEVICE_RUNMODE, MODBUS_REG_DEVICE_RUNMODE));

        // Input
        maphelper.putValue(Values.I_ViolationTrans, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x01);
        // Bits 0x01 to 0x20 alternate between current and voltage transient violations per phase:
        // 0x01 is current L1, 0x02 voltage L1, 0x04 current L2, and so on up to 0x20 voltage L3.
        maphelper.putValue(Values.U_ViolationTrans, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x02);
        maphelper.putValue(Values.I_ViolationTrans, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x04);
        maphelper.putValue(Values.U_ViolationTrans, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x08);
        maphelper.putValue(Values.I_ViolationTrans, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x10);
        maphelper.putValue(Values.U_ViolationTrans, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x20);
        // Bits 8 to 10 (0x100 to 0x400) carry the line-to-line voltage violations; 0x40 and 0x80
        // get no entry.
        maphelper.putValue(Values.U_Violation, Types.L2L1, MODBUS_REG_INPUT_OVERFLOW, 0x100);
        maphelper.putValue(Values.U_Violation, Types.L3L2, MODBUS_REG_INPUT_OVERFLOW, 0x200);
        maphelper.putValue(Values.U_Violation, Types.L1L3, MODBUS_REG_INPUT_OVERFLOW, 0x400);
        // Bits 16 to 18 carry the per-phase voltage violations.
        maphelper.putValue(Values.U_Violation, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x10000);
        maphelper.putValue(Values.U_Violation, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x20000);
        maphelper.putValue(Values.U_Violation, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x40000);

        // Bits 24 to 26 carry the current violations for L1 to L3; bit 27 is added below only for
        // L4.
        maphelper.putValue(Values.I_Violation, Types.L1, MODBUS_REG_INPUT_OVERFLOW, 0x1000000);
        maphelper.putValue(Values.I_Violation, Types.L2, MODBUS_REG_INPUT_OVERFLOW, 0x2000000);
        maphelper.putValue(Values.I_Violation, Types.L3, MODBUS_REG_INPUT_OVERFLOW, 0x4000000);

        // L4 (0x8000000) is mapped only when a module is present and reports the RCM feature; an
        // empty Optional skips it.
        if (hasDeviceExtensionRCM(moduleOpt)) {
            maphelper.putValue(Values.I_Violation, Types.L4, MODBUS_REG_INPUT_OVERFLOW, 0x8000000);
        }
        // Runs after the last bit entry of this register. The masks put above OR to 0x0707073F, or
        // to 0x0F07073F when the RCM bit is included.
        maphelper.addTotalMask(MODBUS_REG_INPUT_OVERFLOW);

        // Runmode
        maphelper.putValue(Values.DeviceBootloaderState, Types.Overall, MODBUS_REG_DEVICE_RUNMODE,
                DeviceState.BOOTLOADER.getValue(), DecodeOption.DECODE_ACCORDING_TO_VALUE);

        // The bootloader state above is mapped for every release, while the core-only state is
        // mapped only when the SWT condition holds. Both states pass a DeviceState value with
        // DECODE_ACCORDING_TO_VALUE rather than a single bit.
        if (VersionFeature.SWT.isConditionMetForFeature(fwRelease)) {
            maphelper.putValue(Values.DeviceCoreOnlyState, Types.Overall, MODBUS_REG_DEVICE_RUNMODE,
                    DeviceState.CORE_ONLY.getValue(), DecodeOption.DECODE_ACCORDING_TO_VALUE);
        }

        return maphelper;
    }

    /**
     * Returns true only when moduleOpt holds a module whose supportsFeature(RCM) returns true; an
     * empty Optional gives false without calling it.
     */
    private static boolean hasDeviceExtensionRCM(Optional<IDeviceModule> moduleOpt)
    {
        return moduleOpt
                .filter(module -> module.supportsFeature(ExtensionModuleFeature.RCM))
                .isPresent();
    }
}
