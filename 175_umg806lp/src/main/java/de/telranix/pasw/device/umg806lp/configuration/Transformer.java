/*
 * LP transformer settings. After the base defaults are set or a config is loaded, the current
 * secondary of the OVERALL and L4 inputs gets a fixed default of 0.333 and is disabled for
 * editing. Only the L5 current secondary is range-checked by validateCurrentSecondary.
 */
package de.telranix.pasw.device.umg806lp.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;
import java.util.Set;

public class Transformer extends de.telranix.pasw.device.umg806.configuration.Transformer {

    private static final Double DEFAULT_CURRENT = 0.333;

    /**
     * These are the inputs whose current secondary is pinned; ImmutableSet keeps callers from
     * changing the set.
     */
    public Set<IType> getCurrentInputsForLp() {
        return ImmutableSet.of(OVERALL, L4);
    }

    @Override
    public void setDefaults() {
        super.setDefaults();
        // Runs after super.setDefaults, so these inputs end up with the LP default rather than the
        // base one.
        getCurrentInputsForLp().forEach(i -> initializeDefaultCurrentSecondary(i));
    }

    // Low-power inputs get a fixed, non-editable secondary default given as a voltage value
    private void initializeDefaultCurrentSecondary(IType input) {
        Element<ISingleValue> ele = getCurrentSecondary(input);
        ISingleValue newSnglValue = SingleValueFactory.createVoltageSV(DEFAULT_CURRENT, InputHelper.mapITypeToTypes(input));
        ele.setDefaultValue(newSnglValue);
        ele.setEnabled(false);
    }

    protected boolean validateCurrentSecondary() {
        boolean valid = true;
        valid &= validateElement(getCurrentSecondary(L5), CURRENT_LOWER_LIMIT_L5, CURRENT_UPPER_LIMIT_L5, "");
        return valid;
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        super.loadConfig(reader, errList);
        // Applied again after loading, so the pinned default and disabled state also hold for
        // loaded configurations.
        getCurrentInputsForLp().forEach(i -> initializeDefaultCurrentSecondary(i));
    }
}
