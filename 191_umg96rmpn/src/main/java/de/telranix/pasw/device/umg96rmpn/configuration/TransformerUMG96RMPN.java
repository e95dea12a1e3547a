/*
 * Extends the base transformer configuration with a module's three extra current inputs, L4, L5
 * and L6, which are reported after the base inputs. Loading runs the base part first and the
 * module part second, then advances the task bar once. Saving follows the same order. The module
 * part moves the primary and secondary currents of all three inputs as one 12-register block at
 * 0x0212. The insertion order of the module input set decides which slot of that block belongs to
 * which input. Inputs L5 and L6 use five decimal places for both currents, and all other inputs
 * keep the base rule.
 */
package de.telranix.pasw.device.umg96rmpn.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseTransformerUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TransformerUMG96RMPN extends BaseTransformerUMG96RM {

    private static final int DECPLACESCURRTRANSF = 5;

    private static final Set<IType> MODULEINPUTS;

    private static final IType INPUT_IDIFFL5 = InputHelper.convertInput(Input.L5);

    private static final IType INPUT_IDIFFL6 = InputHelper.convertInput(Input.L6);

    static {

        // The LinkedHashSet keeps L4, L5 and L6 in this order, and loadModule and saveModule turn
        // that order into byte offsets 0, 8 and 16; reordering these adds would remap the
        // registers.
        Set<IType> inputs = new LinkedHashSet<>();
        inputs.add(InputHelper.convertInput(Input.L4));
        inputs.add(INPUT_IDIFFL5);
        inputs.add(INPUT_IDIFFL6);

        MODULEINPUTS = Collections.unmodifiableSet(inputs);
    }

    @Override
    public Set<IType> getCurrentInputs() {
        // Base inputs come first, then the module ones, and the set drops any module input the
        // base already reports.
        Set<IType> inputs = new LinkedHashSet<>();
        inputs.addAll(super.getCurrentInputs());
        inputs.addAll(MODULEINPUTS);
        return Collections.unmodifiableSet(inputs);
    }

    @Override
    public int getDecPlacesCurrPrim(IType input) {
        int result;
        // Only L5 and L6 are matched here, so L4 gets the base class's decimal places like any
        // other input.
        if (INPUT_IDIFFL5.equals(input)
                || INPUT_IDIFFL6.equals(input)) {
            result = DECPLACESCURRTRANSF;
        } else {
            result = super.getDecPlacesCurrPrim(input);
        }

        return result;
    }

    @Override
    public int getDecPlacesCurrSec(IType input) {
        int result;
        if (INPUT_IDIFFL5.equals(input)
                || INPUT_IDIFFL6.equals(input)) {
            result = DECPLACESCURRTRANSF;
        } else {
            result = super.getDecPlacesCurrSec(input);
        }

        return result;
    }

    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        loadBaseDevice(modbusService, inbuffer);
        loadModule(modbusService, inbuffer);
        taskBar.progress();
    }

    private void loadModule(IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
        //current measurementrange, -primary, -secundary, (respective voltage measurement range)
        inbuffer.clear();
        // Three inputs at 8 bytes each make 24 bytes, which is 12 registers of 2 bytes.
        inbuffer.limit(2 * 12);
        modbusService.readData((short) 0x0212, inbuffer, null);

        IType[] inputArray = MODULEINPUTS.toArray(new IType[MODULEINPUTS.size()]);
        for (int i = 0; i < inputArray.length; i++) {
            // Each input owns 8 bytes, with the primary at i*8 and the secondary at i*8+4; for L5
            // (i=1) these are bytes 8 and 12.
            int index0 = i * 8;
            IType input = inputArray[i];
            readCurrentSV(getCurrentPrimary(input), inbuffer, index0, input);
            readCurrentSV(getCurrentSecondary(input), inbuffer, index0 + 4, input);
        }
    }

    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {
        saveBaseDevice(modbusService, outbuffer);
        saveModule(modbusService, outbuffer);
        taskBar.progress();
    }

    private void saveModule(IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
        //current measurementrange, -primary, -secundary, (respective voltage measurement range)
        outbuffer.clear();
        outbuffer.limit(2 * 12);
        IType[] inputArray = MODULEINPUTS.toArray(new IType[MODULEINPUTS.size()]);
        for (int i = 0; i < inputArray.length; i++) {
            int index0 = i * 8;
            IType input = inputArray[i];
            putValueToBuffer(getCurrentPrimary(input), outbuffer, index0);
            putValueToBuffer(getCurrentSecondary(input), outbuffer, index0 + 4);
        }
        // The whole 12-register block is written in one call, so all three inputs are sent even
        // when only one of them changed.
        modbusService.sendData((short) 0x0212, outbuffer, null);
    }
}
