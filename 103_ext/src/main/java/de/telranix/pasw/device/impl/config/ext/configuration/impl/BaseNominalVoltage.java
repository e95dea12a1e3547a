/*
 * Keeps one nominal-voltage element per input returned by getInputs and moves those elements to
 * and from the configuration store under one save ID. The element map is filled by createElements,
 * which the default constructor calls. If false is passed instead, getNominalVoltage returns null
 * until a subclass calls createElements. setDefaults, loadConfig and saveConfig each call
 * getInputs again and look each element up in the map, so they expect the same inputs that existed
 * when the elements were created.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class for nominal voltage configuration.
 *
 */
public abstract class BaseNominalVoltage extends AbstractConfigurationItem implements INominalVoltage {


    /**
     * Filled only by createElements, so a lookup for an input that was not present at that time
     * returns null.
     */
    private final Map<Input, Element<ISingleValue>>  m_Voltages = new HashMap<>(5);


    /**
     * Default constructor, it creates all elements.
     */
    public BaseNominalVoltage() {
        this(true);

    }


    /**
     * Constructor for creating configuration without initialize of elements.
     *
     * @param createElements if true, all elements are created
     */
    public BaseNominalVoltage(boolean createElements) {
        // createElements runs inside this constructor, so getInputs is called before any subclass
        // constructor body has run.
        if (createElements) {
            createElements();
        }

    }


    @Override
    public String getDisplayName() {
        return Bundle.Device_NominalVoltage();
    }


    /**
     * Sets the default value, not the current value, to 230.0 for every input; this throws
     * NullPointerException if the elements were never created.
     */
    public void setDefaults() {
        Set<Input> inputs = getInputs();
        for (Input input : inputs) {
            getNominalVoltage(input).setDefaultValue(SingleValueFactory.createVoltageSV(230.0, input));
        }
    }


    @Override
    public Element<ISingleValue> getNominalVoltage(Input input) {
        return m_Voltages.get(input);
    }


    protected final void createElements() {
        for (Input inp : getInputs()) {
            // The name is "NOMINAL_VOLTAGE" followed directly by the input's name() and is also
            // the key used by putElement; each element reports changes through this item's shared
            // property change support.
            Element<ISingleValue> ele = new Element<>("NOMINAL_VOLTAGE" + inp.name(), getPropertyChangeSupport());
            m_Voltages.put(inp, ele);
            putElement(ele.getName(), ele);
        }
    }


    @Override
    public String getSaveID() {
        return "Device_NominalVoltage";
    }


    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (Input input : getInputs()) {
            // The value type is built from U_Effective and the input mapped by MappingTool, which
            // tells the reader how to interpret the stored value for that input.
            reader.loadSingleValueElement(getSaveID(), getNominalVoltage(input), ValueType
                    .valueOf(Values.U_Effective, MappingTool.get(input)));
        }
    }


    @Override
    public void saveConfig(IConfigWriter writer) {
        for (Input input : getInputs()) {
            // All elements share one save ID, so the element names are what keep the stored
            // entries apart.
            writer.saveSingleValueElement(getSaveID(), getNominalVoltage(input));
        }
    }

}
