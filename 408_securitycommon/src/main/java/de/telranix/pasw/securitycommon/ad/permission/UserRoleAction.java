/*
 * Maps each named user-role action to a numeric id, an optional description supplier and a fixed
 * list of colon-separated permission strings. Each constant passes these three through the private
 * constructor, which stores them in final fields, so every value is set once when the enum class
 * is first loaded. The getters hand them out: the id and permissions unchanged, the description
 * built on each call from its supplier. Permission strings may repeat across constants, so one
 * string can belong to several actions.
 */
package de.telranix.pasw.securitycommon.ad.permission;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * The numeric id, not the ordinal, identifies an action, because declaration order and ids differ.
 * PROJECT_AND_SYSTEM_EDIT_PROPERTIES has ordinal 4 but id 5, and SERVER_PREVIEW_SWITCH (100064)
 * sits between ids 63 and 65. Every id in the list is distinct, but ids have gaps.
 */
public enum UserRoleAction {
    /**
     * This constant passes a null supplier, so getDescription returns an empty string for it. The
     * same holds for SERVER_PREVIEW_SWITCH, SERVER_ADMIN, SERVER_VIEW_RELEASENOTES and
     * SERVER_VIEW_MENUS.
     */
    PROJECT_READ(0, null, "PROJECTS:*:Project:READ"),
    PROJECT_AND_SYSTEM_CREATE_PROJECT(1, Bundle::CREATE_PROJECT, "ProjectNew:CREATE"),
    PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB(2, Bundle::PROJECT_OPEN_CLOSE_WEB,
        "SERVER:projects", "config:@SERVER:projects", "SERVER:SET_SERVERID"),
    PROJECT_AND_SYSTEM_IMPORT_AND_EXPORT(3, Bundle::IMPORT_EXPORT,
        "ProjectImportExport:CREATE", "PROJECTS:*:ProjectImportExport:CREATE", "DeviceListImportExport:CREATE", "PROJECTS:*:DeviceListImportExport:CREATE",
        "DeviceNameDesc:UPDATE", "PROJECTS:*:DeviceNameDesc:UPDATE"),
    /**
     * "PROJECTS:*:ProjectPropertiesAccess:UPDATE" also appears under USER_MANAGEMENT_BIND_REALM.
     * Removing it here leaves it reachable through that action.
     */
    PROJECT_AND_SYSTEM_EDIT_PROPERTIES(5, Bundle::EDIT_PROJECT_SYSTEM_SETTINGS,
        "PROJECTS:*:ProjectPropertiesAccess:UPDATE", "PROJECTS:*:ProjectPropertiesDescription:UPDATE", "PROJECTS:*:ProjectPropertiesStartup:UPDATE", "PROJECTS:*:ProjectPropertiesSchedulingDeviceSync:UPDATE", "PROJECTS:*:ProjectPropertiesSchedulingDeviceTimeSync:UPDATE", "PROJECTS:*:ProjectPropertiesSchedulingOnlineRecording:UPDATE", "PROJECTS:*:ProjectPropertiesSchedulingSchedules:UPDATE", "PROJECTS:*:ProjectPropertiesSchedulingWatchdog:UPDATE",
        "PROJECTS:*:ValuesConfig:UPDATE"),
    PROJECT_AND_SYSTEM_EDIT_LICENSE(7, Bundle::EDIT_LICENSE,
        "SERVER:license"),
    PROJECT_AND_SYSTEM_ACCESS_WEB(9, Bundle::ACCESS_WEB_UI, "WebLogin:READ"),
    PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE(10, Bundle::CREATE_PROJECT_STRUCTURE,
        "PROJECTS:*:CustomTreeFolder:CREATE", "PROJECTS:*:CustomTreeFolder:UPDATE", "PROJECTS:*:CustomTreeFolder:DELETE", "PROJECTS:*:CustomTreeFolderSort:UPDATE",
        "PROJECTS:*:CustomTree:CREATE", "PROJECTS:*:CustomTree:DELETE",
        "PROJECTS:*:Folder:READ", "PROJECTS:*:Folder:CREATE", "PROJECTS:*:Folder:DELETE", "PROJECTS:*:Folder:UPDATE"),
    PROJECT_AND_SYSTEM_VIEW_TIME_PLANS(11, Bundle::VIEW_TIME_POINTS_AND_PERIODS,
        "PROJECTS:*:Timeplan:READ", "PROJECTS:*:TIMEMANAGEMENT:READ", "PROJECTS:*:ExportScheduler:Schedule_READ"),
    PROJECT_AND_SYSTEM_EDIT_TIME_PLANS(12, Bundle::CUD_TIME_POINTS_AND_PERIODS,
        "PROJECTS:*:Timeplan:CREATE", "PROJECTS:*:Timeplan:DELETE", "PROJECTS:*:Timeplan:UPDATE", "PROJECTS:*:TIMEMANAGEMENT:CREATE", "PROJECTS:*:TIMEMANAGEMENT:UPDATE", "PROJECTS:*:TIMEMANAGEMENT:DELETE", "PROJECTS:*:ExportScheduler:Schedule_CREATE", "PROJECTS:*:ExportScheduler:Schedule_UPDATE", "PROJECTS:*:ExportScheduler:Schedule_DELETE"),
    
