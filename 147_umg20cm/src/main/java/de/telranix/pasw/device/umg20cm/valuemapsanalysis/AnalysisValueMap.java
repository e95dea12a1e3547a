/*
 * Static, read-only table of the device's analysis values at Modbus addresses 2501 to 2568: crest
 * factor, THD and harmonics 0 to 63. The static initializer builds it once through
 * AnalysisMapsHelper, with lookups by address and by AnalysisValues. The getValueMap variants
 * expand each entry into current and/or voltage Values tagged AnalysisChannel. containsValueType
 * checks a ValueType against both expansions. getValueParams maps a ValueType back to concrete
 * ValueParams with its address, sub-type, scale and format.
 */
package de.telranix.pasw.device.umg20cm.valuemapsanalysis;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.commons.EInputSourceType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public final class AnalysisValueMap {

    /**
     * Reverse lookup used by getValueParams, keyed by the placeholder value.
     */
    private static final Map<AnalysisValues, ValueParamsAnalysis> VALUE2VALUEPARAMS;
    /**
     * Forward lookup whose values drive every getValueMap variant.
     */
    private static final Map<Integer, ValueParamsAnalysis> ADDR2VALUEPARAMS;
    private static final Set<AddressRange<AnalysisValues>> ADDRESSRANGECONTENT;

    static {
        final Map<AnalysisValues, ValueParamsAnalysis> value2valueparams = new HashMap<>();
        final Map<Integer, ValueParamsAnalysis> addr2valueparams = new HashMap<>();
        final AnalysisMapsHelper maps = fillValueMap(addr2valueparams, value2valueparams);
        ADDR2VALUEPARAMS = Collections.unmodifiableMap(addr2valueparams);
        // This set is already a read-only view, returned by AnalysisMapsHelper.
        ADDRESSRANGECONTENT = maps.getAddrRangeCnt();
        VALUE2VALUEPARAMS = Collections.unmodifiableMap(value2valueparams);
    }

    private AnalysisValueMap() {
    }

    private static AnalysisMapsHelper fillValueMap(final Map<Integer, ValueParamsAnalysis> addr2valueparams,
            final Map<AnalysisValues, ValueParamsAnalysis> value2valueparams) {
        final AnalysisMapsHelper maps = new AnalysisMapsHelper(ValueSubType.MEASVALUE);

        // The single range covers 68 addresses: CRESTFACTOR at 2501 and THD at 2503 each leave one
        // address unused, and the 64 harmonics fill 2505 to 2568.
        maps.addAddressRange(new AddressRange<>(2501, 2568));

        // EnumSet.range is inclusive and follows declaration order, so each array index equals the
        // harmonic number.
        final Set<AnalysisValues> harmonics = EnumSet.range(AnalysisValues.HARMONICS_00, AnalysisValues.HARMONICS_63);
        final AnalysisValues[] harmonicsArray = harmonics.toArray(new AnalysisValues[harmonics.size()]);

        maps.putValue(AnalysisValues.CRESTFACTOR, 2501, ValueFormat.Float);
        maps.putValue(AnalysisValues.THD, 2503, ValueFormat.Float);

        for (int harmNr = 0; harmNr < harmonicsArray.length; harmNr++) {
            // Example: HARMONICS_10 goes to 2505 + 10 = 2515, and HARMONICS_63 to 2568, the range
            // end.
            maps.putValue(harmonicsArray[harmNr], 2505 + harmNr, ValueFormat.UChar);
        }

        Set<ValueParamsAnalysis> valueParamsI = maps.getValueParams();
        // Each value and each address appears once, so the HashSet's iteration order does not
        // change either map.
        for (ValueParamsAnalysis valueparams : valueParamsI) {
            value2valueparams.put(valueparams.getValue(), valueparams);
            addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
        }

        return maps;
    }

    /**
     * A null source type yields an empty multimap. Otherwise each table entry adds one Values for
     * that source type.
     */
    public static SetMultimap<Values, Types> getValueMap(final EInputSourceType analysisType) {
        SetMultimap<Values, Types> result = HashMultimap.create();
        if (analysisType != null) {
            for (ValueParamsAnalysis valueParams : ADDR2VALUEPARAMS.values()) {
                AnalysisValues analysisValue = valueParams.getValue();
                result.put(analysisValue.convert2Value(analysisType), Types.AnalysisChannel);
            }
        }
        return result;
    }

    /**
     * Contains both the current and the voltage form of every entry; only containsValueType uses
     * it.
     */
    private static SetMultimap<Values, Types> getValueMap() {
        SetMultimap<Values, Types> result = HashMultimap.create();
        for (ValueParamsAnalysis valueParams : ADDR2VALUEPARAMS.values()) {
            AnalysisValues analysisValue = valueParams.getValue();
            result.put(analysisValue.convert2Value(EInputSourceType.CURRENT), Types.AnalysisChannel);
            result.put(analysisValue.convert2Value(EInputSourceType.VOLTAGE), Types.AnalysisChannel);
        }
        return result;
    }

    /**
     * A null device type accepts both current and voltage forms. Otherwise a form is added only
     * when the device lists inputs of that kind. The check does not depend on the entry, so each
     * entry gets the same result.
     */
    public static SetMultimap<Values, Types> getValueMap(IDeviceType deviceType) {
        SetMultimap<Values, Types> result = HashMultimap.create();
        for (ValueParamsAnalysis valueParams : ADDR2VALUEPARAMS.values()) {
            AnalysisValues analysisValue = valueParams.getValue();
            if (acceptValue(deviceType, IDeviceType::getCurrentInputs)) {
                result.put(analysisValue.convert2Value(EInputSourceType.CURRENT), Types.AnalysisChannel);
            }
            if (acceptValue(deviceType, IDeviceType::getVoltageInputs)) {
                result.put(analysisValue.convert2Value(EInputSourceType.VOLTAGE), Types.AnalysisChannel);
            }
        }
        return result;
    }

    private static boolean acceptValue(IDeviceType deviceType, Function<IDeviceType, List<Types>> inputsSupplier) {
        // Example: when getVoltageInputs returns null or an empty list, voltage forms are skipped,
        // while a non-empty current list still adds current forms.
        return deviceType == null || Optional.ofNullable(inputsSupplier.apply(deviceType))
                .map((list) -> !list.isEmpty())
                .orElse(false);
    }

    public static boolean containsValueType(ValueType vType) {
        // The full map is rebuilt on each call. HashMultimap.get returns an empty set for a
        // missing key, so the membership test decides the result.
        SetMultimap<Values, Types> valueMap = getValueMap();
        Set<Types> myset = valueMap.get(vType.getValue());
        return myset != null && myset.contains(vType.getType());
    }

    /**
     * liefert null wenn value nicht enthalten ist.
     *
     * @param vType
     */
    public static ValueParams getValueParams(final ValueType vType) {
        AnalysisValues analysisValue = ValuesConverter.findPlaceHolder(vType.getValue());
        final ValueParams result;
        // Only AnalysisChannel types with a known placeholder can resolve.
        if (analysisValue == null || (Types.AnalysisChannel != vType.getType())) {
            result = null;
        } else {
            ValueParamsAnalysis valueParams = VALUE2VALUEPARAMS.get(analysisValue);
            if (valueParams == null) {
                result = null;
            } else {
                // The result carries the caller's Values, not the placeholder. For example, the
                // current and voltage crest factors both resolve to address 2501.
                result = new ValueParams(valueParams.getModbusAddress(),
                        vType.getValue(), valueParams.getValueSubType(),
                        valueParams.getScaleFactor(), valueParams.getValueFormat());
            }
        }
        return result;
    }

    public static Set<AddressRange<AnalysisValues>> getAddressRangeContents() {
        // Wraps the already read-only set again; callers cannot change the ranges through it.
        return Collections.unmodifiableSet(ADDRESSRANGECONTENT);
    }
}
