/*
 * Client proxy for an AggregatedOverRangeType node with two child variables: OverRange, a Boolean
 * flag, and OverRangeChannels, an array of node ids. Each pair of accessors first finds the child
 * by browse name in the model's public namespace. It then reads the raw object out of the child's
 * DataValue and Variant, or writes a new value. Reads return null when the child is missing, while
 * writes throw a RuntimeException in that case.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.AggregatedOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
     * The implementation of type 'AggregatedOverRangeType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=588")
public abstract class AggregatedOverRangeTypeImplBase extends BaseObjectTypeImpl implements AggregatedOverRangeType {
    protected AggregatedOverRangeTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    @Mandatory
    public RangeTimestampedDataItemType getOverRangeNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
        return (RangeTimestampedDataItemType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public Boolean isOverRange() {
        RangeTimestampedDataItemType optionalComponent = getOverRangeNode();
        if (optionalComponent == null)
        return null;
        // A null stored value returns null; any non-Boolean value fails at the cast with
        // ClassCastException.
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (Boolean) result;
    }

    @Override
    @Mandatory
    public void setOverRange(Boolean value) throws StatusException {
        RangeTimestampedDataItemType optionalComponent = getOverRangeNode();
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting OverRange failed, the Optional node does not exist)");
    }

    @Override
    @Mandatory
    public BaseDataVariableType getOverRangeChannelsNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRangeChannels");
        return (BaseDataVariableType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public NodeId[] getOverRangeChannels() {
        BaseDataVariableType optionalComponent = getOverRangeChannelsNode();
        if (optionalComponent == null)
        return null;
        // The variant must hold a NodeId[]; a scalar NodeId or another array type throws
        // ClassCastException at this cast.
        Object result = ((UaVariable) optionalComponent).getValue().getValue().getValue();
        return (NodeId[]) result;
    }

    @Override
    @Mandatory
    public void setOverRangeChannels(NodeId[] value) throws StatusException {
        BaseDataVariableType optionalComponent = getOverRangeChannelsNode();
        // A null array is passed to setValue as is; only a missing component is rejected here.
        if (optionalComponent != null)
        ((UaVariable) optionalComponent).setValue(value);
        else throw new RuntimeException("Setting OverRangeChannels failed, the Optional node does not exist)");
    }

}
