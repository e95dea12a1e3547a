/*
 * Models one application data item as a name, a default value and a current value, plus a Reset
 * method. All values are typed Object, so the getters and setters accept whatever the node's data
 * type allows, and callers cast the results themselves. The persistent and transient item types
 * both build on this one.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * A single application data item.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=6" )
public interface ApplicationDataItemType extends BaseObjectType
{
    static final String DEFAULT_VALUE = "DefaultValue";
    static final String NAME = "Name";
    static final String VALUE = "Value";
    static final String RESET = "Reset";
    
    /**
     * DefaultValue and Name are properties, while Value is a data variable. All three are marked
     * mandatory in the type model.
     */
    @Mandatory
    UaProperty getDefaultValueNode();
    
    @Mandatory
    Object getDefaultValue();
    
    @Mandatory 
    void setDefaultValue( Object iValue ) throws StatusException;

    @Mandatory
    UaProperty getNameNode();
    
    @Mandatory
    String getName();
    
    @Mandatory 
    void setName( String iValue ) throws StatusException;

    @Mandatory
    BaseDataVariableType getValueNode();
    
    @Mandatory
    Object getValue();
    
    @Mandatory 
    void setValue( Object iValue ) throws StatusException;
    
    @Mandatory
    UaMethod getResetNode();
    
    /**
     * reset takes no arguments and returns nothing. A caller sees its effect through Value, or a
     * failure through StatusException or ServiceException.
     */
    void reset() throws StatusException, ServiceException;
}
