/*
 * Maps voltage-group value types to OPC paths on the module's parent device and offers them as a
 * lookup and as a values-to-types map. Every public call rebuilds the map: it finds the parent
 * through the dependency description, collects the parent's paths and prefix, turns each path into
 * a value type and joins prefix and path with a backslash. Nothing is cached between calls.
 */
package de.telranix.pasw.device.umg801basemodule.parentconnection;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.device.umg801.services.ValuesAndPathsProviderBaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ValuesAndPathsProviderService extends ValuesAndPathsProviderBaseService {

    /**
     * Erzeugt eine Instanz für den angegebenen IDevice
     *
     * @param thisDevice das Gerät
     */
    public ValuesAndPathsProviderService(IDevice thisDevice) {
        super(thisDevice);
    }

    @Override
    protected Stream<Integer> currentHarmonicIndices() {
        // This yields the indices 0 through 62, 63 in all, because range excludes its upper bound.
        return IntStream.range(0, 63).boxed();
    }

    public Map<Values, Set<Types>> valuesAndTypesForVoltageGroup() {
        // Only the keys are used here; the paths are dropped before conversion.
        return convertToValuesAndTypes(fetchValuesAndPathsVoltageGroup().keySet());
    }

    public String pathForVoltageGroup(ValueType valueType) {
        final Map<ValueType, String> fetchValuesAndPathsVoltageGroup = fetchValuesAndPathsVoltageGroup();
        // An unknown type is logged as severe and answered with an empty string rather than null,
        // so callers must check for an empty result.
        if (fetchValuesAndPathsVoltageGroup.containsKey(valueType)) {
            return fetchValuesAndPathsVoltageGroup.get(valueType);
        }
        Logger.getLogger(ValuesAndPathsProviderBaseService.class.getName()).log(Level.SEVERE, "trying to access non existent or outdated ValueType {0}", valueType);
        return "";
    }

    private Map<ValueType, String> fetchValuesAndPathsVoltageGroup() {
        IDevice thisDevice = getDevice();
        IDeviceDependencyDescription desc = thisDevice.getLookup().lookup(IDeviceDependencyDescription.class);
        // A missing parent is a broken setup and throws. An unconnectable parent only yields an
        // empty map.
        IDevice parent =
                desc.dependsOn().orElseThrow(() -> new IllegalStateException("A Module must have a parent device"));

        if (!isConnectable(parent)) {
            return Collections.emptyMap();
        }
        IPathsAndPrefix pathsAndPrefix = evaluatePathsAndPrefix(parent, 0);

        final Set<String> paths = pathsAndPrefix.getPaths();
        final String pathPrefix = pathsAndPrefix.getPathPrefix();
        final Map<ValueType, String> valueTypesToPaths = new HashMap<>();

        paths.forEach(s -> {
            // IG Pfade werden von den Spannungspfaden nicht berücksichtigt.
            if (!s.contains("IG")) {
                // Paths that convert to no value type are dropped without notice.
                OpcPathValueTypeMap.convertPathToVType(s).ifPresent(vType -> {
                    // A harmonics or interharmonics path fans out: each voltage harmonic or
                    // interharmonic value, paired with the path's type, maps to that same full
                    // path.
                    if (vType.getValue().equals(Values.Harmonics_U)) {
                        Values.getVoltageHarmonics()
                              .forEach(value -> valueTypesToPaths.put(ValueType.valueOf(value, vType.getType()), pathPrefix + "\\" + s));
                    } else if (vType.getValue().equals(Values.interHarmonics_U)) {
                        Values.getVoltageInterharmonics()
                              .forEach(value -> valueTypesToPaths.put(ValueType.valueOf(value, vType.getType()), pathPrefix + "\\" + s));
                    }
                    // The path's own type is also always added. put overwrites existing keys, so
                    // if two paths give the same key, the one processed last wins.
                    valueTypesToPaths.put(vType, pathPrefix + "\\" + s);

                });
            }
        });
        // The map is returned as an immutable copy, so callers cannot change it.
        return ImmutableMap.copyOf(valueTypesToPaths);
    }
}
