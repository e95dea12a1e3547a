/*
 * Root node whose children are built in the background from a session's user list; the public
 * constructor creates the factory, hands it to Children.create, and then binds it to the session.
 */
package de.telranix.pasw.securityuseredit;

import de.telranix.pasw.securitycommon.editsession.IUserManagementSession;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class UserManagmentRootNode extends AbstractNode {
    
    private final UserManagementChildFactory m_ChildFactoryImpl;
    
    private IUserManagementSession m_Session;
    
    public UserManagmentRootNode (IUserManagementSession session) {
        this(new UserManagementChildFactory());
        m_Session = session;
        m_ChildFactoryImpl.setTarget(m_Session);
    }
    
    private UserManagmentRootNode(UserManagementChildFactory chFacImpl) {
        super(Children.create(chFacImpl, true));
        m_ChildFactoryImpl = chFacImpl;
    }
}
