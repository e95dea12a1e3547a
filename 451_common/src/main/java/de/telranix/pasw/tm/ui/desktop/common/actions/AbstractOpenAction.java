/*
 * Base listener that opens a time-management view through its OpenCookie, but only when the
 * current security subject holds the READ time-management configuration permission. If the check
 * throws AuthorizationException, open is never called and the exception goes to the failsafe log
 * instead of propagating to the caller.
 */
package de.telranix.pasw.tm.ui.desktop.common.actions;

import de.telranix.pasw.energy.security.timemanagement.TimeManagementConfigPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.cookies.OpenCookie;

public abstract class AbstractOpenAction implements ActionListener {
    private final OpenCookie m_OpenCookie;

    public AbstractOpenAction (OpenCookie openCookie) {
        m_OpenCookie = openCookie;
    }

    @Override
    public void actionPerformed (ActionEvent e) {
        try {
            checkPermission();
            m_OpenCookie.open();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log (ex);
        }
    }

    private void checkPermission() throws AuthorizationException {
        SecurityUtils.getSubject().checkPermission (TimeManagementConfigPermission.READ);
    }
}
