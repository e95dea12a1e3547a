/*
 * Describes the device's nominal frequency setting for the single input Input.Overall, with three
 * choices: fixed 50 Hz, fixed 60 Hz, or Auto spanning 40 to 70 Hz. The default is 50 Hz. The
 * static load and save methods translate between these ranges and a one-byte code, which sits in
 * the low byte of a two-byte word at address 0x3F.
 */
package de.telranix.pasw.device.umg96s.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class NominalFrequency extends BaseNominalFrequency {

	public static final Range RANGE_50HZ = new Range(50.0d, 50.0d, "50Hz");
	public static final Range RANGE_60HZ = new Range(60.0d, 60.0d, "60Hz");
	public static final Range RANGE_AUTO = new Range(40.0d, 70.0d, "Auto");

	private static final Set<Input>   INPUTS;
	private static final Set<Range>  RANGES;

	static {
		// The LinkedHashSet keeps insertion order, so getRanges lists 50Hz, 60Hz, Auto.
		INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));

		final Set<Range> ranges = new LinkedHashSet<Range>();
		ranges.add(RANGE_50HZ);
		ranges.add(RANGE_60HZ);
		ranges.add(RANGE_AUTO);

		RANGES  = Collections.unmodifiableSet(ranges);
	}

	public NominalFrequency() {
		getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
	}

	public void setDefaults() {
		getNominalFrequency(Input.Overall).setDefaultValue(RANGE_50HZ);
	}

	@Override
	public boolean validate() {
		return true;
	}

	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}

	@Override
	public Set<Range> getRanges() {
		return RANGES;
	}
	@Override
	public Element<ISingleValue> getUserDefinedFreqInput(final Input input) {
		// There is no user-defined frequency input, so this always returns null.
		return null;
	}

	public static void loadNominalFrequency(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inbuffer)
			throws IOException {

		if (config.hasConfigurationItem(INominalFrequency.class)) {
			final INominalFrequency nominalFrequencyConfig = config.getConfigurationItem(INominalFrequency.class);
			inbuffer.clear();
			inbuffer.limit(2);
			modbusService.readData((short)0x3F, inbuffer, null);
			final byte frequency = inbuffer.get(1);

			// Code 1 gives 50Hz and code 2 gives 60Hz; 0 or any other code gives Auto. Only the
			// low byte at index 1 is read.
			Range range = RANGE_AUTO;
			if (frequency == 1)
				range =  RANGE_50HZ;

			if (frequency == 2)
				range = RANGE_60HZ;

			nominalFrequencyConfig.getNominalFrequency(Input.Overall).setInitialValue(range);
		}
	}

	public static void saveNominalFrequency(final IConfiguration config, final IModbusService modbusService, final ByteBuffer outbuffer)
			throws IOException {
		if (config.hasConfigurationItem(INominalFrequency.class)) {

			final INominalFrequency nominalFrequencyConfig = config.getConfigurationItem(INominalFrequency.class);
			final Range range = nominalFrequencyConfig.getNominalFrequency(Input.Overall).getValue();
			// Inverse of the load: 50Hz writes 1, 60Hz writes 2, and Auto or any other range
			// writes 0, with a high byte of 0.
			byte nominalvalue = 0;
			if (RANGE_50HZ.equals(range)) {
				nominalvalue = 1;
			}

			if (RANGE_60HZ.equals(range)) {
				nominalvalue = 2;
			}

			outbuffer.limit(2);
			outbuffer.put(0, (byte)0);
			outbuffer.put(1, nominalvalue);
			// The absolute puts leave the position unchanged, and rewind sets it to 0 so the whole
			// two-byte word is sent.
			outbuffer.rewind();
			modbusService.sendData((short)0x3F, outbuffer, null);
		}
	}
}
