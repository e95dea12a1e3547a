/*
 * Starts the regular startup sequence for a state handler that has none yet. StateHandler finds
 * the factory in the "IProject/state" folder each time it rebuilds its switchers. The factory
 * builds a switcher only while the handler reports Unknown, and the switcher's constructor
 * installs the startup sequence at once through initSequence.
 */
package de.telranix.pasw.project.base.state;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.spi.state.IStateSequenceSwitcher;
import de.telranix.pasw.project.spi.state.IStateSequenceSwitcherFactory;

public class StartupStateSequenceSwitcher implements IStateSequenceSwitcher {

    private final IProjectStateHandler m_StateHandler;
    private final ProjectStateSequence m_StateSequence;

    public StartupStateSequenceSwitcher(IProjectStateHandler stateHandler) {
        m_StateHandler = stateHandler;
        m_StateSequence = new DatabaseProjectStateSequence().createSequence();
        // StateHandler.initSequence clears the error and driver bookkeeping, subscribes to the
        // sequence and queues the worker, so constructing the switcher already starts the run.
        m_StateHandler.initSequence(m_StateSequence);
    }

    @ServiceProvider(service = IStateSequenceSwitcherFactory.class, path = "IProject/state")
    public static class Factory implements IStateSequenceSwitcherFactory {

        @Override
        public IStateSequenceSwitcher create(IProjectStateHandler stateHandler) {
            IStateSequenceSwitcher ret;
            if (isCurrentStateValid(stateHandler.getState())) {
                ret = new StartupStateSequenceSwitcher(stateHandler);
            }
            else {
                // Once the first sequence is installed the state is no longer Unknown, so the
                // rebuild after every worker step yields null here and no second startup run
                // begins.
                ret = null;
            }
            return ret;
        }

        private boolean isCurrentStateValid(ProjectState state) {
            return state == BaseProjectState.Unknown;
        }
    }
}
