package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.AggregatedOverRangeType;
import de.telranix.pasw.device.umg801.opc.model.RangeTimestampedDataItemType;

/**
 * <p>
 * The AggregatedOverRangeType bundles the information related to the overrange detection, including a map of all channels out of range.
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=588")
public abstract class AggregatedOverRangeTypeImplBase extends BaseObjectTypeImpl implements AggregatedOverRangeType {
    /**
     * Pairs a Boolean flag with a NodeId array of the channels it refers to. The two are read and
     * written separately, so nothing here keeps them consistent.
     */
    protected AggregatedOverRangeTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    /**
     * @return The OverRange node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public RangeTimestampedDataItemType getOverRangeNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRange");
        return (RangeTimestampedDataItemType) getComponent(__browseName);
    }

    /**
     * Indicates that at least one channel of the device is out of range.
     * 
     * @return The value of the OverRange, or null if OverRange does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public Boolean isOverRange() {
        // A missing node and a null value both return null, so callers cannot tell them apart from
        // the result.
        final RangeTimestampedDataItemType __component = getOverRangeNode();
        if (__component == null) {
            return null;
        }
        // Unwraps DataValue, then Variant, then the raw object. Null stays null, and a non-Boolean
        // raw value throws ClassCastException.
        final Object __variableValue = __component.getValue().getValue().getValue();
        return (Boolean) __variableValue;
    }

    /**
     * Set the value of the OverRange.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setOverRange(Boolean value) throws StatusException {
        final RangeTimestampedDataItemType __component = getOverRangeNode();
        if (__component == null) {
            // Unchecked, not StatusException, so a missing node escapes handlers written only for
            // rejected writes.
            throw new RuntimeException("Setting OverRange failed, the Optional node does not exist)");
        }
        __component.setValue(value);
    }

    /**
     * @return The OverRangeChannels node, or null if it does not exist.
     */
    @Override
    @Mandatory
    public BaseDataVariableType getOverRangeChannelsNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OverRangeChannels");
        return (BaseDataVariableType) getComponent(__browseName);
    }

    /**
     * map of affected channels
     * 
     * @return The value of the OverRangeChannels, or null if OverRangeChannels does not exist or if the value is null.
     */
    @Override
    @Mandatory
    public NodeId[] getOverRangeChannels() {
        final BaseDataVariableType __component = getOverRangeChannelsNode();
        if (__component == null) {
            return null;
        }
        final Object __variableValue = __component.getValue().getValue().getValue();
        // The raw value must be exactly a NodeId array, or ClassCastException is thrown. An empty
        // array is returned as is.
        return (NodeId[]) __variableValue;
    }

    /**
     * Set the value of the OverRangeChannels.
     * 
     * @param value
     *            The value to be set.
     * @throws StatusException
     *             If the server rejects the write operation.
     */
    @Override
    @Mandatory
    public void setOverRangeChannels(NodeId[] value) throws StatusException {
        final BaseDataVariableType __component = getOverRangeChannelsNode();
        if (__component == null) {
            throw new RuntimeException("Setting OverRangeChannels failed, the Optional node does not exist)");
        }
        // The array goes to setValue as given. Neither null nor an empty array is rejected here.
        __component.setValue(value);
    }
}
