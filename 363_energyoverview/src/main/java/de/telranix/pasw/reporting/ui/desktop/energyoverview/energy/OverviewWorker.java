package de.telranix.pasw.reporting.ui.desktop.energyoverview.energy;

import de.telranix.pasw.reporting.impl.energyoverview.EnergyOverview;
import de.telranix.pasw.reporting.impl.energyoverview.structures.DeviceValueDataWrapper;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.openide.util.Exceptions;

/**
 * A {@link SwingWorker} for the calculation of the needed data for the
 * {@link EnergyOverviewTableModel}
 */
public class OverviewWorker extends SwingWorker<Void, Void> {

    private final EnergyOverview m_EnergyOverview;
    private final DeviceValueDataWrapper m_Wrapper;
    private final BusyController m_BusyController;

    /**
     * Constructor
     *
     * @param energyOverview The mathematics instance
     * @param wrapper The object that handles all result values
     * @param bCtl The {@link BusyController}
     */
    public OverviewWorker(EnergyOverview energyOverview, DeviceValueDataWrapper wrapper, BusyController bCtl) {
        m_EnergyOverview = energyOverview;
        m_Wrapper = wrapper;
        m_BusyController = bCtl;
        // Registration happens in the constructor, so the busy count rises as soon as the worker
        // exists, before execute is called.
        m_BusyController.addWorker();
    }

    @Override
    protected Void doInBackground() throws Exception {
        // Evaluation runs off the event dispatch thread, and display happens later in done() on
        // it.
        m_EnergyOverview.evaluate();

        return null;
    }

    @Override
    protected void done() {
        super.done();
        try {
            get();
            m_EnergyOverview.display(m_Wrapper, null);
        } catch (InterruptedException | ExecutionException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            m_BusyController.removeWorker();
        }
    }
}
