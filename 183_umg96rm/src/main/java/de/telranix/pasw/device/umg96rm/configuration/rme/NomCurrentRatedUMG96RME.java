/*
 * Holds the rated current of the Main and L4 inputs, both defaulting to 150.0. Loading and saving
 * first run the parent's base-device part. They then handle the L4 value as a 4-byte float at
 * register 20006 and advance the task bar once after both steps.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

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

public class NomCurrentRatedUMG96RME extends NominalCurrentRated {

    @Override
    public void setDefaults() {
        getNominalCurrent(Input.Main).setDefaultValue(SingleValueFactory.createCurrentSV(150.0d, Input.Main));
        getNominalCurrent(Input.L4).setDefaultValue(SingleValueFactory.createCurrentSV(150.0d, Input.L4));
    }

    @Override
    public Set<Input> getInputs() {
        Set<Input> result = EnumSet.noneOf(Input.class);
        result.add(Input.Main);
        result.add(Input.L4);
        // Only Main and L4 are offered, and they are returned as a read-only set.
        return Collections.unmodifiableSet(result);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        loadBaseDevice(modbusService, inbuffer);
        loadModule(modbusService, inbuffer);
        // Progress is reported once, after both the base-device read and the L4 read have
        // finished.
        taskBar.progress();
    }

    private void loadModule(IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        inbuffer.clear();
        inbuffer.limit(4);
        modbusService.readData((short) 20006, inbuffer, null);
        // The absolute getFloat(0) reads the first four bytes whatever position readData leaves,
        // and the float is widened to double.
        double current = inbuffer.getFloat(0);
        getNominalCurrent(Input.L4).setInitialValue(SingleValueFactory.createCurrentSV(current, Input.L4));
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        saveBaseDevice(modbusService, outbuffer);
        saveModule(modbusService, outbuffer);
        taskBar.progress();
    }

    private void saveModule(IModbusService modbusService, ByteBuffer outbuffer) throws IOException {

        // When the stored value carries no number, the write is skipped and the device keeps its
        // current L4 setting.
        Double nomValue = getNominalCurrent(Input.L4).getValue().getValue();

        if (nomValue != null) {
            outbuffer.clear();
            outbuffer.limit(4);
            // The value is narrowed to a float so it fits the 4 bytes read back by loadModule; any
            // precision beyond float is lost.
            outbuffer.putFloat(nomValue.floatValue());
            modbusService.sendData((short) 20006, outbuffer, null);
        }
    }

}
