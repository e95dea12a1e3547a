/*
 * Provides the generic IValuesService view of a device's values and types by copying them from the
 * device's IProdataValuesService into a map held by a weak reference. Both getters rebuild that
 * map whenever the reference has been cleared.
 */
package de.telranix.pasw.device.prodata.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.prodata.services.IProdataValuesService;
import de.telranix.pasw.device.services.IValuesService;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {
    private WeakReference<Map<Values,Set<Types>>> m_ValueTypMapRef = new WeakReference<>(null);

    public ValuesService(IDevice device) {
        super(device);
    }

    public Set<Types> getTypes(Values value) {
        Map<Values,Set<Types>> typeMap = m_ValueTypMapRef.get();
        if (typeMap == null) { 
            typeMap = loadTypeMap();
        }
        // Returns the stored set itself, as received from IProdataValuesService, or an empty set
        // for an unknown value.
        Set<Types> result = typeMap.get(value);
        if (result == null) { 
            result = Collections.emptySet(); 
        }
        return result;
    }

    public Set<Values> getValues() {
        Map<Values, Set<Types>> typeMap = m_ValueTypMapRef.get();
        if (typeMap == null) { 
            typeMap = loadTypeMap();
        }
        return Collections.unmodifiableSet(typeMap.keySet());
    }
    
    private Map<Values, Set<Types>> loadTypeMap() {
        Map<Values, Set<Types>> result = new HashMap<>();
        
        // Without an IProdataValuesService the empty map is returned and not cached, so the next
        // call tries again.
        IProdataValuesService valService = getDevice().getService(IProdataValuesService.class);
        if (valService != null) {
            try {
                for (Values value : valService.getValues()) {
                    result.put(value, valService.getTypes(value));
                }
                // Caches only after every value has been copied; an exception from the service
                // leaves the old reference in place, while finally still closes the service.
                m_ValueTypMapRef = new WeakReference<>(result);
            } finally {
                valService.closeService();
            }
        }
        return result;
    }
}
