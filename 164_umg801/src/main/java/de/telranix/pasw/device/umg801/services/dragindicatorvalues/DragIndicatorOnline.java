/*
 * Reads the current drag-indicator values of the device over OPC UA and stores them as timestamped
 * values. For every type in m_TimestampedValuetypes, both the value browse path and its DateTime
 * child path are resolved to node IDs. All of them are then fetched in one batch read. The element
 * at the type's index is picked from the returned Float and DateTime arrays and put into
 * m_TimestampedValues. isDragIndicator lets the base class recognize drag-indicator values by
 * testing them with Input01.
 */
package de.telranix.pasw.device.umg801.services.dragindicatorvalues;

import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.TimestampedValue;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractDragIndicatorOnline;
import de.telranix.pasw.device.umg801.opc.OpcConnectService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Pair;

/**
 * Provides Drag Indicator value reading via OPC UA.
 */
public class DragIndicatorOnline extends AbstractDragIndicatorOnline
{

    public void readDragIndicatorValues(OpcConnectService connectionService) throws IOException
    {
        List<IOpcValueReadingInstruction> readingInstructions = new ArrayList<>();

        Map<ValueType, NodeId> valueNodeIds = new HashMap<>();
        Map<ValueType, NodeId> dateTimeNodeIds = new HashMap<>();

        // Two instructions are queued per value type. Phases of one quantity share a path, for
        // example S\MaxAverage with indices 0 to 2, so the same node may be listed several times.
        // Their results land under a single NodeId key.
        for (ValueType vt : m_TimestampedValuetypes)
        {
            Pair<String, Integer> pathAndIndex = DragIndicatorPaths.getPathAndIndex(vt);

            String dateTimePath = pathAndIndex.first() + "\\DateTime";

            // This is to resolve namespaces and stuff.
            NodeId nodeIdValue = connectionService.translateBrowsePathToNodeID(pathAndIndex.first());
            valueNodeIds.put(vt, nodeIdValue);

            NodeId nodeIdDateTime = connectionService.translateBrowsePathToNodeID(dateTimePath);
            dateTimeNodeIds.put(vt, nodeIdDateTime);

            readingInstructions.add(new OpcValueReadingInstruction(pathAndIndex.first(), nodeIdValue));
            readingInstructions.add(new OpcValueReadingInstruction(dateTimePath, nodeIdDateTime));
        }

        // One read covers every node, so there is a single round trip.
        Map<NodeId, IOpcValue> valueMap = connectionService.read(readingInstructions);

        for (ValueType vt : m_TimestampedValuetypes)
        {
            // The path is looked up again for its index. For example, DragIndicator_P_Supply_2
            // maps to P\MinAverage with index 1, so the second element of both arrays is used.
            Pair<String, Integer> pathAndIndex = DragIndicatorPaths.getPathAndIndex(vt);
            m_TimestampedValues.put(vt, TimestampedValue.builder().value(getValue(
                valueMap.get(valueNodeIds.get(vt)), pathAndIndex.second())).timestampNano(getDateTimeInUtc(valueMap.get(
                dateTimeNodeIds.get(vt)), pathAndIndex.second())).build());
        }
    }

    private static float getValue(IOpcValue opcValue, int idx)
    {
        // The node value is expected to be a Float array, and the chosen element is unboxed to a
        // float.
        return ((Float[]) opcValue.getValue())[idx];
    }

    // milliseconds converted to nanoseconds
    private static long getDateTimeInUtc(IOpcValue opcValue, int idx)
    {
        // For example, 1,500 ms becomes 1,500,000,000 ns.
        return ((DateTime[]) opcValue.getValue())[idx].getTimeInMillis() * 1000000L;
    }

    @Override
    protected boolean isDragIndicator(Values value)
    {
        // The test uses only Input01. For example, DragIndicator_I_1 with Input01 is in the first
        // group's path map, so it returns true.
        return DragIndicatorPaths.isDragIndicator(ValueType.valueOf(value, Types.Input01));
    }
}
