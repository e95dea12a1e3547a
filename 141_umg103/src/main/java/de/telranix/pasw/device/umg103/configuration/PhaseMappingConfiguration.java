/*
 * Handles the phase mapping of the three inputs L1 to L3 for both voltage and current, and moves
 * it to and from six 16-bit Modbus registers starting at 0x25e. loadPhaseMapping reads twelve
 * bytes. The first three shorts hold the current mappings, with a negative sign marking an
 * inverted input, and the last three hold the voltage mappings. savePhaseMapping writes the same
 * layout back, but only when the configuration has changed. The codes 1, 3 and 5 stand for L1, L2
 * and L3 in both directions, and both static methods do nothing when the configuration has no
 * phase-mapping item.
 */
package de.telranix.pasw.device.umg103.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.configuration.impl.BasePhaseMappingConfiguration;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Set;

public class PhaseMappingConfiguration extends BasePhaseMappingConfiguration {

    /**
     * One set serves as both the voltage and the current input set, and setDefaults loops over it.
     */
    private static final Set<Input> INPUT_SET = EnumSet.of(Input.L1, Input.L2, Input.L3);

    @Override
    public boolean validate(IConfigurationItem confItem) {
	return true;
    }

    @Override
    public Set<Input> getVoltageInputs() {
	return INPUT_SET;
    }

    @Override
    public Set<Input> getCurrentInputs() {
	return INPUT_SET;
    }

    /**
     * Each phase maps to itself by default, and no current input is inverted.
     */
    void setDefaults() {

	for (Input input : INPUT_SET) {
	    getMappingI(input).setDefaultValue(input);
	    getMappingU(input).setDefaultValue(input);
	    getInvertI(input).setDefaultValue(false);
	}
    }

    public static void loadPhaseMapping(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException {
	if (config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
	    IPhaseMappingConfiguration phaseMappingConfig = config.getConfigurationItem(IPhaseMappingConfiguration.class);
	    inbuffer.clear();
	    // Clearing and then limiting to 12 bytes sizes the read to exactly the six registers I1 to
	    // U3. The reads below use absolute indices, so the buffer position left by readData does
	    // not matter.
	    inbuffer.limit(12);
	    modbusService.readData((short) 0x25e, inbuffer, null);

	    // Register layout: I1, I2, I3, U1, U2, U3 (one short each)
	    Input u1Mapping = convertToInput(inbuffer.getShort(6));
	    phaseMappingConfig.getMappingU(Input.L1).setInitialValue(u1Mapping);
	    Input u2Mapping = convertToInput(inbuffer.getShort(8));
	    phaseMappingConfig.getMappingU(Input.L2).setInitialValue(u2Mapping);
	    Input u3Mapping = convertToInput(inbuffer.getShort(10));
	    phaseMappingConfig.getMappingU(Input.L3).setInitialValue(u3Mapping);

	    Input i1Mapping = convertToInput(inbuffer.getShort(0));
	    phaseMappingConfig.getMappingI(Input.L1).setInitialValue(i1Mapping);
	    Input i2Mapping = convertToInput(inbuffer.getShort(2));
	    phaseMappingConfig.getMappingI(Input.L2).setInitialValue(i2Mapping);
	    Input i3Mapping = convertToInput(inbuffer.getShort(4));
	    phaseMappingConfig.getMappingI(Input.L3).setInitialValue(i3Mapping);

	    // The same short carries both the mapping and the inversion flag. For example, -3 yields
	    // L2 through Math.abs in convertToInput and true here.
	    boolean i1Invert = convertToInvert(inbuffer.getShort(0));
	    phaseMappingConfig.getInvertI(Input.L1).setInitialValue(i1Invert);
	    boolean i2Invert = convertToInvert(inbuffer.getShort(2));
	    phaseMappingConfig.getInvertI(Input.L2).setInitialValue(i2Invert);
	    boolean i3Invert = convertToInvert(inbuffer.getShort(4));
	    phaseMappingConfig.getInvertI(Input.L3).setInitialValue(i3Invert);
	}
    }

    public static void savePhaseMapping(final IConfiguration config, final IModbusService modbusService, ByteBuffer outbuffer) throws IOException {
	if (config.hasConfigurationItem(IPhaseMappingConfiguration.class)) {
	    IPhaseMappingConfiguration pmConfig = config.getConfigurationItem(IPhaseMappingConfiguration.class);
	    if (pmConfig.hasChanged()) {
		// clear puts the position at 0, so the six relative putShort calls fill bytes 0 to 11.
		// flip then sets the limit to 12 and rewinds the buffer before sending.
		outbuffer.clear();
		short i1Value = convertToShort(pmConfig.getMappingI(Input.L1).getValue());
		short i2Value = convertToShort(pmConfig.getMappingI(Input.L2).getValue());
		short i3Value = convertToShort(pmConfig.getMappingI(Input.L3).getValue());
		// An inverted current input is stored as a negative value
		if (pmConfig.getInvertI(Input.L1).getValue()) {
		    // For example, L2 inverted is written as 3 * -1 = -3, which loadPhaseMapping reads
		    // back as L2 and inverted.
		    i1Value *= -1;
		}
		if (pmConfig.getInvertI(Input.L2).getValue()) {
		    i2Value *= -1;
		}
		if (pmConfig.getInvertI(Input.L3).getValue()) {
		    i3Value *= -1;
		}
		outbuffer.putShort(i1Value);
		outbuffer.putShort(i2Value);
		outbuffer.putShort(i3Value);
		outbuffer.putShort(convertToShort(pmConfig.getMappingU(Input.L1).getValue()));
		outbuffer.putShort(convertToShort(pmConfig.getMappingU(Input.L2).getValue()));
		outbuffer.putShort(convertToShort(pmConfig.getMappingU(Input.L3).getValue()));
		outbuffer.flip();
		modbusService.sendData((short) 0x25e, outbuffer, null);
	    }
	}
    }

    private static boolean convertToInvert(short input) {
	return input < 0;
    }

    private static short convertToShort(Input input) {
	// Any Input other than L1, L2 or L3 keeps the starting value 1, so it is written as the code
	// for L1.
	short result = 1;
	switch (input) {
	    case L1:
		result = 1;
		break;
	    case L2:
		result = 3;
		break;
	    case L3:
		result = 5;
		break;
	    default:
		break;
	}
	return result;
    }

    private static Input convertToInput(short input) {
	Input result = Input.L1;
	// The sign is dropped here, because it only carries the inversion flag. Any code other than 1,
	// 3 or 5, including 0, falls back to L1.
	switch (Math.abs(input)) {
	    case 1:
		result = Input.L1;
		break;
	    case 3:
		result = Input.L2;
		break;
	    case 5:
		result = Input.L3;
		break;
	    default:
		break;
	}
	return result;
    }
}
