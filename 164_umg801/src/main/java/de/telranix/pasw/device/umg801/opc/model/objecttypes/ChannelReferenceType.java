/*
 * Points to one channel in two forms: a ReferencedChannelPath string property, and a
 * ReferencedChannel variable holding the channel's NodeId. A Valid flag sits beside them. The
 * three are separate nodes with separate setters, and nothing in this interface keeps them
 * consistent, so each is written on its own.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.ObjectReferenceType;

/** 
 * Stores the path to a single channel and the NodeId of this channel.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=1057" )
public interface ChannelReferenceType extends BaseObjectType
{
    static final String REFERENCED_CHANNEL_PATH = "ReferencedChannelPath";
    static final String REFERENCED_CHANNEL = "ReferencedChannel";
    static final String VALID = "Valid";

    @Mandatory
    UaProperty getReferencedChannelPathNode();
    
    @Mandatory
    String getReferencedChannelPath();
    
    @Mandatory 
    void setReferencedChannelPath( String iValue ) throws StatusException;
    
    @Mandatory
    ObjectReferenceType getReferencedChannelNode();
    
    /**
     * The NodeId sits in an object reference variable, so a reader can reach the channel node
     * directly, while the path is only a string.
     */
    @Mandatory
    NodeId getReferencedChannel();
    
    @Mandatory 
    void setReferencedChannel( NodeId iValue ) throws StatusException;
    
    @Mandatory
    BaseDataVariableType getValidNode();
    
    @Mandatory
    Boolean isValid();
    
    @Mandatory 
    void setValid( Boolean iValue ) throws StatusException;
}
