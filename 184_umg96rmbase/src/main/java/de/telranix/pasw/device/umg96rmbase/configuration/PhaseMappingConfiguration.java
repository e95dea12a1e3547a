/*
 * Maps the device's three current and three voltage inputs to phases L1 to L3 and keeps an
 * inversion flag for each current. These are stored in six consecutive 16-bit registers starting
 * at address 500. The first three registers hold the current mappings, where a negative value
 * marks an inverted current, and the last three hold the voltage mappings. PhaseMappingHelper
 * converts between device numbers and phase types, with L1 and the number 1 as fallbacks. A write
 * happens only when hasChanged reports a change.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePhaseMappingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.phasemapping.PhaseMappingHelper;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.api.tag.IType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

public class PhaseMappingConfiguration extends BasePhaseMappingConfiguration implements IConfigUMG96RM {

    private static final IType TYPE_L1 = InputHelper.getTypeL1();
    private static final IType TYPE_L2 = InputHelper.getTypeL2();
    private static final IType TYPE_L3 = InputHelper.getTypeL3();

    private static final Set<IType> INPUT_SET = InputHelper.getImmutableTypesSortedLN3();

    public PhaseMappingConfiguration() {
        // The same L1 to L3 set serves as both the current and the voltage inputs.
        super(INPUT_SET, INPUT_SET);
    }

    @Override
    public boolean validate() {
        // Every value comes from the fixed phase set, so nothing is rejected.
        return true;
    }

    @Override
    public void setDefaults() {
        // By default each input maps to its own phase and no current is inverted.
        for (IType input: INPUT_SET) {
            getMappingI(input).setDefaultValue(input);
            getMappingU(input).setDefaultValue(input);
            getInvertI(input).setDefaultValue(Boolean.FALSE);
        }
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        inbuffer.clear();
        // 12 bytes cover the six registers: three for currents and three for voltages.
        inbuffer.limit(12);
        inbuffer.position(0);
        modbusService.readData((short) 500, inbuffer, null);
        short shortVal;
        // Each current register feeds both the phase mapping and the inversion flag, because its
        // sign encodes the inversion.
        shortVal = inbuffer.getShort(0);
        loadMappingI(TYPE_L1, shortVal);
        loadInvertI(TYPE_L1, shortVal);
        shortVal = inbuffer.getShort(2);
        loadMappingI(TYPE_L2, shortVal);
        loadInvertI(TYPE_L2, shortVal);
        shortVal = inbuffer.getShort(4);
        loadMappingI(TYPE_L3, shortVal);
        loadInvertI(TYPE_L3, shortVal);
        loadMappingU(TYPE_L1, (inbuffer.getShort(6)));
        loadMappingU(TYPE_L2, (inbuffer.getShort(8)));
        loadMappingU(TYPE_L3, (inbuffer.getShort(10)));
        taskBar.progress();
    }

    private void loadMappingI(IType input, short shortVal) {
        getMappingI(input).setInitialValue(convertToInput(shortVal));
    }

    private void loadMappingU(IType input, short shortVal) {
        getMappingU(input).setInitialValue(convertToInput(shortVal));
    }

    private void loadInvertI(IType input, short shortVal) {
        getInvertI(input).setInitialValue(convertToInvert(shortVal));
    }

    private static IType convertToInput(short input) {
        // A device value that the helper does not recognise falls back to L1.
        return PhaseMappingHelper.convertFromDeviceToConfig(input).orElse(TYPE_L1);
    }

    private static boolean convertToInvert(short input) {
        return input < 0;
    }

    @Override
    public void saveConfig(IDevice device,
                           IModbusService modbusService,
                           ByteBuffer outbuffer,
                           Task taskBar) throws IOException {
        // The write is skipped when nothing changed, but progress is still reported so the task
        // advances on either path.
        if (hasChanged()) {
            outbuffer.clear();
            outbuffer.limit(12);
            outbuffer.putShort(0, saveMappingI(TYPE_L1));
            outbuffer.putShort(2, saveMappingI(TYPE_L2));
            outbuffer.putShort(4, saveMappingI(TYPE_L3));
            outbuffer.putShort(6, saveMappingU(TYPE_L1));
            outbuffer.putShort(8, saveMappingU(TYPE_L2));
            outbuffer.putShort(10, saveMappingU(TYPE_L3));
            modbusService.sendData((short) 500, outbuffer, null);
        }
        taskBar.progress();
    }

    private short saveMappingI(IType input) {
        final short iValue = convertToShort(getMappingI(input).getValue());
        final boolean invert = Boolean.TRUE.equals(getInvertI(input).getValue());
        // Inversion is written as a negated phase number; for example, phase 2 inverted becomes
        // -2.
        return invert ? (short) (-iValue) : iValue;
    }

    private short saveMappingU(IType input) {
        return convertToShort(getMappingU(input).getValue());
    }

    private static short convertToShort(final IType input) {
        // A phase with no device number falls back to 1.
        return PhaseMappingHelper.convertFromConfigToDevice(input).orElse(1).shortValue();
    }

}
