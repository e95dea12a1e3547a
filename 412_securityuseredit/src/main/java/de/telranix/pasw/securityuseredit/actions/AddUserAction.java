/*
 * Listener that asks the user-management edit session to create a user under the localized default
 * new-user name.
 */
package de.telranix.pasw.securityuseredit.actions;

import de.telranix.pasw.securitycommon.editsession.IUserManagementSession;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class AddUserAction implements ActionListener {

    private final IUserManagementSession m_Session;

    public AddUserAction(IUserManagementSession session) {
        m_Session = session;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The name is not made unique here, so every click passes the same default name to
        // createUser.
        m_Session.createUser(Bundle.DefaultNewUserName());
    }
}
