/*
 * Watches a project's security binding and resets the project's state sequence when the binding is
 * bound but not active. The constructor takes the binding from the handler's project lookup and
 * subscribes a weak wrapper of the inner listener to "bound_state" events. On each event the
 * listener re-reads the binding's state set and, when it counts as invalid, passes a new
 * realm-disconnected sequence to initSequence. The nested Factory builds a switcher only for a
 * handler whose current state is Ready.
 */
package de.telranix.pasw.project.base.state.security;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectStateSequence;
import de.telranix.pasw.project.base.state.ProjectStateSequence;
import de.telranix.pasw.project.spi.state.IStateSequenceSwitcher;
import de.telranix.pasw.project.spi.state.IStateSequenceSwitcherFactory;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.WeakListeners;

/**
 * Markiert Projekt auf disconnected, wenn dessen security state ungültig wird.
 * In welchem State ist das Projekt: Statehandler
 * Welcher State ist gültig: Factory
 */
public class SecurityStateSequenceSwitcher implements IStateSequenceSwitcher{

    private final IProjectStateHandler m_StateHandler;
    /**
     * Kept in a field because the binding only receives a weak wrapper. Without this strong
     * reference the listener could be garbage-collected while the switcher lives, and events would
     * stop arriving.
     */
    private final MyListener m_MyListener;
    private final IProjectSecurityBinding m_ProjSecBinding;
    
    public SecurityStateSequenceSwitcher(IProjectStateHandler stateHandler) {
        m_StateHandler = stateHandler;
        m_MyListener = new MyListener();
        // The project must provide an IProjectSecurityBinding; with none, creating the weak
        // wrapper and registering it below would fail.
        m_ProjSecBinding = m_StateHandler.getProject().getLookup().lookup(IProjectSecurityBinding.class);
        PropertyChangeListener pcl = WeakListeners.propertyChange(m_MyListener, m_ProjSecBinding);
        m_ProjSecBinding.addPropertyChangeListener("bound_state", pcl);
    }

    private ProjectStateSequence createFreshSequence() {
        return new DatabaseProjectStateSequence().createRealmDisconnectedSequence();
    }

    private class MyListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            Logger.getLogger(MyListener.class.getName()).log(Level.INFO, "CHANGE valid:" + isSecurityInvalid() + " Change ." + m_ProjSecBinding.getState().toString() );
            if (isSecurityInvalid()) {
                m_StateHandler.initSequence(createFreshSequence());
            }
            
        }

        private boolean isSecurityInvalid() {
            EnumSet<IProjectSecurityBinding.State> state = m_ProjSecBinding.getState();
            // Invalid means ready, bound and not actively bound. For example, {BOUND} gives true,
            // while {BOUND, BOUND_ACTIVE} or {NOT_READY, BOUND} gives false.
            return !hasSecurityState(state, IProjectSecurityBinding.State.NOT_READY)
                   && hasSecurityState(state, IProjectSecurityBinding.State.BOUND) 
                   && !hasSecurityState(state, IProjectSecurityBinding.State.BOUND_ACTIVE);
        }

        private boolean hasSecurityState(EnumSet<IProjectSecurityBinding.State> stateSet, IProjectSecurityBinding.State state) {
            return stateSet.contains(state);
        }
    }
    
    @ServiceProvider(service = IStateSequenceSwitcherFactory.class, path = "IProject/state")
    public static class Factory implements IStateSequenceSwitcherFactory {

        @Override
        public IStateSequenceSwitcher create(IProjectStateHandler stateHandler) {
            IStateSequenceSwitcher ret;
            // Only a handler already in BaseProjectState.Ready gets a switcher. For any other
            // state create returns null, so callers must be able to handle a null result.
            if (isCurrentStateValid(stateHandler.getState())) {
                ret = new SecurityStateSequenceSwitcher(stateHandler);
            } else {
                ret = null;
            }
            return ret;
        }

        private boolean isCurrentStateValid(ProjectState state) {
            return state == BaseProjectState.Ready;
        }
    }
}
