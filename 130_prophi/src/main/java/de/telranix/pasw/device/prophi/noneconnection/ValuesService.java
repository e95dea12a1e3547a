/*
 * Answers value and type queries from one fixed table, built at class load from the builder's
 * default map with twelve outputs plus the alarm output. Every instance shares that table, and
 * each lookup returns a read-only view of it.
 */
package de.telranix.pasw.device.prophi.noneconnection;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValuesService;
import de.telranix.pasw.device.prophi.modbus.valuemaps.ValueMapBuilder;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ValuesService extends BaseService implements IValuesService {

    /**
     * The outer map is read-only, but its inner sets are the builder's own sets, so they must be
     * wrapped before they are handed out.
     */
    private static final Map<Values, Set<Types>> VALUEMAP;

    static {
        final Map<Values, Set<Types>> valuemap = ValueMapBuilder.createValueMap();
        VALUEMAP = Collections.unmodifiableMap(valuemap);
    }

    /**
     * @param device The associated <b>Device</b>.
     */
    public ValuesService(final IDevice device) {
        super(device);
    }

    // <editor-fold defaultstate="collapsed" desc="Implementation for IValuesService">
    @Override
    public Set<Types> getTypes(Values value) {
        // A value missing from the table yields an empty set instead of null.
        return Optional.ofNullable(VALUEMAP.get(value))
                .map(values -> Collections.unmodifiableSet(values))
                .orElseGet(() -> Collections.emptySet());
    }

    @Override
    public Set<Values> getValues() {
        // Holds only values the builder gave at least one type.
        return Collections.unmodifiableSet(VALUEMAP.keySet());
    }
    // </editor-fold>
}
