/*
 * Keeps address ranges in insertion order and a set of value parameter objects. putValue stores
 * the parameters, builds a ValueType from value and type, and adds it to the first range whose
 * containsAddress accepts the address. Ranges must therefore be registered before their values, or
 * those values reach no range. The getters return views that reject changes.
 */
package de.telranix.pasw.device.umg96rmbase.valuemapshelper;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 
 * Basisklasse für Format unabhängige Value Maps
 * 
 */
public class BaseValueMapsHelper<T extends IValueParams> {

    /**
     * LinkedHashSet keeps the order ranges were added, which decides the winner when two ranges
     * contain the same address.
     */
    private final Set<AddressRange> m_AddrRangeCnt = new LinkedHashSet<>(1);
    private final Set<T> m_ValueParams = new HashSet<>(1);
    
    public BaseValueMapsHelper() {
    }

    public Set<AddressRange> getAddrRangeCnt() {
        return Collections.unmodifiableSet(m_AddrRangeCnt);
    }

    public Set<T> getValueParams() {
        return Collections.unmodifiableSet(m_ValueParams);
    }

    public void addAddressRange(AddressRange addrRange) {

        boolean rangeFound = false;

        // zunächst testen ob der Adressbereich bereits existiert
        for (AddressRange rng : m_AddrRangeCnt) {
            // If an equal range is already held, that one is kept and the new instance is dropped.
            if (rng.equals(addrRange)) {
                rangeFound = true;
                break;
            }
        }

        if (!rangeFound) {
            m_AddrRangeCnt.add(addrRange);
        }
    }

    // Fügt den übergebenen ValueType des Values dem Set eines Adressbereich hinzu.
    private void addAddressRangeValueType(int modbusaddress, ValueType vtype) {

        for (AddressRange addrRange : m_AddrRangeCnt) {

            // Only the first match gets the type; an address outside every range is silently
            // ignored.
            if (addrRange.containsAddress(modbusaddress)) {
                addrRange.addValueType(vtype);
                break;
            }
        }
    }
    
    /**
     * modbusAddress is unboxed to int for the range lookup, so a null address throws a
     * NullPointerException.
     */
    protected void putValue(Values value, Types type, T valueParams, Integer modbusAddress){
        
        ValueType vtype = ValueType.valueOf(value, type);
        m_ValueParams.add(valueParams);
        addAddressRangeValueType(modbusAddress, vtype);
    }
}
