/*
 * Maps a child device's value types to the OPC paths under which its parent publishes them, for a
 * device that is itself a module of a parent device. For each query, fetchValuesAndPathsFor finds
 * the parent through IDeviceDependencyDescription, returns nothing when this module is inactive or
 * the parent is not connectable, then asks the parent's module service for this module's ID and
 * the parent's path fetcher for that module's paths and prefix. Paths are filtered by the child's
 * measurement group position, by digital inputs and by voltage group markers, converted to value
 * types and joined with the prefix. Nothing is cached; every call queries the parent's services
 * again and closes them afterwards.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IOpcPathFetcherService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.immutables.value.Value;

/**
 * A basic implementation for the {@link IValuesAndPathsProviderService}.
 */
public abstract class ValuesAndPathsProviderBaseService extends BaseService implements IValuesAndPathsProviderService {

  public ValuesAndPathsProviderBaseService(IDevice device) {
    super(device);
  }

  /**
   * Groups the keys of the fetched map by value; the paths themselves are discarded.
   */
  @Override
  public Map<Values, Set<Types>> valuesAndTypesForChild(IDevice child) throws IOException {
    return convertToValuesAndTypes(fetchValuesAndPathsFor(child).keySet());
  }

  /**
   * Returns empty both when the value type is unknown and when fetching yielded an empty map
   * because the module is inactive or the parent not connectable.
   */
  @Override
  public Optional<String> pathForChild(ValueType valuetype, IDevice child) throws IOException {
    Map<ValueType, String> valuesAndPathsForChild = fetchValuesAndPathsFor(child);

    if (!valuesAndPathsForChild.containsKey(valuetype)) {
      return Optional.empty();
    }

    return Optional.of(valuesAndPathsForChild.get(valuetype));
  }

  /**
   * This base class supplies no inheritable entries.
   */
  @Override
  public Map<ValueType, String> inheritableValuesAndPaths() {
    return Collections.emptyMap();
  }

  /**
   * Returns the indices of harmonics current.
   *
   * @return Stream of indices
   */
  protected abstract Stream<Integer> currentHarmonicIndices();

  /**
   * Throws IllegalStateException when this device has no parent. The inactive check runs before
   * the connectability check, and either returns an empty map without contacting the path fetcher.
   */
  private Map<ValueType, String> fetchValuesAndPathsFor(IDevice childDevice) throws IOException {
    IDevice thisDevice = getDevice();
    IDeviceDependencyDescription deviceDependencyDescription =
        thisDevice.getLookup().lookup(IDeviceDependencyDescription.class);
    IDevice parentDevice =
        deviceDependencyDescription
            .dependsOn()
            .orElseThrow(() -> new IllegalStateException("A Module must have a parent device"));

    if (isInactiveModule(parentDevice, thisDevice)) return Collections.emptyMap();

    if (!isConnectable(parentDevice))
      // device not connected, so we cannot fetch paths from the parent
      return Collections.emptyMap();

    IPathsAndPrefix pathsAndPrefix =
        evaluatePathsAndPrefix(parentDevice, moduleIdOfThisDevice(thisDevice, parentDevice));

    Set<String> paths = pathsAndPrefix.getPaths();
    String pathPrefix = pathsAndPrefix.getPathPrefix();

    // The child's position among this device's dependants selects the measurement group: the first
    // child matches paths containing IG1, the third IG3. A child not in the list gives -1, so only
    // paths containing IG0 pass.
    int measurementGroupIndex =
        deviceDependencyDescription.getDependingDevices().indexOf(childDevice);

    Map<ValueType, String> valueTypesToPaths = new HashMap<>();

    // A path can pass several of the three checks below; each matching check puts into the same
    // map, and a later put for an equal value type replaces the earlier path.
    paths.forEach(
        path -> {
          if (path.contains("IG" + (measurementGroupIndex + 1))) {
            boolean isBaseDevice =
                thisDevice.getLookup().lookup(IIsBaseDevice.class) != null;
            Optional<ValueType> valueType = OpcPathValueTypeMap.convertPathToVType(path, isBaseDevice);

            if (valueType.isPresent()) {
              // Current harmonics are expanded: with indices 1, 2 and 3, the map gets three
              // numbered harmonic keys plus the plain harmonic key, all pointing at the same
              // joined path.
              if (valueType.get().getValue().equals(Values.Harmonics_I)) {
                currentHarmonicIndices()
                    .forEach(
                        index ->
                            valueTypesToPaths.put(
                                Values.getNumberedHarmonic(valueType.get(), index),
                                pathPrefix + "\\" + path));
              }
              // Paths are joined with a single backslash, so prefix P and path X give P\X; an
              // empty prefix yields a path starting with a backslash.
              valueTypesToPaths.put(valueType.get(), pathPrefix + "\\" + path);
            }
          }
          // Digital input paths are added only for children whose base device is this device;
          // voltage group paths below are added for every child.
          if (HierarchicalServiceHelper.getBaseDevice(childDevice) == thisDevice
              && path.contains("Digital")) {
            Optional<ValueType> valueType = OpcPathValueTypeMap.convertPathToVType(path);
            if (valueType.isPresent())
              valueTypesToPaths.put(valueType.get(), pathPrefix + "\\" + path);
          }
          if (path.contains("UG")) {
            Optional<ValueType> valueType = OpcPathValueTypeMap.convertPathToVType(path);
            if (valueType.isPresent())
              valueTypesToPaths.put(valueType.get(), pathPrefix + "\\" + path);
          }
        });

    // Returns an immutable copy, so callers cannot alter the result.
    return ImmutableMap.copyOf(valueTypesToPaths);
  }

