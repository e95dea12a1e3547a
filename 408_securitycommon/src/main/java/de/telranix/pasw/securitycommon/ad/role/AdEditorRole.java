/*
 * Supplies the editor role, named AD_EDITOR with id 1_000_008, with the shortest action list
 * shown. It covers project reading, dashboard viewing, release notes and menus, and viewing and
 * editing data exports.
 */
package de.telranix.pasw.securitycommon.ad.role;

import de.telranix.pasw.securitycommon.ad.permission.UserRoleAction;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdEditorRole extends AbstractActiveDirectoryRole {

    private static final String AD_ROLE_NAME = "AD_EDITOR";

    /**
     * The edit export action is written before the view one; the constructor's sort by id decides
     * the order actually used.
     */
    private final List<UserRoleAction> m_UserRoleActions = Arrays.asList(
            UserRoleAction.PROJECT_READ,
            UserRoleAction.DATA_EXPORTS_EDIT_DATA_EXPORT,
            UserRoleAction.DATA_EXPORTS_VIEW_DATA_EXPORT,
            UserRoleAction.VISUALIZATION_VIEW_DASHBOARDS,
            UserRoleAction.SERVER_VIEW_RELEASENOTES,
            UserRoleAction.SERVER_VIEW_MENUS
    );



    public AdEditorRole () {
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
        return Bundle.ActiveDirectoryRoleManager_DisplayName_Editor();
    }


    @Override
    public Long getId() {
        // Gives 1_000_008.
        return SYNTHETIC_ROLE_ID_START_RANGE + 8;
    }
}
