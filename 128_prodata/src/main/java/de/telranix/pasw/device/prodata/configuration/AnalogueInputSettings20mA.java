/*
 * Holds the scaling configuration of one 20 mA analogue input as five elements: the currents at
 * the start and end of the scale, the scaled values paired with them, and a physical unit text.
 * Each element is registered with the base class under a name ending in the input's enum name.
 * Each element also shares the base class's property change support, so edits reach the same
 * listeners. Validation checks only the unit's length; the scale values are accepted as set.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IAnalogueInputSettings;
import de.telranix.pasw.device.configuration.IConfigurationItem;

/**
 * Configuration of a 20mA analogue input with its scaling.
 */
public class AnalogueInputSettings20mA extends BaseAnalogInputSettings  {

    /** current at the start of the scale.  */
    private final Element<Double> m_CurrentScaleStart;

    /** current at the end of the scale.  */
    private final Element<Double> m_CurrentScaleEnd;

    /** scaled value at the start of the scale. */
    private final Element<Double> m_ScaledvalueScaleStart;

    /** scaled value at the end of the scale. */
    private final Element<Double> m_ScaledvalueScaleEnd;

    /** physical Unit. */
    private final Element<String> m_PhysicalUnit;

    /**
     * Constructor with the input.
     * @param input input
     */
    public AnalogueInputSettings20mA(final Types input) {
        super(input);

        // The input-name suffix keeps element names unique when several inputs are configured, for
        // example "CURRENT_SCALESTARTAnalogueIn20mA".
        this.m_CurrentScaleStart = new Element<>("CURRENT_SCALESTART"+input.name(), this.getPropertyChangeSupport());
        this.putElement(this.m_CurrentScaleStart.getName(), this.m_CurrentScaleStart);
        // The default current span runs from 0.004 to 0.020 and is paired below with scaled values
        // 0 and 1: start current with 0, end current with 1.
        this.m_CurrentScaleStart.setDefaultValue(0.004);
        // The initial value is copied from the default; each element below follows the same
        // pattern.
        this.m_CurrentScaleStart.setInitialValue(this.m_CurrentScaleStart.getDefaultValue());

        this.m_CurrentScaleEnd = new Element<>("CURRENT_SCALEEND"+input.name(), this.getPropertyChangeSupport());
        this.putElement(this.m_CurrentScaleEnd.getName(), this.m_CurrentScaleEnd);
        this.m_CurrentScaleEnd.setDefaultValue(0.020);
        this.m_CurrentScaleEnd.setInitialValue(this.m_CurrentScaleEnd.getDefaultValue());

        this.m_ScaledvalueScaleStart = new Element<>("SCALEDVALUE_SCALESTART"+input.name(), this.getPropertyChangeSupport());
        this.putElement(this.m_ScaledvalueScaleStart.getName(), this.m_ScaledvalueScaleStart);
        this.m_ScaledvalueScaleStart.setDefaultValue(0.000);
        this.m_ScaledvalueScaleStart.setInitialValue(this.m_ScaledvalueScaleStart.getDefaultValue());

        this.m_ScaledvalueScaleEnd = new Element<>("SCALEDVALUE_SCALEEND"+input.name(), this.getPropertyChangeSupport());
        this.putElement(this.m_ScaledvalueScaleEnd.getName(), this.m_ScaledvalueScaleEnd);
        this.m_ScaledvalueScaleEnd.setDefaultValue(1.000);
        this.m_ScaledvalueScaleEnd.setInitialValue(this.m_ScaledvalueScaleEnd.getDefaultValue());

        this.m_PhysicalUnit = new Element<>("PHYSICALUNIT"+input.name(), this.getPropertyChangeSupport());
        this.putElement(this.m_PhysicalUnit.getName(), this.m_PhysicalUnit);
        // An empty unit by default, which passes the length check in validate.
        this.m_PhysicalUnit.setDefaultValue("");
        this.m_PhysicalUnit.setInitialValue(this.m_PhysicalUnit.getDefaultValue());


    }

    @Override
    public Element<Double> getCurrentScaleStart() {
        return this.m_CurrentScaleStart;
    }

    @Override
    public Element<Double> getCurrentScaleEnd() {
        return this.m_CurrentScaleEnd;
    }

    @Override
    public Element<Double> getScaledvalueScaleStart() {
        return this.m_ScaledvalueScaleStart;
    }

    @Override
    public Element<Double> getScaledvalueScaleEnd() {
        return this.m_ScaledvalueScaleEnd;
    }

    @Override
    public Element<String> getPhysicalUnit() {
        return this.m_PhysicalUnit;
    }


    @Override
    public String getDisplayName() {
        return "";
    }


    @Override
    public boolean validate(final IConfigurationItem confItem) {
        Boolean result = true;
        // Only the argument's type is checked; the rule below reads this object's own element.
        if (!(confItem instanceof IAnalogueInputSettings)) {
            throw new IllegalArgumentException("Must be of Type 'IAnalogueInputSettings'");
        }

        // Null or up to 12 characters is accepted: "kWh" passes, while a 13-character unit fails
        // with the text "too long".
        if (this.m_PhysicalUnit.getValue()!=null && this.m_PhysicalUnit.getValue().length()>12) {
            this.m_PhysicalUnit.setFailure(true, "too long");
            result = false;
        } else {
            // Resetting on success removes a failure flagged by an earlier validate call.
            this.m_PhysicalUnit.resetFailure();
        }
        return result;
    }
}
