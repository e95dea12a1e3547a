package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IBaseNominalCurrent;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of the {@link IBaseNominalCurrent} Interface.
 * 
 */
public abstract class BasicBaseNominalCurrent extends AbstractConfigurationItem implements IBaseNominalCurrent {

    /**
     * One nominal-current element per input from getInputs.
     */
    private final Map<Input, Element<ISingleValue>> m_Currents;

    /**
     * Creates and initializes the elements.
     */
    public BasicBaseNominalCurrent() {
        this(true);
    }

    public BasicBaseNominalCurrent(boolean createElement) {
        // The map must exist before createElements fills it. The capacity is only a sizing hint.
        m_Currents = new HashMap<>(5);

        if (createElement) {
            createElements();
        }
    }

    /**
     * Returns the property name.
     * 
     * @return the base property name without concrete input suffix
     */
    protected abstract String getPropertyName();

    /**
     * Final, and called from the constructor. getInputs and getPropertyName therefore run before
     * subclass fields are initialized and must not depend on them.
     */
    protected final void createElements() {
        for (Input inp : getInputs()) {
            // The name is the base property name followed by the input name. For base "X" and
            // input name "A", this gives "XA".
            Element<ISingleValue> ele =
                    new Element<>(getPropertyName() + inp.name(), getPropertyChangeSupport());

            m_Currents.put(inp, ele);
            // Registered under the element's name, the same string built above.
            putElement(ele.getName(), ele);
        }
    }

    /**
     * {@inheritDoc}<br>
     * <b>By default 5 A is chosen for all inputs as default value.</b>
     */
    public void setDefaults() {
        for (Input inp : getInputs()) {
            // 5.0 is the 5 A default. The value's mapping is derived per input through
            // MappingTool, so each input gets its own current value.
            getNominalCurrent(inp).setDefaultValue(SingleValueFactory.createCurrentSV(5.0, MappingTool.get(inp)));
        }
    }

    /**
     * Returns the {@link Element} to store the needed data to reading-out a nominal current value.
     */
    @Override
    public Element<ISingleValue> getNominalCurrent(Input input) {
        // Returns null for an input not in getInputs, or when the elements were never created.
        return m_Currents.get(input);
    }

    /**
     * Returns the ID used in the config file.
     */
    
    @Override
    public abstract String getSaveID();

    /**
     * load the setup from a configuration file.
     */
    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Input inp : getInputs()) {
            Element<ISingleValue> ele = getNominalCurrent(inp);
            // The element is read as an effective current of the input's mapped type. saveConfig
            // writes it under the same save ID.
            reader.loadSingleValueElement(getSaveID(), ele, ValueType.valueOf(Values.I_Effective, MappingTool
                    .get(inp)));
        }
    }

    /**
     * save the setup in a configuration file.
     */
    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Input inp : getInputs()) {
            Element<ISingleValue> ele = getNominalCurrent(inp);
            writer.saveSingleValueElement(getSaveID(), ele);
        }
    }
}
