/*
 * Supplies the children of the log tree, one LogNode per entry in the security log's exception
 * list. The security log is looked up once from the manager's lookup. A listener on its "SEC_LOG"
 * property calls refresh, which makes the platform run createKeys again and rebuild the nodes.
 */
package de.telranix.pasw.securityui.nodes;

import de.telranix.pasw.security.spi.IJanSecLog;
import de.telranix.pasw.security.spi.ISecurityLog;
import de.telranix.pasw.security.spi.ISecurityManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;
import org.openide.util.WeakListeners;

public class LogNodeFactory extends ChildFactory<IJanSecLog> {

    protected ISecurityLog m_SecLog;
    private ISecurityManager m_SecManager;
    /**
     * Held strongly because only a weak wrapper is registered. Dropping this reference would stop
     * the refreshes.
     */
    private final ExceptionListPropChangeListener m_ExceptionListPropChangeListener;

    public LogNodeFactory(ISecurityManager secManager) {
        m_SecManager = secManager;
        // Requires an ISecurityLog in the lookup, since it is dereferenced two lines below.
        m_SecLog = m_SecManager.getLookup().lookup(ISecurityLog.class);
        m_ExceptionListPropChangeListener = new ExceptionListPropChangeListener();
        m_SecLog.addPropertyChangeListener("SEC_LOG", WeakListeners.
                    propertyChange(m_ExceptionListPropChangeListener, m_SecLog));
    }

    @Override
    protected boolean createKeys(List<IJanSecLog> toPopulate) {
        toPopulate.addAll(m_SecLog.getExceptionLog());
        // Returning true tells ChildFactory the key list is complete, so no further batches are
        // requested.
        return true;
    }

    @Override
    protected Node createNodeForKey(IJanSecLog key) {
        return new LogNode(key);
    }

    private class ExceptionListPropChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // causes call to #createKeys(List<IJanSecLog>)
            refresh(false);
        }
    }
}
