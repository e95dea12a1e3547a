/*
 * Builds and caches the map of values to their available types for a device. The map starts from
 * the shared base ValueMap, then adds the value maps and bit-value maps of the device's module
 * type. Entries for the same value are merged into one type set. The merged map is built on the
 * first call to fetchVTypeMap and reused afterwards.
 */
package de.telranix.pasw.device.umg96rm.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.services.BaseValuesService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ValuesService extends BaseValuesService {


    private Map<Values, Set<Types>> m_ValueMap = null;

    public ValuesService(final IDevice device) {
        super(device);
    }

    /**
     * Both methods lock the same instance, so concurrent first calls build the map only once. The
     * later calls return the cached map.
     */
    @Override
    protected synchronized Map<Values, Set<Types>> fetchVTypeMap() {
        return Optional.ofNullable(m_ValueMap).orElseGet(() -> buildVTypeMap());
    }

    private synchronized Map<Values, Set<Types>> buildVTypeMap() {

        final Map<Values, Set<Types>> valuemap = new EnumMap<>(Values.class);

        addBaseValueMap(valuemap);

        final IModuleHelper moduleHelper = getDeviceType().getModuleHelper();
        addModuleValueMap(valuemap, moduleHelper.getValueSpecHelper().getValueMap());
        // Order matters little because addType merges entries into a union rather than replacing
        // them.
        addModuleValueMap(valuemap, moduleHelper.getBitValueSpecHelper().getValueMap());

        m_ValueMap = valuemap;
        return valuemap;
    }

    private void addBaseValueMap(final Map<Values, Set<Types>> valueMapTarget) {

        final ValueMap baseValueMap = ValueMap.getInstance();
        baseValueMap.getValues().stream().forEach(value -> addType(valueMapTarget, value, baseValueMap.getTypes(value)));
    }

    private void addModuleValueMap(final Map<Values, Set<Types>> valueMapTarget, final Map<Values, Set<Types>> valueMapSrc) {
        valueMapSrc.entrySet().stream().forEach(entry -> addType(valueMapTarget, entry.getKey(), entry.getValue()));
    }

    private Modules getDeviceType() {
        return Optional.ofNullable(getDevice().getLookup().lookup(Modules.class)).orElse(Modules.MODULE_BASE);
    }

    /**
     * Creates a new EnumSet for a value the first time it appears, so source sets are never stored
     * or changed. For example, adding {A} and then {B} for the same value yields {A, B}.
     */
    private static void addType(final Map<Values, Set<Types>> valuemap, final Values value, final Set<Types> addtypes) {

        Set<Types> typeset = valuemap.get(value);

        if (typeset == null) {
            typeset = EnumSet.noneOf(Types.class);
            valuemap.put(value, typeset);
        }
        typeset.addAll(addtypes);
    }

}
