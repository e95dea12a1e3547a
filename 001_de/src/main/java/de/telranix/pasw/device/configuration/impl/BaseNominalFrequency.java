/*
 * Keeps one nominal-frequency Range element per input returned by getInputs, both in a map and in
 * the item's element table, under "NOMINAL_FREQUENCY" followed by the input's enum name. Ranges
 * are stored as their getName text and, on load, matched back against getRanges. Only when an
 * input's range is RANGE_USERDEFINEDFREQ is its user-defined frequency value also read and
 * written.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.INominalFrequency;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.MappingTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseNominalFrequency extends AbstractConfigurationItem implements INominalFrequency {

	/**
	 * Filled only by createElements; with the constructor flag false, a subclass must call it
	 * before loading or saving, since both dereference the element found here.
	 */
	private final Map<Input, Element<Range>> m_Frequencies = new HashMap<>(5);

	public BaseNominalFrequency() {
		this(true);
	}

	/**
	 * @param createElements
	 *            ob die Elemente erzeugt werden sollen
	 */
	public BaseNominalFrequency(boolean createElements) {
		// createElements calls getInputs from this constructor, so any override of getInputs runs
		// before subclass fields are initialised and must not depend on them.
		if (createElements) {
			createElements();
		}
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_NominalFrequency();
	}

	@Override
	public Element<Range> getNominalFrequency(Input input) {
		return m_Frequencies.get(input);
	}

	protected final void createElements() {
		for (Input inp : getInputs()) {
			Element<Range> ele = new Element<>("NOMINAL_FREQUENCY" + inp.name(),
					getPropertyChangeSupport());
			m_Frequencies.put(inp, ele);
			putElement(ele.getName(), ele);
		}
	}

	@Override
	public Double getUsrDefFreqMin(Input input) {
		return null;
	}

	@Override
	public Double getUsrDefFreqMax(Input input) {
		return null;
	}

	private String getSaveID() {
		return "Device_NominalFrequency";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		for (Input inp : getInputs()) {
			Element<Range> ele = getNominalFrequency(inp);
			String stringvalue = reader.loadString(getSaveID(), ele.getName(), null);
			INominalFrequency.Range range = null;
			// Null, empty or blank text leaves range null, so the element is cleared rather than
			// kept at its earlier value.
			if (stringvalue != null && !stringvalue.trim().isEmpty()) {
				String name = stringvalue.trim();
				Set<Range> ranges = getRanges();
				// The first range whose name equals the trimmed text wins; a name that matches
				// none of getRanges also leaves range null.
				for (Range match : ranges) {
					if (match.getName().equals(name)) {
						range = match;
						break;
					}
				}
			}
			ele.setValue(range);
			// The test reads the element after setValue, so the extra frequency value is loaded
			// only for the range just restored.
			if (RANGE_USERDEFINEDFREQ.equals(ele.getValue())) {
				reader.loadSingleValueElement(getSaveID(), getUserDefinedFreqInput(inp), ValueType.valueOf(Values.Frequency, MappingTool.get(inp)));
			}
		}
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		for (Input inp : getInputs()) {
			Element<Range> ele = getNominalFrequency(inp);
			if (ele.getValue() != null) {
				writer.saveString(getSaveID(), ele.getName(), ele.getValue().getName());
			}
			if (RANGE_USERDEFINEDFREQ.equals(ele.getValue())) {
				writer.saveSingleValueElement(getSaveID(), getUserDefinedFreqInput(inp));
			}
		}
	}

}
