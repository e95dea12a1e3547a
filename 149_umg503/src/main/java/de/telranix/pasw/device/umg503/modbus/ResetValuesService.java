/*
 * Offers six reset items and applies a chosen subset to the device. It reads the 17-byte block at
 * Modbus address 5000, writes a flag byte of 1 or 0 for each item, and sends the block back. Bytes
 * that are not flags keep the values the device reported.
 */
package de.telranix.pasw.device.umg503.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class ResetValuesService extends BaseService implements IResetValuesService {

    /**
     * The set is fixed at class load and cannot be modified; callers pick from it when calling
     * resetValuesOnDevice.
     */
    private final static Set<IResetItem> RESETITEMS;
    static {
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA);
        set.add(ResetItems.RESET_MAXIMA_EMAX);
        set.add(ResetItems.RESET_RECORDS);
        set.add(ResetItems.RESET_EVENTS);
        set.add(ResetItems.RESET_WH);
        set.add(ResetItems.RESET_QH);

        RESETITEMS = Collections.unmodifiableSet(set);
    }

    public ResetValuesService(final IDevice device) {
        super(device);
    }

    @Override
    public Set<IResetItem> getResetItems() {
        return RESETITEMS;
    }

    @Override
    public void resetValuesOnDevice(final Set<IResetItem> resetitems) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            ByteBuffer buffer = ByteBuffer.allocate(50);
            buffer.clear();
            // The limit of 17 makes the read and the later send cover the same 17 bytes, although
            // the buffer can hold 50.
            buffer.limit(17);
            modbusService.readData((short) 5000, buffer, null);
            // Every flag is written explicitly, so an item missing from the set clears its flag.
            // For example, {RESET_MINIMA} gives byte 2 = 1 and bytes 0, 3, 6, 7 and 12 = 0.
            byte mybyte = 0;
            if (resetitems.contains(ResetItems.RESET_RECORDS))
                mybyte = 1;
            buffer.put(0, mybyte);
            mybyte = 0;
            if (resetitems.contains(ResetItems.RESET_MINIMA))
                mybyte = 1;
            buffer.put(2, mybyte);
            mybyte = 0;
            if (resetitems.contains(ResetItems.RESET_MAXIMA_EMAX))
                mybyte = 1;
            buffer.put(3, mybyte);
            mybyte = 0;
            if (resetitems.contains(ResetItems.RESET_WH))
                mybyte = 1;
            buffer.put(6, mybyte);
            mybyte = 0;
            if (resetitems.contains(ResetItems.RESET_QH))
                mybyte = 1;
            buffer.put(7, mybyte);
            mybyte = 0;
            if (resetitems.contains(ResetItems.RESET_EVENTS))
                mybyte = 1;
            buffer.put(12, mybyte);

            // The position is rewound so the send starts at byte 0; the limit is still 17.
            buffer.position(0);
            modbusService.sendData((short) 5000, buffer, null);
        } finally {
            // The Modbus service is closed even if the read or send throws.
            modbusService.closeService();
        }
    }

}
