/*
 * Resets selected groups of stored device values over Modbus by writing fixed byte patterns to
 * fixed registers. getResetItems reports the four items this device supports, and
 * resetValuesOnDevice acts on any subset of them in a fixed order: min/max and energy register
 * writes, zeroing of the runtime counters, one combined flag word to register 800, and finally the
 * historical data reset, which saves the register 600 value and may write it back. The Modbus
 * service is fetched on each call and closed in a finally block, even when a write fails.
 */
package de.telranix.pasw.device.umg96s.modbus;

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

/**
 * The ResetValuesService for the Device specific implementation.
 *
 */
public class ResetValuesService extends BaseService implements IResetValuesService
{
    private static final Set<IResetItem> RESETITEMS;
    
    static
    {
        // The EnumSet is wrapped unmodifiable so that callers of getResetItems share this one
        // static set but cannot change it.
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA_MAXIMA);
        set.add(ResetItems.RESET_ENERGY);
        set.add(ResetItems.RESET_HISTORICALDATA);
        set.add(ResetItems.RESET_RUNTIMESCOMP);
        RESETITEMS = Collections.unmodifiableSet(set);
    }

    /**
     * Constructor
     *
     * @param device the device this reset values service belongs to
     */
    public ResetValuesService(IDevice device)
    {
        super(device);
    }

    @Override
    public Set<IResetItem> getResetItems()
    {
        return RESETITEMS;
    }

    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException
    {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try
        {
            // One 50-byte buffer is reused for every write; each step clears it and sets the limit
            // to the exact number of bytes to send, so the limit decides the write length.
            ByteBuffer buffer = ByteBuffer.allocate(50);
            //Reset minima and maxima + energy values
            if (resetitems.contains(ResetItems.RESET_ENERGY) && resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA))
            {
                // With both items requested, one 4-byte write starting at register 8 puts 0x0001
                // into register 8 and the register after it, covering what the two separate
                // branches below write to registers 8 and 9.
                buffer.clear();
                buffer.limit(4);
                buffer.put(0, (byte) 0x00);
                buffer.put(1, (byte) 0x01);            
                buffer.put(2, (byte) 0x00);
                buffer.put(3, (byte) 0x01);     
                modbusService.sendData((short) 8, buffer, null);
            }
            //Reset minima and maxima
            else if (resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA))
            {
                buffer.clear();
                buffer.limit(2);
                buffer.put(0, (byte) 0x00);
                buffer.put(1, (byte) 0x01);            
                modbusService.sendData((short) 8, buffer, null);
            }
            //Reset energy values
            else if (resetitems.contains(ResetItems.RESET_ENERGY))
            {
                buffer.clear();
                buffer.limit(2);
                buffer.put(0, (byte) 0x00);
                buffer.put(1, (byte) 0x01);            
                modbusService.sendData((short) 9, buffer, null);
            }
            //Reset the runtime counters
            if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP))
            {
                buffer.clear();
                buffer.limit(24);
                for (int i = 0; i < 6; i++)
                {
                    // Absolute putInt at offsets 0, 4, ... 20 writes six 32-bit zeros, filling the
                    // 24-byte limit exactly.
                    buffer.putInt(i * 4, 0);
                }
                modbusService.sendData((short) 396, buffer, null);
            }

            //flags for the reset command
            byte mybyte = 0;

            // The flags are collected into one byte; when no bit is set, for example with only
            // historical data requested, the write to register 800 is skipped. Min/max plus energy
            // gives 0x08 | 0x04 = 0x0C, sent as the word 0x000C.
            if (resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA))
            {
                mybyte |= 0x08;
            }
            if (resetitems.contains(ResetItems.RESET_ENERGY))
            {
                mybyte |= 0x04;
            }
            if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP))
            {
                mybyte |= 0x04;
            }
            if (mybyte != 0)
            {
                buffer.clear();
                buffer.limit(2);
                buffer.put(0, (byte) 0);
                buffer.put(1, mybyte);
                modbusService.sendData((short) 800, buffer, 2000, 1);
            }

            //Reset historical data
            if (resetitems.contains(ResetItems.RESET_HISTORICALDATA))
            {
                buffer.clear();
                buffer.limit(2);
                // The firmware release and the register 600 value are read before the reset write,
                // so the value can be written back afterwards.
                modbusService.readData((short) 913, buffer, null);
                int fwrelease = buffer.getShort();

                buffer.clear();
                buffer.limit(8);
                modbusService.readData((short) 600, buffer, null);
                // The 0xFFFF mask keeps the first word unsigned, so 0xFFFF becomes 65535 instead
                // of -1; the short cast on write-back restores the same bits.
                int prim_I = buffer.getShort(0) & 0xFFFF;
                
                //now reset the historical data
                buffer.clear();
                buffer.limit(2);
                // The two bytes form the word 0xA55A written to register 510.
                buffer.put(0, (byte) 0xA5);
                buffer.put(1, (byte) 0x5A);
                modbusService.sendData((short) 510, buffer, 2000, null);


                // Firmware releases before 1.02 get the primary current
                // written back after the reset
		if (fwrelease < 102)
                {
                    buffer.clear();
                    buffer.limit(2);
                    buffer.putShort(0, (short) prim_I);
                    modbusService.sendData((short) 600, buffer, 500, null);
                }
            }
        } finally
        {
            // Closing in finally releases the connection even when a read or write above throws
            // IOException.
            modbusService.closeService();
        }
    }
}
