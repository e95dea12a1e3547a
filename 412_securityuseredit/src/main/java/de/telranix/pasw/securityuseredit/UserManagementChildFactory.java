/*
 * Supplies the children of the user root node, one UserNode per UserDataObject in the session's
 * user list. setTarget must run before the keys are computed, because createKeys reads m_Parent.
 * Any property change on the session refreshes the factory, so the keys are rebuilt from the
 * current list.
 */
package de.telranix.pasw.securityuseredit;

import de.telranix.pasw.securitycommon.editsession.IUserManagementSession;
import de.telranix.pasw.securitycommon.editsession.UserDataObject;
import de.telranix.pasw.securityui.nodes.UserNode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

class UserManagementChildFactory extends ChildFactory<UserDataObject> {

    /**
     * provide functionality to keep track on model changes
     */
    private UserManagementChildFactory.PropertyChangeListenerImpl m_ListChangeListenerImpl;
    
    private IUserManagementSession m_Parent;

    public UserManagementChildFactory() {
        m_ListChangeListenerImpl = new UserManagementChildFactory.PropertyChangeListenerImpl();
    }

    /**
     * The session holds only a weak listener, so this factory must keep m_ListChangeListenerImpl
     * alive for refreshes to continue.
     */
    public void setTarget(IUserManagementSession parent) {
        m_Parent = parent;
        parent.addPropertyChangeListener(WeakListeners.propertyChange(m_ListChangeListenerImpl, parent));
    }

    
    @Override
    protected Node createWaitNode() {
        Node waitNode = super.createWaitNode();
        waitNode.setDisplayName(Bundle.WaitingForRealm());
        return waitNode;
    }

    
    public void refresh() {
        // Passing false makes the refresh asynchronous, so the keys are recomputed off the calling
        // thread.
        super.refresh(false);
    }
    
    @Override
    protected boolean createKeys(List<UserDataObject> toPopulate) {
        // Copies the whole list each time; returning true marks the key list as complete in one
        // pass.
        toPopulate.addAll(m_Parent.getUserList());
        return true;
    }
    
    @Override
    protected UserNode createNodeForKey(UserDataObject key) {
        return new UserNode(key);
    }
    
    private class PropertyChangeListenerImpl implements PropertyChangeListener {
        
        public PropertyChangeListenerImpl () {}
        
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
                refresh();
        }
    }
}
