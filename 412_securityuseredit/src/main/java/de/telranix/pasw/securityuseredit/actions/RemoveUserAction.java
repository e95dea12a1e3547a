/*
 * Deletes the user behind each node in the list given at construction, through the user-management
 * session found in the global action context at click time.
 */
package de.telranix.pasw.securityuseredit.actions;

import de.telranix.pasw.securitycommon.editsession.IUserManagementSession;
import de.telranix.pasw.securitycommon.editsession.UserDataObject;
import de.telranix.pasw.securityui.nodes.UserNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.openide.util.Utilities;

public final class RemoveUserAction implements ActionListener {

    /**
     * The list is used as given; it is only read when the action fires.
     */
    private final List<UserNode> m_SelectedUsers;

    public RemoveUserAction(List<UserNode> nodes) {
        m_SelectedUsers = nodes;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The session is looked up on each click rather than stored, so it reflects whatever the
        // global context holds at that moment.
        IUserManagementSession session = Utilities.actionsGlobalContext().lookup(IUserManagementSession.class);

        for (UserNode userNode : m_SelectedUsers) {
            // Each node must carry a UserDataObject in its lookup; that object is what the session
            // deletes.
            session.deleteUser(userNode.getLookup().lookup(UserDataObject.class));
        }
    }
}
