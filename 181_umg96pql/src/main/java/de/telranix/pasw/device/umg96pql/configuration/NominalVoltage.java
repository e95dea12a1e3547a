/*
 * Nominal voltage configuration reduced to a single overall input. getInputs returns only
 * Input.Overall, and validation, info text and the change listener all act on that one element.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.nominalvalues.ENominalValuePurpose;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseNominalVoltage;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

public class NominalVoltage extends BaseNominalVoltage
        implements IConfigItemDefaultSetter, IConfigItemFactory<INominalVoltage> {
    public NominalVoltage() {
        // The base-class constructor has already run here, so the Overall element is requested
        // from an initialized base; any change to it triggers validation of this item.
        getNominalVoltage(Input.Overall).addPropertyChangeListener(
                new ValidationListener(this));
    }

    @Override
    public boolean validate() {
        boolean result = true;
        for (final Input input : getInputs()) {
            final Element<ISingleValue> ele = getNominalVoltage(input);
            // Same bounds as nominal current: above zero up to 1,000,000, reported in V.
            result &= CheckTools.validateNumericRange(ele, Double.MIN_NORMAL, 1000000.0, "V");
        }
        return result;
    }

    @Override
    public Set<Input> getInputs() {
        return Collections.singleton(Input.Overall);
    }

    @Override
    public Class<INominalVoltage> getConfigClass() {
        return INominalVoltage.class;
    }

    @Override
    public INominalVoltage getItem() {
        return this;
    }

    @Override
    public String getKeyForInfoText(final Input input) {
        // Only Input.Overall yields a key; L1 or any other input returns null.
        if (getInputs().contains(input)) {
            return ENominalValuePurpose.NOMINAL_VALUE_VOLTAGE_USED_FOR_VOLTAGE_EVENT.name();
        } else {
            return null;
        }
    }
}
