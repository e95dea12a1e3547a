/*
 * Maps the memory size setting to the single Modbus register 20006. Loading reads the register and
 * turns the value 1 into the 200 MB choice and any other value into 5 MB. Saving writes 1 for 200
 * MB and 0 for anything else. The choices offered are the fixed pair of those two sizes, and the
 * memory-size element itself is inherited.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.configuration.MemoryConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class MemoryConfigUMG96RMP extends MemoryConfiguration implements IConfigUMG96RM
{

    /**
     * Built once in the static block and shared by every instance; the EnumSet is wrapped
     * unmodifiable, so the contents cannot change after class loading.
     */
    private static final Set<IMemoryConfiguration.MemorySize> MEMORYSIZES;

    static
    {
        Set<IMemoryConfiguration.MemorySize> set = EnumSet.noneOf(IMemoryConfiguration.MemorySize.class);
        set.add(IMemoryConfiguration.MemorySize.MEMSIZE5MB);
        set.add(IMemoryConfiguration.MemorySize.MEMSIZE200MB);
        MEMORYSIZES = Collections.unmodifiableSet(set);
    }

    @Override
    public Set<IMemoryConfiguration.MemorySize> getMemorySizes()
    {
        // Wrapped again on each call, so callers get a read-only view in any case.
        return Collections.unmodifiableSet(MEMORYSIZES);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
    {
        inbuffer.clear();
        // A limit of 2 bytes sizes the buffer for exactly one 16-bit register.
        inbuffer.limit(2);
        modbusService.readData((short) 20006, inbuffer, null);
        // Absolute read at index 0, so the buffer's position after the read does not matter; for
        // example 0 or 2 both end up as 5 MB.
        if (inbuffer.getShort(0) == 1) {
            getMemorySize().setInitialValue(IMemoryConfiguration.MemorySize.MEMSIZE200MB);
        } else {
            getMemorySize().setInitialValue(IMemoryConfiguration.MemorySize.MEMSIZE5MB);
        }
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
    {
        outbuffer.clear();
        outbuffer.limit(2);
        // Calling equals on the constant means a null current value takes the else branch and
        // writes 0.
        if (IMemoryConfiguration.MemorySize.MEMSIZE200MB.equals(getMemorySize().getValue())) {
            outbuffer.putShort((short) 1);
        } else
        {
            outbuffer.putShort((short) 0);
        }
        modbusService.sendData((short) 20006, outbuffer, null);
    }
}
