/*
 * Declares the OPC UA object type of one user account, bound to type node i=1007 of the device's
 * public namespace. Each of its seven properties can be reached in three ways: the property node
 * itself, a typed getter for its current value, and a setter that throws StatusException when the
 * write does not end with a Good status. The string constants hold the browse names of those child
 * nodes.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.UserRole;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1007")
public interface UserType extends BaseObjectType{
    /**
     * Browse names of the child properties; each constant pairs with one getXNode, getX and setX
     * trio below.
     */
    String BUILT_IN = "BuiltIn";
    String DEACTIVATED = "Deactivated";
    String ID = "Id";
    String LOGIN_NAME = "LoginName";
    String NAME = "Name";
    String PASSWD = "Passwd";
    String ROLES = "Roles";

    @Mandatory
    UaProperty getBuiltInNode() ;

    @Mandatory
    Boolean isBuiltIn() ;

    @Mandatory
    void setBuiltIn(Boolean value) throws StatusException;

    @Mandatory
    UaProperty getDeactivatedNode() ;

    @Mandatory
    Boolean isDeactivated() ;

    @Mandatory
    void setDeactivated(Boolean value) throws StatusException;

    @Mandatory
    UaProperty getIdNode() ;

    @Mandatory
    UnsignedInteger getId() ;

    @Mandatory
    void setId(UnsignedInteger value) throws StatusException ;

    @Mandatory
    UaProperty getLoginNameNode() ;

    @Mandatory
    String getLoginName() ;

    @Mandatory
    void setLoginName(String value) throws StatusException ;

    @Mandatory
    UaProperty getNameNode() ;

    @Mandatory
    String getName() ;

    @Mandatory
    void setName(String value) throws StatusException ;

    @Mandatory
    UaProperty getPasswdNode() ;

    @Mandatory
    String getPasswd() ;

    @Mandatory
    void setPasswd(String value) throws StatusException ;

    @Mandatory
    UaProperty getRolesNode() ;

    /**
     * Roles come back as an array of UserRole values, so one user can hold several roles at once.
     */
    @Mandatory
    UserRole[] getRoles() ;

    @Mandatory
    void setRoles(UserRole[] value) throws StatusException ;

}
