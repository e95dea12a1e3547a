/*
 * Open action tied to the general time-management cookie; unlike the two sibling actions, it is
 * not final.
 */
package de.telranix.pasw.tm.ui.desktop.common.actions;

import de.telranix.pasw.tm.ui.desktop.common.cookies.OpenTimeManagementCookie;

public class OpenTimeManagementAction extends AbstractOpenAction {

    public OpenTimeManagementAction (OpenTimeManagementCookie openTimeManagementCookie) {
        super (openTimeManagementCookie);
    }
}
