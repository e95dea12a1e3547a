package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * {@code AdObserverRole} represents the ActiveDirectory observer user role.
 *
 */
public class AdObserverRole extends AbstractActiveDirectoryRole {

	/**
	 * The (do not change) AD role name
	 */
	private static final String AD_ROLE_NAME = "AD_OBSERVER";

	/**
	 * The user role actions for this user role
	 */
	private final List<UserRoleAction> m_UserRoleActions;

	/**
	 * The observer gets view actions and web access only. Listing order does not matter because
	 * the list is sorted below.
	 */
	public AdObserverRole() {
		
		// Initialize user role actions for the Observer
		m_UserRoleActions = Arrays.asList(
				
				// Project / system actions   
				UserRoleAction.PROJECT_READ,
				UserRoleAction.PROJECT_AND_SYSTEM_ACCESS_WEB,
			
				// Visualisation actions
				UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
				UserRoleAction.VISUALIZATION_VIEW_SANKEY,
				UserRoleAction.ENERGY_CONTRACT_VIEW,
				UserRoleAction.VISUALIZATION_VIEW_KPI,

				// Energy Data actions
				UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
				
				// Server actions
				UserRoleAction.SERVER_VIEW_RELEASENOTES,
				UserRoleAction.SERVER_VIEW_MENUS
		);
		
		// Sorts in place by id. The fixed-size list allows this, but not add or remove.
		Collections.sort(m_UserRoleActions, Comparator.comparing(UserRoleAction::getId));
	}

	/**
	 * Read-only view, in id order.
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
		return Bundle.ActiveDirectoryRoleManager_DisplayName_Observer();
	}

	/**
	 * This id differs from the other AD role ids in this package. Compare it with equals, not ==.
	 */
	@Override
	public Long getId() {
		return 1_000_011L;
	}
}
