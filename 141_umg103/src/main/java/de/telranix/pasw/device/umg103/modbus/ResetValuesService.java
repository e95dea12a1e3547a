/*
 * Resets minima and maxima, energy and runtime values on a UMG 103 by writing Modbus registers.
 * resetValuesOnDevice sends one write per selected item through a single reused buffer, then one
 * combined flag write, and closes the Modbus service whether or not the writes succeed.
 */
package de.telranix.pasw.device.umg103.modbus;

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
 * This class implements the specific implementation of the interface {@link IResetValuesService} for the UMG 103
 * 
 */
public class ResetValuesService extends BaseService implements IResetValuesService {

    /**
     * The three reset items this device offers, wrapped as unmodifiable so callers cannot change
     * the shared set.
     */
    private final static Set<ResetItems> RESETITEMS;

    static {
        Set<ResetItems> aRESETITEMS = EnumSet.noneOf(ResetItems.class);
        aRESETITEMS.add(ResetItems.RESET_MINIMA_MAXIMA);
        aRESETITEMS.add(ResetItems.RESET_ENERGY);
        aRESETITEMS.add(ResetItems.RESET_RUNTIMESCOMP);
        RESETITEMS = Collections.unmodifiableSet(aRESETITEMS);
    }

    /**
     * Constructor.
     * 
     * @param aDevice
     */
    public ResetValuesService(IDevice aDevice) {
        super(aDevice);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IResetValuesService#getResetItems()
     */
    public Set<ResetItems> getResetItems() {
        return RESETITEMS;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IResetValuesService#resetValuesOnDevice(java.util
     * .Set)
     */
    public void resetValuesOnDevice(Set<ResetItems> resetItems) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);

        // An empty set sends nothing and only closes the Modbus service; the finally block also
        // closes it when a write throws.
        try {
            ByteBuffer buffer = ByteBuffer.allocate(50);

            // reset part 1
            if (resetItems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
                // Relative puts followed by flip leave position 0 and limit 2, so exactly one
                // register is sent.
                buffer.put((byte) 0);
                buffer.put((byte) 1);
                buffer.flip();
                modbusService.sendData((short) 8, buffer, 2000, 1);
            }
            // reset part 2
            if (resetItems.contains(ResetItems.RESET_ENERGY)) {
                // Absolute puts after clear and limit keep the position at 0, so the buffer holds
                // exactly as many bytes as the limit.
                buffer.clear();
                buffer.limit(2);
                buffer.put(0, (byte) 0);
                buffer.put(1, (byte) 1);
                modbusService.sendData((short) 9, buffer, null);
            }
            // reset part 3
            if (resetItems.contains(ResetItems.RESET_RUNTIMESCOMP)) {
                buffer.clear();
                // 24 zero bytes are six zero ints, which is twelve registers starting at 396.
                buffer.limit(24);
                for (int i = 0; i < 6; i++) {
                    buffer.putInt(i * 4, 0);
                }
                modbusService.sendData((short) 396, buffer, null);
            }
            // collect the reset flags
            byte resetFlags = 0x0;
            // The flags are ORed into one byte; for example, minima and maxima plus energy gives 8
            // | 4 = 12. Energy and runtime both contribute 4.
            if (resetItems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
                resetFlags |= 8;
            }
            if (resetItems.contains(ResetItems.RESET_ENERGY)) {
                resetFlags |= 4;
            }
            if (resetItems.contains(ResetItems.RESET_RUNTIMESCOMP)) {
                resetFlags |= 4;
            }
            if (resetFlags != 0) {
                buffer.clear();
                buffer.limit(2);
                buffer.put(0, (byte) 0);
                buffer.put(1, resetFlags);
                // The flags go into the low byte of register 800, with the high byte 0.
                modbusService.sendData((short) 800, buffer, 2000, 1);
            }
        } finally {
            modbusService.closeService();
        }
    }
}
