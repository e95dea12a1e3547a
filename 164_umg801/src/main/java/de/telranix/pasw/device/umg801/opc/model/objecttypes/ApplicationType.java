/*
 * Models one installed application through Id, Name, Version, the optional PreviousVersion and
 * InstalledDateTime. It also has a State variable of type ApplicationState and two child objects:
 * Data, typed ApplicationDataType, and LogFile. Getters return either a value or the node holding
 * it. Setters write the value and throw StatusException when the write fails.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ApplicationState;

/**
 * A single application.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=7" )
public interface ApplicationType extends BaseObjectType
{
    static final String ID = "Id";
    static final String INSTALLED_DATE_TIME = "InstalledDateTime";
    static final String NAME = "Name";
    static final String PREVIOUS_VERSION = "PreviousVersion";
    static final String VERSION = "Version";
    static final String DATA = "Data";
    static final String LOG_FILE = "LogFile";
    static final String STATE = "State";

    @Mandatory 
    UaProperty getIdNode();
    
    @Mandatory
    UnsignedLong getId();
    
    @Mandatory 
    void setId( UnsignedLong iValue ) throws StatusException;

    @Mandatory 
    UaProperty getInstalledDateTimeNode();
    
    @Mandatory
    DateTime getInstalledDateTime();
    
    @Mandatory
    void setInstalledDateTime( DateTime iValue ) throws StatusException;
    
    @Mandatory 
    UaProperty getNameNode();
    
    @Mandatory
    String getName();
    
    @Mandatory 
    void setName( String iValue ) throws StatusException;

    /**
     * PreviousVersion is the only optional member here, so code reading it must allow for an
     * instance without this property.
     */
    @Optional 
    UaProperty getPreviousVersionNode();
    
    @Optional 
    UnsignedInteger getPreviousVersion();
    
    @Optional 
    void setPreviousVersion( UnsignedInteger iValue ) throws StatusException;

    @Mandatory 
    UaProperty getVersionNode();
    
    /**
     * Version and PreviousVersion share the UnsignedInteger type, so the two can be compared
     * directly.
     */
    @Mandatory 
    UnsignedInteger getVersion();
    
    @Mandatory 
    void setVersion( UnsignedInteger iValue ) throws StatusException;

    /**
     * State is a data variable rather than a property like the identity values above. It is the
     * only member typed with the ApplicationState enumeration.
     */
    @Mandatory 
    BaseDataVariableType getStateNode();
    
    @Mandatory
    ApplicationState getState();
    
    @Mandatory 
    void setState( ApplicationState iState ) throws StatusException;
    
    @Mandatory 
    ApplicationDataType getDataNode();
    
    @Mandatory 
    LogFileType getLogFileNode();
}