    MEASURING_DATA_EDIT_ONLINE_RECORDING(16, Bundle::ONLINE_RECORDING,
        "PROJECTS:*:DeviceOnlineRecordings:READ", "PROJECTS:*:DeviceOnlineRecordings:CREATE", "PROJECTS:*:DeviceOnlineRecordings:UPDATE", "PROJECTS:*:DeviceOnlineRecordings:DELETE", "ENERGY:DeviceOnlineRecordings:READ", "ENERGY:DeviceOnlineRecordings:CREATE", "ENERGY:DeviceOnlineRecordings:UPDATE", "ENERGY:DeviceOnlineRecordings:DELETE"),
    /**
     * This action and the next two carry the same nine permission strings in the same order. Only
     * the id and description set them apart, so looking up an action from one of these permissions
     * yields three matches.
     */
    MEASURING_DATA_EDIT_DATA(17, Bundle::REMOVE_MEASUREMENT_DATABASE_ACTION,
        "PROJECTS:*:DatabaseAction:READ", "PROJECTS:*:DatabaseAction:CREATE", "PROJECTS:*:DatabaseAction:DELETE", "PROJECTS:*:DatabaseAction:UPDATE", "DatabaseConfigure:UPDATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_CREATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_READ", "PROJECTS:*:DatabaseActionScheduler:Schedule_UPDATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_DELETE"),
    MEASURING_DATA_EDIT_SUMMARIZE_DATA(18, Bundle::COMPRESSING_MEASUREMENT_DATABASE_ACTION,
        "PROJECTS:*:DatabaseAction:READ", "PROJECTS:*:DatabaseAction:CREATE", "PROJECTS:*:DatabaseAction:DELETE", "PROJECTS:*:DatabaseAction:UPDATE", "DatabaseConfigure:UPDATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_CREATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_READ", "PROJECTS:*:DatabaseActionScheduler:Schedule_UPDATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_DELETE"),
    MEASURING_DATA_EDIT_CHANGE_DEVICE(19, Bundle::DELETE_CHANGE_DEVICE_DATABASE_ACTION,
        "PROJECTS:*:DatabaseAction:READ", "PROJECTS:*:DatabaseAction:CREATE", "PROJECTS:*:DatabaseAction:DELETE", "PROJECTS:*:DatabaseAction:UPDATE", "DatabaseConfigure:UPDATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_CREATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_READ", "PROJECTS:*:DatabaseActionScheduler:Schedule_UPDATE", "PROJECTS:*:DatabaseActionScheduler:Schedule_DELETE"),
    
