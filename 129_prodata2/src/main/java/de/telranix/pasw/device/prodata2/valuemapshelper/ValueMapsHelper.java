/*
 * Records which value type sits at which Modbus address. putValue stores each mapping in both
 * directions, adds a ValueParams entry, and attaches the type to the first registered address
 * range that contains the address. Address ranges should therefore be added with addAddressRange
 * before the matching putValue calls. The getters return read-only views of the internal
 * collections.
 */
package de.telranix.pasw.device.prodata2.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ValueMapsHelper. Hilfs-Klasse um Zuordnungen fuer die ValueMaps zu setzen.
 *
 */
public class ValueMapsHelper {

    /**
     * Passed into every ValueParams built by putValue.
     */
    private final ValueSubType m_ValueSubType;

    /**
     * Insertion order matters: when ranges overlap, addAddressRangeValueType attaches the type to
     * the earliest-added range containing the address.
     */
    private final Set<AddressRange> m_AddrRangeCnt;
    private final Set<ValueParams> m_ValueParams;

    /**
     * If one address is put twice, this map keeps only the last type, while the reverse map keeps
     * entries for both types.
     */
    private final Map<Integer, ValueType> m_AddressValueMap;

    /**
     * If one type is put at two addresses, only the later address remains here.
     */
    private final Map<ValueType, Integer> m_ValueAddressMap;

    /**
     * Ein neuer ValueMapsHelper.
     *
     */
    public ValueMapsHelper(final ValueSubType valueSubType) {
        this.m_ValueSubType = valueSubType;

        this.m_AddrRangeCnt = new LinkedHashSet<>(1);
        this.m_ValueParams = new HashSet<>(1);

        this.m_AddressValueMap = new HashMap<>(1);
        this.m_ValueAddressMap = new HashMap<>(1);
    }

    public Set<AddressRange> getAddrRangeCnt() {
        // A view rather than a copy, so ranges added later still show through it.
        return Collections.unmodifiableSet(this.m_AddrRangeCnt);
    }

    public Map<Integer, ValueType> getAddress2Vtype() {
        return Collections.unmodifiableMap(this.m_AddressValueMap);
    }

    public Map<ValueType, Integer> getVtype2Address() {
        return Collections.unmodifiableMap(this.m_ValueAddressMap);
    }

    public Set<ValueParams> getValueParams() {
        return Collections.unmodifiableSet(this.m_ValueParams);
    }

    /**
     * AddressRange zu {@link #m_AddrRangeCnt}, noch nicht vorhandene AddressRanges werden dort
     * eingetragen
     *
     * @param addrRange
     */
    public void addAddressRange(final AddressRange addrRange) {
        // A range equal to one already held is dropped, and the earlier instance stays. Value
        // types from later putValue calls therefore go to that earlier instance.
        boolean rangeFound = false;
        for (final AddressRange rng : this.m_AddrRangeCnt) {
            /*
             * Auf equals pruefen.
             */
            if (rng.equals(addrRange)) {
                rangeFound = true;
                break;
            }
        }
        if (!rangeFound) {
            this.m_AddrRangeCnt.add(addrRange);
        }
    }

    /**
     * ValueType zum AddressRange hinzufuegen, der die Modbusaddress enthaelt
     *
     * @param modbusaddress
     * @param vtype
     */
    private void addAddressRangeValueType(final int modbusaddress, final ValueType vtype) {
        boolean found = false;
        for (final AddressRange addrRange : this.m_AddrRangeCnt) {
            // Stops at the first match, so a type is attached to at most one range.
            if (addrRange.containsAddress(modbusaddress)) {
                /*
                 * ValueType zu AddressRange hinzufuegen.
                 */
                addrRange.addValueType(vtype);
                found = true;
                break;
            }
        }
        // With no containing range, only the address is logged. Both maps and the params set have
        // already been updated.
        if (!found) {
            Logger.getLogger(ValueMapsHelper.class.getName()).log(Level.SEVERE, " +++ " + modbusaddress);
        }
    }

    /**
     * Value-Adresse.
     *
     * @param value
     * @param type
     * @param modbusaddress
     * @param valueformat
     */
    public void putValue(final Values value, final Types type, final Integer modbusaddress, final ValueFormat valueformat) {

        final ValueType vtype = ValueType.valueOf(value, type);
        // Every entry gets a fixed factor of 1.0f. An entry equal to one already in the set is not
        // added again.
        this.m_ValueParams.add(new ValueParams(modbusaddress, vtype, this.m_ValueSubType, 1.0f, valueformat));
        /*
         * Wert Map und Instanz tragen.
         */
        this.m_AddressValueMap.put(modbusaddress, vtype);

        /*
         * Adresse Map und Instanz tragen.
         */
        this.m_ValueAddressMap.put(vtype, modbusaddress);

        /*
         * ValueType zu AddressRange hinzufuegen.
         */
        addAddressRangeValueType(modbusaddress, vtype);
    }
}