  /**
   * Checks whether the given device is connectable according to its connection type.
   *
   * @param device the device to check
   * @return true if the device is connectable
   */
  protected boolean isConnectable(IDevice device) {
    return device.getConnectionType().isConnectable();
  }

  /**
   * Compares this device with the device behind each inactive module; the finally block closes the
   * module service even when the loop returns early.
   */
  private boolean isInactiveModule(IDevice parentDevice, IDevice thisDevice) throws IOException {
    IModuleService moduleService = parentDevice.getService(IModuleService.class);
    try {
      for (IModuleInformation moduleInformation : moduleService.getInactiveModules()) {
        if (thisDevice.equals(moduleService.getDeviceForModule(moduleInformation))) return true;
      }
    } finally {
      moduleService.closeService();
    }
    return false;
  }

  /**
   * Builds a device-to-module-ID map and returns 0 when this device is not found; if one device
   * appears under several modules, the last entry visited wins.
   */
  private Integer moduleIdOfThisDevice(IDevice thisDevice, IDevice parentDevice)
      throws IOException {
    Map<IDevice, Integer> deviceToModuleIdMap = new HashMap<>();
    IModuleService moduleService = parentDevice.getService(IModuleService.class);
    try {
      moduleService
          .retrieveDeviceModules()
          .forEach((moduleInformation, device) ->
              deviceToModuleIdMap.put(device, moduleInformation.moduleId()));
    } finally {
      moduleService.closeService();
    }

    return deviceToModuleIdMap.getOrDefault(thisDevice, 0);
  }

  /**
   * Looks up this module's paths and prefix in the parent's fetcher maps, falling back to an empty
   * set and an empty prefix for an unknown module ID. The fetcher is closed in finally, whether or
   * not the lookup succeeds.
   */
  protected IPathsAndPrefix evaluatePathsAndPrefix(IDevice parentDevice, int moduleIdOfThisDevice) {
    IOpcPathFetcherService opcPathFetcher =
        parentDevice.getService(IOpcPathFetcherService.class);

    try {
      Set<String> paths = opcPathFetcher.onlineValuePathsForChildren()
          .getOrDefault(moduleIdOfThisDevice, Collections.emptySet());
      String pathPrefix = opcPathFetcher.pathPrefixForChildren()
          .getOrDefault(moduleIdOfThisDevice, "");
      return ImmutableIPathsAndPrefix.builder()
          .paths(paths)
          .pathPrefix(pathPrefix)
          .build();
    } finally {
      opcPathFetcher.closeService();
    }
  }

  /**
   * Example: two value types sharing one value with types A and B, plus one with another value and
   * type A, become a map of two values, the first to the set {A, B} and the second to {A}. An
   * empty input gives an empty map.
   */
  protected Map<Values, Set<Types>> convertToValuesAndTypes(Set<ValueType> valueTypes) {
    Map<Values, List<ValueType>> valuesAndValueTypes = valueTypes
          .stream()
          .collect(Collectors.groupingBy(ValueType::getValue));

    Map<Values, Set<Types>> valuesAndTypes = new HashMap<>();
    valuesAndValueTypes.forEach((values, vtList) -> valuesAndTypes.put(values, vtList
        .stream()
        .map(ValueType::getType)
        .collect(Collectors.toSet())));
    return valuesAndTypes;
  }

  /**
   * Immutables generates ImmutableIPathsAndPrefix from this interface; its builder requires both
   * attributes to be set before build.
   */
  @Value.Immutable
  public interface IPathsAndPrefix {
    Set<String> getPaths();

    String getPathPrefix();
  }
}
