/*
 * Holds the configuration of one analogue input whose only setting is which measured value it
 * carries. The constructor registers that element with the base class under an input-specific
 * name. Validation checks that a chosen value has a register address in ValueMap.
 */
package de.telranix.pasw.device.prodata.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IAnalogueInputSettings;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueMap;

/**
 * Configuration of an analogue input that maps a measured value type.
 */
public class AnalogueInputSettings extends BaseAnalogInputSettings  {

    /** ValueType.  */
    private final Element<ValueType> m_ValueType;


    /**
     * Constructor with the input.
     * @param input input
     */
    public AnalogueInputSettings(final Types input) {
        super(input);

        // The input's enum name is appended; for example, Input01 gives
        // "ANALOGVAL_VALUETYPEInput01", so the elements of different inputs get distinct names.
        this.m_ValueType = new Element<>("ANALOGVAL_VALUETYPE"+input.name(), this.getPropertyChangeSupport());
        this.putElement(this.m_ValueType.getName(), this.m_ValueType);
        // A null default means no value type is selected.
        this.m_ValueType.setDefaultValue(null);
        this.m_ValueType.setInitialValue(this.m_ValueType.getDefaultValue());


    }

    @Override
    public Element<ValueType> getValueType() {
        return this.m_ValueType;
    }


    @Override
    public String getDisplayName() {
        return "";
    }

    @Override
    public boolean validate(final IConfigurationItem confItem) {
        boolean result = true;
        // The argument is only type-checked; validation reads this object's own element.
        if (!(confItem instanceof IAnalogueInputSettings)) {
            throw new IllegalArgumentException("Must be of Type 'IAnalogueInputSettings'");
        }

        Integer regaddress = null;
        // ValueMap is consulted only for a non-null selection.
        if (this.m_ValueType.getValue()!=null) {
            regaddress = ValueMap.findRegAddress(this.m_ValueType.getValue());

        }
        // Null passes and clears any earlier failure; a value without a register address is
        // flagged with a localised message, and validate returns false.
        if (this.m_ValueType.getValue() != null && regaddress == null) {
            final String errtext = Bundle.Configuration_ProDate_ThisValueNotAllowed();
            this.m_ValueType.setFailure(true, errtext);
            result = false;
        } else {
            this.m_ValueType.resetFailure();
        }

        return result;
    }
}
