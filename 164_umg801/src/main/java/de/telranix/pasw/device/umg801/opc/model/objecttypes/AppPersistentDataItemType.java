/*
 * Extends an application data item with a StoredValue variable and a Store method. This gives the
 * item a second value beside the inherited Value, Name, DefaultValue and Reset.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=8" )
public interface AppPersistentDataItemType extends ApplicationDataItemType
{
    static final String STORED_VALUE = "StoredValue";
    static final String STORE = "Store";
    
    @Mandatory
    BaseDataVariableType getStoredValueNode();
    
    @Mandatory
    Object getStoredValue();
    
    @Mandatory 
    void setStoredValue( Object iValue ) throws StatusException;
    
    @Mandatory
    UaMethod getStoreNode();
    
    /**
     * store takes no arguments and returns nothing. Its outcome is visible only through
     * StoredValue or a thrown StatusException or ServiceException.
     */
    void store() throws StatusException, ServiceException;
}