    VISUALIZATION_VIEW_DEVICE_LIST(20, Bundle::VIEW_DEVICE_LIST,
        "ENERGY:Devices:READ", "MANDANT_ENERGY:DeviceList:READ"),
    /**
     * "PROJECTS:*:Topology:*" ends in a "*" segment where the matching view action lists
     * "PROJECTS:*:Topology:READ". The string is stored and returned exactly as written.
     */
    VISUALIZATION_EDIT_DASHBOARDS(21, Bundle::CUD_DASHBOARDS,
        "ENERGY:AD_DASHBOARD:CREATE", "ENERGY:AD_DASHBOARD:DELETE", "ENERGY:AD_DASHBOARD:UPDATE", "ENERGY:FavoriteDashboard:UPDATE", "ENERGY:Asset:CREATE", "ENERGY:Asset:DELETE", "ENERGY:Asset:UPDATE", "ENERGY:AD_TEMPLATE:CREATE", "ENERGY:AD_TEMPLATE:DELETE", "ENERGY:AD_TEMPLATE:UPDATE", "ENERGY:DeviceTemplates:UPDATE", "PROJECTS:*:Topology:*"),
    VISUALIZATION_VIEW_DASHBOARDS(22, Bundle::VIEW_DASHBOARDS,
        "ENERGY:AD_DASHBOARD:READ", "ENERGY:FavoriteDashboard:READ", "ENERGY:Asset:READ", "ENERGY:AD_TEMPLATE:READ", "ENERGY:DeviceTemplates:READ", "PROJECTS:*:Topology:READ"),
    VISUALIZATION_READ_GRAPHSET(26, Bundle::VIEW_GRAPHSET,
        "PROJECTS:*:Graph:READ"),
    VISUALIZATION_EDIT_GRAPHSET(27, Bundle::CUD_GRAPHSET,
        "PROJECTS:*:Graph:CREATE", "PROJECTS:*:Graph:UPDATE", "PROJECTS:*:Graph:DELETE"),
    VISUALIZATION_OPEN_EVENT_BROWSER(28, Bundle::OPEN_EVENT_BROWSER,
        "MANDANT_ENERGY:EventBrowser:READ"),
    VISUALIZATION_VIEW_SANKEY(30, Bundle::VIEW_SANKEY,
        "ENERGY:SANKEY:READ"),
    VISUALIZATION_EDIT_SANKEY(31, Bundle::CUD_SANKEY,
        "ENERGY:SANKEY:UPDATE", "ENERGY:SANKEY:CREATE", "ENERGY:SANKEY:DELETE"),
    VISUALIZATION_VIEW_KPI(32, Bundle::VIEW_KPI,
        "ENERGY:KPI:READ"),
    VISUALIZATION_EDIT_KPI(33, Bundle::CUD_KPI,
        "ENERGY:KPI:UPDATE", "ENERGY:KPI:CREATE", "ENERGY:KPI:DELETE"),
    
