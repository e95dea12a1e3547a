/*
 * Resolves, through NbBundle, the two localized strings this package uses: the message for an
 * ambiguous project and the display name of the recheck action.
 */
package de.telranix.pasw.project.base.state.config;

import org.openide.util.NbBundle;

class Bundle {
    static String AmbigousProjectDriver_Message() {
        return NbBundle.getMessage(Bundle.class, "AmbigousProjectDriver.Message");
    }
    static String IRecheckStateAction_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "IRecheckStateAction.DisplayName");
    }
    private Bundle() {
    }
}
