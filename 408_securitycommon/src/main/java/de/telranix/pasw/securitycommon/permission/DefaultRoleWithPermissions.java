/*
 * Declares the built-in privileged roles and the permission strings each one grants, written as
 * colon-separated segments. Most area roles pair PROJECTS:*:*:READ with every action on their own
 * area. The ENERGY_* roles each carry one action across the ENERGY, PROJECTS and MANDANT_ENERGY
 * areas. The role name is the constant name. getEnergyCUDA returns a fixed group of four: the
 * energy create, update and delete roles plus SERVER_ADMIN.
 */
package de.telranix.pasw.securitycommon.permission;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

/**
 * Diese Enumeration definiert die in der Software verwendeten privilegierten 
 * Rollen, inklusive der zugeordneten Berechtigungen.
 */
public enum DefaultRoleWithPermissions {
    
    /**
     * ADMIN holds only the bare wildcard, the same string that AdminPermission reports.
     */
    ADMIN("*"),
    /**
     * Pattern for the area admins: the first entry is READ with * in the project and area
     * segments, and the second is * for the actions on the role's own area, here Topology. These
     * segments line up with the PROJECTS:directory:area:action strings that ProjectAugumentor
     * builds.
     */
    TOPO_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:Topology:*"),
    GRAPH_ADMIN("PROJECTS:*:*:READ","PROJECTS:*:Graph:*"),
    /**
     * REPORT_ADMIN and EXPORT_ADMIN both carry MANDANT_ENERGY:Reports:* on top of their project
     * areas.
     */
    REPORT_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:ReportFile:*", "PROJECTS:*:Report:*", "PROJECTS:*:ReportScheduler:*"
            , "MANDANT_ENERGY:Reports:*"
            ),
    /**
     * JASIC_ADMIN and DEVICE_ADMIN share AppManagement:*, DeviceOnlineRecordings and
     * MANDANT_ENERGY:DeviceConfig:UPDATE. ENERGY_DEVICE_CONFIG grants that last entry on its own.
     */
    JASIC_ADMIN("PROJECTS:*:*:READ","PROJECTS:*:JasicDevice:*", "PROJECTS:*:JasicDisk:*", "PROJECTS:*:DeviceOnlineRecordings:*", 
            "AppManagement:*"
            , "MANDANT_ENERGY:DeviceConfig:UPDATE"
            ),
    DB_ADMIN("PROJECTS:*:*:READ","PROJECTS:*:DatabaseConfigure:*", "PROJECTS:*:DatabaseImport:*", "PROJECTS:*:DatabaseManageData:*", 
            "PROJECTS:*:DatabaseOptimize:*", "PROJECTS:*:DatabaseMigrate:*"),
    /**
     * The widest area role: almost every Device area, plus DI, ENERGY:OPCUACONFIG:* and read
     * access to the MANDANT_ENERGY event browser.
     */
    DEVICE_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:DeviceApp:*", "PROJECTS:*:DeviceConfigurationDisk:*",
            "PROJECTS:*:DeviceConfiguration:*", "PROJECTS:*:DeviceOnlineRecordings:*", "PROJECTS:*:DeviceConnection:*",
            "PROJECTS:*:DeviceList:*", "PROJECTS:*:DeviceNameDesc:*", "PROJECTS:*:DeviceOwner:*", "PROJECTS:*:DeviceResetEnergy:*",
            "PROJECTS:*:DeviceResetEvents:*", "PROJECTS:*:DeviceResetHistorical:*", "PROJECTS:*:DeviceResetMinMax:*",
            "PROJECTS:*:DeviceResetRuntime:*", "PROJECTS:*:DeviceSetTime:*", "PROJECTS:*:DeviceSync:*", 
            "PROJECTS:*:DeviceSyncTimeplan:*", "PROJECTS:*:DeviceUpgrade:*", "AppManagement:*", "PROJECTS:*:DI:*",
            "ENERGY:OPCUACONFIG:*",
            "MANDANT_ENERGY:EventBrowser:READ",
            "MANDANT_ENERGY:DeviceConfig:UPDATE"
            ),
    MID_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:DeviceMidConfiguration:*"),
    CUSTOM_TREE_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:CustomTreeFolder:*", "PROJECTS:*:CustomTreeFolderSort:*", "PROJECTS:*:CustomTree:*"),
    PROJECT_PROPERTIES_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:ProjectPropertiesAccess:*", "PROJECTS:*:ProjectPropertiesDescription:*",
            "PROJECTS:*:ProjectPropertiesDeviceSync:*", "PROJECTS:*:ProjectPropertiesSchedulingDeviceSync:*",
            "PROJECTS:*:ProjectPropertiesSchedulingDeviceTimeSync:*", "PROJECTS:*:ProjectPropertiesSchedulingOnlineRecording:*",
            "PROJECTS:*:ProjectPropertiesSchedulingSchedules:*", "PROJECTS:*:ProjectPropertiesSchedulingWatchdog:*",
            "PROJECTS:*:ProjectPropertiesStartup:*"),
    TIMEPLAN_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:Timeplan:*"),
    FOLDER_ADMIN("PROJECTS:*:*:READ","PROJECTS:*:Folder:*"),
    EXPORT_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:Export:*", "PROJECTS:*:ExportScheduler:*"
            , "MANDANT_ENERGY:Reports:*"
            ),
    ALARMSYSTEM_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:AlarmSystem:*", "PROJECTS:*:AlarmAcknowledge:*"),
    /**
     * A subset of ALARMSYSTEM_ADMIN, which also lists AlarmAcknowledge.
     */
    ALARMSYSTEM_ACKNOWLEDGER("PROJECTS:*:*:READ", "PROJECTS:*:AlarmAcknowledge:*"),
    VALUESCONFIG_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:ValuesConfig:*", "PROJECTS:*:DeviceOnlineRecordings:*"
            , "MANDANT_ENERGY:EventBrowser:READ"
            ),
    /**
     * Grants the four actions in one entry by listing them comma-separated in the last segment,
     * instead of four separate entries or a *.
     */
    PROJECT_ADMIN("PROJECTS:*:*:CREATE,READ,UPDATE,DELETE"
            , "MANDANT_ENERGY:EventBrowser:READ"
            ),
    /**
     * READ_ONLY is exactly the shared read entry of the area roles.
     */
    READ_ONLY("PROJECTS:*:*:READ"),
    /**
     * Gets only CREATE on DeviceList, whereas DEVICE_ADMIN has DeviceList:*.
     */
    OPCUA_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:DeviceList:CREATE",
            "ENERGY:OPCUACONFIG:*"),
    PROJECT_IMPORT_EXPORT_BACKUP_ADMIN("PROJECTS:*:*:READ", "PROJECTS:*:ProjectImportExport:*"),

