/*
 * Lists the reset items the device supports and carries out a reset by writing zeroed or flagged
 * buffers to fixed Modbus registers. Minima, maxima, counters and QH share one 8-byte flag write.
 * The comparator runtimes and trigger counts are zeroed in 6-register records, either as combined
 * blocks or register by register. The same 200-byte buffer is reused for every write, and the
 * Modbus service is closed in a finally block.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IResetValuesService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Resets values on the device.
 *
 */
public class ResetValuesService extends BaseService implements IResetValuesService {
    /**
     * Wrapped as unmodifiable, so callers of getResetItems cannot change the supported set.
     */
    private static final Set<IResetValuesService.ResetItems> RESETITEMS;

    static {
        Set<IResetValuesService.ResetItems> set = EnumSet.noneOf(IResetValuesService.ResetItems.class);
        set.add(IResetValuesService.ResetItems.RESET_MINIMA);
        set.add(IResetValuesService.ResetItems.RESET_MAXIMA);
        set.add(IResetValuesService.ResetItems.RESET_WH_VAH_COUNTDIGINPUT);
        set.add(IResetValuesService.ResetItems.RESET_QH);
        set.add(IResetValuesService.ResetItems.RESET_RUNTIMESCOMP);
        set.add(IResetValuesService.ResetItems.RESET_TRIGGERCOUNTCOMP);
        RESETITEMS = Collections.unmodifiableSet(set);
    }

    public ResetValuesService(IDevice device) {
        super(device);
    }

    public Set<IResetValuesService.ResetItems> getResetItems() {
        return RESETITEMS;
    }

    /**
     * An empty set sends nothing, but the Modbus service is still fetched and closed.
     */
    public void resetValuesOnDevice(Set<IResetValuesService.ResetItems> resetitems) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            ByteBuffer buffer = ByteBuffer.allocate(200);
            int address;

            // Any of these four items leads to a single 8-byte write, covering four registers, at
            // 3557.
            if (resetitems.contains(IResetValuesService.ResetItems.RESET_MINIMA)
                    || resetitems.contains(IResetValuesService.ResetItems.RESET_MAXIMA)
                    || resetitems.contains(IResetValuesService.ResetItems.RESET_WH_VAH_COUNTDIGINPUT)
                    || resetitems.contains(IResetValuesService.ResetItems.RESET_QH)) {
                buffer.clear();
                buffer.limit(8);
                // Zeroed first because the buffer is reused. Absolute puts leave the position at
                // 0, so all 8 bytes are sent.
                for (int i = 0; i < 8; i++) {
                    buffer.put(i, (byte) 0x00);
                }
                // Each flag sits in the second byte of its two-byte slot: minima at byte 1, maxima
                // at 3, counters at 5 and QH at 7. For example, minima plus QH sends 00 01 00 00
                // 00 00 00 01.
                if (resetitems.contains(IResetValuesService.ResetItems.RESET_MINIMA)) {
                    buffer.put(1, (byte) 0x01);
                }
                if (resetitems.contains(IResetValuesService.ResetItems.RESET_MAXIMA)) {
                    buffer.put(3, (byte) 0x01);
                }
                if (resetitems.contains(IResetValuesService.ResetItems.RESET_WH_VAH_COUNTDIGINPUT)) {
                    buffer.put(5, (byte) 0x01);
                }
                if (resetitems.contains(IResetValuesService.ResetItems.RESET_QH)) {
                    buffer.put(7, (byte) 0x01);
                }
                address = 3557;
                modbusService.sendData((short) address, buffer, null);
            }

            // When both items are requested, two 96-byte blocks are written. Each block holds 8
            // records of an int plus a long, 12 bytes or 6 registers each, at 2959 and then 2959 +
            // 8 * 6 = 3007.
            if (resetitems.contains(IResetValuesService.ResetItems.RESET_RUNTIMESCOMP)
                    && resetitems.contains(IResetValuesService.ResetItems.RESET_TRIGGERCOUNTCOMP)) {
                for (int i = 0; i < 16; i += 8) {
                    buffer.clear();
                    buffer.limit(8 * 12);
                    // Lower 8 values
                    for (int j = 0; j < 8; j++) {
                        buffer.putInt(j * 12, 0x00000000);
                        buffer.putLong(j * 12 + 4, 0x0000000000000000);
                    }
                    address = 2959 + i * 6;
                    modbusService.sendData((short) address, buffer, null);
                }
            }

            // This block also runs when the combined block above has already run. It writes 8 zero
            // bytes at 2961 + 6i for 16 records, for example 2967 for i = 1.
            if (resetitems.contains(IResetValuesService.ResetItems.RESET_RUNTIMESCOMP)) {
                for (int i = 0; i < 16; i++) {
                    buffer.clear();
                    buffer.limit(8);
                    buffer.putLong(0, 0x0000000000000000);
                    address = 2961 + i * 6;
                    modbusService.sendData((short) address, buffer, null);
                }
            }

            // Writes a 4-byte zero at the start of each 6-register record, 2959 + 6i, for 16
            // records.
            if (resetitems.contains(IResetValuesService.ResetItems.RESET_TRIGGERCOUNTCOMP)) {
                for (int i = 0; i < 16; i++) {
                    buffer.clear();
                    buffer.limit(4);
                    buffer.putInt(0, 0x00000000);
                    address = 2959 + i * 6;
                    modbusService.sendData((short) address, buffer, null);
                }
            }
        } finally {
            // Runs even if a write throws, in which case the writes after the failing one are not
            // sent.
            modbusService.closeService();
        }
    }
}
