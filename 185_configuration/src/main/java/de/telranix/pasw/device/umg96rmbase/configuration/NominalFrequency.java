/*
 * Holds the nominal frequency of the overall input as a choice between automatic detection and a
 * user-defined whole number of hertz from 45 to 65. The device keeps both in one byte at 0x0022,
 * where 0 means automatic and any other value is the frequency. calcNomVal turns the range choice
 * plus user value into that byte; saveConfig writes it, and hasChanged compares it between the
 * initial and current settings. loadConfig does the reverse split, and validate flags the
 * user-defined element when its value is missing, out of range or fractional.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.configuration.impl.BaseNominalFrequency;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class NominalFrequency extends BaseNominalFrequency implements IConfigUMG96RM {

	/**
	 * Selectable range for automatic detection; it is encoded as byte 0.
	 */
	public static final INominalFrequency.Range RANGE_AUTO = new INominalFrequency.Range(45d, 65d, "Auto");

	private static final Set<Input> INPUTS;
	private static final Set<Range> RANGES;

	static {
		INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.Overall));

		// Insertion order puts Auto first, then the user-defined entry, in the order the ranges
		// are offered.
		Set<INominalFrequency.Range> ranges = new LinkedHashSet<>(2);
		ranges.add(RANGE_AUTO);
		ranges.add(INominalFrequency.RANGE_USERDEFINEDFREQ);
		RANGES = Collections.unmodifiableSet(ranges);
	}

	private final Element<SingleValue> m_UserDefinedFrequency;

	public NominalFrequency() {
		super();

		// The only user-defined-frequency element, registered under its name so that it takes part
		// in the base class's element handling.
		Element<SingleValue> ele = new Element<>(
				"NOMINAL_FREQ_USERDEFINED" + Input.Overall.name(), //$NON-NLS-1$
				getPropertyChangeSupport());

		m_UserDefinedFrequency = ele;
		putElement(ele.getName(), ele);
	}

	/** {@inheritDoc} */
	@Override
	public void setDefaults() {
		getNominalFrequency(Input.Overall).setDefaultValue(RANGE_AUTO);
		// The user value defaults to 0 Hz, which matches the Auto default and encodes to byte 0.
		m_UserDefinedFrequency.setDefaultValue(SingleValueFactory.createFrequencySV(0.0, Input.Overall));
	}

	/** {@inheritDoc} */
	@Override
	public boolean validate(IConfigurationItem confItem) {
    boolean result = true;

		if (!(confItem instanceof INominalFrequency)) {
			throw new IllegalArgumentException(String.format("Must be of Type '%s'", INominalFrequency.class.getName()));
		}

		INominalFrequency nomFrqCfg = (INominalFrequency) confItem;

		// The user-defined frequency is only checked when that range is chosen; otherwise any old
		// failure flag on it is cleared.
		if (INominalFrequency.RANGE_USERDEFINEDFREQ.equals(nomFrqCfg.getNominalFrequency(Input.Overall).getValue())) {
			Double userFreq = nomFrqCfg.getUserDefinedFreqInput(Input.Overall).getValue().getValue();

			if (userFreq == null) {
        result = false;
				String errText = Bundle.NominalFrequency_UsrDefFreq_NotSet();
				nomFrqCfg.getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
			} else if (userFreq.intValue() < nomFrqCfg.getUsrDefFreqMin(Input.Overall) || userFreq.intValue() > nomFrqCfg.getUsrDefFreqMax(Input.Overall)) {
			  result = false;
				String errText = String.format(
						"%s (%d..%dHz)", //$NON-NLS-1$
						Bundle.NominalFrequency_UsrDefFreq_OutOfRange(),
						nomFrqCfg.getUsrDefFreqMin(Input.Overall).intValue(),
						nomFrqCfg.getUsrDefFreqMax(Input.Overall).intValue());
				nomFrqCfg.getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
		    } else if (userFreq != Math.round(userFreq)) { // value must be an integer
		      result = false;
		      String errText = Bundle.NominalFrequency_UsrDefFreq_MustBeInteger();
		      nomFrqCfg.getUserDefinedFreqInput(Input.Overall).setFailure(true, errText);
		    } else {
		      nomFrqCfg.getUserDefinedFreqInput(Input.Overall).resetFailure();
		    }
		} else {
			nomFrqCfg.getUserDefinedFreqInput(Input.Overall).resetFailure();
		}

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public Set<Input> getInputs() {
		return INPUTS;
	}

	/** {@inheritDoc} */
	@Override
	public Set<Range> getRanges() {
		return Collections.unmodifiableSet(RANGES);
	}

	/** {@inheritDoc} */
	@Override
	public Element<SingleValue> getUserDefinedFreqInput(Input input) {
		// The input argument is ignored; every input maps to the same element.
		return m_UserDefinedFrequency;
	}

	/** {@inheritDoc} */
	@Override
	public Double getUsrDefFreqMin(Input input) {
		return 45d;
	}

	/** {@inheritDoc} */
	@Override
	public Double getUsrDefFreqMax(Input input) {
		return 65d;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasChanged() {
		boolean result = false;
		
		// Only checked when one of the two elements reports a change; the raw edits may still
		// encode to the same byte.
		if (getNominalFrequency(Input.Overall).hasChanged() || getUserDefinedFreqInput(Input.Overall).hasChanged()) {
			Element<Range> rangeEle = getNominalFrequency(Input.Overall);

			Double oldnomval = calcNomVal(rangeEle.getInitialValue(), getUserDefinedFreqInput(Input.Overall).getInitialValue().getValue());
			Double newnomval = calcNomVal(rangeEle.getValue(), getUserDefinedFreqInput(Input.Overall).getValue().getValue());

			// only a change of the byte actually written to the device counts
			result = newnomval.byteValue() != oldnomval.byteValue();
		}
		
		return result;
	}

	/** {@inheritDoc} */
	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
		// - Config Registers ----
		// 0x0022       1   Nominal Frequency    - UINT8

		inbuffer.clear();
		// The 8-bit value sits in the low byte of one 16-bit register.
		inbuffer.limit(2);
		modbusService.readData((short) 0x0022, inbuffer, null);

		// Byte index 1 is the low byte; index 0 is not read.
		byte frequency = inbuffer.get(1);

		Range range;
		Element<SingleValue> usrFreqEle = getUserDefinedFreqInput(Input.Overall);

		// A zero byte means Auto, and the user value is reset to 0 Hz so that a later hasChanged
		// does not see a stale frequency.
		if (frequency == 0x00) {
			range = RANGE_AUTO;
			usrFreqEle.setInitialValue(SingleValueFactory.createFrequencySV(0.0, Input.Overall));
		} else {
			range = INominalFrequency.RANGE_USERDEFINEDFREQ;
			usrFreqEle.setInitialValue(SingleValueFactory.createFrequencySV((double) frequency, Input.Overall));
		}

		getNominalFrequency(Input.Overall).setInitialValue(range);
		taskBar.progress();
	}

	/** {@inheritDoc} */
	@Override
	public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar)
			throws IOException {

		Range range = getNominalFrequency(Input.Overall).getValue();
		Double usrDefFreq = getUserDefinedFreqInput(Input.Overall).getValue().getValue();
		Double nomval = calcNomVal(range, usrDefFreq);

		// The range rules in calcNomVal keep the value between 45 and 65, or 0, so it fits a
		// signed byte without wrapping.
		byte nominalvalue = nomval.byteValue();

		outbuffer.clear();
		outbuffer.limit(2);

		// High byte is 0 and low byte holds the frequency, the same layout loadConfig reads.
		outbuffer.put(0, (byte) 0x00);
		outbuffer.put(1, nominalvalue);

		modbusService.sendData((short) 0x0022, outbuffer, null);

		taskBar.progress();
	}

	/**
	 * Maps the range choice plus the user value to the byte the device stores: Auto gives 0, and a
	 * user value that is null or outside 45..65 after truncation also gives 0.
	 */
	private Double calcNomVal(Range range, Double usrDefFreq) {
		Double nomval;

		if (RANGE_AUTO.equals(range)) {
			nomval = 0d;
		} else if (usrDefFreq == null || usrDefFreq.intValue() < getUsrDefFreqMin(Input.Overall) || usrDefFreq.intValue() > getUsrDefFreqMax(Input.Overall)) {
			nomval = 0d;
		} else {
			nomval = usrDefFreq;
		}

		return nomval;
	}
}
