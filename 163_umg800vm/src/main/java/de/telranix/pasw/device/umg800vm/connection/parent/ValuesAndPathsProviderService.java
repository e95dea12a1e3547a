/*
 * Builds, for a child measurement group of this device, a map from value types to full OPC paths.
 * It also exposes the base device's inheritable paths minus the digital input and output types.
 * `fetchValuesAndPathsForVM` finds the parent through the dependency description and numbers the
 * child by its position among the depending devices. It pulls that group's paths and prefix from
 * the parent's path fetcher, adds matching reference-lookup paths, and merges everything into one
 * immutable map. Each fetched service is closed in a finally block, and nothing is cached here, so
 * every public call repeats the lookups.
 */
package de.telranix.pasw.device.umg800vm.connection.parent;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IOpcPathFetcherService;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IReferenceLookupCallerService;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.ImmutableIPathsAndPrefix;
import de.telranix.pasw.device.umg801.services.ReferenceLookupCacheObject;
import de.telranix.pasw.device.umg801.services.ValuesAndPathsProviderBaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ValuesAndPathsProviderService extends ValuesAndPathsProviderBaseService {

    private static final Logger LOGGER = Logger.getLogger(ValuesAndPathsProviderService.class.getName());

    /**
     * Types dropped from the inherited map in `inheritableValuesAndPaths`: the four digital inputs
     * and the four digital outputs.
     */
    private static final List<Types> FILTER_TYPES = Collections.unmodifiableList(
            Arrays.asList(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3, Types.DigitalIn4, Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3, Types.DigitalOut4)
    );

    public ValuesAndPathsProviderService(IDevice device) {
        super(device);
    }

    @Override
    public Map<Values, Set<Types>> valuesAndTypesForChild(IDevice child) throws IOException {
        // Only the value types matter here; they are handed to `convertToValuesAndTypes` to build
        // the result.
        return convertToValuesAndTypes(fetchValuesAndPathsForVM(child).keySet());
    }

    @Override
    public Optional<String> pathForChild(ValueType valueType, IDevice child) throws IOException {
        // The map is empty when the hierarchy checks fail, so an unknown child yields
        // `Optional.empty()` rather than an error.
        final Map<ValueType, String> valuesAndPathsForChild = fetchValuesAndPathsForVM(child);
        if (!valuesAndPathsForChild.containsKey(valueType)) {
            return Optional.empty();
        }
        return Optional.of(valuesAndPathsForChild.get(valueType));
    }

    private Map<ValueType, String> fetchValuesAndPathsForVM(IDevice childDevice) {

        final IDevice thisDevice = getDevice();

        final IDeviceDependencyDescription deviceDependencyDescription = thisDevice.getLookup().lookup(
                IDeviceDependencyDescription.class);
        final Optional<IDevice> parentDevice = deviceDependencyDescription.dependsOn();

        // Without a parent there is no path fetcher or reference lookup to ask, so the error is
        // logged and an empty map returned.
        if (parentDevice.isEmpty()) {
            LOGGER.log(Level.SEVERE, "Virtual Meter must have a parent device. Device hierarchies must be wrong!");
            return Map.of();
        }

        // The child must be one of the devices depending on this one, because its position in that
        // list selects the group.
        if (!deviceDependencyDescription.getDependingDevices().contains(childDevice)) {
            LOGGER.log(Level.SEVERE, "Measurement group does not exist in this Virtual Meter. Device hierarchies must be wrong!");
            return Map.of();
        }
        // Group numbers start at 1: the first depending device gets group 1 and the third gets
        // group 3. `indexOf` returns the first match if the list holds the child twice.
        final int virtualMeterId = deviceDependencyDescription.getDependingDevices().indexOf(childDevice) + 1;

        final IPathsAndPrefix pathsAndPrefix = pathAndPrefixForVirtualMeterGroup(parentDevice.get(), virtualMeterId);
        final Set<String> paths = pathsAndPrefix.getPaths();
        final String pathPrefix = pathsAndPrefix.getPathPrefix();
        final Map<ValueType, String> valueTypesToPaths = new HashMap<>();
        // Each path is converted to a value type, and paths that convert to none are skipped.
        paths.forEach(path -> addToValueTypePathMap(valueTypesToPaths, path, pathPrefix));

        // add the virtual input paths of the parent device
        final String referencePathPrefix = OpcNamespace.getDevicePath();
        // These use the OPC device path as prefix instead of the group prefix. Because they are
        // added after the group paths, a value type present in both ends up with the virtual input
        // path.
        availableVirtualInputPaths(parentDevice.get(), virtualMeterId).forEach(path -> addToValueTypePathMap(valueTypesToPaths, path, referencePathPrefix));

        // Copied into an immutable map, so callers cannot change it.
        return ImmutableMap.copyOf(valueTypesToPaths);
    }

    /**
     * Joins prefix and path with a backslash, e.g. prefix `Dev` and path `A\B` give `Dev\A\B`.
     */
    private void addToValueTypePathMap(Map<ValueType, String> valueTypesToPaths, String path, String referencePathPrefix) {
        final Optional<ValueType> valueType = OpcPathValueTypeMap.convertPathToVType(path, false);
        if (valueType.isPresent()) {
            // For the current harmonics value, one numbered entry per index from
            // `currentHarmonicIndices` is added, each pointing at the same path; with indices 0,
            // 2, ..., 24 that is 13 extra entries.
            if (valueType.get().getValue().equals(Values.Harmonics_I)) {
                // virtual meter includes some harmonics values, but not all of them
                currentHarmonicIndices().forEach(index -> valueTypesToPaths.put(
                        Values.getNumberedHarmonic(valueType.get(), index),
                        referencePathPrefix + "\\" + path
                ));
            }
            // The plain value type is stored too, including in the harmonics case.
            valueTypesToPaths.put(valueType.get(), referencePathPrefix + "\\" + path);
        }
    }

    /**
     * Looks up the group's path set and prefix by the 1-based group number; the fetcher is closed
     * even if a lookup throws.
     */
    private ImmutableIPathsAndPrefix pathAndPrefixForVirtualMeterGroup(IDevice parentDevice, int virtualMeterId) {
        final IOpcPathFetcherService opcPathFetcher = parentDevice.getService(IOpcPathFetcherService.class);

        try {
            final Set<String> paths = opcPathFetcher.onlineVirtualMeterPaths().get(virtualMeterId);
            final String pathPrefix = opcPathFetcher.pathPrefixVirtualMeterGroup().get(virtualMeterId);

            return ImmutableIPathsAndPrefix.builder().paths(paths).pathPrefix(pathPrefix).build();
        } finally {
            opcPathFetcher.closeService();
        }
    }

    /**
     * Collects reference browse paths under the given group from the parent's Measurement lookup;
     * on `IOException` a warning is logged and an empty set returned.
     */
    private Set<String> availableVirtualInputPaths(IDevice rootDevice, int virtualMeterId) {
        final IReferenceLookupCallerService refLookup = rootDevice.getService(IReferenceLookupCallerService.class);
        try {
            final ReferenceLookupCacheObject vmLookupMap = refLookup.lookupValueList(Tag.Measurement);
            // For group 2 this is `VirtualMeter\Group2\`; the trailing backslash keeps group 1
            // from also matching paths of group 10.
            final String groupMatch = String.format("VirtualMeter\\Group%d\\", virtualMeterId);
            return vmLookupMap.getNodeIdToReferenceBrowsePathMap().values().stream()
                    .filter(entry -> entry.startsWith(groupMatch))
                    .collect(Collectors.toUnmodifiableSet());
        } catch (IOException e) {
            Logger.getLogger(ValuesAndPathsProviderService.class.getName()).log(Level.WARNING, "Failed to read reference lookup for virtual meter paths", e);
        } finally {
            refLookup.closeService();
        }
        return Collections.emptySet();
    }

    @Override
    public Map<ValueType, String> inheritableValuesAndPaths() {
        // The base device's own provider supplies the map and this device only filters it. Without
        // a base device, or if loading fails, an empty map is returned.
        final IDevice baseDevice = HierarchicalServiceHelper.getBaseDevice(getDevice());

        if (baseDevice != null) {
            final IValuesAndPathsProviderService valuesAndPathsService = baseDevice.getService(
                    IValuesAndPathsProviderService.class);
            try {
                final Map<ValueType, String> inheritableValuesAndPaths = valuesAndPathsService.inheritableValuesAndPaths();
                return inheritableValuesAndPaths.entrySet().stream()
                        .filter(vt -> !FILTER_TYPES.contains(vt.getKey().getType()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
            } catch (IOException e) {
                Logger.getLogger(ValuesAndPathsProviderService.class.getName()).log(Level.WARNING, "Loading Values and Types failed.", e);
            } finally {
                // Closed whether or not loading threw.
                valuesAndPathsService.closeService();
            }
        }
        return Collections.emptyMap();
    }

    /**
     * Yields the even indices 0 through 24, thirteen in all; a subclass can override this to
     * change which numbered harmonics are added.
     */
    protected Stream<Integer> currentHarmonicIndices() {
        return IntStream.rangeClosed(0, 24)
                .filter(i -> i % 2 == 0)
                .boxed();
    }

}
