/*
 * Models a device-wide over-range summary as two children: a Boolean flag held in a ranged,
 * timestamped data item, and a plain data variable listing the NodeIds of the channels concerned.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;

/**
 * Stores the over range state of the device.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=588" )
public interface AggregatedOverRangeType extends BaseObjectType
{
    static final String OVER_RANGE = "OverRange";
    static final String OVER_RANGE_CHANNELS = "OverRangeChannels";

    @Mandatory
    RangeTimestampedDataItemType getOverRangeNode();
    
    @Mandatory
    Boolean isOverRange();
    
    @Mandatory
    void setOverRange( Boolean iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getOverRangeChannelsNode();
    
    /**
     * Each entry is a NodeId, so a reader resolves it in the address space to reach the channel.
     * The flag and this list are separate nodes written by separate setters, so nothing here keeps
     * them in step.
     */
    @Mandatory
    NodeId[] getOverRangeChannels();
    
    @Mandatory
    void setOverRangeChannels( NodeId[] iValue ) throws StatusException;
}
