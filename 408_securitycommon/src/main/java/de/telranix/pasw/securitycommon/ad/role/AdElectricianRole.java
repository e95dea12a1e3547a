/*
 * Supplies the electrician role, named AD_ELECTRICIAN with id 1_000_006. Compared with
 * AdEnergyCommissionerRole, it adds editing devices, connections, configuration and JASIC,
 * firmware updates and alarm editing. It lacks the edit actions for KPIs, Sankey views, energy
 * contracts, data import and data export. Both roles share the view actions, graph set editing,
 * dashboard editing, alarm acknowledgement and the energy value and historical data deletion
 * actions.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdElectricianRole extends AbstractActiveDirectoryRole {

    private static final String AD_ROLE_NAME = "AD_ELECTRICIAN";

    /**
     * The device management entries here are not grouped in id order; the constructor sorts them,
     * so where a new action is inserted has no effect on the resulting permissions or help text.
     */
    private final List<UserRoleAction> m_UserRoleActions = Arrays.asList(
            UserRoleAction.PROJECT_READ,
            UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
            UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE,
            UserRoleAction.VISUALIZATION_VIEW_DEVICE_LIST,
            UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
            UserRoleAction.VISUALIZATION_EDIT_DASHBOARDS,
            UserRoleAction.VISUALIZATION_VIEW_KPI,
            UserRoleAction.VISUALIZATION_VIEW_SANKEY,
            UserRoleAction.ENERGY_CONTRACT_VIEW,
            UserRoleAction.VISUALIZATION_READ_GRAPHSET, //lesen auch mit "anlegen"
            UserRoleAction.VISUALIZATION_EDIT_GRAPHSET, //anlegen
            UserRoleAction.VISUALIZATION_OPEN_EVENT_BROWSER,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_DEVICE,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONFIGURATION,
            UserRoleAction.DEVICE_MANAGEMENT_UPDATE_FIRMWARE,
            UserRoleAction.DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONNECTION,
            UserRoleAction.DEVICE_MANAGEMENT_DELETE_ENERGY_VALUE,
            UserRoleAction.DEVICE_MANAGEMENT_EDIT_JASIC,
            UserRoleAction.DEVICE_MANAGEMENT_RESET_MINMAX_AND_STATUS,
            UserRoleAction.DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA,
            UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
            UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG,
            UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS,
            UserRoleAction.ALARM_MANAGEMENT_EDIT_ALARMS,
            UserRoleAction.FUNCTIONS_READ_DATA_IMPORT,
            UserRoleAction.SERVER_VIEW_RELEASENOTES,
            UserRoleAction.SERVER_VIEW_MENUS
    );



    public AdElectricianRole () {
        // Sorting rewrites only the backing array of this instance's list.
        Collections.sort(this.m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
    }


    @Override
    protected List<UserRoleAction> getUserRoleActions() {
        // Callers get an unmodifiable view of the sorted list.
        return Collections.unmodifiableList(this.m_UserRoleActions);
    }


    @Override
    public String getName() {
        return AD_ROLE_NAME;
    }


    @Override
    public String getDisplayName() {
        return Bundle.ActiveDirectoryRoleManager_DisplayName_Electrician();
    }


    @Override
    public Long getId() {
        // Gives 1_000_006.
        return SYNTHETIC_ROLE_ID_START_RANGE + 6;
    }
}
