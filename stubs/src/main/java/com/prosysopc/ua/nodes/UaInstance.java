// Stand-in for com.prosysopc.ua.nodes.UaInstance of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.nodes;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.NodeId;

/**
 * A node that is an instance of a type (an object or a variable).
 */
public interface UaInstance extends UaNode {

    UaType getTypeDefinition();

    ExpandedNodeId getTypeDefinitionId();

    void setTypeDefinition(UaType typeDefinition);

    void setTypeDefinitionId(ExpandedNodeId typeDefinitionId);

    void setTypeDefinitionId(NodeId typeDefinitionId);
}
