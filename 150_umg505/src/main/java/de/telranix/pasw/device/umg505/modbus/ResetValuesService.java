/*
 * Resets device counters and stored data over Modbus, choosing one of two paths. When historical
 * data is requested, it reads a 16-byte settings block at 0x1388, patches its reset fields and
 * writes it back, with the Wh and Qh flags carried inside that block. Otherwise it writes 0x01,
 * 0x00 to register 0x240 for Wh and 0x242 for Qh. The Modbus service is closed in a finally block
 * on both paths.
 */
package de.telranix.pasw.device.umg505.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IResetValuesService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class ResetValuesService extends BaseService implements IResetValuesService {

    /**
     * Items this device can reset, kept in an EnumSet wrapped as unmodifiable.
     */
    private static final Set<ResetItems> RESETITEMS;

    static {
        Set<ResetItems> s = EnumSet.noneOf(ResetItems.class);
        s.add(ResetItems.RESET_HISTORICALDATA);
        s.add(ResetItems.RESET_WH);
        s.add(ResetItems.RESET_QH);
        RESETITEMS = Collections.unmodifiableSet(s);
    };

    public ResetValuesService(IDevice _device) {
        super(_device);
    }

    @Override
    public Set<ResetItems> getResetItems() {
        return RESETITEMS;
    }

    /**
     * A null set fails at the first contains. An empty set, or one without any of the three items,
     * opens and closes the service but sends nothing.
     */
    public void resetValuesOnDevice(Set<ResetItems> _resetItems) throws IOException {
        IModbusService l_ModbusService = getDevice().getService(IModbusService.class);
        try {
            ByteBuffer l_buffer = ByteBuffer.allocate(200);
            // reset values
            if (_resetItems.contains(ResetItems.RESET_HISTORICALDATA)) {
                // step1: read old settings
                l_buffer.clear();
                l_buffer.limit(16);
                // The current block is read first so that bytes not patched below, such as 5 and
                // 11 to 15, are written back with the device's own values.
                l_ModbusService.readData((short)0x1388, l_buffer, null);
                // step2: write new settings (only reset data)
                l_buffer.putInt(0, 0);        // Reset date 0 -> reset now
                l_buffer.put(4, (byte)1);     // Period for reset in month
                l_buffer.put(10, (byte)1);    // Reset avg/min/max
                l_buffer.put(6, (byte)0);     // no reset historical
                l_buffer.put(7, (byte)0);     // no reset recorded
                // On this path Wh and Qh are reset through flags in the block, and registers 0x240
                // and 0x242 are never written.
                l_buffer.put(8, (byte)(_resetItems.contains(ResetItems.RESET_WH)? 1 : 0));     // reset Wh
                l_buffer.put(9, (byte)(_resetItems.contains(ResetItems.RESET_QH)? 1 : 0));     // reset Qh

                // Rewinding to 0 makes sendData start at byte 0, whatever position the read left.
                l_buffer.position(0);
                l_ModbusService.sendData((short)0x1388, l_buffer, null);
            } else {
                if (_resetItems.contains(ResetItems.RESET_WH)) {
                    // clear sets the position to 0 and the absolute puts keep it there, so each
                    // send carries exactly the two bytes.
                    l_buffer.clear();
                    l_buffer.limit(2);
                    l_buffer.put(0, (byte)0x01);
                    l_buffer.put(1, (byte)0x00);
                    l_ModbusService.sendData((short)0x240, l_buffer, null);
                }
                if (_resetItems.contains(ResetItems.RESET_QH)) {
                    l_buffer.clear();
                    l_buffer.limit(2);
                    l_buffer.put(0, (byte)0x01);
                    l_buffer.put(1, (byte)0x00);
                    l_ModbusService.sendData((short)0x242, l_buffer, null);
                }
            }
        } finally {
            l_ModbusService.closeService();
        }
    }
}
