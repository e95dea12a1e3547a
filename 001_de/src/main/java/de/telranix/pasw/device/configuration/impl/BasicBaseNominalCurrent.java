/*
 * Keeps one nominal-current element per input that getInputs() returns, keyed by that input in a
 * map and also registered by name with the base configuration item. Subclasses supply the element
 * name prefix and the save ID. setDefaults, loadConfig and saveConfig each walk getInputs() again
 * and reach every element through getNominalCurrent, so all of them depend on getInputs()
 * returning the same inputs that createElements saw.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.MappingTool;
import de.telranix.pasw.device.values.SingleValue;
import de.telranix.pasw.device.values.SingleValueFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasicBaseNominalCurrent extends AbstractConfigurationItem implements IBaseNominalCurrent {

	/**
	 * Filled only by createElements. An input with no entry here makes getNominalCurrent return
	 * null.
	 */
	private final Map<Input, Element<SingleValue>> m_Currents = new HashMap<Input, Element<SingleValue>>(5);

	public BasicBaseNominalCurrent() {
		this(true);
	}

	/**
	 * Passing false skips element creation, so a subclass can call createElements itself once the
	 * state read by getInputs and getPropertyName is ready. Called from here, those abstract
	 * methods run before the subclass's own field initializers.
	 */
	public BasicBaseNominalCurrent(final boolean createElement) {
		if (createElement) {
			createElements();
		}
	}

	protected abstract String getPropertyName();

	protected final void createElements() {
		for (final Input inp : getInputs()) {
			// The name is the prefix joined directly to the input name, with no separator: prefix
			// P and input N give PN. The element shares this item's property change support, so
			// its changes reach the item's listeners.
			Element<SingleValue> ele = new Element<SingleValue>(getPropertyName() + inp.name(), getPropertyChangeSupport());
			m_Currents.put(inp, ele);
			putElement(ele.getName(), ele);
		}
	}

	public void setDefaults() {
		for (final Input inp : getInputs()) {
			// The default is 5.0, built as a current single value for the value type that
			// MappingTool.get gives for this input.
			getNominalCurrent(inp).setDefaultValue(SingleValueFactory.createCurrentSV(Double.valueOf(5d), MappingTool.get(inp)));
		}

	}

	@Override
	public Element<SingleValue> getNominalCurrent(final Input input) {
		return m_Currents.get(input);
	}

	protected abstract String getSaveID();

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		for (final Input inp : getInputs()) {
			final Element<SingleValue> ele = getNominalCurrent(inp);
			// Every element is read under the same save ID, with the effective-current value type
			// of its own input given as the expected type.
			reader.loadSingleValueElement(getSaveID(), ele, ValueType.valueOf(Values.I_Effective, MappingTool.get(inp)));
		}
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		for (final Input inp : getInputs()) {
			final Element<SingleValue> ele = getNominalCurrent(inp);
			writer.saveSingleValueElement(getSaveID(), ele);
		}
	}
}
