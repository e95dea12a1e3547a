package de.telranix.pasw.device.prodata.services;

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
 * Service to reset various Values of the Device
 *
 */
public class ResetValuesService extends BaseService implements IResetValuesService {

    /**
     * Only record reset is offered. The set is unmodifiable, so callers cannot change it through
     * getResetItems.
     */
    private static final Set<ResetItems> RESETITEMS;

    static {
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_RECORDS);
        RESETITEMS = Collections.unmodifiableSet(set);
    }

    public ResetValuesService(IDevice device) {
        super(device);
    }

    /**
     * Get the list of possible Reset values
     * @return possible Reset values
     */
    @Override
    public Set<ResetItems> getResetItems() {
        return RESETITEMS;
    }

    /**
     * Reset selected values
     * @param resetitems the values to be reset
     * @throws IOException in case of a communication error
     */
    @Override
    public void resetValuesOnDevice(Set<ResetItems> resetitems) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);

        try {
            ByteBuffer buffer = ByteBuffer.allocate(50);

            // Items other than RESET_RECORDS are ignored. An empty set sends nothing, but the
            // Modbus service is still closed.
            if (resetitems.contains(ResetItems.RESET_RECORDS)) {
                buffer.clear();
                // Limit 4 means only these four bytes are sent. Absolute puts leave the position
                // at 0.
                buffer.limit(4);
                buffer.put(0, (byte) 0x55);
                buffer.put(1, (byte) 0xAA);
                buffer.put(2, (byte) 0x12);
                buffer.put(3, (byte) 0x34);

                modbusService.sendData((short) 0xFF06, buffer, null);
            }
        } finally {
            // Closed even when sendData throws; the IOException still reaches the caller.
            modbusService.closeService();
        }
    }
}