    DEVICE_MANAGEMENT_EDIT_DEVICE(34, Bundle::DEVICE_LIST,
        "PROJECTS:*:DeviceList:READ", "PROJECTS:*:DeviceList:CREATE", "PROJECTS:*:DeviceList:DELETE", "ENERGY:Devices:READ", "ENERGY:Devices:UPDATE"),
    DEVICE_MANAGEMENT_EDIT_CONNECTION(35, Bundle::EDIT_DEVICE_CONNECTION,
        "PROJECTS:*:DeviceConnection:READ", "PROJECTS:*:DeviceConnection:UPDATE"),
    DEVICE_MANAGEMENT_UPDATE_FIRMWARE(36, Bundle::UPDATE_FIRMWARE,
        "PROJECTS:*:DeviceUpgrade:UPDATE"),
    DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION(37, Bundle::VIEW_DEVICE_CONFIG,
        "PROJECTS:*:DeviceConfiguration:READ", "PROJECTS:*:DeviceConnection:READ", "PROJECTS:*:ModbusProfile:READ"),
    /**
     * This list repeats several strings that other actions also carry, such as the
     * DeviceConfiguration READ entry and the TIMEMANAGEMENT entries. Changing one of them here
     * does not change the other constants.
     */
    DEVICE_MANAGEMENT_EDIT_CONFIGURATION(38, Bundle::EDIT_TRANSFER_DEVICE_CONFIG,
        "PROJECTS:*:DeviceConfiguration:READ", "PROJECTS:*:DeviceConfiguration:CREATE", "PROJECTS:*:DeviceConfiguration:UPDATE", "PROJECTS:*:DeviceConfiguration:DELETE", "PROJECTS:*:DeviceConfigurationDisk:READ", "PROJECTS:*:DeviceConfigurationDisk:UPDATE", "PROJECTS:*:DeviceNameDesc:UPDATE", "PROJECTS:*:DeviceOwner:UPDATE", "PROJECTS:*:DeviceSetTime:READ", "PROJECTS:*:DeviceSetTime:CREATE", "PROJECTS:*:DeviceSetTime:UPDATE", "PROJECTS:*:DeviceSetTime:DELETE", "PROJECTS:*:DeviceSync:READ", "PROJECTS:*:DeviceSyncTimeplan:READ", "PROJECTS:*:DeviceSyncTimeplan:CREATE", "PROJECTS:*:DeviceSyncTimeplan:UPDATE", "PROJECTS:*:DeviceSyncTimeplan:DELETE", "PROJECTS:*:TIMEMANAGEMENT:READ", "PROJECTS:*:TIMEMANAGEMENT:CREATE", "PROJECTS:*:TIMEMANAGEMENT:UPDATE", "PROJECTS:*:TIMEMANAGEMENT:DELETE", "AppManagement:UPDATE", "MANDANT_ENERGY:DeviceConfig:UPDATE", "PROJECTS:*:ModbusProfile:*", "PROJECTS:*:DeviceMidConfiguration:*"),
    DEVICE_MANAGEMENT_DELETE_ENERGY_VALUE(39, Bundle::DELETE_ENERGY_VALUES,
        "PROJECTS:*:DeviceResetEnergy:DELETE"),
    DEVICE_MANAGEMENT_RESET_MINMAX_AND_STATUS(40, Bundle::RESET_MIN_MAX_STATUS_VALUES,
        "PROJECTS:*:DeviceResetMinMax:DELETE", "PROJECTS:*:DeviceResetEvents:DELETE", "PROJECTS:*:DeviceResetRuntime:DELETE"),
    DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA(41, Bundle::RESET_HIST_VALUES,
        "PROJECTS:*:DeviceResetHistorical:DELETE"),
    DEVICE_MANAGEMENT_EDIT_JASIC(42, Bundle::PROGRAM_JASIC_DEVICE,
        "PROJECTS:*:JasicDevice:READ", "PROJECTS:*:JasicDevice:CREATE", "PROJECTS:*:JasicDevice:UPDATE", "PROJECTS:*:JasicDevice:DELETE", "PROJECTS:*:JasicDisk:READ", "PROJECTS:*:JasicDisk:CREATE", "PROJECTS:*:JasicDisk:UPDATE", "PROJECTS:*:JasicDisk:DELETE", "PROJECTS:*:DeviceApp:UPDATE"),
    
    /**
     * "PROJECTS:*:DeviceList:READ" is also in DEVICE_MANAGEMENT_EDIT_DEVICE, and the next constant
     * shares that action's DeviceList CREATE and DELETE entries.
     */
    FUNCTIONS_READ_DATA_IMPORT(43, Bundle::VIEW_DATA_IMPORT, "PROJECTS:*:DeviceList:READ", "ENERGY:OPCUACONFIG:READ", "PROJECTS:*:DI:READ"),
    FUNCTIONS_EDIT_DATA_IMPORT(44, Bundle::CUD_DATA_IMPORT, "PROJECTS:*:DeviceList:CREATE", "PROJECTS:*:DeviceList:DELETE", "ENERGY:OPCUACONFIG:CREATE", "ENERGY:OPCUACONFIG:UPDATE", "ENERGY:OPCUACONFIG:DELETE", "PROJECTS:*:DI:CREATE", "PROJECTS:*:DI:UPDATE", "PROJECTS:*:DI:DELETE"),
    
