/*
 * Answers which values a device subtype supports and which types each value has. The answer comes
 * from a map that ValueMap loads for the subtype returned by getDeviceType. The map is cached
 * behind a weak reference, so the garbage collector can reclaim it. If it has been reclaimed,
 * getTypes or getValues loads it again and stores a new reference.
 */
package de.telranix.pasw.device.ecsbase.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValuesService;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * this class implements an IValuesService that returns the values definitions
 * of the value map for a device type.
 *
 */
public abstract class AbstractValuesService extends BaseService implements IValuesService {

    /**
     * Starts out empty so that the first call to getTypes or getValues always loads the map.
     */
    private WeakReference<Map<Values, Set<Types>>> m_ValueTypeMapRef;

    public AbstractValuesService(IDevice device) {
        super(device);
        m_ValueTypeMapRef = new WeakReference<Map<Values, Set<Types>>>(null);
    }

    @Override
    public Set<Types> getTypes(Values value) {
        // The local typeMap is a strong reference, so the map cannot be collected while this call
        // is still using it.
        Map<Values, Set<Types>> typeMap = m_ValueTypeMapRef.get();
        if (typeMap == null) {
            typeMap = loadTypeMap();
            m_ValueTypeMapRef = new WeakReference<Map<Values, Set<Types>>>(typeMap);
        }
        Set<Types> result = typeMap.get(value);
        // A value missing from the map yields an empty set rather than null.
        if (result == null) {
            result = Collections.emptySet();
        }
        return result;
    }

    @Override
    public Set<Values> getValues() {
        Map<Values, Set<Types>> typeMap = m_ValueTypeMapRef.get();
        if (typeMap == null) {
            typeMap = loadTypeMap();
            m_ValueTypeMapRef = new WeakReference<Map<Values, Set<Types>>>(typeMap);
        }
        // Callers get a read-only view of the key set, and any attempt to change it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableSet(typeMap.keySet());
    }

    /**
     * returns the device type that this services returns the values for.
     *
     * @return the desired device
     */
    protected abstract DeviceSubType getDeviceType();

    private Map<Values, Set<Types>> loadTypeMap() {
        return ValueMap.getVtypeMap(getDeviceType());
    }
}
