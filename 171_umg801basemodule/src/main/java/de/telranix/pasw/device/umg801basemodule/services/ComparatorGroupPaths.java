package de.telranix.pasw.device.umg801basemodule.services;

import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.configuration.comparators.DynamicGroupComparatorConfig;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Helper class for valuetypes containing grouptypes
 * 
 *
 */
public class ComparatorGroupPaths
{
    /**
     * Keys run from 1 to the configured maximum. For example, i = 3 gives type "ComparatorGroup03"
     * and path "...\Logic\Comparator3\Value". The type name is zero-padded but the path number is
     * not.
     */
    private final static Map<ValueType, String> VALUE_TYPE_PATH_MAP = IntStream
            .rangeClosed(1, DynamicGroupComparatorConfig.getMaxComparatorGroupsStatic()).boxed().collect(Collectors
                    .toMap(i -> ValueType.valueOf(Values.OutputStatus, Types.valueOf(String.format("ComparatorGroup%02d", i))),
                            i -> String.format("https://opc.telranix.de/umg801/public:Device\\Logic\\Comparator%d\\Value", i)));

    /**
     * Path of value type for comparison group
     * 
     * @param valueType
     *            for a ComparisonGroup
     * @return path for the compGroup, or null if the valueType is no compGroup
     */
    public static String path(ValueType valueType)
    {
	// Returns null for any value type outside the comparator groups.
	return VALUE_TYPE_PATH_MAP.get(valueType);
    }

    /**
     * Valuetype is a compGroup
     * 
     * @param valueType
     *            to check a compGroup
     * @return true, if it is compGroup valueType, false otherwise
     */
    public static boolean isComparator(ValueType valueType)
    {
	return VALUE_TYPE_PATH_MAP.containsKey(valueType);
    }

    /**
     * Fetch available compGroups from Device
     * 
     * @param opcService
     *            to get data from device
     * @return a map of group ids to the {@link Types} of the available compGroups
     * 
     * @throws IOException
     *             if communication with the device fails
     */
    public static Map<Integer, Types> fetchAvailableGroupTypes(final IOpcService opcService) throws IOException
    {
	final String compGrupLogicPath = "https://opc.telranix.de/umg801/public:Device\\Logic";
	// Only Object children of Logic count as groups. Their Id nodes are read in one batch after
	// the node ids are resolved.
	final NodeId logicNode = opcService.translateBrowsePathToNodeID(compGrupLogicPath);
	List<ReferenceDescription> comparatorGroupReferences = opcService.browse(logicNode).stream()
		.filter(refDesc -> refDesc.getNodeClass().equals(NodeClass.Object)).toList();

	List<String> idPaths = comparatorGroupReferences.stream()
		.map(ref -> String.format("%s\\%s\\Id", compGrupLogicPath, ref.getBrowseName().getName()))
		.toList();
	// The cache is loaded up front, so each getUnsafe below finds a node id for the path.
	NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService).addPaths(idPaths).buildAndLoad();

	List<IOpcValueReadingInstruction> readingInstructions = idPaths.stream()
		.map(path -> new OpcValueReadingInstruction(path, nodeIdCache.getUnsafe(path)))
		.collect(Collectors.toList());

	Map<NodeId, IOpcValue> values = opcService.read(readingInstructions);
	// Each Id must arrive as an UnsignedInteger. For example, Id 5 maps to 5 and
	// "ComparatorGroup05". Two groups with the same Id make toMap throw IllegalStateException. An
	// Id with no matching Types constant makes valueOf throw IllegalArgumentException.
	return values.values().stream()
	    .map(opcValue -> ((UnsignedInteger) opcValue.getValue()).getValue())
	    .collect(Collectors.toMap(Long::intValue, l -> Types.valueOf(String.format("ComparatorGroup%02d", l))));
    }
}
