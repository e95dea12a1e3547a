/*
 * Answers IValuesService queries from a local cache built from the registered IMBusValuesService.
 * fetchTypeMap loads the Values-to-Types map on first use when the device may connect, and keeps
 * it behind a weak reference. It wraps the map in an Optional, so getTypes and getValues return
 * empty sets when no map is available. The loaded map is an EnumMap filled with what the M-Bus
 * service reports at load time.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.mbusbase.services.IMBusValuesService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {

    /**
     * Weakly held, so the cached map can be garbage collected and is rebuilt on the next query.
     */
    private WeakReference<Map<Values, Set<Types>>> m_ValueTypMapRef = new WeakReference<>(null);

    public ValuesService(IDevice device) {
        super(device);
    }

    @Override
    public void closeService() {
        // NO-OP
    }
    
    @Override
    public void invalidate() {
        // NO-OP
    }

    /**
     * A value missing from the map yields null, which Optional.map turns into an empty Optional,
     * so the caller gets an empty set instead of null.
     */
    @Override
    public Set<Types> getTypes(Values value) {
        return fetchTypeMap()
                .map(typeMap -> typeMap.get(value))
                .map(Collections::unmodifiableSet)
                .orElseGet(Collections::emptySet);
    }

    @Override
    public Set<Values> getValues() {
        return fetchTypeMap()
                .map(Map::keySet)
                .map(Collections::unmodifiableSet)
                .orElseGet(Collections::emptySet);
    }

    private Optional<Map<Values, Set<Types>>> fetchTypeMap() {
        // Synchronized so concurrent callers wait for a single load. While nothing is cached and
        // connecting is not allowed, the result is an empty Optional.
        synchronized (this) {
            Map<Values, Set<Types>> typeMap = m_ValueTypMapRef.get();
            if ((typeMap == null) && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                typeMap = loadTypeMap();
                m_ValueTypMapRef = new WeakReference<>(typeMap);
            }
            return Optional.ofNullable(typeMap);
        }
    }

    /**
     * Returns null when no IMBusValuesService is registered; fetchTypeMap stores that in a new
     * weak reference and tries again on the next call. The M-Bus service is closed in finally
     * after its values and types have been read.
     */
    private Map<Values, Set<Types>> loadTypeMap() {
        IMBusValuesService valService = getDevice().getService(IMBusValuesService.class);

        if (valService != null) {
            Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
            try {
                Set<Values> values = valService.getValues();
                for (Values value : values) {
                    Set<Types> valueTypes = valService.getTypes(value);
                    result.put(value, valueTypes);
                }
            } finally {
                valService.closeService();
            }

            return result;
        }
        return null;
    }
}
