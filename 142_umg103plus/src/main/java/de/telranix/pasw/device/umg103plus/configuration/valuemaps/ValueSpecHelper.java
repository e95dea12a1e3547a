/*
 * Answers value questions for this device per firmware release: which value subtypes exist for a
 * value type, which Modbus address a type and subtype map to, and which value maps the base class
 * searches. One of two shared helpers is picked by getInstance from the reported release. Each
 * query then asks the per-subtype maps for the instance matching the helper's stored release.
 */
package de.telranix.pasw.device.umg103plus.configuration.valuemaps;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.AvgValueMap;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.MaxAvgValueMap;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.MaxValueMap;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.MinValueMap;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.device.valuelist.valuespecification.AbstractValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class ValueSpecHelper extends AbstractValueSpecHelper {

    private static final float VERSION_NEW_FFT = VersionConstants.getVersionNewFFT();
    /**
     * Used when no firmware release is known, so a device without a reported release is handled as
     * the newest known firmware.
     */
    private static final float MAX_KNOWN_VERSION = VERSION_NEW_FFT;

    private static final ValueSpecHelper INSTANCE_VERSION_UP_TO_1_12
            = new ValueSpecHelper(VersionConstants.getVersionOldFFT());
    private static final ValueSpecHelper INSTANCE_VERSION_AT_LEAST_2_00
            = new ValueSpecHelper(VERSION_NEW_FFT);

    private final float m_FWRelease;

    private ValueSpecHelper(float fwRelease) {
        m_FWRelease = fwRelease;
    }

    /**
     *
     * @param fwRelease the firmware release of this device's firmware if
     * available
     * @return a helper instance that knows the relevant informations about this
     * device's values
     */
    public static ValueSpecHelper getInstance(Optional<Float> fwRelease) {
        // For example, an empty Optional becomes the newest known version. The extended-FFT check
        // on that value picks which of the two shared helpers is returned, and any reported
        // release goes through the same check.
        float relevantVersion = fwRelease.orElse(MAX_KNOWN_VERSION);
        return VersionConstants.hasExtendedFFT(relevantVersion)
                ? INSTANCE_VERSION_AT_LEAST_2_00
                : INSTANCE_VERSION_UP_TO_1_12;
    }

    public Integer findModbusAddress(ValueType vType, ValueSubType vSubType) {
        Integer result = null;
        // A null subtype is handled as a plain measured value, so passing null gives the same
        // lookup as passing MEASVALUE.
        ValueSubType vSubTypeGot = Optional.ofNullable(vSubType).orElse(ValueSubType.MEASVALUE);
        switch (vSubTypeGot) {
            // Measured and actual measured values share the main value map. Subtypes not listed
            // here fall to the default branch, and the method then returns null.
            case MEASVALUE:
            case ACTMEASVALUE:
                result = searchModbusAddressInLists(vType, ValueMapUMG103Plus.getInstance(getFWRelease()));
                break;
            case AVGVALUE:
                result = searchModbusAddressInLists(vType, AvgValueMap.getInstance(getFWRelease()));
                break;
            case MAXAVGVALUE:
                result = searchModbusAddressInLists(vType, MaxAvgValueMap.getInstance(getFWRelease()));
                break;
            case MAXVALUE:
                result = searchModbusAddressInLists(vType, MaxValueMap.getInstance(getFWRelease()));
                break;
            case MINVALUE:
                result = searchModbusAddressInLists(vType, MinValueMap.getInstance(getFWRelease()));
                break;
            default:
                // nop
        }
        return result;
    }

    public Set<ValueSubType> getValueSubTypes(ValueType vType) {
        // The maps are checked in a fixed order. A type found in the main map and the max map
        // gives a set iterating as MEASVALUE then MAXVALUE. ACTMEASVALUE is never added, and an
        // unknown type gives an empty set.
        Set<ValueSubType> valuesubtypes = new LinkedHashSet<>();
        searchSubTypeInLists(vType, ValueSubType.MEASVALUE, valuesubtypes, ValueMapUMG103Plus.getInstance(getFWRelease()));
        searchSubTypeInLists(vType, ValueSubType.AVGVALUE, valuesubtypes, AvgValueMap.getInstance(getFWRelease()));
        searchSubTypeInLists(vType, ValueSubType.MINVALUE, valuesubtypes, MinValueMap.getInstance(getFWRelease()));
        searchSubTypeInLists(vType, ValueSubType.MAXVALUE, valuesubtypes, MaxValueMap.getInstance(getFWRelease()));
        searchSubTypeInLists(vType, ValueSubType.MAXAVGVALUE, valuesubtypes, MaxAvgValueMap.getInstance(getFWRelease()));
        return valuesubtypes;
    }

    private void searchSubTypeInLists(ValueType vType,
            ValueSubType vSubType,
            Set<ValueSubType> resultSet,
            INumericValueMap<ValueParams>... valueListArray) {
        List<INumericValueMap<ValueParams>> valueLists = Lists.newArrayList(valueListArray);
        // The subtype is added at most once, even when several passed maps contain the type,
        // because the search stops at the first match and the set ignores duplicates.
        valueLists.stream()
                .filter((list) -> (list.containsValueType(vType)))
                .findAny()
                .ifPresent((t) -> {
                    resultSet.add(vSubType);
                });
    }

    @Override
    protected List<INumericValueMap<ValueParams>> getValueLists() {
        // A new list is built on each call, holding the maps for the stored release in the order
        // main, average, minimum, maximum, maximum-average.
        List<INumericValueMap<ValueParams>> valueLists = new ArrayList<>();
        valueLists.add(ValueMapUMG103Plus.getInstance(getFWRelease()));
        valueLists.add(AvgValueMap.getInstance(getFWRelease()));
        valueLists.add(MinValueMap.getInstance(getFWRelease()));
        valueLists.add(MaxValueMap.getInstance(getFWRelease()));
        valueLists.add(MaxAvgValueMap.getInstance(getFWRelease()));
        return valueLists;
    }

    private Optional<Float> getFWRelease() {
        return Optional.ofNullable(m_FWRelease);
    }

}
