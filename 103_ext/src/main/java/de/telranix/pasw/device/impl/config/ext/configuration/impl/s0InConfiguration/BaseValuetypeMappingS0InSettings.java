/*
 * Models the value-type settings of one S0 pulse input and keeps two derived elements, an energy
 * description and an energy unit, in step with them. The constructor registers three editable
 * elements (value type, user-defined type, user-defined unit) under names suffixed with the input
 * name. It attaches two listeners. One enables the user-defined elements only while the value type
 * is USERDEFINED. The other recomputes the derived description and unit whenever any of the three
 * editable elements changes.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.s0InConfiguration;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.util.Optional;

/**
 * Value type configuration for an S0 pulse input. It consists of the selected input value type and two Elements
 * for a user-defined type and unit, which describe the measured value in the case of a user-defined S0 value type.
 *
 * @see InputValueType
 */
public abstract class BaseValuetypeMappingS0InSettings extends BaseS0InSettings {

    /**
     * Registered only on the value-type element, so changes to the user-defined strings never
     * change their enabled state.
     */
    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();

    private final Element<InputValueType> m_S0InValueType;
    private final Element<String> m_S0InUsrDefType;
    private final Element<String> m_S0InUsrDefUnit;

    private final Element<String> m_S0EnergyDescriptor;
    private final Element<String> m_S0EnergyUnit;

    private final String m_InputName;

    /**
     * Creates a new instance of BaseValuetypeMappingS0InSettings
     */
    public BaseValuetypeMappingS0InSettings(String inputName) {

        m_InputName = inputName;

        // Each name gets the input name appended, so separate inputs carry distinct element names;
        // input "A" gives "S0InVTypeA".
        m_S0InValueType = new Element<InputValueType>("S0InVType" + inputName, getPropertyChangeSupport());
        putElement(m_S0InValueType);
        m_S0InUsrDefType = new Element<String>("S0InUsrDefType" + inputName, getPropertyChangeSupport());
        putElement(m_S0InUsrDefType);
        m_S0InUsrDefUnit = new Element<String>("S0InUsrDefUnit" + inputName, getPropertyChangeSupport());
        putElement(m_S0InUsrDefUnit);

        m_S0InValueType.addPropertyChangeListener(m_PropChgLstnr);

        // The derived elements are neither passed to putElement nor given the property change
        // support, and their names carry no input suffix; setS0EnergyDescriptor writes them only
        // through setInitialValue.
        m_S0EnergyDescriptor = new Element<String>("S0InEnergyDescriptor");
        m_S0EnergyDescriptor.setInitialValue(null);
        m_S0EnergyUnit = new Element<String>("S0InEnergyUnit");
        m_S0EnergyUnit.setInitialValue(null);

        // One listener instance serves all three editable elements, so a change to any of them
        // recomputes the derived description and unit.
        S0TypeListener s0TypeLstnr = new S0TypeListener();
        m_S0InValueType.addPropertyChangeListener(s0TypeLstnr);
        m_S0InUsrDefType.addPropertyChangeListener(s0TypeLstnr);
        m_S0InUsrDefUnit.addPropertyChangeListener(s0TypeLstnr);
    }

    /**
     * The defaults start as USERDEFINED with empty strings, which derive a null description and an
     * empty unit.
     */
    protected void setDefaults() {
        m_S0InValueType.setDefaultValue(InputValueType.USERDEFINED);
        m_S0InUsrDefType.setDefaultValue("");
        m_S0InUsrDefUnit.setDefaultValue("");
    }

    @Override
    public Element<InputValueType> getS0InValueType() {
        return m_S0InValueType;
    }

    @Override
    public Element<String> getS0InUsrDefTypeString() {
        return m_S0InUsrDefType;
    }

    @Override
    public Element<String> getS0InUsrDefUnitString() {
        return m_S0InUsrDefUnit;
    }

    @Override
    public Element<String> getS0EnergyDescription() {
        return m_S0EnergyDescriptor;

    }

    @Override
    public Element<String> getS0EnergyUnit() {
        return m_S0EnergyUnit;

    }

    /**
     * Derives the description and unit from the current values. A null type gives null for both.
     * USERDEFINED gives the trimmed type string, or null if it is blank, together with the user
     * unit. Any other type gives its Values translation and its own unit. For example, USERDEFINED
     * with "  Gas " and a null unit yields "Gas" and "".
     */
    protected void setS0EnergyDescriptor() {
        InputValueType inpValType = getS0InValueType().getValue();
        String valueDescr;
        String valueUnit;
        if (inpValType == null) {
            valueDescr = null;
            valueUnit = null;
        } else {
            if (InputValueType.USERDEFINED.equals(inpValType)) {
                String s0InUsrDefString = getS0InUsrDefTypeString().getValue();
                // Whitespace-only input such as "   " counts as blank, so the description becomes
                // null rather than an empty string.
                if ((s0InUsrDefString == null) || Strings.isNullOrEmpty(s0InUsrDefString) || s0InUsrDefString.trim().isEmpty()) {
                    valueDescr = null;
                } else {
                    valueDescr = s0InUsrDefString.trim();
                }
                // Unlike the description, a missing unit falls back to "" instead of null.
                valueUnit = Optional.ofNullable(getS0InUsrDefUnitString().getValue()).orElse("");
            } else {
                Values s0InpValue = inpValType.getValue();
                valueDescr = s0InpValue.getTranslation();
                valueUnit = inpValType.getUnit();
            }
        }
        // Both results are stored as initial values, not as edited values.
        getS0EnergyDescription().setInitialValue(valueDescr);
        getS0EnergyUnit().setInitialValue(valueUnit);
    }

    private void enableUsrdef() {
        // A null value type also disables both user-defined elements.
        boolean enabled = InputValueType.USERDEFINED.equals(m_S0InValueType.getValue());
        m_S0InUsrDefType.setEnabled(enabled);
        m_S0InUsrDefUnit.setEnabled(enabled);
    }

    /**
     * Enables the user-defined type and unit elements only while the S0 input value type is user-defined.
     */
    private final class PropChgLstnr extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Only events whose property name starts with the value-type element's name prefix
            // trigger the enable update.
            if (evt.getPropertyName().startsWith("S0InVType")) {
                enableUsrdef();
            }
        }
    }

    private class S0TypeListener extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            setS0EnergyDescriptor();
        }
    }

    public String getSaveID() {
        // Each input gets its own save ID; input "A" saves as "Input_S0A".
        return "Input_S0" + m_InputName;
    }
}
