package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the configuration interface which allows to configure the kind of recorded energy values.
 *
 */
public interface IRecordIndependentValuesConfig extends IConfigurationItem {

    /** IDs of properties, which can be bound to the corresponding {@link Element-values}<br/> */
    public static final String PROP_VALUETYPES = "RecordValueTypes";

    /**
     * @return The available values and their types, giving 'VALUES' for each list entry of 'VALUETYPES'
     */
    public Map<Values, Set<Types>> getAvailValueTypes();

    /**
     * Takes a plain IValue, while replaceValue takes an IRecordValue, the element type of
     * getRecordValueList.
     */
    public void addRecordValue(IValue add);

    /**
     * Takes a list, so several entries can be dropped in one call rather than one call per entry.
     */
    public void removeValues(List<Integer> remove);

    /**
     * Drops the entry at removeIdx and puts add in its place in a single call, instead of a
     * separate remove and add.
     */
    public void replaceValue(int removeIdx, IRecordValue add);

    /**
     * @return Currently set recordValues (read and write access)<br/>
     * Attribute dependency {@link #PROP_VALUETYPES}<br/>
     * available values {@link #getAvailValueTypes()}<br/>
     * Type: {@link ValueType.COUNTER} not allowed<br/>
     * Values - only one list element per value availabe (mulitliple assignments of specific value not allowed)<br/>
     * Values - max number of values: at most 800(?) over all<br/>
     */
    public Element<List<Element<IRecordValue>>> getRecordValueList();
}
