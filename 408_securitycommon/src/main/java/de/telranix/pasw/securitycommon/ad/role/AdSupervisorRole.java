/*
 * Defines the Active Directory supervisor role as a fixed list of user role actions with a name,
 * display name and numeric id. The constructor fills and sorts the list once; the overrides then
 * return it through a read-only view and return the constants. Its actions cover those of
 * AdOperatorRole and add measuring data editing, the license action, user viewing and device
 * management, including energy value deletion, min/max reset and JASIC editing, which
 * AdSysAdminRole does not grant.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@code AdSupervisorRole} represents the ActiveDirectory supervisor user role.
 *
 */
public class AdSupervisorRole extends AbstractActiveDirectoryRole {

	/**
	 * The (do not change) AD role name
	 */
	private static final String AD_ROLE_NAME = "AD_SUPERVISOR";

	/**
	 * The user role actions for this user role
	 */
	private final List<UserRoleAction> m_UserRoleActions;

	/**
	 * The list is fixed-size after this assignment, so an action can only be added by listing it
	 * here; a value listed twice would stay twice, since nothing removes duplicates.
	 */
	public AdSupervisorRole() {
		
		// Initialize user role actions for the Supervisor
		m_UserRoleActions = Arrays.asList(
				
				// Project / system actions   
				UserRoleAction.PROJECT_READ,
				UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE,
				UserRoleAction.PROJECT_AND_SYSTEM_VIEW_TIME_PLANS,
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_TIME_PLANS,
				UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
				UserRoleAction.MEASURING_DATA_EDIT_ONLINE_RECORDING,
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_LICENSE,
				
				// Energy Data actions
				UserRoleAction.MEASURING_DATA_EDIT_DATA,
				UserRoleAction.MEASURING_DATA_EDIT_SUMMARIZE_DATA,
				UserRoleAction.MEASURING_DATA_EDIT_CHANGE_DEVICE,
				
				// Visualisation actions
				UserRoleAction.VISUALIZATION_VIEW_DEVICE_LIST,
				UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
				UserRoleAction.VISUALIZATION_EDIT_DASHBOARDS,
				UserRoleAction.VISUALIZATION_VIEW_KPI,
				UserRoleAction.VISUALIZATION_EDIT_KPI,
				UserRoleAction.VISUALIZATION_VIEW_SANKEY,
				UserRoleAction.VISUALIZATION_EDIT_SANKEY,
				UserRoleAction.ENERGY_CONTRACT_VIEW,
				UserRoleAction.ENERGY_CONTRACT_EDIT,
				
				// Graphset actions
				UserRoleAction.VISUALIZATION_READ_GRAPHSET,
				UserRoleAction.VISUALIZATION_EDIT_GRAPHSET,
				UserRoleAction.VISUALIZATION_OPEN_EVENT_BROWSER,
				
				// Device management actions
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_DEVICE,
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONNECTION,
				UserRoleAction.DEVICE_MANAGEMENT_UPDATE_FIRMWARE,
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONFIGURATION,
				UserRoleAction.DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION,
				UserRoleAction.DEVICE_MANAGEMENT_DELETE_ENERGY_VALUE,
				UserRoleAction.DEVICE_MANAGEMENT_RESET_MINMAX_AND_STATUS,
				UserRoleAction.DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA,
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_JASIC,

				// Energy Data actions
				UserRoleAction.FUNCTIONS_READ_DATA_IMPORT,
				UserRoleAction.FUNCTIONS_EDIT_DATA_IMPORT,
				UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
				UserRoleAction.DATA_EXPORTS_EDIT_DATA_EXPORT,
				
				// User management actions
				UserRoleAction.USER_MANAGEMENT_VIEW_USERS,
				
				// Alarm management actions
				UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG,
				UserRoleAction.ALARM_MANAGEMENT_EDIT_ALARMS,
				UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS,
				
				// Server actions
				UserRoleAction.SERVER_VIEW_RELEASENOTES,
				UserRoleAction.SERVER_VIEW_MENUS
		);
		
		// Reorders the actions by id regardless of the section comments above, so a new entry's
		// position in this list has no effect on the order callers see.
		Collections.sort(m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
	}

	@Override
	protected List<UserRoleAction> getUserRoleActions() {
		// Returns a fresh unmodifiable wrapper over the field rather than the field itself, so
		// callers can read but not replace or reorder entries.
		return Collections.unmodifiableList(m_UserRoleActions);
	}

	@Override
	public String getName() {
		return AD_ROLE_NAME;
	}

	@Override
	public String getDisplayName() {
		// The shown text comes from Bundle, whereas getName returns the fixed role name.
		return Bundle.ActiveDirectoryRoleManager_DisplayName_Supervisor();
	}

	@Override
	public Long getId() {
		// Unique among the roles in this package's shown classes, which use 1_000_002, 1_000_007,
		// 1_000_010 and 1_000_011 for the others.
		return 1_000_004L;
	}
}
