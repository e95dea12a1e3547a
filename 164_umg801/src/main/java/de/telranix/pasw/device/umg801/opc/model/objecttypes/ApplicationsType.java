/*
 * Models the collection of applications as a shared LogFile child plus eight operations: Backup,
 * BackupAll, Delete, DeleteAll, Install, Reset, Restore and Update. Each operation has a mandatory
 * method node getter and a Java call that returns nothing and throws StatusException or
 * ServiceException on failure.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * The applications.
 */
@TypeDefinitionId( "nsu=https://opc.telranix.de/umg801/public;i=5" )
public interface ApplicationsType extends BaseObjectType
{
    static final String LOG_FILE = "LogFile";
    static final String BACKUP = "Backup";
    static final String BACKUP_ALL = "BackupAll";
    static final String DELETE = "Delete";
    static final String DELETE_ALL = "DeleteAll";
    static final String INSTALL = "Install";
    static final String RESET = "Reset";
    static final String RESTORE = "Restore";
    static final String UPDATE = "Update";

    @Mandatory
    LogFileType getLogFileNode();
    
    @Mandatory
    UaMethod getBackupNode();
    
    public void backup() throws StatusException, ServiceException;

    @Mandatory
    UaMethod getBackupAllNode();
    
    public void backupAll() throws StatusException, ServiceException;

    @Mandatory
    UaMethod getDeleteNode();
    
    /**
     * delete is the only operation that takes an argument, the UnsignedInteger id of the
     * application to remove. Every other operation here takes no arguments.
     */
    public void delete( UnsignedInteger iApplicationId ) throws StatusException, ServiceException;

    @Mandatory
    UaMethod getDeleteAllNode();
    
    public void deleteAll() throws StatusException, ServiceException;

    @Mandatory
    UaMethod getInstallNode();
    
    public void install() throws StatusException, ServiceException;

    @Mandatory
    UaMethod getResetNode();

    public void reset() throws StatusException, ServiceException;
    
    @Mandatory
    UaMethod getRestoreNode();
    
    public void restore() throws StatusException, ServiceException;
    
    @Mandatory
    UaMethod getUpdateNode();
    
    public void update() throws StatusException, ServiceException;
}
