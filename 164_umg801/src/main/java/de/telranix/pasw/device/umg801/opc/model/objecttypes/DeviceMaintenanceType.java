/*
 * Declares the device maintenance object for an OPC UA address space, extending MaintenanceType
 * with seven data variables, three child objects and five callable methods, each found by the
 * browse-name constants below. Each data variable comes as a triple: getXNode returns the variable
 * node, while getX and setX read and write its value, and setX can throw StatusException. The
 * child objects expose only their node, so their content is reached through FileType,
 * ScreenshotType and UpdateType. Each method has a getXNode for its UaMethod node plus a Java
 * signature matching the call's arguments and result.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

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

import de.telranix.pasw.device.umg801.opc.model.datatypes.BatteryState;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceErrorFlag;
import de.telranix.pasw.device.umg801.opc.model.datatypes.DeviceState;

/**
 * Binds this interface to its type node by namespace URI and numeric id; naming the URI rather
 * than a namespace index keeps the binding valid whatever index the server assigns.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=202")
public interface DeviceMaintenanceType extends MaintenanceType {

    // title="LogFile"
    String LOG_FILE = "LogFile";
    // title="Screenshot"
    String SCREENSHOT = "Screenshot";
    // title="Update"
    String UPDATE = "Update";

    // title="Battery"
    String BATTERY = "Battery";
    // title="BootCount"
    String BOOT_COUNT = "BootCount";
    // title="ErrorFlags"
    String ERROR_FLAGS = "ErrorFlags";
    // title="PingCount"
    String PING_COUNT = "PingCount";
    // title="State"
    String STATE = "State";
    // title="UpSince"
    String UP_SINCE = "UpSince";
    // title="UpTime"
    String UP_TIME = "UpTime";

    // title="FactorySettings"
    String FACTORY_SETTINGS = "FactorySettings";
    // title="IdentifyAllModules"
    String IDENTIFY_ALL_MODULES = "IdentifyAllModules";
    // title="IdentifySingleModule"
    String IDENTIFY_SINGLE_MODULE = "IdentifySingleModule";
    // title="Ping"
    String PING = "Ping";
    // title="Reboot"
    String REBOOT = "Reboot";


    @Mandatory
    BaseDataVariableType getBatteryNode();

    @Mandatory
    BatteryState getBattery();

    @Mandatory
    void setBattery(BatteryState value) throws StatusException;


    @Mandatory
    BaseDataVariableType getBootCountNode();

    @Mandatory
    UnsignedLong getBootCount();

    @Mandatory
    void setBootCount(UnsignedLong value) throws StatusException;


    @Mandatory
    BaseDataVariableType getErrorFlagsNode();

    /**
     * Returns an array of flags rather than a single value, so several error flags can be reported
     * at once.
     */
    @Mandatory
    DeviceErrorFlag[] getErrorFlags();

    @Mandatory
    void setErrorFlags(DeviceErrorFlag[] value) throws StatusException;


    @Mandatory
    BaseDataVariableType getPingCountNode();

    @Mandatory
    UnsignedInteger getPingCount();

    @Mandatory
    void setPingCount(UnsignedInteger value) throws StatusException;


    @Mandatory
    BaseDataVariableType getStateNode();

    @Mandatory
    DeviceState getState();

    @Mandatory
    void setState(DeviceState value) throws StatusException;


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
    ScreenshotType getScreenshotNode();


    @Mandatory
    UpdateType getUpdateNode();


    @Mandatory
    UaMethod getFactorySettingsNode();

    /**
     * Takes no arguments and returns nothing, so any outcome is reported only through a thrown
     * StatusException or ServiceException.
     */
    void factorySettings() throws StatusException, ServiceException;


    @Mandatory
    UaMethod getIdentifyAllModulesNode();

    /**
     * Takes one UnsignedShort argument, while IdentifySingleModule below takes two, so each
     * signature must stay in step with its method node's input arguments.
     */
    void identifyAllModules(UnsignedShort value) throws StatusException, ServiceException;


    @Mandatory
    UaMethod getIdentifySingleModuleNode();

    void identifySingleModule(UnsignedShort value1, UnsignedShort value2) throws StatusException, ServiceException;


    @Mandatory
    UaMethod getPingNode();

    /**
     * The only method here that returns a value, an UnsignedInteger, the same type that PingCount
     * holds.
     */
    UnsignedInteger ping() throws StatusException, ServiceException;


    @Mandatory
    UaMethod getRebootNode();

    void reboot() throws StatusException, ServiceException;

}
