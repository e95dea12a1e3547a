/*
 * Supplies the energy commissioner role, named AD_ENERGYCOM with id 1_000_005. Its list includes
 * edit actions for dashboards, KPIs, Sankey views, graph sets, energy contracts, data import and
 * data export. Its device management actions are limited to viewing configuration, deleting energy
 * values and historical data, and resetting min/max and status. For alarms it has viewing the
 * configuration and acknowledging, but not editing.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdEnergyCommissionerRole extends AbstractActiveDirectoryRole {

    private static final String AD_ROLE_NAME = "AD_ENERGYCOM";

    /**
     * Order here is irrelevant because the constructor sorts by id; a permission name shared by
     * several actions is kept once by the base class's set.
     */
    private final List<UserRoleAction> m_UserRoleActions = Arrays.asList(
            UserRoleAction.PROJECT_READ,
            UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE,
            UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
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
            UserRoleAction.DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION,
            UserRoleAction.DEVICE_MANAGEMENT_DELETE_ENERGY_VALUE,
            UserRoleAction.DEVICE_MANAGEMENT_RESET_MINMAX_AND_STATUS,
            UserRoleAction.DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA,
            UserRoleAction.FUNCTIONS_READ_DATA_IMPORT,
            UserRoleAction.FUNCTIONS_EDIT_DATA_IMPORT,
            UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
            UserRoleAction.DATA_EXPORTS_EDIT_DATA_EXPORT,
            UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG,
            UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS,
            UserRoleAction.SERVER_VIEW_RELEASENOTES,
            UserRoleAction.SERVER_VIEW_MENUS
    );



    public AdEnergyCommissionerRole () {
        // The sort happens before the list is ever exposed through getUserRoleActions.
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
        // Display text from Bundle, also returned by toString.
        return Bundle.ActiveDirectoryRoleManager_DisplayName_EnergyCommissioner();
    }


    @Override
    public Long getId() {
        // Gives 1_000_005.
        return SYNTHETIC_ROLE_ID_START_RANGE + 5;
    }
}
