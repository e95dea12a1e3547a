package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.ChangeListener;

import org.openide.util.ChangeSupport;

/**
 * The {@link BusyController} uses a {@link AtomicInteger} to store the number
 * of {@link SwingWorker} instances that are running currently. A {@link ChangeListener}, that
 * can be added to the class, monitors changes of the {@link AtomicInteger}.
 */
public class BusyController {

    /**
     * Despite the constant-style name, the counter is per instance, so each controller counts only
     * its own workers.
     */
    private final AtomicInteger ACTIVEWORKERS = new AtomicInteger(0);

    private final ChangeSupport m_ChangeSupport;

    /**
     * The standard constructor.
     */
    public BusyController() {
        m_ChangeSupport = new ChangeSupport(this);
    }

    /**
     * This method adds a worker to the controller, by incrementing its {@link AtomicInteger} field.
     * In addition, the {@link ChangeSupport} fires a change event.
     */
    public void addWorker() {
        // The counter is incremented before firing, so listeners read the new count.
        ACTIVEWORKERS.incrementAndGet();
        m_ChangeSupport.fireChange();
    }

    /**
     * This method removes a worker from the controller, by decrementing its {@link AtomicInteger} field.
     * In addition, the {@link ChangeSupport} fires a change event.
     */
    public void removeWorker() {
        // The counter has no floor at zero, so every call here must match an earlier addWorker.
        ACTIVEWORKERS.decrementAndGet();
        m_ChangeSupport.fireChange();
    }

    /**
     * This method gets the {@link AtomicInteger}-field of the {@link BusyController}.
     * @return Returns the {@link AtomicInteger}-field of the {@link BusyController}.
     */
    public AtomicInteger getActiveWorkers() {
        // The live counter is returned, not a snapshot, so later reads see current changes.
        return ACTIVEWORKERS;
    }

    /**
     * This method adds a {@link ChangeListener} to the corresponding field.
     * There is no remove-method for it.
     * @param chl A {@link ChangeListener}, that monitors changes in the {@link OverviewWorker} instances.
     */
    public void addChangeListener(ChangeListener chl) {
        m_ChangeSupport.addChangeListener(chl);
    }

}
