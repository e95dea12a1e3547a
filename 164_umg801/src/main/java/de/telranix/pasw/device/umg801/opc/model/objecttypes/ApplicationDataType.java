/*
 * Object type used as an application's Data child. It declares only two argument-less methods,
 * ResetAll and StoreAll, each with a mandatory method node.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseObjectType;

@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=10" )
public interface ApplicationDataType extends BaseObjectType
{
    static final String RESET_ALL = "ResetAll";
    static final String STORE_ALL = "StoreAll";
    
    @Mandatory
    UaMethod getResetAllNode();
    
    /**
     * Both calls return nothing and report failure only by throwing StatusException or
     * ServiceException.
     */
    public void resetAll() throws StatusException, ServiceException;
    
    @Mandatory
    UaMethod getStoreAllNode();
    
    public void storeAll() throws StatusException, ServiceException;
}
