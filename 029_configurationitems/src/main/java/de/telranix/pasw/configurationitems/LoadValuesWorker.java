/*
 * Runs a device-specific load in the background and announces the result through property change
 * events. A shared AtomicReference holds the current loader, and a worker not held there neither
 * loads nor fires, so only the latest one reports.
 */
package de.telranix.pasw.configurationitems;

import de.telranix.pasw.database.DeviceInformation;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

public abstract class LoadValuesWorker<T> extends ServerCompatibleSwingWorker<Set<T>, Void> {

    public static final String PROP_SUCCESSFULLY_LOADED = "successfully loaded";
    public static final String PROP_LOADING_FAILED      = "loading failed";

    private final AtomicReference<LoadValuesWorker> m_CurrentLoader;
    private final List<DeviceInformation>           m_SelectedDevs;

    public LoadValuesWorker(AtomicReference<LoadValuesWorker> currentLoader, List<DeviceInformation> selDevices) {
        m_CurrentLoader = currentLoader;
        m_SelectedDevs = selDevices;
    }

    @Override
    protected Set<T> doInBackground() throws IllegalArgumentException {
        // This check happens at start, so a superseded worker returns null instead of loading.
        return (this == m_CurrentLoader.get()) ? load(m_SelectedDevs) : null;
    }

    public abstract Set<T> load(List<DeviceInformation> devInfos);

    @Override
    protected void done() {
        if (this == m_CurrentLoader.get()) {
            super.done();
            try {
                Set<T> currentItems = get();
                firePropertyChange(PROP_SUCCESSFULLY_LOADED, null, currentItems);
            } catch (InterruptedException | ExecutionException ex) {
                // Exceptions thrown by load arrive wrapped in ExecutionException, and the event's
                // new value is the exception itself.
                firePropertyChange(PROP_LOADING_FAILED, null, ex);
            }
        }
    }

}
