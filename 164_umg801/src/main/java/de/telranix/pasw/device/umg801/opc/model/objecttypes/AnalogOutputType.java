/*
 * Models one analog output. Enabled, Mode and Range are configuration properties. OutOfRange,
 * Valid and the Float Value are variables, and a Reference variable holds a NodeId. Value and
 * OutOfRange are typed as timestamped data items, while Valid is a plain data variable. Each
 * member is read through its own getter and written through its own setter, which throws
 * StatusException when the write fails.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.AnalogOutputMode;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.RangeTimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.ValueReferenceType;

/**
 * Contains information for analog outputs.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=581" )
public interface AnalogOutputType extends BaseObjectType
{
    static final String ENABLED = "Enabled";
    static final String MODE = "Mode";
    static final String RANGE = "Range";
    static final String OUT_OF_RANGE = "OutOfRange";
    static final String REFERENCE = "Reference";
    static final String VALID = "Valid";
    static final String VALUE = "Value";

    @Mandatory
    UaProperty getEnabledNode();
    
    @Mandatory
    Boolean isEnabled();
    
    @Mandatory
    void setEnabled( Boolean iValue ) throws StatusException;

    @Mandatory
    UaProperty getModeNode();
    
    @Mandatory
    AnalogOutputMode getMode();
    
    @Mandatory
    void setMode( AnalogOutputMode iValue ) throws StatusException;

    @Mandatory
    UaProperty getRangeNode();
    
    /**
     * Range is the OPC UA Range structure with low and high limits. It is a property separate from
     * OutOfRange, and nothing in this interface computes the flag from Value and Range.
     */
    @Mandatory
    Range getRange();
    
    @Mandatory
    void setRange( Range iValue ) throws StatusException;

    @Mandatory
    RangeTimestampedDataItemType getOutOfRangeNode();
    
    @Mandatory
    Boolean isOutOfRange();
    
    @Mandatory
    void setOutOfRange( Boolean iValue ) throws StatusException;

    @Mandatory
    ValueReferenceType getReferenceNode();
    
    /**
     * The reference node is a value reference variable whose value is a NodeId, so setReference
     * stores an identifier to resolve, not the referenced value itself.
     */
    @Mandatory
    NodeId getReference();
    
    @Mandatory
    void setReference( NodeId iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getValidNode();
    
    /**
     * Valid is a separate node from Value, and the interface does not tie the two together, so
     * each is written through its own setter.
     */
    @Mandatory
    Boolean isValid();
    
    @Mandatory
    void setValid( Boolean iValue ) throws StatusException;
    
    @Mandatory
    TimestampedDataItemType getValueNode();
    
    @Mandatory
    Float getValue();
    
    @Mandatory
    void setValue( Float iValue ) throws StatusException;
}
