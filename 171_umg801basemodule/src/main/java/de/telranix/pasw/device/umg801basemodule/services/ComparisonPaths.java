package de.telranix.pasw.device.umg801basemodule.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.core.NodeClass;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.DynamicComparatorGroupHelper;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Comparison holds the value information for a {@link Types} e.g. comparision "Test Vergleich"
 * <p>
 * This is in format ComparisonXXX
 * </p>
 */
public class ComparisonPaths
{
	/**
	 * Types is an enum, so this covers every constant declared from Comparison001 through
	 * Comparison125, in declaration order.
	 */
	private static Set<Types>	COMPARISON_TYPES	= EnumSet.range(Types.Comparison001, Types.Comparison125);

	/**
	 * Liest die in den angegebenen Vergleichergruppen vorhandenen Vergleiche vom Gerät
	 * und registriert deren Pfade beim Gerät.
	 * 
	 * @param opcService
	 * @param groupIndices
	 * @param device
	 * @return the {@link Types} of the found comparisons
	 * @throws IOException
	 */
	public static Set<Types> fetchAvailableComparisonTypes(final IOpcService opcService, Set<Integer> groupIndices, final IDevice device) throws IOException
	{
		// Duplicate comparison types across groups are collapsed into a single entry here.
		final Set<Types> res = new HashSet<>();

		// The helper is per device. Comparisons registered here are what path(ValueType, IDevice)
		// looks up later.
		final DynamicComparatorGroupHelper dynamicComparatorGroupHelper = DynamicComparatorGroupHelper.oneInstancePerDevice(device);
		for (Integer groupIdx : groupIndices)
		{
			String groupBasePath = String.format("%s\\Logic\\Comparator%d", "https://opc.telranix.de/umg801/public:Device", groupIdx);

			final NodeId n = opcService.translateBrowsePathToNodeID(groupBasePath);

			// Only Object children whose browse name contains "Comparison" are taken as
			// comparisons.
			final List<String> comparisonPaths = opcService.browse(n).stream()
					.filter(ref -> ref.getNodeClass().equals(NodeClass.Object) && ref.getBrowseName().getName().contains("Comparison"))
					.map(ref -> String.format("%s\\%s", groupBasePath, ref.getBrowseName().getName())).toList();

			final List<String> idPaths = comparisonPaths.stream()
					.map(p -> String.format("%s\\Id", p)).toList();
			NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService).addPaths(idPaths).buildAndLoad();

			List<IOpcValueReadingInstruction> readingInstructions = idPaths.stream()
					.map(path -> new OpcValueReadingInstruction(path, nodeIdCache.getUnsafe(path)))
					.collect(Collectors.toList());

			final Map<NodeId, IOpcValue> values = opcService.read(readingInstructions);

			values.values().stream().map(opcValue -> ((UnsignedInteger) opcValue.getValue()).getValue())
					.forEach(comparisonId -> {
						// The type name comes from the read Id, not from the browse name. For
						// example, Id 7 in group 2 gives "Comparison007" in "ComparatorGroup02".
						// Its path is "...\Comparator2\Comparison7\Value", with no zero padding.
						final Types t = Types.valueOf(String.format("Comparison%03d", comparisonId.intValue()));
						res.add(t);
						dynamicComparatorGroupHelper.addComparison(t, Types.valueOf(String.format("ComparatorGroup%02d", groupIdx)),
								String.format("%s\\Comparison%d\\Value", groupBasePath, comparisonId.intValue()));
					});
		}
		return res;
	}

	/**
	 * Valuetype is a comparison
	 * 
	 * @param v
	 *            to check a comparison
	 * @return true, if it is comparison valueType, false otherwise
	 */
	public static boolean isComparison(ValueType v)
	{
		return COMPARISON_TYPES.contains(v.getType());
	}

	/**
	 * Pfad zu der "Comparison"
	 * 
	 * @param v
	 * @param device
	 * @return the path, or empty if none is registered
	 */
	public static Optional<String> path(final ValueType v, final IDevice device)
	{
		DynamicComparatorGroupHelper dynamicComparatorGroupHelper = DynamicComparatorGroupHelper.oneInstancePerDevice(device);
		return Optional.ofNullable(dynamicComparatorGroupHelper.comparisonPath(v.getType()));
	}
}
