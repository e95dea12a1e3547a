/*
 * Defines the Active Directory system administrator role as a sorted list of user role actions
 * plus a fixed name, display name and numeric id. The list is built and sorted once in the
 * constructor and then served through a read-only view. It is the only shown role with project
 * creation and import/export, and it shares user management with AdItStaffRole, but it lacks
 * several edit actions that AdSupervisorRole has, such as KPI, Sankey, graphset, energy contract,
 * data export and data import editing.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@code AdSysAdminRole} represents the ActiveDirectory system administrator user role.
 *
 */
public class AdSysAdminRole extends AbstractActiveDirectoryRole {

	/**
	 * The (do not change) AD role name
	 */
	private static final String AD_ROLE_NAME = "AD_SYSADMIN";

	/**
	 * The user role actions for this user role
	 */
	private final List<UserRoleAction> m_UserRoleActions;

	/**
	 * Some sections repeat, for example Energy Data appears three times; that is harmless, because
	 * the sort below orders all entries by id.
	 */
	public AdSysAdminRole() {
		
		// Initialize user role actions for the System Administrator
		m_UserRoleActions = Arrays.asList(

				// Project / system actions   
				UserRoleAction.PROJECT_READ,
				UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT,
				UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB,
				UserRoleAction.PROJECT_AND_SYSTEM_IMPORT_AND_EXPORT,
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_PROPERTIES,
				UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE,
				UserRoleAction.PROJECT_AND_SYSTEM_VIEW_TIME_PLANS,
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_TIME_PLANS,
				UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_LICENSE,
				UserRoleAction.MEASURING_DATA_EDIT_ONLINE_RECORDING,
				
				// Energy Data actions
				UserRoleAction.MEASURING_DATA_EDIT_DATA,
				UserRoleAction.MEASURING_DATA_EDIT_SUMMARIZE_DATA,
				UserRoleAction.MEASURING_DATA_EDIT_CHANGE_DEVICE,
				
				// Visualisation actions
				UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
				UserRoleAction.VISUALIZATION_EDIT_DASHBOARDS,
				UserRoleAction.VISUALIZATION_VIEW_KPI,
				UserRoleAction.VISUALIZATION_VIEW_SANKEY,
				UserRoleAction.ENERGY_CONTRACT_VIEW,
				UserRoleAction.VISUALIZATION_OPEN_EVENT_BROWSER, 
				
				// Device management actions
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_DEVICE,
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONNECTION,
				UserRoleAction.DEVICE_MANAGEMENT_UPDATE_FIRMWARE,
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONFIGURATION,		
				UserRoleAction.DEVICE_MANAGEMENT_VIEW_DEVICE_CONFIGURATION,
				UserRoleAction.DEVICE_MANAGEMENT_DELETE_HISTORICAL_DATA,		
				UserRoleAction.VISUALIZATION_VIEW_DEVICE_LIST,
				
				 // Energy Data actions
				UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
										
				// User management actions
				UserRoleAction.USER_MANAGEMENT_VIEW_USERS,
				UserRoleAction.USER_MANAGEMENT_EDIT_USER_DATA,
				UserRoleAction.USER_MANAGEMENT_BIND_REALM,
				UserRoleAction.USER_MANAGEMENT_EDIT_ACTIVE_DIRECTORY,		
				UserRoleAction.USER_MANAGEMENT_DELETE_USER,
				
				// Alarm management actions
				UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG,
				UserRoleAction.ALARM_MANAGEMENT_EDIT_ALARMS,
				UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS, 
				
				// Energy Data actions
				UserRoleAction.FUNCTIONS_READ_DATA_IMPORT,
															
				// Server actions
				UserRoleAction.SERVER_VIEW_RELEASENOTES,
				UserRoleAction.SERVER_VIEW_MENUS
		);
		
		// Must run on the list built by Arrays.asList or on another list that allows set, since
		// sorting replaces elements in place; afterwards the list order follows the action ids.
		Collections.sort(m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
	}

	@Override
	protected List<UserRoleAction> getUserRoleActions() {
		// Callers get the id-sorted actions, and any attempt to change them through this view
		// throws UnsupportedOperationException.
		return Collections.unmodifiableList(m_UserRoleActions);
	}

	@Override
	public String getName() {
		return AD_ROLE_NAME;
	}

	@Override
	public String getDisplayName() {
		// Localized display text is looked up from Bundle on each call, separate from the constant
		// name used for matching.
		return Bundle.ActiveDirectoryRoleManager_DisplayName_SysAdmin();
	}

	@Override
	public Long getId() {
		// The lowest id among the shown roles; the returned Long is boxed per call above the cache
		// range, so compare ids with equals.
		return 1_000_002L;
	}
}
