/*
 * Defines the Active Directory operator role as a fixed set of user role actions together with a
 * name, display name and numeric id. The constructor builds and sorts the action list once, and
 * the overrides return that list and the constants. Unlike AdSupervisorRole, it grants no device
 * management or user management actions.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@code AdOperatorRole} represents the ActiveDirectory operator user role.
 *
 */
public class AdOperatorRole extends AbstractActiveDirectoryRole {

	/**
	 * The (do not change) AD role name
	 */
	private static final String AD_ROLE_NAME = "AD_OPERATOR";

	/**
	 * The user role actions for this user role
	 */
	private final List<UserRoleAction> m_UserRoleActions;

	/**
	 * The grouping comments in this list only aid reading, because the sort below replaces the
	 * written order with id order.
	 */
	public AdOperatorRole() {
		
		// Initialize user role actions for the Operator
		m_UserRoleActions = Arrays.asList(
				
				// Project / system actions   
				UserRoleAction.PROJECT_READ,
				UserRoleAction.PROJECT_AND_SYSTEM_VIEW_TIME_PLANS,
				UserRoleAction.PROJECT_AND_SYSTEM_CREATE_PROJECT_STRUCTURE,
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_TIME_PLANS,
				UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,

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
				
				// Energy Data actions
				UserRoleAction.FUNCTIONS_READ_DATA_IMPORT,
				UserRoleAction.FUNCTIONS_EDIT_DATA_IMPORT,
				UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
				UserRoleAction.DATA_EXPORTS_EDIT_DATA_EXPORT,
				
				// Alarm management actions
				UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG, 
				UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS,
				UserRoleAction.ALARM_MANAGEMENT_EDIT_ALARMS,
				
				// Server actions
				UserRoleAction.SERVER_VIEW_RELEASENOTES,
				UserRoleAction.SERVER_VIEW_MENUS
		);
		
		// Sorts in place by action id, which works because the Arrays.asList list allows set;
		// building the list with List.of instead would make this call throw
		// UnsupportedOperationException.
		Collections.sort(m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
	}

	@Override
	protected List<UserRoleAction> getUserRoleActions() {
		// Each call wraps the same sorted list, so callers see id order and any change through the
		// returned view throws.
		return Collections.unmodifiableList(m_UserRoleActions);
	}

	@Override
	public String getName() {
		return AD_ROLE_NAME;
	}

	@Override
	public String getDisplayName() {
		return Bundle.ActiveDirectoryRoleManager_DisplayName_Operator();
	}

	@Override
	public Long getId() {
		// The boxed value lies outside the Long cache range, so compare ids with equals rather
		// than ==.
		return 1_000_010L;
	}
}
