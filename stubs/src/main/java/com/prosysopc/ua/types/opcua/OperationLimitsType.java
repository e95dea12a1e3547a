// Stand-in for com.prosysopc.ua.types.opcua.OperationLimitsType of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.types.opcua;

import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * The OPC UA OperationLimitsType: how many nodes a server handles in one call of each service.
 * Each limit is a property node (...Node) and its value.
 */
public interface OperationLimitsType extends BaseObjectType {

    UaProperty getMaxNodesPerReadNode();

    UnsignedInteger getMaxNodesPerRead();

    void setMaxNodesPerRead(UnsignedInteger value);

    UaProperty getMaxNodesPerHistoryReadDataNode();

    UnsignedInteger getMaxNodesPerHistoryReadData();

    void setMaxNodesPerHistoryReadData(UnsignedInteger value);

    UaProperty getMaxNodesPerHistoryReadEventsNode();

    UnsignedInteger getMaxNodesPerHistoryReadEvents();

    void setMaxNodesPerHistoryReadEvents(UnsignedInteger value);

    UaProperty getMaxNodesPerWriteNode();

    UnsignedInteger getMaxNodesPerWrite();

    void setMaxNodesPerWrite(UnsignedInteger value);

    UaProperty getMaxNodesPerHistoryUpdateDataNode();

    UnsignedInteger getMaxNodesPerHistoryUpdateData();

    void setMaxNodesPerHistoryUpdateData(UnsignedInteger value);

    UaProperty getMaxNodesPerHistoryUpdateEventsNode();

    UnsignedInteger getMaxNodesPerHistoryUpdateEvents();

    void setMaxNodesPerHistoryUpdateEvents(UnsignedInteger value);

    UaProperty getMaxNodesPerMethodCallNode();

    UnsignedInteger getMaxNodesPerMethodCall();

    void setMaxNodesPerMethodCall(UnsignedInteger value);

    UaProperty getMaxNodesPerBrowseNode();

    UnsignedInteger getMaxNodesPerBrowse();

    void setMaxNodesPerBrowse(UnsignedInteger value);

    UaProperty getMaxNodesPerRegisterNodesNode();

    UnsignedInteger getMaxNodesPerRegisterNodes();

    void setMaxNodesPerRegisterNodes(UnsignedInteger value);

    UaProperty getMaxNodesPerTranslateBrowsePathsToNodeIdsNode();

    UnsignedInteger getMaxNodesPerTranslateBrowsePathsToNodeIds();

    void setMaxNodesPerTranslateBrowsePathsToNodeIds(UnsignedInteger value);

    UaProperty getMaxNodesPerNodeManagementNode();

    UnsignedInteger getMaxNodesPerNodeManagement();

    void setMaxNodesPerNodeManagement(UnsignedInteger value);

    UaProperty getMaxMonitoredItemsPerCallNode();

    UnsignedInteger getMaxMonitoredItemsPerCall();

    void setMaxMonitoredItemsPerCall(UnsignedInteger value);
}
