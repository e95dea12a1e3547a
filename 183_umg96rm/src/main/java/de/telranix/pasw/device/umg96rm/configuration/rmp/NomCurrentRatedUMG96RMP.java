/*
 * Handles the rated nominal current for the Main and L4 inputs, both defaulting to 150.0. Loading
 * and saving first run the inherited base-device step and then move the L4 value as a float
 * through register 20020. The task bar advances once per load or save, after both steps.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.umg96rmbase.configuration.NominalCurrentRated;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class NomCurrentRatedUMG96RMP extends NominalCurrentRated
{

    public NomCurrentRatedUMG96RMP()
    {
    }

    /**
     * Sets default values only; the initial values come from loadConfig.
     */
    public void setDefaults()
    {
        setValue(Input.Main, 150.0);
        setValue(Input.L4, 150.0);
    }

    /**
     * Wraps the number in a current value bound to the given input before storing it.
     */
    private void setValue(Input input, Double d)
    {
        getNominalCurrent(input).setDefaultValue(SingleValueFactory.createCurrentSV(d, input));
    }

    public Set<Input> getInputs()
    {
        // A new EnumSet is built on each call and returned read-only.
        Set<Input> result = EnumSet.noneOf(Input.class);

        result.add(Input.Main);
        result.add(Input.L4);
        return Collections.unmodifiableSet(result);
    }

    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException
    {
        // Base device first, module second; progress is reported only after both reads succeed.
        loadBaseDevice(modbusService, inbuffer);
        loadModule(modbusService, inbuffer);
        taskBar.progress();
    }

    private void loadModule(IModbusService modbusService, ByteBuffer inbuffer) throws IOException
    {
        inbuffer.clear();
        // Eight bytes are allowed, but only the first four, at index 0, are read as a float.
        inbuffer.limit(8);
        modbusService.readData((short) 20020, inbuffer, null);
        // The float is widened to double, using the buffer's current byte order.
        double current = inbuffer.getFloat(0);
        getNominalCurrent(Input.L4).
                setInitialValue(
                SingleValueFactory.createCurrentSV(current, Input.L4));
    }

    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
    {
        saveBaseDevice(modbusService, outbuffer);
        saveModule(modbusService, outbuffer);
        taskBar.progress();
    }

    private void saveModule(IModbusService modbusService, ByteBuffer outbuffer) throws IOException
    {
        // Two unwrapping steps; if either value is null, floatValue throws a NullPointerException.
        Double nomValue = getNominalCurrent(Input.L4).getValue().getValue();

        outbuffer.clear();
        // Four bytes hold one float, which is two 16-bit registers.
        outbuffer.limit(4);
        outbuffer.putFloat(nomValue.floatValue());
        modbusService.sendData((short) 20020, outbuffer, null);
    }
}
