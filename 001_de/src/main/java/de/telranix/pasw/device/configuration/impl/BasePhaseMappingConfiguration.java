/*
 * Maps each voltage input to an Input element, and each current input to an Input element plus a
 * Boolean inversion flag. These are named "PhaseMappingU", "PhaseMappingI" and "PhaseMappingI_INV"
 * followed by the input's enum name. All three maps are filled once in the constructor. loadConfig
 * and saveConfig walk the same input sets in the same order, voltages first and then the mapping
 * and flag of each current input, in the section "Device_PhaseMapping".
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePhaseMappingConfiguration extends AbstractConfigurationItem implements IPhaseMappingConfiguration {

	private final Map<Input, Element<Input>> m_Voltage = new HashMap<>(5);
	private final Map<Input, Element<Input>> m_Currents = new HashMap<>(5);
	private final Map<Input, Element<Boolean>> m_CurrentsInv = new HashMap<>(5);

	/**
	 * getVoltageInputs and getCurrentInputs are called during construction, so any override runs
	 * before subclass fields are initialised. The sets they return later must match, or the map
	 * lookups in load and save hand null elements to the reader and writer.
	 */
	public BasePhaseMappingConfiguration() {
		for (Input input : getVoltageInputs()) {
			Element<Input> ele = new Element<>("PhaseMappingU" + input.name(), getPropertyChangeSupport());
			m_Voltage.put(input, ele);
			putElement(ele);
		}
		for (Input input : getCurrentInputs()) {
			Element<Input> ele = new Element<>("PhaseMappingI" + input.name(), getPropertyChangeSupport());
			m_Currents.put(input, ele);
			putElement(ele);

			Element<Boolean> eleInv = new Element<>("PhaseMappingI_INV" + input.name(), getPropertyChangeSupport());
			m_CurrentsInv.put(input, eleInv);
			putElement(eleInv);
		}
	}

	@Override
	public Element<Boolean> getInvertI(Input input) {
		// Returns null for an input that was not among the current inputs at construction; the
		// same holds for the two getters below.
		return m_CurrentsInv.get(input);
	}

	@Override
	public Element<Input> getMappingI(Input input) {
		return m_Currents.get(input);
	}

	@Override
	public Element<Input> getMappingU(Input input) {
		return m_Voltage.get(input);
	}

	private String getSaveID() {
		return "Device_PhaseMapping";
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		for (Input input : getVoltageInputs()) {
			reader.loadEnumElement(getSaveID(), m_Voltage.get(input), Input.class);
		}
		for (Input input : getCurrentInputs()) {
			reader.loadEnumElement(getSaveID(), m_Currents.get(input), Input.class);
			reader.loadBooleanElement(getSaveID(), m_CurrentsInv.get(input));
		}
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		for (Input input : getVoltageInputs()) {
			writer.saveEnumElement(getSaveID(), m_Voltage.get(input));
		}
		for (Input input : getCurrentInputs()) {
			writer.saveEnumElement(getSaveID(), m_Currents.get(input));
			writer.saveBooleanElement(getSaveID(), m_CurrentsInv.get(input));
		}
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_PhaseMapping();
	}

}
