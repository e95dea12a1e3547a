/*
 * Describes the editable settings of one analogue output as Elements, together with the sets that
 * limit what each selection may hold. Each ElementSelectionSource annotation names, as a string,
 * the method that yields the choices for its Element. Renaming getValueTypes, getValueSubTypes or
 * getOutputRanges therefore breaks that link.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout.AnalogueOutputRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.Set;

public interface IAnalogueOutputSettings extends IConfigurationItem {
    String PROPERTY_ANALOGUEOUTRANGE = "ANALOGUEOUT_RANGE";
    String PROPERTY_ANALOGUEOUTVALUETYPE = "ANALOGUEOUT_VALUETYPE";
    String PROPERTY_ANALOGUEOUT_MODBUSADDRESS = "ANALOGUEOUT_MODBUSADDRESS";
    String PROPERTY_ANALOGUEOUTVALUESUBTYPE = "ANALOGUEOUT_VALUESUBTYPE";
    String PROPERTY_ANALOGUEOUTSTARTVALUE = "ANALOGUEOUT_STARTVALUE";
    String PROPERTY_ANALOGUEOUTENDVALUE = "ANALOGUEOUT_ENDVALUE";
    String PROPERTY_ANALOGUEOUTENABLED = "ANALOGUEOUT_ENABLED";

    Element<Boolean> getAnalogueOutEnabled();

    @ElementSelectionSource(method = "getValueTypes", transformedBy = ValueType.class)
    Element<ValueType> getValueType();

    /**
     * Defaults to an empty set, so an implementation that does not override it offers no value
     * type to choose from.
     */
    default Set<ValueType> getValueTypes() {
        return Collections.emptySet();
    }

    Element<Integer> getParamAddress();

    /**
     * This overload is excluded from element extraction by its annotation. The parameterless
     * overload below is the one named as the selection source for getValueSubType.
     */
    @IgnoreForElementExtractor
    Set<ValueSubType> getValueSubTypes(ValueType valueType);

    Set<ValueSubType> getValueSubTypes();

    @ElementSelectionSource(method = "getValueSubTypes")
    Element<ValueSubType> getValueSubType();

    Element<ISingleValue> getStartValue();

    Element<ISingleValue> getEndValue();

    Set<AnalogueOutputRange> getOutputRanges();

    @ElementSelectionSource(method = "getOutputRanges")
    Element<AnalogueOutputRange> getOutputRange();
}
