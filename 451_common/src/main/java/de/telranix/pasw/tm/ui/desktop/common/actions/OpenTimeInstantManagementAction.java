/*
 * Open action tied to the time-instant cookie; the constructor's parameter type admits no other
 * OpenCookie.
 */
package de.telranix.pasw.tm.ui.desktop.common.actions;

import de.telranix.pasw.tm.ui.desktop.common.cookies.OpenTimeInstantManagementCookie;

public final class OpenTimeInstantManagementAction extends AbstractOpenAction {
    public OpenTimeInstantManagementAction (OpenTimeInstantManagementCookie openCookie) {
        super (openCookie);
    }
}
