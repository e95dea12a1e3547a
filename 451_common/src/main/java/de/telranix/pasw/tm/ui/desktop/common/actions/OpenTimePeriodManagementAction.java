/*
 * Open action tied to the time-period cookie; the constructor's parameter type admits no other
 * OpenCookie.
 */
package de.telranix.pasw.tm.ui.desktop.common.actions;

import de.telranix.pasw.tm.ui.desktop.common.cookies.OpenTimePeriodManagementCookie;

public final class OpenTimePeriodManagementAction extends AbstractOpenAction {
    public OpenTimePeriodManagementAction (OpenTimePeriodManagementCookie openCookie) {
        super (openCookie);
    }
}
