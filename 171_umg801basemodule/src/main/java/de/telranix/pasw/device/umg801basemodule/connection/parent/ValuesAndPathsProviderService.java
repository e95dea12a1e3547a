/*
 * Builds maps from value types to device paths for a module, using the path set of its parent
 * device. Each public query calls fetchValuesAndPaths with the groups it needs. That method finds
 * the parent through IDeviceDependencyDescription and returns an empty map if the parent is not
 * connectable. Otherwise it runs every parent path through the voltage filter, the rated-current
 * filter, or both. Nothing is cached, so every call rebuilds the map. The only state kept between
 * calls is the set of value types already logged as missing.
 */
package de.telranix.pasw.device.umg801basemodule.connection.parent;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.device.umg801.services.ValuesAndPathsProviderBaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ValuesAndPathsProviderService extends ValuesAndPathsProviderBaseService
{

	/**
	 * Value types already reported as missing, so each one is logged at SEVERE at most once per
	 * service instance.
	 */
	private final HashSet<ValueType>	m_LoggedFailedValueRequests	= new HashSet<>();

	public ValuesAndPathsProviderService(IDevice device)
	{
		super(device);
	}


	@Override
	protected Stream<Integer> currentHarmonicIndices()
	{
		// Harmonic indices 0 to 62: the upper bound 63 of range is exclusive, which gives 63
		// indices.
		return IntStream.range(0, 63).boxed();
	}

	/**
	 * Selects which filters fetchValuesAndPaths applies to each parent path. Several groups can be
	 * combined in one call.
	 */
	public enum EFetchValuesAndPathsGroup
	{

		VOLTAGE, //
		RATED_CURRENT_EXCEEDED;
	}

	/**
	 * Uses only the voltage group, then has the base class turn the value types into values with
	 * their sets of types.
	 */
	public Map<Values, Set<Types>> valuesAndTypesForVoltageGroup()
	{
		final Map<ValueType, String> valuesAndPaths = fetchValuesAndPaths(Set.of(EFetchValuesAndPathsGroup.VOLTAGE));
		return convertToValuesAndTypes(valuesAndPaths.keySet());
	}

	/**
	 * @param valueType
	 * @return the path for given valueType in device if available, otherwise empty
	 */
	public Optional<String> pathForVoltageGroup(final ValueType valueType)
	{
		final Map<ValueType, String> valuesAndPaths = fetchValuesAndPaths(Set.of(EFetchValuesAndPathsGroup.VOLTAGE));
		// A missing key returns empty, but the warning is logged only the first time a given value
		// type is asked for. For example, two requests for the same unknown type produce one log
		// entry.
		if (!valuesAndPaths.containsKey(valueType))
		{
			if (!m_LoggedFailedValueRequests.contains(valueType))
			{
				m_LoggedFailedValueRequests.add(valueType);

				Logger.getLogger(ValuesAndPathsProviderService.class.getName()).log(
								Level.SEVERE,
								"trying to access non existent or outdated ValueType {0}",
								valueType);
			}
			return Optional.empty();
		}
		return Optional.of(valuesAndPaths.get(valueType));
	}

	/**
	 * Combines both groups, so the map holds the voltage paths plus any RatedCurrentExceeded path.
	 */
	public Map<ValueType, String> inheritableValuesAndPaths()
	{
		return fetchValuesAndPaths(Set.of(EFetchValuesAndPathsGroup.VOLTAGE, EFetchValuesAndPathsGroup.RATED_CURRENT_EXCEEDED));
	}

	private Map<ValueType, String> fetchValuesAndPaths(final Set<EFetchValuesAndPathsGroup> valuesAndPathsToFetchGroup)
	{
		final IDevice thisDevice = getDevice();
		IDeviceDependencyDescription deviceDependencyDescription = thisDevice.getLookup().lookup(IDeviceDependencyDescription.class);
		// A module without a parent is treated as a setup error and throws IllegalStateException
		// instead of returning an empty map.
		final IDevice parentDevice = deviceDependencyDescription.dependsOn()
						.orElseThrow(() -> new IllegalStateException("A Module must have a parent device"));

		if (!isConnectable(parentDevice))
		{
			return Collections.emptyMap();
		}

		// The parent's paths and prefix are evaluated with argument 0. The prefix and a backslash
		// are put in front of every path stored below.
		final IPathsAndPrefix pathsAndPrefix = evaluatePathsAndPrefix(parentDevice, 0);
		final Set<String> paths = pathsAndPrefix.getPaths();
		final String pathPrefix = pathsAndPrefix.getPathPrefix();

		final Map<ValueType, String> valueTypesToPaths = new HashMap<>();

		paths.forEach(path -> {
			if (valuesAndPathsToFetchGroup.contains(EFetchValuesAndPathsGroup.VOLTAGE))
			{
				addVoltageValueTypes(path, valueTypesToPaths, pathPrefix);
			}
			if (valuesAndPathsToFetchGroup.contains(EFetchValuesAndPathsGroup.RATED_CURRENT_EXCEEDED))
			{
				addRatedCurrentExceeded(path, valueTypesToPaths, pathPrefix);
			}
		});

		// Returns an immutable copy. If two paths map to the same value type, the one put last in
		// the set's iteration order wins.
		return ImmutableMap.copyOf(valueTypesToPaths);
	}

	private void addVoltageValueTypes(final String path, final Map<ValueType, String> valueTypesToPaths, final String pathPrefix)
	{
		final ValuesHelper.UMG80X rootType = ValuesHelper.getRootType(getDevice());
		// Paths that contain "IG" are skipped entirely.
		if (!path.contains("IG"))
		{
			OpcPathValueTypeMap.convertPathToVType(path).ifPresent(valueType -> {
				// Harmonics and interharmonics of U expand into one entry per value that
				// ValuesHelper lists for the root type, all with the same path and the original
				// type. The generic value type is also added after the branch.
				if (Values.Harmonics_U.equals(valueType.getValue()))
				{
					ValuesHelper.getHarmonicsU(rootType)
									.forEach(value -> valueTypesToPaths.put(ValueType.valueOf(value, valueType.getType()), pathPrefix + "\\" + path));
				}
				else if (Values.interHarmonics_U.equals(valueType.getValue()))
				{
					ValuesHelper.getInterharmonicsU(rootType)
									.forEach(value -> valueTypesToPaths.put(ValueType.valueOf(value, valueType.getType()), pathPrefix + "\\" + path));
				}
				valueTypesToPaths.put(valueType, pathPrefix + "\\" + path);
			});
		}
	}

	private void addRatedCurrentExceeded(final String path, final Map<ValueType, String> valueTypesToPaths, final String pathPrefix)
	{
		OpcPathValueTypeMap.convertPathToVType(path).ifPresent(valueType -> {
			// Only the RatedCurrentExceeded value is kept; every other converted path is ignored
			// by this group.
			if (Values.RatedCurrentExceeded.equals(valueType.getValue()))
			{
				valueTypesToPaths.put(valueType, pathPrefix + "\\" + path);
			}
		});
	}
}
