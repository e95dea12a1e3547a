package de.telranix.pasw.device.ui.connection.connectiontest;

import com.google.common.base.Function;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.function.BiFunction;

/**
 * Helper class for a connection panel to configure the connection object with a
 * connection test.
 *
 * Contains a {@link IConnectionType} object and methods to access to the GUI
 * for a progress bar and a swing worker task to test incl. retrieve all data
 * from the device.
 */
public class ConnectionTestParam<T extends IConnectionType> {

    private final T m_ConnType;
    private final Function<T, String> m_DisplayStringSupplier;
    private final BiFunction<T, Runnable, IConnectionTestWorker> m_SwingWorkerSupplier;

    public ConnectionTestParam(T connType, Function<T, String> displayStringSupplier, BiFunction<T, Runnable, IConnectionTestWorker> swingWorkerSupplier) {
        this.m_ConnType = connType;
        this.m_DisplayStringSupplier = displayStringSupplier;
        this.m_SwingWorkerSupplier = swingWorkerSupplier;
    }

    /**
     * Returns the display string for the progress bar for this test.
     *
     * @return the display string
     */
    public String getStringForProgressBar() {
        // The string is computed again on every call from the current state of the connection
        // type, so changes made to it after construction show up in the progress bar.
        return m_DisplayStringSupplier.apply(this.m_ConnType);
    }

    /**
     * Creates a new swing worker to execute the connection test.
     *
     * @return freshly created worker
     */
    public IConnectionTestWorker getTestWorker(Runnable finishRunner) {
        // The supplier is applied on every call, passing the connection type and finishRunner
        // through unchanged; whatever it returns goes straight to the caller.
        return m_SwingWorkerSupplier.apply(this.m_ConnType, finishRunner);
    }
}
