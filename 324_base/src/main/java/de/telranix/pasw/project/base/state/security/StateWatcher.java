/*
 * Turns "bound_state" property changes of a security binding into ChangeEvents for one listener
 * set later through setChangeListener. The constructor subscribes a weak wrapper of the inner
 * listener. Each event is logged and, if a listener is set, forwarded with this watcher as the
 * source.
 */
package de.telranix.pasw.project.base.state.security;

import de.telranix.pasw.project.spi.state.IErrorStateWatcher;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.util.WeakListeners;

public class StateWatcher implements IErrorStateWatcher {

    private ChangeListener m_Listener;
    /**
     * A strong reference that keeps the weakly registered listener alive for as long as this
     * watcher is reachable.
     */
    private final MyListener m_MyListener;

    public StateWatcher(IProjectSecurityBinding binding) {
        m_MyListener = new MyListener();
        PropertyChangeListener pcl = WeakListeners.propertyChange(m_MyListener, binding);
        binding.addPropertyChangeListener("bound_state", pcl);
    }

    @Override
    public void setChangeListener(ChangeListener listener) {
        m_Listener = listener;
    }

    private class MyListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            Logger.getLogger(MyListener.class.getName()).log(Level.INFO, "State of security has changed! " + evt.getNewValue());
            if (m_Listener != null) {
                m_Listener.stateChanged(new ChangeEvent(StateWatcher.this));
            }
        }
    }
}
