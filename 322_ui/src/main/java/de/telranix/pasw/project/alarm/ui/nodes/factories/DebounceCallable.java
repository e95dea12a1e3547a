package de.telranix.pasw.project.alarm.ui.nodes.factories;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Timer;

import org.openide.util.Exceptions;

/**
 * Runs the given runnable on the EDT at most once per timer period, and only
 * if {@link #trigger()} was called since the last run.
 */
public class DebounceCallable implements ActionListener {

    final AtomicBoolean m_Condition = new AtomicBoolean();

    final Timer m_Timer;

    final Runnable m_Callable;

    /**
     * The Swing timer ticks every milis ms on the EDT and starts immediately; it stops when a tick
     * finds no trigger and starts again on the next trigger. For example, with
     * 1000, every trigger in one second collapses into a single run at the next tick.
     */
    public DebounceCallable(int milis, Runnable edtRunnable) {
        m_Callable = edtRunnable;
        m_Timer = new Timer(milis, this);
        m_Timer.setInitialDelay(milis);
        m_Timer.start();
    }

    public AtomicBoolean getCondition() {
        return m_Condition;
    }

    public void trigger() {
        m_Condition.compareAndSet(false, true);
        m_Timer.start();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The flag is cleared before running, so a trigger during the run schedules another run at
        // the next tick. Exceptions are caught so a failing run is only logged.
        if (m_Condition.compareAndSet(true, false)) {
            try {
                m_Callable.run();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        } else {
            m_Timer.stop();
            if (m_Condition.get()) {
                m_Timer.start();
            }
        }
    }
}
