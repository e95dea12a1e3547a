/*
 * Supplies the commissioning engineer role, named AD_COMENG with id 1_000_003. Every action listed
 * here also appears in AdAdminRole. Compared with the admin, it lacks project creation, user
 * deletion, user data editing, alarm acknowledgement, CLOUDBRIDGE_ADMIN and the server actions
 * other than viewing release notes and menus. It keeps the realm binding and Active Directory
 * editing actions and all nine device management actions the admin has.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdCommissioningEngineerRole extends AbstractActiveDirectoryRole {

    private static final String AD_ROLE_NAME = "AD_COMENG";

    /**
     * Entries may sit in any order since the constructor sorts by id. Listing an action twice adds
     * no new permission name, because getPermissions collects into a set, and its description
     * still appears once in the help text.
     */
    private final List<UserRoleAction> m_UserRoleActions = Arrays.asList(
            UserRoleAction.PROJECT_READ,
            UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB,
            UserRoleAction.PROJECT_AND_SYSTEM_IMPORT_AND_EXPORT,
            UserRoleAction.PROJECT_AND_SYSTEM_EDIT_PROPERTIES,
            UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE,
            UserRoleAction.PROJECT_AND_SYSTEM_VIEW_TIME_PLANS,
            UserRoleAction.PROJECT_AND_SYSTEM_EDIT_TIME_PLANS,
            UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
            UserRoleAction.PROJECT_AND_SYSTEM_EDIT_LICENSE,
            UserRoleAction.MEASURING_DATA_EDIT_ONLINE_RECORDING,
            UserRoleAction.MEASURING_DATA_EDIT_DATA,
            UserRoleAction.MEASURING_DATA_EDIT_SUMMARIZE_DATA,
            UserRoleAction.MEASURING_DATA_EDIT_CHANGE_DEVICE,
            UserRoleAction.VISUALIZATION_VIEW_DEVICE_LIST,
            UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
            UserRoleAction.VISUALIZATION_EDIT_DASHBOARDS,
            UserRoleAction.VISUALIZATION_VIEW_KPI,
            UserRoleAction.VISUALIZATION_EDIT_KPI,
            UserRoleAction.VISUALIZATION_VIEW_SANKEY,
            UserRoleAction.VISUALIZATION_EDIT_SANKEY,
            UserRoleAction.ENERGY_CONTRACT_VIEW,
            UserRoleAction.ENERGY_CONTRACT_EDIT,
            UserRoleAction.VISUALIZATION_READ_GRAPHSET, //lesen auch mit "anlegen"
            UserRoleAction.VISUALIZATION_EDIT_GRAPHSET, //anlegen
            UserRoleAction.VISUALIZATION_OPEN_EVENT_BROWSER,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_DEVICE,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONNECTION,
            UserRoleAction.DEVICE_MANAGEMENT_UPDATE_FIRMWARE,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONFIGURATION,
            UserRoleAction.DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION,
            UserRoleAction.DEVICE_MANAGEMENT_DELETE_ENERGY_VALUE,
            UserRoleAction.DEVICE_MANAGEMENT_RESET_MINMAX_AND_STATUS,
            UserRoleAction.DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_JASIC,
            UserRoleAction.FUNCTIONS_READ_DATA_IMPORT,
            UserRoleAction.FUNCTIONS_EDIT_DATA_IMPORT,
            UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
            UserRoleAction.DATA_EXPORTS_EDIT_DATA_EXPORT,
            UserRoleAction.USER_MANAGEMENT_VIEW_USERS,
            UserRoleAction.USER_MANAGEMENT_BIND_REALM,
            UserRoleAction.USER_MANAGEMENT_EDIT_ACTIVE_DIRECTORY,
            UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG,
            UserRoleAction.ALARM_MANAGEMENT_EDIT_ALARMS,
            UserRoleAction.SERVER_VIEW_RELEASENOTES,
            UserRoleAction.SERVER_VIEW_MENUS
    );



    public AdCommissioningEngineerRole () {
        // The sort runs once per instance, before any getter can read the list.
        Collections.sort(this.m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
    }


    @Override
    protected List<UserRoleAction> getUserRoleActions() {
        // Returns a read-only view of the sorted list.
        return Collections.unmodifiableList(this.m_UserRoleActions);
    }


    @Override
    public String getName() {
        return AD_ROLE_NAME;
    }


    @Override
    public String getDisplayName() {
        // Display text comes from Bundle; toString returns the same value.
        return Bundle.ActiveDirectoryRoleManager_DisplayName_CommissioningEngineer();
    }


    @Override
    public Long getId() {
        // Gives 1_000_003.
        return SYNTHETIC_ROLE_ID_START_RANGE + 3;
    }
}
