/*
 * Resets min/max values, energy and comp runtimes on the device by writing fixed command buffers
 * through the Modbus service. getResetItems lists the three supported items. resetValuesOnDevice
 * sends the requested resets in a fixed order: min/max, then energy, then the comp timers. The
 * Modbus service is closed afterwards even when a write fails.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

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

public class ResetValuesService extends BaseService implements IResetValuesService
{
    /**
     * Fixed at class load to the three ResetItems handled in resetValues; any other item passed to
     * resetValues matches no check and is ignored.
     */
    private static final Set<IResetItem> RESETITEMS;

    static
    {
        final Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA_MAXIMA);
        set.add(ResetItems.RESET_ENERGY);
        set.add(ResetItems.RESET_RUNTIMESCOMP);
        RESETITEMS = Collections.unmodifiableSet(set);
    }

    public ResetValuesService(IDevice device)
    {
        super(device);
    }

    @Override
    public Set<IResetItem> getResetItems()
    {
        return Collections.unmodifiableSet(RESETITEMS);
    }

    @Override
    public void resetValuesOnDevice(final Set<IResetItem> resetitems) throws IOException
    {
        resetValues(getDevice(), resetitems);
    }

    private void resetValues(IDevice device, Set<IResetItem> resetitems) throws IOException
    {
        final IModbusService modbusService = device.getService(IModbusService.class);
        try
        {
            // One 50-byte buffer is reused by every write; each helper clears it before filling,
            // and the largest payload, six floats, needs 24 bytes.
            final ByteBuffer buffer = ByteBuffer.allocate(50);

            // A failing write throws IOException out of the method, so later items are not sent,
            // while the finally block still closes the Modbus service.
            if (resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA))
                resetMinMax(modbusService, buffer);

            if (resetitems.contains(ResetItems.RESET_ENERGY))
                resetEnergy(modbusService, buffer);

            if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP))
                clearCompTimers(modbusService, buffer);

        }
        finally
        {
            modbusService.closeService();
        }
    }

    private void resetMinMax(IModbusService modbusService, final ByteBuffer buffer) throws IOException
    {
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 506, buffer, null);
    }

    private void resetEnergy(IModbusService modbusService, final ByteBuffer buffer) throws IOException
    {
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 507, buffer, null);
    }

    private void clearCompTimers(IModbusService modbusService, final ByteBuffer buffer) throws IOException
    {
        buffer.clear();
        // Six float zeros make a 24-byte payload; flip sets the limit to 24 and the position to 0,
        // so sendData sees exactly those bytes.
        for (int i = 0; i < 6; i++)
            buffer.putFloat(0.0f);
        buffer.flip();
        modbusService.sendData((short) 3514, buffer, 2000, null);

        // After the zeros, the same two-byte command used for min/max and energy is sent, with 508
        // as the first argument.
        fillCmdBuffer(buffer);
        modbusService.sendData((short) 508, buffer, 2000, null);
    }

    private void fillCmdBuffer(final ByteBuffer buffer)
    {
        // Clearing first drops anything left from a previous write; after flip the buffer holds
        // exactly the two bytes 0 and 1.
        buffer.clear();
        buffer.put((byte) 0);
        buffer.put((byte) 1);
        buffer.flip();
    }
}
