/*
 * Supplies the administrator role, named AD_ADMIN with id 1_000_001; the base class turns its
 * action list into permissions and help text. Every action of AdCommissioningEngineerRole is also
 * listed here, plus ten more: project creation, user deletion, user data editing, alarm
 * acknowledgement, CLOUDBRIDGE_ADMIN, and the server preview switch, email config, config editing,
 * error report and admin actions. Changing this list changes both the permission set and
 * equals/hashCode for the role.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdAdminRole extends AbstractActiveDirectoryRole {

    private static final String AD_ROLE_NAME = "AD_ADMIN";

    /**
     * Arrays.asList gives a fixed-size list backed by an array: it can be sorted in place but not
     * grown, so actions are added or removed by editing this literal. The written order does not
     * matter, because the constructor re-sorts by action id. Each instance holds its own list.
     */
    private final List<UserRoleAction> m_UserRoleActions = Arrays.asList(
            UserRoleAction.PROJECT_READ,
            UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT,
            UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB,
            UserRoleAction.PROJECT_AND_SYSTEM_IMPORT_AND_EXPORT,
            UserRoleAction.PROJECT_AND_SYSTEM_EDIT_PROPERTIES,
            UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE,
            UserRoleAction.PROJECT_AND_SYSTEM_VIEW_TIME_PLANS,
            UserRoleAction.PROJECT_AND_SYSTEM_EDIT_TIME_PLANS,
            UserRoleAction.PROJECT_AND_SYSTEM_EDIT_LICENSE,
            UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
            UserRoleAction.MEASURING_DATA_EDIT_ONLINE_RECORDING,
            UserRoleAction.MEASURING_DATA_EDIT_DATA,
            UserRoleAction.MEASURING_DATA_EDIT_SUMMARIZE_DATA,
            UserRoleAction.MEASURING_DATA_EDIT_CHANGE_DEVICE,
            UserRoleAction.VISUALIZATION_VIEW_DEVICE_LIST,
            UserRoleAction.VISUALIZATION_READ_GRAPHSET, //lesen auch mit "anlegen"
            UserRoleAction.VISUALIZATION_EDIT_GRAPHSET, //anlegen
            UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
            UserRoleAction.VISUALIZATION_EDIT_DASHBOARDS,
            UserRoleAction.VISUALIZATION_VIEW_KPI,
            UserRoleAction.VISUALIZATION_EDIT_KPI,
            UserRoleAction.VISUALIZATION_VIEW_SANKEY,
            UserRoleAction.VISUALIZATION_EDIT_SANKEY,
            UserRoleAction.ENERGY_CONTRACT_VIEW,
            UserRoleAction.ENERGY_CONTRACT_EDIT,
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
            UserRoleAction.USER_MANAGEMENT_DELETE_USER,
            UserRoleAction.USER_MANAGEMENT_EDIT_USER_DATA,
            UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG,
            UserRoleAction.ALARM_MANAGEMENT_EDIT_ALARMS,
            UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS,
            UserRoleAction.SERVER_PREVIEW_SWITCH,
            UserRoleAction.SERVER_EMAIL_CONFIG,
            UserRoleAction.SERVER_EDIT_CONFIG,
            UserRoleAction.CLOUDBRIDGE_ADMIN,
            UserRoleAction.SERVER_ERROR_REPORT,
            UserRoleAction.SERVER_ADMIN,
            UserRoleAction.SERVER_VIEW_RELEASENOTES,
            UserRoleAction.SERVER_VIEW_MENUS
    );



    public AdAdminRole () {
        // Runs after the field initializer has built the list; sorting by getId makes
        // getPermissions and getHelpText follow action id order instead of the order written
        // above.
        Collections.sort(this.m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
    }


    @Override
    protected List<UserRoleAction> getUserRoleActions() {
        // Hands out a read-only view, so the sorted backing list cannot be reordered or changed
        // through this accessor.
        return Collections.unmodifiableList(this.m_UserRoleActions);
    }


    @Override
    public String getName() {
        return AD_ROLE_NAME;
    }


    @Override
    public String getDisplayName() {
        // The display text is looked up through Bundle and is also what toString returns.
        return Bundle.ActiveDirectoryRoleManager_DisplayName_Admin();
    }


    @Override
    public Long getId() {
        // Yields 1_000_001; the shown roles use offsets 1, 3, 5, 6, 8 and 9, each once.
        return SYNTHETIC_ROLE_ID_START_RANGE + 1;
    }
}