    DATA_EXPORTS_VIEW_DATA_EXPORT(47, Bundle::VIEW_DATA_EXPORT,
        "PROJECTS:*:Report:READ", "PROJECTS:*:ReportScheduler:READ", "PROJECTS:*:Export:READ", "PROJECTS:*:ExportScheduler:Schedule_READ", "MANDANT_ENERGY:Reports:READ"),
    /**
     * Each string here ends in a "*" segment in place of the separate READ entries listed by the
     * view action above.
     */
    DATA_EXPORTS_EDIT_DATA_EXPORT(48, Bundle::CUD_DATA_EXPORT,
        "PROJECTS:*:Report:*", "PROJECTS:*:ReportScheduler:*", "PROJECTS:*:Export:*", "PROJECTS:*:ExportScheduler:*", "MANDANT_ENERGY:Reports:*"),
    
    USER_MANAGEMENT_VIEW_USERS(51, Bundle::VIEW_USERS,
        "UserList:READ", "SERVER:READ", "UserEditor:READ"),
    USER_MANAGEMENT_BIND_REALM(52, Bundle::CONNECT_USER_MANAGEMENT_TO_PROJECT,
        "PROJECTS:*:ProjectPropertiesAccess:UPDATE", "ProjectBind:CREATE", "config:@SERVER:security", "PROJECTS:*:ProjectSec:DELETE"),
    USER_MANAGEMENT_DELETE_USER(56, Bundle::REMOVE_USER,
        "UserEdit:DELETE", "SERVER:DELETE", "PROJECTS:*:UserEditor:DELETE"),
    USER_MANAGEMENT_EDIT_ACTIVE_DIRECTORY(57, Bundle::ENABLE_MANAGE_AD,
        "ActiveDirectoryConfig:READ", "ActiveDirectoryConfig:UPDATE"),
    
    ALARM_MANAGEMENT_VIEW_ALARM_CONFIG(58, Bundle::VIEW_ALARM_SYSTEM,
        "PROJECTS:*:AlarmSystem:READ"),
    ALARM_MANAGEMENT_EDIT_ALARMS(59, Bundle::CUD_ALARM_SYSTEM,
        "PROJECTS:*:AlarmSystem:READ", "PROJECTS:*:AlarmSystem:CREATE", "PROJECTS:*:AlarmSystem:UPDATE", "PROJECTS:*:AlarmSystem:DELETE"),
    ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS(61, Bundle::ACKNOWLEDGE_ALARM,
        "PROJECTS:*:AlarmAcknowledge:UPDATE"),
    USER_MANAGEMENT_EDIT_USER_DATA(63, Bundle::EDIT_USERS_DATA,
        "UserEdit:READ", "UserEdit:UPDATE", "UserEdit:DELETE", "SERVER:READ", "SERVER:CREATE", "SERVER:UPDATE", "SERVER:DELETE", "UserPassword:UPDATE", "UserEditor:UPDATE"),
    /**
     * Ids at 100000 and above are used only by the constants with a null description. This one
     * falls between ids 63 and 65 in declaration order.
     */
    SERVER_PREVIEW_SWITCH(100064, null, "SERVER:SWITCH_PREVIEW_FLAG"),
    SERVER_EMAIL_CONFIG(65, Bundle::EMAIL_SERVER_CONFIG,
        "SERVER:EMAIL", "SERVER:STATUSEMAIL"),
    SERVER_EDIT_CONFIG(66, Bundle::EDIT_SERVER_CONFIG,
        "SERVER:SETgve-base-url", "SERVER:SETgve-server-name", "SERVER:SETgve-main-project", "SERVER:RESTART", "SERVER:SETgve-password", "SERVER:SETgve-sslPassword", "SERVER:SETgve-extSecurity"),
    
