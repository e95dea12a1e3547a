package de.telranix.pasw.project.ui.deviceupdate.wizard;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * Collects in the background all devices of the open projects that accept the upgrade file and
 * hands the list to the consumer on the EDT.
 */
public class DeviceListLoadWorker extends SwingWorker<List<DeviceInformationHolder>, Void> {

    private final File m_UpgradeFile;
    private final Consumer<List<DeviceInformationHolder>> m_OnLoaded;

    /**
     * @param upgradeFile the upgrade file
     * @param onLoaded receives the list of devices (empty if loading failed)
     */
    public DeviceListLoadWorker(File upgradeFile, Consumer<List<DeviceInformationHolder>> onLoaded) {
        m_UpgradeFile = upgradeFile;
        m_OnLoaded = onLoaded;
    }

    @Override
    protected List<DeviceInformationHolder> doInBackground() {
        return new DeviceListTools(m_UpgradeFile, true).createDeviceList();
    }

    @Override
    protected void done() {
        List<DeviceInformationHolder> result;
        try {
            result = get();
        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(DeviceListLoadWorker.class.getName()).log(Level.WARNING, "Could not load the devices for the upgrade", ex);
            result = Collections.emptyList();
        }
        m_OnLoaded.accept(result);
    }
}
