/*
 * Holds nominal voltages on the voltage inputs and checks each one against 1 to 1,000,000 V. The
 * constructor hooks the framework ValidationListener onto the Main input's element only, so edits
 * to other inputs do not trigger that listener. validate() loops over the voltage input set from
 * NominalHelper and ANDs the per-input range checks, returning false if any input is out of range.
 */
package de.telranix.pasw.device.pqa.configuration.nominalValues;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalVoltage;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.pqa.configuration.tools.NominalHelper;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Set;

public class NominalVoltage extends BaseNominalVoltage implements IConfigItemDefaultSetter, IConfigItemFactory<INominalVoltage> {

    /**
     * Validation limits for Nominal Voltage
     */
    private static final Double MIN_VALUE = 1d;
    private static final Double MAX_VALUE = 1_000_000d;

    public NominalVoltage() {
        getNominalVoltage(Input.Main).addPropertyChangeListener(new ValidationListener(this));
    }

    @Override
    public boolean validate() {
        boolean result = true;
        for (Input input : getInputs()) {
            Element<ISingleValue> ele = getNominalVoltage(input);
            // The &= keeps going after a failure, so every input's range check runs.
            result &= CheckTools.validateNumericRange(ele, MIN_VALUE, MAX_VALUE, "V");
        }
        return result;
    }

    @Override
    public Set<Input> getInputs() {
        return NominalHelper.getVoltageInputs();
    }

    @Override
    public Class<INominalVoltage> getConfigClass() {
        return INominalVoltage.class;
    }

    @Override
    public INominalVoltage getItem() {
        return this;
    }
}
