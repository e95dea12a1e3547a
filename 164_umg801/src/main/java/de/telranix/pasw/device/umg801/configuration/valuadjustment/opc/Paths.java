/*
 * Maps adjustable energy value kinds to OPC node path suffixes and builds the full node path for a
 * ModuleValueType. The base path comes from the module's OPC namespace when module information is
 * given, and from a fixed device path when it is not. SUM13 values map to a group-level energy
 * node. Per-input values map to a node under the input's position within its group, derived from
 * the index of the value type.
 */
package de.telranix.pasw.device.umg801.configuration.valuadjustment.opc;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.openide.util.Lookup;

public class Paths {
    /**
     * Read-only after static initialization; its key set also decides which values
     * ValueAdjustmentModular creates elements for.
     */
    public final static Map<Values, String> ADJUSTABLE_VALUES_PATHS;
    static {
        Map<Values, String> map = new HashMap<>();
        map.put(Values.ActiveEnergy, "WP");
        map.put(Values.ActiveEnergyConsumed, "WP_Cons");
        map.put(Values.ActiveEnergySupplied, "WP_Supp");
        
        map.put(Values.ReactiveEnergy, "WQ");
        map.put(Values.ReactiveEnergyCapConsumed, "WQ_ConsCap");
        map.put(Values.ReactiveEnergyCapSupplied, "WQ_SuppCap");
        map.put(Values.ReactiveEnergyIndConsumed, "WQ_ConsInd");
        map.put(Values.ReactiveEnergyIndSupplied, "WQ_SuppInd");
        
        map.put(Values.ApparentEnergy, "WS");
        
        ADJUSTABLE_VALUES_PATHS = Collections.unmodifiableMap(map);
    }
    
    public static Optional<String> forModuleValueType(ModuleValueType mvt, Optional<IModuleInformation> moduleInformationOpt){
        String basePath = moduleInformationOpt.map(mI -> OpcNamespace.forModuleId(mI.moduleId())).orElse("https://opc.telranix.de/umg801/public:Device");
        if(mvt.getValueType().getType().equals(Types.SUM13)){
            return Optional.of(String.format("%s\\Measurements\\IG%s\\Energies\\Base\\%s",
                    basePath,
                    mvt.getMeasureGroupId(),
                    ADJUSTABLE_VALUES_PATHS.get(mvt.getValueType().getValue())
            ));
        } else {
            // Empty when the value type resolves to no IType or that type has no IIndex; the
            // result is then empty, and callers treat the value as unavailable.
            final Optional<IIndex> indexOpt = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class).importByValueType(mvt.getValueType()).lookup(IType.class).flatMap(t -> t.lookup(IIndex.class));
            // inputs are numbered 1..4 within each group
            return
                    indexOpt
                            .map(IIndex::getIndex)
                            .map(idx -> idx % 4)
                            .map(idx -> String.format("%s\\Measurements\\IG%s\\I%s\\Energies\\Base\\%s",
                                    basePath,
                                    mvt.getMeasureGroupId(),
                                    idx == 0 ? 4 : idx,
                                    ADJUSTABLE_VALUES_PATHS.get(mvt.getValueType().getValue())
                            ));
        }
    }
}
