/*
 * Restricts which measured values a UMG96RM PN sub-comparator may compare. A fixed table of value
 * and input pairs is excluded, and so is any value type the bit value spec helper knows. The table
 * is kept in two forms: as value-to-input pairs for isAllowedValue, and as IValue objects for
 * getExcludeTypes, converted through a bridge from the default lookup. Sub-types come from the
 * value spec helper, and thresholds are bounded to plus and minus 10^12.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.comparators;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.configuration.BaseSubComparatorUMG96RM;
import de.telranix.pasw.device.umg96rmpn.configuration.valuemaps.BitValueSpecHelper;
import de.telranix.pasw.device.umg96rmpn.configuration.valuemaps.ValueSpecHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class SubComparatorUMG96RMPN extends BaseSubComparatorUMG96RM {

    private static final SetMultimap<Values, Types> EXCLUDED_VALUES;
    private static final Set<IValue> EXCLUDED_IVALUE;
    /**
     * Declared above the static block so it is already set when that block converts the excluded
     * pairs, because static initializers run in text order.
     */
    private static final IBridgeValueTypeToIValue IMPORTER = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

    //limits of threshold
    private static final long THRESHLOWERLIMIT = -1000000000000L;
    private static final long THRESHUPPERLIMIT = 1000000000000L;

    static {

        // Each call below adds one value with the inputs for which it is excluded; HashMultimap
        // ignores a repeated pair.
        SetMultimap<Values, Types> excluded = HashMultimap.create();

        addExcluded(excluded, Values.I_Effective,
                Types.L4, Types.L5, Types.L6);

        //only totaltemperature
        addExcluded(excluded, Values.Temperature,
                Types.Temp_Extern1, Types.L5, Types.Temp_Extern2);

        //only DigInp_0-2
        addExcluded(excluded, Values.BinInp_State,
                Types.DigitalIn3, Types.DigitalIn4, Types.DigitalIn5);

        addExcluded(excluded, Values.TransformerFaultFlag,
                Types.L5, Types.L6);

        //only DigOut_0-2
        addExcluded(excluded, Values.BinOutput_State,
                Types.DigitalOut3, Types.DigitalOut4, Types.DigitalOut5);

        addExcluded(excluded, Values.U_Violation,
                Types.L1, Types.L2, Types.L3, Types.Total);

        addExcluded(excluded, Values.I_Violation,
                Types.L1, Types.L2, Types.L3, Types.L4, Types.Total);

        EXCLUDED_VALUES = excluded;

        // Each excluded pair, such as I_Effective with L5, is turned into a ValueType and imported
        // once at class load into a set of IValue.
        EXCLUDED_IVALUE = EXCLUDED_VALUES.entries().stream()
                .map(entry -> IMPORTER.importByValueType(ValueType.valueOf(entry.getKey(), entry.getValue())))
                .collect(Collectors.toSet());

    }

    private static void addExcluded(SetMultimap<Values, Types> excluded, Values value, Types... types) {
        for (Types type : types) {
            excluded.put(value, type);
        }
    }

    public SubComparatorUMG96RMPN(Types type, int index) {
        // Both run-up time and minimum activation time are enabled by default.
        this(type, index, true, true);
    }

    public SubComparatorUMG96RMPN(Types type, int index, boolean hasRunUpTime, boolean hasMinActTime) {
        super(type, index, hasRunUpTime, hasMinActTime);
    }

    public Set<IValue> getExcludeTypes() {
        return EXCLUDED_IVALUE;
    }

    protected Set<ValueSubType> getValueSubTypesRawSet(ValueType vtype) {
        ValueSpecHelper valueSpecHelper = ValueSpecHelper.getInstance();
        return valueSpecHelper.getValueSubTypes(vtype);
    }

    protected boolean isAllowedValue(ValueType valuetype) {
        // Both checks must pass. For example, I_Violation on L4 is rejected by the table, and a
        // type known to the bit spec helper is rejected even if the table does not list it.
        boolean isExcluded = EXCLUDED_VALUES.containsEntry(valuetype.getValue(), valuetype.getType());
        return !isExcluded && !isBitValue(valuetype);
    }

    private boolean isBitValue(ValueType valuetype) {
        BitValueSpecHelper bitValueSpecHelper = BitValueSpecHelper.getInstance();
        return bitValueSpecHelper.containsValueType(valuetype);
    }

    protected long getThresholdMin() {
        return THRESHLOWERLIMIT;
    }

    protected long getThresholdMax() {
        return THRESHUPPERLIMIT;
    }

}
