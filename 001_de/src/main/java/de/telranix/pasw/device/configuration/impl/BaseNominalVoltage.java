/*
 * Keeps one nominal-voltage SingleValue element per input from getInputs, registered under
 * "NOMINAL_VOLTAGE" followed by the input's enum name. Each input's value is loaded as an
 * effective-voltage type for the input that MappingTool maps it to. Values are saved through the
 * writer's single-value support, all in the section "Device_NominalVoltage".
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.MappingTool;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseNominalVoltage extends AbstractConfigurationItem implements INominalVoltage {

	/**
	 * Stays empty while the constructor flag is false until a subclass calls createElements;
	 * setDefaults, loadConfig and saveConfig look up an element here for every input.
	 */
	private final Map<Input, Element<SingleValue>> m_Voltages = new HashMap<>(5);

	public BaseNominalVoltage() {
		this(true);
	}

	/**
	 * @param createElements ob die Elemente erzeugt werden sollen
	 */
	public BaseNominalVoltage(boolean createElements) {
		// createElements calls getInputs during construction, so any override runs before subclass
		// fields are set and must not rely on them.
		if (createElements) {
			createElements();
		}
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_NominalVoltage();
	}

	public void setDefaults() {
		Set<Input> inputs = getInputs();
		for (Input input : inputs) {
			// A voltage value of 230.0 is built for each input and set as that input's element
			// default.
			getNominalVoltage(input).setDefaultValue(SingleValueFactory.createVoltageSV(Double.valueOf(230.0), input));
		}
	}

	@Override
	public Element<SingleValue> getNominalVoltage(Input input) {
		return m_Voltages.get(input);
	}

	protected final void createElements() {
		for (Input inp : getInputs()) {
			Element<SingleValue> ele = new Element<>("NOMINAL_VOLTAGE" + inp.name(),
					getPropertyChangeSupport());
			m_Voltages.put(inp, ele);
			putElement(ele.getName(), ele);
		}
	}

	private String getSaveID() {
		return "Device_NominalVoltage";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		for (Input input : getInputs()) {
			reader.loadSingleValueElement(getSaveID(), getNominalVoltage(input), ValueType.valueOf(Values.U_Effective, MappingTool.get(input)));
		}
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		for (Input input : getInputs()) {
			writer.saveSingleValueElement(getSaveID(), getNominalVoltage(input));
		}
	}
}
