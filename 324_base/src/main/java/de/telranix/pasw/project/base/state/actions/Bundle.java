/*
 * Static accessors that read the restart action's display name and description from this package's
 * NetBeans message bundle by key.
 */
package de.telranix.pasw.project.base.state.actions;

import org.openide.util.NbBundle;

class Bundle {
    static String RestartDatabaseAction_Description() {
        return NbBundle.getMessage(Bundle.class, "RestartDatabaseAction.Description");
    }

    static String RestartDatabaseAction_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "RestartDatabaseAction.DisplayName");
    }

    private Bundle(){}
}