//======================MANDANTENFÄHIGES ENERGY===========================================
    EVENT_BROWSER_READER("MANDANT_ENERGY:EventBrowser:READ"),

//=======================ENERGIE-SYSTEM BASIS PERMISSIONS=================================
    ENERGY_CREATE("ENERGY:*:CREATE", "PROJECTS:*:*:CREATE"
            , "MANDANT_ENERGY:Reports:CREATE"
            ),
    /**
     * Each ENERGY_* role carries one action in three places: ENERGY:*, PROJECTS:*:* and
     * MANDANT_ENERGY:Reports. Assigning all four therefore covers create, read, update and delete
     * in each of them.
     */
    ENERGY_READ("ENERGY:*:READ", "PROJECTS:*:*:READ"
            , "MANDANT_ENERGY:Reports:READ"
            ),
    ENERGY_UPDATE("ENERGY:*:UPDATE", "PROJECTS:*:*:UPDATE"
            , "MANDANT_ENERGY:Reports:UPDATE"
            ),
    ENERGY_DELETE("ENERGY:*:DELETE", "PROJECTS:*:*:DELETE"
            , "MANDANT_ENERGY:Reports:DELETE"
            ),
    /**
     * Combines config:* and SERVER:* with read-only ENERGY and PROJECTS access, the UserEditor
     * area, and ENERGY:CLOUD_BRIDGE:ADMIN.
     */
    SERVER_ADMIN("config:*", "SERVER:*", "ENERGY:*:READ", "PROJECTS:*:*:READ", "PROJECTS:*:DeviceOnlineRecordings:*", "UserEditor:*"
            , "MANDANT_ENERGY:EventBrowser:READ"
            , "ENERGY:CLOUD_BRIDGE:ADMIN"
            ),
    
    ENERGY_DEVICE_LIST("MANDANT_ENERGY:DeviceList:READ"),
    ENERGY_DEVICE_CONFIG("MANDANT_ENERGY:DeviceConfig:UPDATE")
    ,
    
    /**
     * These two entries have only two segments and no action segment.
     */
    SERVER_RELEASENOTES("SERVER:ReleaseNotes"),
    SERVER_MENUS("SERVER:Menus")
    ;
    
    /**
     * A list built from the varargs by Guava. getPermissions returns this instance itself, shared
     * by every caller for the life of the constant.
     */
    private final List<String> m_Permissions; 
    
    private DefaultRoleWithPermissions( String... permissions){
        this.m_Permissions = Lists.newArrayList(permissions);
    }
    
    /**
     * Same as name(), for example "TOPO_ADMIN".
     */
    public String getRoleName(){
        return this.name();
    }
    
    public List<String> getPermissions(){
        return m_Permissions;
    }
    
    /**
     * Returns a new fixed-size list on each call, in the order create, update, delete, server
     * admin.
     */
    public static List<DefaultRoleWithPermissions> getEnergyCUDA() {
        return Arrays.asList(ENERGY_CREATE, ENERGY_UPDATE, ENERGY_DELETE, SERVER_ADMIN);
    }
}
