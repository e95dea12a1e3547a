package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@code AdItStaffRole} represents the ActiveDirectory IT staff user role.
 *
 */
public class AdItStaffRole extends AbstractActiveDirectoryRole {

	/**
	 * The (do not change) AD role name
	 */
	private static final String AD_ROLE_NAME = "AD_ITSTAFF";

	/**
	 * The user role actions for this user role
	 */
	private final List<UserRoleAction> m_UserRoleActions;

	/**
	 * Builds the fixed-size action list. The group headings are only reading aids, because the
	 * sort at the end of the constructor sets the final order.
	 */
	public AdItStaffRole() {

		// Initialize user role actions for the IT Staff
		m_UserRoleActions = Arrays.asList(
			
				// Project / system actions   
				UserRoleAction.PROJECT_READ,
				UserRoleAction.PROJECT_AND_SYSTEM_OPEN_AND_CLOSE_PROJECT_WEB,
				UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_PROPERTIES,
				
				// Visualisation actions
				UserRoleAction.VISUALIZATION_VIEW_DEVICE_LIST,
				
				// Project management actions
				UserRoleAction.PROJECT_AND_SYSTEM_EDIT_LICENSE,
				
				// Device management actions
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_CONNECTION,
				UserRoleAction.DEVICE_MANAGEMENT_EDIT_DEVICE,
				
				// User management actions
				UserRoleAction.USER_MANAGEMENT_BIND_REALM,
				UserRoleAction.USER_MANAGEMENT_DELETE_USER,
				UserRoleAction.USER_MANAGEMENT_EDIT_ACTIVE_DIRECTORY,
				UserRoleAction.USER_MANAGEMENT_EDIT_USER_DATA,
				UserRoleAction.USER_MANAGEMENT_VIEW_USERS,
				
				// Alarm management actions
				UserRoleAction.ALARM_MANAGEMENT_VIEW_ALARM_CONFIG, 
				UserRoleAction.ALARM_MANAGEMENT_ACKNOWLEDGE_ALARMS,
				
				// Server actions
				UserRoleAction.SERVER_VIEW_RELEASENOTES,
				UserRoleAction.SERVER_VIEW_MENUS
		);

		// Sorts in place by action id, so callers see id order whatever order the entries are
		// listed in. Arrays.asList allows this, but add or remove on it would throw.
		Collections.sort(m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
	}

	/**
	 * Returns a read-only view of the sorted list, and changes through it throw
	 * UnsupportedOperationException.
	 */
	@Override
	protected List<UserRoleAction> getUserRoleActions() {
		return Collections.unmodifiableList(m_UserRoleActions);
	}

	@Override
	public String getName() {
		return AD_ROLE_NAME;
	}

	@Override
	public String getDisplayName() {
		return Bundle.ActiveDirectoryRoleManager_DisplayName_ITStaff();
	}

	/**
	 * Compare ids with equals, not ==, because boxing a value this large need not return the same
	 * Long instance.
	 */
	@Override
	public Long getId() {
		return 1_000_007L;
	}
}
