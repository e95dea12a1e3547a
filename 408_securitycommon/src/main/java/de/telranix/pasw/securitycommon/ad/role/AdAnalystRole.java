/*
 * Supplies the analyst role, named AD_ANALYST with id 1_000_009. Its list holds only viewing,
 * reading, web access and event browser actions: no action name in it contains EDIT, DELETE,
 * CREATE or UPDATE. The base class derives permissions and help text from the list.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdAnalystRole extends AbstractActiveDirectoryRole {

    private static final String AD_ROLE_NAME = "AD_ANALYST";

    /**
     * The written order is discarded by the constructor's sort on action id; the list is
     * fixed-size, so changes go here.
     */
    private final List<UserRoleAction> m_UserRoleActions = Arrays.asList(
            UserRoleAction.PROJECT_READ,
            UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
            UserRoleAction.PROJECT_AND_SYSTEM_VIEW_TIME_PLANS,
            UserRoleAction.VISUALIZATION_VIEW_DEVICE_LIST,
            UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
            UserRoleAction.VISUALIZATION_OPEN_EVENT_BROWSER,
            UserRoleAction.VISUALIZATION_VIEW_KPI,
            UserRoleAction.VISUALIZATION_VIEW_SANKEY,
            UserRoleAction.ENERGY_CONTRACT_VIEW,
            UserRoleAction.DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION,
            UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
            UserRoleAction.USER_MANAGEMENT_VIEW_USERS,
            UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG,
            UserRoleAction.FUNCTIONS_READ_DATA_IMPORT,
            UserRoleAction.SERVER_VIEW_RELEASENOTES,
            UserRoleAction.SERVER_VIEW_MENUS
    );



    public AdAnalystRole () {
        // Sorts this instance's own list, so the permission set and help text follow action id
        // order.
        Collections.sort(this.m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
    }


    @Override
    protected List<UserRoleAction> getUserRoleActions() {
        return Collections.unmodifiableList(this.m_UserRoleActions);
    }


    @Override
    public String getName() {
        return AD_ROLE_NAME;
    }


    @Override
    public String getDisplayName() {
        return Bundle.ActiveDirectoryRoleManager_DisplayName_Analyst();
    }


    @Override
    public Long getId() {
        // Offset 9 gives 1_000_009.
        return SYNTHETIC_ROLE_ID_START_RANGE + 9;
    }
}
