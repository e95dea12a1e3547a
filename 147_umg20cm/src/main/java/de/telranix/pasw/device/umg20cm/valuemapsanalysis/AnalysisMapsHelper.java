/*
 * Collects analysis value parameters, and the address ranges they fall in, while a value map is
 * built. Ranges must be registered with addAddressRange before putValue is called. putValue
 * attaches each value to the first registered range that contains its address, and only logs an
 * error when none does. All stored parameters share the sub-type given to the constructor and a
 * scale factor of 1.
 */
package de.telranix.pasw.device.umg20cm.valuemapsanalysis;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.ValueFormat;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AnalysisMapsHelper {

    private final ValueSubType m_ValueSubType;
    /**
     * Insertion-ordered, so ranges are searched in the order they were registered.
     */
    private final Set<AddressRange<AnalysisValues>> m_AddrRangeCnt;
    private final Set<ValueParamsAnalysis> m_ValueParams;

    public AnalysisMapsHelper(ValueSubType valueSubType) {
        m_ValueSubType = valueSubType;
        m_AddrRangeCnt = new LinkedHashSet<>(1);
        m_ValueParams = new HashSet<>(1);
    }

    /**
     * The returned views are read-only but live: later additions show through them.
     */
    public Set<AddressRange<AnalysisValues>> getAddrRangeCnt() {
        return Collections.unmodifiableSet(m_AddrRangeCnt);
    }

    public Set<ValueParamsAnalysis> getValueParams() {
        return Collections.unmodifiableSet(m_ValueParams);
    }

    /**
     * An equal range is not added twice, so the first registered instance keeps the value types
     * attached to it.
     */
    public void addAddressRange(AddressRange<AnalysisValues> addrRange) {
        boolean rangeFound = false;
        for (AddressRange<AnalysisValues> rng : m_AddrRangeCnt) {
            if (rng.equals(addrRange)) {
                rangeFound = true;
                break;
            }
        }
        if (!rangeFound) {
            m_AddrRangeCnt.add(addrRange);
        }
    }

    private void addAddressRangeValueType(int modbusaddress, AnalysisValues value) {
        boolean found = false;
        for (AddressRange<AnalysisValues> addrRange : m_AddrRangeCnt) {
            // When ranges overlap, the first registered range that contains the address gets the
            // value.
            if (addrRange.containsAddress(modbusaddress)) {
                addrRange.addValueType(value);
                found = true;
                break;
            }
        }
        if (!found) {
            // An address outside every range is only logged; putValue has already stored its
            // parameters.
            Logger.getLogger(AnalysisMapsHelper.class.getName())
                    .log(Level.SEVERE, " +++ " + modbusaddress);
        }
    }

    public void putValue(AnalysisValues value, Integer modbusaddress,
            ValueFormat valueformat) {
        // Every entry gets scale factor 1 and this helper's sub-type.
        m_ValueParams.add(new ValueParamsAnalysis(modbusaddress, value,
                m_ValueSubType, 1f, valueformat));
        addAddressRangeValueType(modbusaddress, value);
    }
}
