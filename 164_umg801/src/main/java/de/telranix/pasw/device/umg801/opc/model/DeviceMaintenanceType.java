/*
 * Declares the maintenance object of the device as an OPC UA object type. It holds status
 * variables such as battery state, boot count, error flags, ping count, state and up time. It also
 * has child nodes for the log file, screenshot and update, and five callable methods. Each
 * variable has a node getter plus a typed value getter and a setter that throws StatusException if
 * the write fails. Each method has a node getter plus a Java call that can throw StatusException
 * or ServiceException.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.FileType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=202")
public interface DeviceMaintenanceType extends MaintenanceType {
	/**
	 * Browse names: the first three name child objects, the next seven name variables and the last
	 * five name methods.
	 */
	String LOG_FILE = "LogFile";
	String SCREENSHOT = "Screenshot";
	String UPDATE = "Update";
	String BATTERY = "Battery";
	String BOOT_COUNT = "BootCount";
	String ERROR_FLAGS = "ErrorFlags";
	String PING_COUNT = "PingCount";
	String STATE = "State";
	String UP_SINCE = "UpSince";
	String UP_TIME = "UpTime";
	String FACTORY_SETTINGS = "FactorySettings";
	String IDENTIFY_ALL_MODULES = "IdentifyAllModules";
	String IDENTIFY_SINGLE_MODULE = "IdentifySingleModule";
	String PING = "Ping";
	String REBOOT = "Reboot";
	@Mandatory
	BaseDataVariableType getBatteryNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.BatteryState getBattery();
	@Mandatory
	void setBattery(de.telranix.pasw.device.umg801.opc.model.BatteryState value) throws StatusException;
	@Mandatory
	BaseDataVariableType getBootCountNode();
	@Mandatory
	UnsignedLong getBootCount();
	@Mandatory
	void setBootCount(UnsignedLong value) throws StatusException;
	@Mandatory
	BaseDataVariableType getErrorFlagsNode();
	/**
	 * Holds an array of DeviceErrorFlag values rather than a single one, so more than one flag can
	 * be reported at once.
	 */
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DeviceErrorFlag[] getErrorFlags();
	@Mandatory
	void setErrorFlags(de.telranix.pasw.device.umg801.opc.model.DeviceErrorFlag[] value) throws StatusException;
	@Mandatory
	BaseDataVariableType getPingCountNode();
	@Mandatory
	UnsignedInteger getPingCount();
	@Mandatory
	void setPingCount(UnsignedInteger value) throws StatusException;
	@Mandatory
	BaseDataVariableType getStateNode();
	/**
	 * Values come from the DeviceState enumeration, whose codes run from 0 for Unitialized to 4
	 * for Error.
	 */
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.DeviceState getState();
	@Mandatory
	void setState(de.telranix.pasw.device.umg801.opc.model.DeviceState value) throws StatusException;
	@Mandatory
	BaseDataVariableType getUpSinceNode();
	@Mandatory
	DateTime getUpSince();
	@Mandatory
	void setUpSince(DateTime value) throws StatusException;
	@Mandatory
	BaseDataVariableType getUpTimeNode();
	@Mandatory
	UnsignedLong getUpTime();
	@Mandatory
	void setUpTime(UnsignedLong value) throws StatusException;
	@Mandatory
	FileType getLogFileNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.ScreenshotType getScreenshotNode();
	@Mandatory
	de.telranix.pasw.device.umg801.opc.model.UpdateType getUpdateNode();
	@Mandatory
	UaMethod getFactorySettingsNode();
	void factorySettings() throws StatusException, ServiceException;
	@Mandatory
	UaMethod getIdentifyAllModulesNode();
	void identifyAllModules(UnsignedShort duration) throws StatusException, ServiceException;
	@Mandatory
	UaMethod getIdentifySingleModuleNode();
	/**
	 * Takes the module index and the duration as separate unsigned 16-bit values, whereas
	 * identifyAllModules takes the duration alone.
	 */
	void identifySingleModule(UnsignedShort moduleIndex, UnsignedShort duration) throws StatusException, ServiceException;
	@Mandatory
	UaMethod getPingNode();
	/**
	 * The only method here that returns a result, given as an UnsignedInteger.
	 */
	UnsignedInteger ping() throws StatusException, ServiceException;
	@Mandatory
	UaMethod getRebootNode();
	void reboot() throws StatusException, ServiceException;
}
