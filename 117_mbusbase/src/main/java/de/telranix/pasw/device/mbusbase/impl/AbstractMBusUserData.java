/*
 * Base implementation of the meter read-out container: plain header fields plus a two-level map
 * from function type to value type to MBusUserDataItem. Subclasses supply findValueTypes, which
 * decides which value types a decoded record maps to. addValues then gets or creates one item per
 * type and stamps the record's scale factor on it. getValue and getValueMap read only the
 * instantaneous items.
 */
package de.telranix.pasw.device.mbusbase.impl;

import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserDataItem;
import de.telranix.pasw.device.mbusbase.declaration.InvalidMBusDataException;
import de.telranix.pasw.device.mbusbase.declaration.MBusValueParam;
import de.telranix.pasw.device.mbusbase.declaration.ValueFunctionType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMBusUserData implements IMBusUserData {

    private int m_IDValue = 0;
    private boolean m_Closed = false;
    private int m_MediumType = 0;
    private String m_ManID = null;
    /**
     * -1 is the initial value and also the one clear() restores; the other header fields reset to
     * 0 or null.
     */
    private int m_Version = -1;
    private int m_Signature = 0;

    /**
     * Outer EnumMap keyed by function type; the inner HashMaps are created lazily on the first
     * addValues for that type, so a missing entry means no item of that kind was added.
     */
    private final Map<ValueFunctionType, Map<ValueType, MBusUserDataItem>> m_MBusUserDataItems;

    public AbstractMBusUserData() {
        m_MBusUserDataItems = new EnumMap<ValueFunctionType, Map<ValueType, MBusUserDataItem>>(ValueFunctionType.class);
    }

    @Override
    public void setIDValue(int idvalue) {
        m_IDValue = idvalue;
    }

    @Override
    public int getIDValue() {
        return m_IDValue;
    }

    /**
     * Resets only the header fields. Registered items and the closed flag survive, so items and
     * their last values stay visible through getValue after a clear.
     */
    @Override
    public void clear() {
        m_IDValue = 0;
        m_MediumType = 0;
        m_ManID = null;
        m_Version = -1;
        m_Signature = 0;
    }

    @Override
    public void setVersion(int version) {
        m_Version = version;
    }

    @Override
    public int getVersion() {
        return m_Version;
    }

    @Override
    public void setMediumType(int mediumtype) {
        m_MediumType = mediumtype;
    }

    @Override
    public int getMediumType() {
        return m_MediumType;
    }

    @Override
    public void setManIDString(String manID) {
        m_ManID = manID;
    }

    @Override
    public String getManIDString() {
        return m_ManID;
    }

    @Override
    public void setSignature(int signature) {
        m_Signature = signature;
    }

    @Override
    public int getSignature() {
        return m_Signature;
    }

    @Override
    public synchronized Collection<IMBusUserDataItem> addValues(ValueFunctionType functiontype, MBusValueParam valueParam, int deviceunit, int tariff, int storagenumber) throws InvalidMBusDataException {

        // Subclass lookup; a null result and an empty result are treated the same way and rejected
        // below.
        Collection<ValueType> valuetypes = findValueTypes(valueParam.getValue(), deviceunit, tariff, storagenumber);

        if (valuetypes == null || valuetypes.isEmpty()) {
            // The message names the value, device unit and tariff, but not the storage number.
            throw new InvalidMBusDataException(String.format("Invalid value type (%s - device unit = %d, tariff = %d)", valueParam.getValue().name(), deviceunit, tariff));
        }
        Collection<IMBusUserDataItem> retValue;
        if (valuetypes != null && !valuetypes.isEmpty()) {
            retValue = new ArrayList<>(valuetypes.size());
            for (ValueType vType : valuetypes) {
                // Fetched inside the loop, but only the first pass can create the inner map for
                // this function type.
                Map<ValueType, MBusUserDataItem> itemMap = m_MBusUserDataItems.get(functiontype);
                if (itemMap == null) {
                    itemMap = new HashMap<>();
                    m_MBusUserDataItems.put(functiontype, itemMap);
                }

                // Reuses an existing item for the same function type and value type, so repeated
                // records update one object, which keeps its previous value until setValue is
                // called.
                MBusUserDataItem result = itemMap.get(vType);
                if (result == null) {
                    result = new MBusUserDataItem(functiontype, vType);
                    itemMap.put(vType, result);
                }

                // Overwritten on every call, including for reused items: adding the same value
                // with scaling 0.1 and then with 0.01 leaves the item reporting a raw 1234 as
                // 12.34.
                result.setScaleFactor(valueParam.getScaling());

                retValue.add(result);
            }
        }
        else {
            retValue = Collections.emptyList();
        }
        return retValue;
    }

    /**
     * Maps a decoded value kind plus device unit, tariff and subunit to the value types to store;
     * returning null or an empty collection makes addValues throw.
     */
    protected abstract Collection<ValueType> findValueTypes(Values value, int deviceunit, int tariff, int subunit);

    @Override
    public synchronized IMBusUserDataItem getValue(ValueType valuetype) {

        Map<ValueType, MBusUserDataItem> itemMap = m_MBusUserDataItems.get(ValueFunctionType.InstantaneousValue);

        // Null both when no instantaneous item exists at all and when this value type was never
        // added; items of other function types are not consulted.
        return (itemMap == null || !itemMap.containsKey(valuetype)) ? null : itemMap.get(valuetype);
    }

    @Override
    public synchronized Map<Values, Set<Types>> getValueMap() {
        // A fresh map on every call, so callers can modify it without touching the stored items;
        // it is empty when no instantaneous item exists.
        Map<Values, Set<Types>> result = new EnumMap<Values, Set<Types>>(Values.class);

        Map<ValueType, MBusUserDataItem> itemMap = m_MBusUserDataItems.get(ValueFunctionType.InstantaneousValue);
        if (itemMap != null) {
            Set<ValueType> valuetypes = itemMap.keySet();
            // Groups value types by their value: keys (V, T1) and (V, T2) produce V -> {T1, T2}.
            for (ValueType valuetype : valuetypes) {

                Values value = valuetype.getValue();
                Types type = valuetype.getType();

                Set<Types> types = result.get(value);
                if (types == null) {
                    types = EnumSet.noneOf(Types.class);
                    result.put(value, types);
                }
                types.add(type);
            }
        }

        return result;
    }

    /**
     * Set and cleared by callers; MBusDataFetcher.getData checks this flag to decide whether a
     * failed read is reported or dropped.
     */
    @Override
    public void setClosedState() {
        m_Closed = true;
    }

    @Override
    public boolean isClosed() {
        return m_Closed;
    }

    @Override
    public void clearClosedState() {
        m_Closed = false;
    }
}
