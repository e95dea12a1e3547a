/*
 * Declares a configuration item that exposes one adjustable single-value element per module value
 * type. getValueTypes supplies the keys, and the ElementIteratedBy annotation ties getValue to
 * those keys.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collection;

public interface IValueAdjustmentModular extends IConfigurationItem {

    public final static String PROPERTY_VALUE = "AdjustableValue";

    @ElementIteratedBy(method = "getValueTypes")
    Element<ISingleValue> getValue(ModuleValueType type);

    Collection<ModuleValueType> getValueTypes();
}
