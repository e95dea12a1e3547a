/*
 * Reads and writes the assignment of the three current inputs and the three voltage inputs to
 * phases L1 to L3 as one block of six 16-bit Modbus registers starting at address 500. loadConfig
 * fills the initial values of the mapping and inversion elements held by the base class, and
 * saveConfig rebuilds the same six registers from their current values. Each current register
 * carries two facts at once: its magnitude 1 to 3 picks the phase and a negative sign marks
 * inversion, so -2 means phase L2, inverted.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.BasePhaseMappingConfiguration;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Zuordnung der Strom- und Spannungseingänge L1, L2 und L3.<br>
 * Ein negativer Wert in den Stromregistern kennzeichnet einen invertierten Stromeingang.
 */
public class PhaseMappingConfiguration extends BasePhaseMappingConfiguration implements IConfigUMG96RM {
	/**
	 * The one input set used for both the voltage and the current side; callers only get read-only
	 * views of it.
	 */
	private static final Set<Input>	INPUT_SET	= EnumSet.of(Input.L1, Input.L2, Input.L3);

	@Override
	public boolean validate(final IConfigurationItem confItem) {
		return true;
	}

	@Override
	public Set<Input> getVoltageInputs() {
		return Collections.unmodifiableSet(INPUT_SET);
	}

	@Override
	public Set<Input> getCurrentInputs() {
		return Collections.unmodifiableSet(INPUT_SET);
	}

	@Override
	public void setDefaults() {
		// The default is the identity mapping: each input goes to its own phase and no current
		// input is inverted.
		for (final Input input : INPUT_SET) {
			getMappingI(input).setDefaultValue(input);
			getMappingU(input).setDefaultValue(input);
			getInvertI(input).setDefaultValue(false);
		}
	}

	@Override
	public void loadConfig(final IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar) throws IOException {
		// Twelve bytes are six registers: bytes 0, 2 and 4 hold current L1 to L3, and bytes 6, 8
		// and 10 hold voltage L1 to L3.
		inbuffer.clear();
		inbuffer.limit(12);
		inbuffer.position(0);
		modbusService.readData((short) 500, inbuffer, null);
		// Absolute getShort reads from fixed offsets, so the position left behind by readData does
		// not matter; the same raw value feeds both the phase mapping and the inversion flag.
		short shortVal = inbuffer.getShort(0);
		loadMappingI(Input.L1, shortVal);
		loadInvertI(Input.L1, shortVal);
		shortVal = inbuffer.getShort(2);
		loadMappingI(Input.L2, shortVal);
		loadInvertI(Input.L2, shortVal);
		shortVal = inbuffer.getShort(4);
		loadMappingI(Input.L3, shortVal);
		loadInvertI(Input.L3, shortVal);

		loadMappingU(Input.L1, inbuffer.getShort(6));
		loadMappingU(Input.L2, inbuffer.getShort(8));
		loadMappingU(Input.L3, inbuffer.getShort(10));
		taskBar.progress();
	}

	private void loadMappingI(final Input input, final short shortVal) {
		getMappingI(input).setInitialValue(convertToInput(shortVal));
	}

	private void loadMappingU(final Input input, final short shortVal) {
		getMappingU(input).setInitialValue(convertToInput(shortVal));
	}

	private void loadInvertI(final Input input, final short shortVal) {
		getInvertI(input).setInitialValue(convertToInvert(shortVal));
	}

	private static Input convertToInput(final short input) {
		final Input result;
		// Math.abs works on the value widened to int, so -32768 becomes 32768 and, like 0 or any
		// value above 3, falls through to the default L1.
		switch (Math.abs(input)) {
		case 1:
			result = Input.L1;
			break;
		case 2:
			result = Input.L2;
			break;
		case 3:
			result = Input.L3;
			break;
		default:
			result = Input.L1;
			break;
		}
		return result;
	}

	private static boolean convertToInvert(final short input) {
		// Only a negative register marks inversion; 0 and positive values count as not inverted.
		return input < 0;
	}

	@Override
	public void saveConfig(final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer, final Task taskBar) throws IOException {
		// Without changes nothing is written, yet the progress step below still runs, so the task
		// bar advances once per call either way.
		if (hasChanged()) {
			outbuffer.clear();
			outbuffer.limit(12);
			// Absolute puts leave the position at 0 and the limit at 12, so the buffer's remaining
			// range spans exactly the six registers.
			outbuffer.putShort(0, saveMappingI(Input.L1));
			outbuffer.putShort(2, saveMappingI(Input.L2));
			outbuffer.putShort(4, saveMappingI(Input.L3));

			// Voltage registers carry no inversion, so they are written as plain 1 to 3.
			outbuffer.putShort(6, saveMappingU(Input.L1));
			outbuffer.putShort(8, saveMappingU(Input.L2));
			outbuffer.putShort(10, saveMappingU(Input.L3));

			modbusService.sendData((short) 500, outbuffer, null);
		}
		taskBar.progress();
	}

	private short saveMappingI(final Input input) {
		final short iValue = convertToShort(getMappingI(input).getValue());
		// Negating restores the load encoding: L3 with inversion set gives -3, which
		// convertToInput and convertToInvert turn back into L3 and true; a null or false flag
		// writes the plain number.
		return Boolean.TRUE.equals(getInvertI(input).getValue()) ? (short) -iValue : iValue;
	}

	private short saveMappingU(final Input input) {
		return convertToShort(getMappingU(input).getValue());
	}

	/**
	 * Inverse of convertToInput for L1 to L3; any other constant is written as 1, which reads back
	 * as L1.
	 */
	private static short convertToShort(final Input input) {
		final short result;
		switch (input) {
		case L1:
			result = 1;
			break;
		case L2:
			result = 2;
			break;
		case L3:
			result = 3;
			break;
		default:
			result = 1;
			break;
		}
		return result;
	}
}
