/*
 * Drives an ordered state machine over the State enum and tells listeners about each state entered
 * or left. The listeners are every IStateAware found in a given lookup plus the explicitly added
 * ones. A jump of more than one step walks through every state in between, so listeners always see
 * single steps. Moving up calls onEnter with the new state, and moving down calls onExit with the
 * state being left.
 */
package de.telranix.pasw.topology.impl.base;

import com.google.common.base.Function;

import de.telranix.pasw.topology.core.api.ILifeCycleManager;
import de.telranix.pasw.topology.core.api.IStateAware;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.openide.util.Lookup;

/**
 * This is the base class of a life cycle manager which notifies the state aware objects of its lookup
 * and the registered listeners.
 * 
 */
public abstract class LifeCycleManager implements ILifeCycleManager {
    /**
     * Starts at UNKNOWN. Only changeStateIntern writes it, so it holds the last state reported to
     * listeners.
     */
    private State m_CurrentState = State.UNKNOWN;
    /**
     * Copy-on-write, so listeners can be added or removed while a notification is running.
     */
    private final CopyOnWriteArrayList<IStateAware> m_Listener = new CopyOnWriteArrayList<IStateAware>();
    private final Lookup m_LookupToNotify;

    public LifeCycleManager(Lookup lookupToNotify) {
        m_LookupToNotify = lookupToNotify;
    }

    /**
     * Checked only through an assert in changeState, so the thread rule is enforced only when
     * assertions are enabled.
     */
    public abstract boolean isCorrectThread();

    public void addChangeListener(IStateAware listener) {
        m_Listener.add(listener);
    }

    public void removeChangeListener(IStateAware listener) {
        m_Listener.remove(listener);
    }

    private void changeStateUntilUp(State from, State until) {
        changeStateUntil(from, until, new Function<State, State>() {
            @Override
            public State apply(State input) {
                return getNext(input);
            }
        });
    }

    private void changeStateUntilDown(State from, State until) {
        changeStateUntil(from, until, new Function<State, State>() {
            @Override
            public State apply(State input) {
                return getPrevious(input);
            }
        });
    }

    /**
     * Passes through all states between from and until, both excluded.
     */
    private void changeStateUntil(State from, State until, Function<State, State> itFunc) {
        // Both ends are excluded. The first state visited is the step after from, and the loop
        // stops on reaching until or on running off either end of the enum, where getNext and
        // getPrevious return null.
        for (State runner = itFunc.apply(from); runner != null && runner != until;) {
            changeStateIntern(runner);
            runner = itFunc.apply(runner);
        }
    }

    public State getNext(State s) {
        State v[] = State.values();
        if (s.ordinal() < v.length - 1)
            return v[s.ordinal() + 1];
        else
            return null;
    }

    @Override
    public State getPrevious(State s) {
        State v[] = State.values();
        if (s.ordinal() >= 1)
            return v[s.ordinal() - 1];
        else
            return null;
    }

    @Override
    public void changeState(State s) {
        assert isCorrectThread() : "change state must be called in topo thread.";
        // Example: from ordinal 1 to ordinal 4, the walk calls onEnter for 2 and 3, then the final
        // changeStateIntern enters 4. Going from 4 down to 1 calls onExit(4) and onExit(3), then
        // onExit(2) in the final step. A distance of one skips the walk, and the same state
        // changes nothing.
        if (Math.abs(s.ordinal() - m_CurrentState.ordinal()) > 1) {
            boolean isGoingUp = s.ordinal() - m_CurrentState.ordinal() > 0;
            if (isGoingUp) {
                changeStateUntilUp(m_CurrentState, s);
            } else {
                changeStateUntilDown(m_CurrentState, s);
            }
        }
        changeStateIntern(s);
    }

    private void changeStateIntern(State s) {
        if (s != m_CurrentState) {
            State old = m_CurrentState;
            m_CurrentState = s;
            boolean isGoingUp = m_CurrentState.ordinal() > old.ordinal();
            if (isGoingUp) {
                onEnter(m_CurrentState);
            } else {
                onExit(old);
            }
        }
    }

    @Override
    public State getCurrentState() {
        return m_CurrentState;
    }

    public void onEnter(State s) {
        Collection<? extends IStateAware> allAwareChildren = getAllListeners();
        for (IStateAware iStateAware : allAwareChildren) {
            iStateAware.onEnter(s);
        }
    }

    public void onExit(State s) {
        Collection<? extends IStateAware> allListeners = getAllListeners();
        for (IStateAware iStateAware : allListeners) {
            iStateAware.onExit(s);
        }
    }

    private Collection<? extends IStateAware> getAllListeners() {
        // Lookup instances come first, then registered listeners. The list is a fresh copy, so
        // changes made during a notification do not affect the current round.
        Collection<? extends IStateAware> allAwareChildren = m_LookupToNotify.lookupAll(IStateAware.class);
        List<IStateAware> l = new ArrayList<IStateAware>(allAwareChildren.size() + m_Listener.size() + 2);
        l.addAll(allAwareChildren);
        l.addAll(m_Listener);
        return l;
    }

}