    CLOUDBRIDGE_ADMIN(67, Bundle::CLOUD_BRIDGE_ADMIN,
        "ENERGY:CLOUD_BRIDGE:ADMIN"),
    
    SERVER_ERROR_REPORT(68, Bundle::SERVER_ERROR_REPORT, "SERVER:errorreport"),
    /**
     * "SERVER:*" is the only permission of this action and is returned unchanged by
     * getPermissions.
     */
    SERVER_ADMIN(100069, null, "SERVER:*"),
    SERVER_VIEW_RELEASENOTES(100070, null, "SERVER:ReleaseNotes"),
    SERVER_VIEW_MENUS(100071, null, "SERVER:Menus"),
    
    ENERGY_CONTRACT_VIEW(72, Bundle::VIEW_ENERGY_CONTRACT, "ENERGY:energyContract:READ", "ENERGY:energyContractCondition:READ", "ENERGY:energyContractConditionFee:READ", "ENERGY:energyContractConditionTariff:READ", "ENERGY:energyContractConditionTax:READ", "ENERGY:energyContractDeviceAssignment:READ"),
    ENERGY_CONTRACT_EDIT(73, Bundle::CUD_ENERGY_CONTRACT, "ENERGY:energyContract:CREATE", "ENERGY:energyContract:UPDATE", "ENERGY:energyContract:DELETE", "ENERGY:energyContractCondition:CREATE", "ENERGY:energyContractCondition:UPDATE", "ENERGY:energyContractCondition:DELETE", "ENERGY:energyContractConditionFee:CREATE", "ENERGY:energyContractConditionFee:UPDATE", "ENERGY:energyContractConditionFee:DELETE", "ENERGY:energyContractConditionTariff:CREATE", "ENERGY:energyContractConditionTariff:UPDATE", "ENERGY:energyContractConditionTariff:DELETE", "ENERGY:energyContractConditionTax:CREATE", "ENERGY:energyContractConditionTax:UPDATE", "ENERGY:energyContractConditionTax:DELETE", "ENERGY:energyContractDeviceAssignment:CREATE", "ENERGY:energyContractDeviceAssignment:UPDATE", "ENERGY:energyContractDeviceAssignment:DELETE");

    /**
     * The stable number for this action, as given in the constant's declaration. It never changes
     * after construction.
     */
    private final int m_Id;

    /**
     * Null for five constants. Otherwise it holds a method reference on Bundle that is not called
     * until getDescription runs.
     */
    private final Supplier<String> m_Description;

    /**
     * A fixed-size list, because it comes from Arrays.asList. Each constant in the list supplies
     * at least one string.
     */
    private final List<String> m_Permissions;

    /**
     * The varargs array holds every string after the description argument. A constant written with
     * no strings would get an empty list.
     */
    private UserRoleAction(int id, Supplier<String> description, String... permissions)
    {
        m_Id = id;
        m_Description = description;
        // Arrays.asList wraps the varargs array rather than building a growable list. Calling add
        // or remove on the result throws UnsupportedOperationException.
        m_Permissions = Arrays.asList(permissions);
    }

    /**
     * Returns the declared id, e.g. 100069 for SERVER_ADMIN, not its position in the enum.
     */
    public int getId()
    {
        return m_Id;
    }

    public String getDescription()
    {
        // The supplier runs again on every call, so the text reflects whatever it returns at that
        // moment. With a null supplier the method returns an empty string rather than null, so
        // callers need no null check.
        return m_Description != null ? m_Description.get() : "";
    }

    /**
     * Returns the same list instance on every call, in declaration order and with any duplicates
     * across constants left in place. It is fixed-size, so add and remove on it throw.
     */
    public List<String> getPermissions()
    {
        return m_Permissions;
    }
}
