/*
 * Resets selected counters on the device by writing fixed command words to Modbus registers. Only
 * min/max values, energy and compensation runtimes are offered. resetValues opens the device's
 * Modbus service and runs the requested resets in that fixed order over one shared 50-byte buffer.
 * It closes the service in a finally block, so a failed write skips the remaining resets but still
 * releases the connection.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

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

    private static final Set<IResetItem> RESETITEMS;

    static {
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA_MAXIMA);
        set.add(ResetItems.RESET_ENERGY);
        set.add(ResetItems.RESET_RUNTIMESCOMP);
        RESETITEMS = Collections.unmodifiableSet(set);
    }

    public ResetValuesService(IDevice device) {
        super(device);
    }

    @Override
    public Set<IResetItem> getResetItems() {
        return Collections.unmodifiableSet(RESETITEMS);
    }

    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
        resetValues(getDevice(), resetitems);
    }

    private void resetValues(IDevice device, Set<IResetItem> resetitems) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            ByteBuffer buffer = ByteBuffer.allocate(50);
            // Lookups go by equality, so only the ResetItems constants checked here cause a write;
            // any other items in the set are ignored.
            if (resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
                resetMinMax(modbusService, buffer);
            }
            if (resetitems.contains(ResetItems.RESET_ENERGY)) {
                resetEnergy(modbusService, buffer);
            }
            if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP)) {
                clearCompTimers(modbusService, buffer);
            }
        } finally {
            modbusService.closeService();
        }
    }

    private void resetMinMax(IModbusService modbusService, ByteBuffer buffer) throws IOException {
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 506, buffer, null);
    }

    private void resetEnergy(IModbusService modbusService, ByteBuffer buffer) throws IOException {
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 507, buffer, null);
    }

    private void clearCompTimers(IModbusService modbusService, ByteBuffer buffer) throws IOException {
        // 6 Float-Werte mit 0 zum Zuruecksetzen der Laufzeitzaehler
        buffer.clear();
        // Six floats take 24 bytes, which fits the 50-byte buffer; after flip the limit is 24, so
        // exactly these bytes are sent.
        for (int i = 0; i < 6; i++) {
            buffer.putFloat(0.0f);
        }
        buffer.flip();
        // Zeitzähler löschen
        modbusService.sendData((short) 3514, buffer, 2000, null);

        // The shared buffer is rewritten with the two-byte command before the second write, so the
        // zeroed floats are not sent again.
        fillCmdBuffer(buffer);
        // Befehl RESET_RUNTIMESCOMP
        modbusService.sendData((short) 508, buffer, 2000, null);
    }
    
    /**
     * Writes 0x00 and 0x01 from position 0 and then flips, leaving position 0 and limit 2; in the
     * buffer's default big-endian order this is the 16-bit word 1. Clearing first matters because
     * the buffer is shared across writes.
     */
    private void fillCmdBuffer(ByteBuffer buffer) {
        buffer.clear();
        buffer.put((byte) 0x00);
        buffer.put((byte) 0x01);
        buffer.flip();
    }
}
