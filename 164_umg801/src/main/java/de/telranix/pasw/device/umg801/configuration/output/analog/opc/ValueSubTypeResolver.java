/*
 * Maps between a measured value's OPC node and its Average, Minimum and Maximum child nodes, which
 * are identified by browse name. toValueTypeNodeId and toSubType take a referenced node and tell
 * which value it belongs to and which sub type it is. browseForValueSubTypeNodeId goes the other
 * way, from a value and sub type to the child node. getSubTypesForValueType lists what a value
 * node offers, and any browse name outside the three known ones stands for the value itself,
 * ACTMEASVALUE.
 */
package de.telranix.pasw.device.umg801.configuration.output.analog.opc;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.service.api.services.IOpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

class ValueSubTypeResolver
{
    private static final String AVG_NAME = "Average";
    private static final String MIN_NAME = "Minimum";
    private static final String MAX_NAME = "Maximum";

    /**
     * Holds three entries only; ACTMEASVALUE has no browse name, so mapSubTypeToBrowseName returns
     * null for it.
     */
    private static final Map<ValueSubType, String> SUBTYPE_TO_BROWSENAME_MAPPER;
    private static final Map<String, ValueSubType> BROWSENAME_TO_SUBTYPE_MAPPER;

    private static final Set<String> SUBTYPE_BROWSE_NAMES;
    static
    {
        Map<ValueSubType, String> mapper = new HashMap<>(4);
        mapper.put(ValueSubType.AVGVALUE, AVG_NAME);
        mapper.put(ValueSubType.MINVALUE, MIN_NAME);
        mapper.put(ValueSubType.MAXVALUE, MAX_NAME);

        SUBTYPE_TO_BROWSENAME_MAPPER = Collections.unmodifiableMap(mapper);

        // Inverse of the map above, built by swapping keys and values; the three browse names are
        // distinct, so toMap meets no duplicate key.
        BROWSENAME_TO_SUBTYPE_MAPPER = SUBTYPE_TO_BROWSENAME_MAPPER.entrySet()
            .stream()
            .collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));

        SUBTYPE_BROWSE_NAMES = BROWSENAME_TO_SUBTYPE_MAPPER.keySet();
    }

    private static String mapSubTypeToBrowseName(ValueSubType subType)
    {
        return SUBTYPE_TO_BROWSENAME_MAPPER.get(subType);
    }

    private static ValueSubType mapBrowseNameToSubType(String browseName)
    {
        return BROWSENAME_TO_SUBTYPE_MAPPER.get(browseName);
    }

    private static boolean isBrowseNameSubType(String browseName)
    {
        return SUBTYPE_BROWSE_NAMES.contains(browseName);
    }

    /**
     * A node named Minimum gives MINVALUE; any other name, including the result of a failed
     * lookup, gives ACTMEASVALUE.
     */
    static ValueSubType toSubType(IOpcService opcService, NodeId ref)
    {
        String browseName = getBrowseNameForNode(opcService, ref);
        boolean isBrowseNameSubType = isBrowseNameSubType(browseName);
        return isBrowseNameSubType ? mapBrowseNameToSubType(browseName) : ValueSubType.ACTMEASVALUE;
    }

    /**
     * A sub-type node is replaced by its parent, the value it belongs to, and any other node is
     * returned unchanged, so the result can be looked up in the device's value-type map.
     */
    static NodeId toValueTypeNodeId(IOpcService opcService, NodeId ref) throws IOException
    {
        String browseName = getBrowseNameForNode(opcService, ref);
        boolean isBrowseNameSubType = isBrowseNameSubType(browseName);
        return isBrowseNameSubType ? browseUpForValueTypeNodeId(opcService, ref) : ref;
    }

    /**
     * An IOException is logged at FINE level and swallowed; like a null browse name, it leaves the
     * default name in place.
     */
    private static String getBrowseNameForNode(IOpcService opcService, NodeId ref)
    {
        String name = "";
        try
        {
            QualifiedName refName = opcService.translateNodeIDToBrowseName(ref);
            if (refName != null)
            {
                name = refName.getName();
            }
        }
        catch(IOException ex)
        {
            Logger.getLogger(ValueSubTypeResolver.class.getName()).log(
                Level.FINE,
                String.format("Could not resolve NodeId %s to BrowseName", ref),
                ex);
        }
        return name;
    }

    /**
     * Takes the first child whose browse name equals the target, or null when none matches. The
     * child's expanded id is rebuilt as a numeric NodeId in the same namespace, so parseInt throws
     * if the identifier is not numeric.
     */
    private static NodeId browseForNodeId(IOpcService opcService, NodeId valueTypeNodeId, String browseNameToSearchFor) throws IOException
    {
        List<ReferenceDescription> browsedVtNodeId = opcService.browse(valueTypeNodeId);
        Optional<NodeId> nodeId = browsedVtNodeId.stream()
            .filter(refDesc ->
            {
                QualifiedName browseName = refDesc.getBrowseName();
                String name = browseName.getName();
                return Objects.equals(name, browseNameToSearchFor);
            })
            .map(refDesc ->
            {
                ExpandedNodeId id = refDesc.getNodeId();
                int i = Integer.parseInt(id.getValue().toString());
                return new NodeId(id.getNamespaceIndex(), i);
            })
            .findFirst();
        return nodeId.orElse(null);
    }

    /**
     * The serializer calls this only for sub types other than ACTMEASVALUE, since that one has no
     * mapped browse name.
     */
    static NodeId browseForValueSubTypeNodeId(IOpcService opcService, NodeId valueTypeNodeId, ValueSubType subType) throws IOException
    {
        String browseNameForSubType = mapSubTypeToBrowseName(subType);
        return browseForNodeId(opcService, valueTypeNodeId, browseNameForSubType);
    }

    private static NodeId browseUpForValueTypeNodeId(IOpcService opcService, NodeId subTypeNodeId) throws IOException
    {
        // The first result of browseUp is taken as the parent, and its identifier must be numeric
        // for parseInt.
        ReferenceDescription parent = opcService.browseUp(subTypeNodeId).get(0);
        ExpandedNodeId expNodeId = parent.getNodeId();
        int i = Integer.parseInt(expNodeId.getValue().toString());
        return new NodeId(expNodeId.getNamespaceIndex(), i);
    }

    private static List<String> browseNamesForSubNodes(IOpcService opcService, NodeId valueTypeNodeId) throws IOException
    {
        return opcService.browse(valueTypeNodeId)
            .stream()
            .map(ref -> ref.getBrowseName().getName())
            .collect(Collectors.toList());
    }

    /**
     * The result starts with ACTMEASVALUE, then adds one sub type for each child with a known
     * browse name, in browse order, and skips other children. For example, children named Average
     * and Maximum give ACTMEASVALUE, AVGVALUE and MAXVALUE.
     */
    static List<ValueSubType> getSubTypesForValueType(IOpcService opcService, NodeId valueTypeNodeId) throws IOException
    {
        final List<ValueSubType> valueSubTypesList = new ArrayList<>();
        // always add the ACT value as the value itself can be referenced
        valueSubTypesList.add(ValueSubType.ACTMEASVALUE);
        // browse for all subtypes - if they are referenced
        List<String> valueTypeSubTypeNodeIds = browseNamesForSubNodes(opcService, valueTypeNodeId);
        for (String browseNMame : valueTypeSubTypeNodeIds)
        {
            ValueSubType subType = BROWSENAME_TO_SUBTYPE_MAPPER.get(browseNMame);
            if (subType != null)
            {
                valueSubTypesList.add(subType);
            }
        }
        return valueSubTypesList;
    }
}
