package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.BaseObjectType;

/**
 * Use this object type to manage multiple applications.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=5")
public interface ApplicationsType extends BaseObjectType {

	/**
	 * Application log files.
	 */
	public static final String LOG_FILE = "LogFile";

	/**
	 * Backup application.
	 */
	public static final String BACKUP = "Backup";

	/**
	 * Backup all applications.
	 */
	public static final String BACKUP_ALL = "BackupAll";

	/**
	 * Delete an application.
	 */
	public static final String DELETE = "Delete";

	/**
	 * Delete all applications.
	 */
	public static final String DELETE_ALL = "DeleteAll";

	/**
	 * Install an application.
	 */
	public static final String INSTALL = "Install";

	/**
	 * Reset an application.
	 */
	public static final String RESET = "Reset";

	/**
	 * Restore an application.
	 */
	public static final String RESTORE = "Restore";

	/**
	 * Update an application.
	 */
	public static final String UPDATE = "Update";

	/**
	 * Each operation is exposed twice: as a getter for its UaMethod node and as a call that
	 * invokes it. The call may fail with StatusException or ServiceException.
	 */
	@Mandatory
	LogFileType getLogFileNode();

	/**
	 * Backup and BackupAll are separate Mandatory nodes, so every instance offers both.
	 */
	@Mandatory
	UaMethod getBackupNode();

	/**
	 * Backup application.
	 */
	void backup() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getBackupAllNode();

	/**
	 * Backup all applications.
	 */
	void backupAll() throws StatusException, ServiceException;

	/**
	 * Delete is the only call that takes an input, the id of the application to remove; the other
	 * calls carry no arguments.
	 */
	@Mandatory
	UaMethod getDeleteNode();

	/**
	 * Delete an application.
	 */
	void delete(UnsignedInteger applicationId) throws StatusException, ServiceException;

	@Mandatory
	UaMethod getDeleteAllNode();

	/**
	 * Delete all applications.
	 */
	void deleteAll() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getInstallNode();

	/**
	 * Install an application.
	 */
	void install() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getResetNode();

	/**
	 * Reset an application.
	 */
	void reset() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getRestoreNode();

	/**
	 * Restore an application.
	 */
	void restore() throws StatusException, ServiceException;

	@Mandatory
	UaMethod getUpdateNode();

	/**
	 * Update an application.
	 */
	void update() throws StatusException, ServiceException;

}
