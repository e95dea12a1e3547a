/*
 * Runs the upgrade of one device off the event dispatch thread. It checks the project's upgrade
 * permission, passes the upgrade file and item selection to the device's IUpgradeService, runs the
 * upgrade, then re-reads the device information to choose SUCCESS or ERROR. Status changes reach
 * the holder on the event dispatch thread, either through invokeLater or from done(), which also
 * turns any failure into an ERROR status with a message. Listeners learn that the worker has
 * finished through the SWINGWORKERACTIVE property change.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.devicesecurity.DeviceUpgradePermission;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;

/**
 * Diese Klasse führt das Update auf einem Gerät durch.
 *
 */
public class UpgradeSwingWorker extends SwingWorker<Void, Void> {

    //<editor-fold defaultstate="collapsed" desc="- Animationen">
    private static final String PROP_SWINGWORKERACTIVE = "SWINGWORKERACTIVE";

    /**
     * Returns the property name that done() fires with old value true and new value false.
     */
    public static String getPropUpgradeWorkerActice() {
        return PROP_SWINGWORKERACTIVE;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="- Attribute">
    private final static Logger LOG = Logger.getLogger(UpgradeSwingWorker.class.getName());
    /**
     * Every item starts as false, so items not set through setUpgradeItems are passed to the
     * service as deselected.
     */
    private final Map<EUpgradeItem, Boolean> m_ItemSelect;

    private final DeviceInformationHolder m_DevCont;
    private final File m_UpgradeFile;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="- Konstruktor u. KB-Methode">
    public UpgradeSwingWorker(
            final DeviceInformationHolder devCont,
            final File upgradeFile)
    {
        m_DevCont = devCont;
        m_UpgradeFile = upgradeFile;

        m_ItemSelect = new EnumMap<>(EUpgradeItem.class);
        for(EUpgradeItem upgradeItem : EUpgradeItem.values()) {
            m_ItemSelect.put(upgradeItem, Boolean.FALSE);
        }
    }
    //</editor-fold>

    /**
     *  Sets the booleans with the selected items, for which the upgrade should take place
     * @param upgradeItems 
     */
    public void setUpgradeItems(Map<EUpgradeItem, Boolean> upgradeItems) {
        // Only the given keys are overwritten, and items absent from the map keep their previous
        // value; the map is read in doInBackground, so call this before execute().
        for(Map.Entry<EUpgradeItem, Boolean> entry : upgradeItems.entrySet()) {
            m_ItemSelect.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    protected Void doInBackground() throws IOException {
        Void ret = null;
        try {
            final IDevice device = m_DevCont.getDevice().getDevice();
            final Project project = device.getLookup().lookup(Project.class);
            ProjectSecurity.of(project).checkPermission(DeviceUpgradePermission.UPDATE);
            ret = doInBackgroundSecured(device);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            // Wrapping the exception in IOException lets the failure leave doInBackground; done()
            // then receives it as an ExecutionException and shows its message with an ERROR
            // status.
            throw new IOException(ex);
        }
        return ret;
    }

    private Void doInBackgroundSecured(IDevice device) throws IOException {
        // The table reads the holder on the event dispatch thread, so its status is changed there
        // rather than on this worker thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                m_DevCont.setUpdateStatus(DeviceUpdateStatus.PROCEED);
            }
        });

        IUpgradeService upgradeService = device.getService(
                IUpgradeService.class
        );
        // Without an upgrade service nothing is upgraded and no final status is posted, so the row
        // stays at PROCEED and the worker completes without an error.
        if(upgradeService != null) {
            try {
                upgradeService.setUpgradeFile(m_UpgradeFile);
                // EnumMap iterates in enum declaration order, and every item is passed to the
                // service, with deselected ones set explicitly to false.
                for(Map.Entry<EUpgradeItem, Boolean> entry : m_ItemSelect.entrySet()) {
                    upgradeService.selectUpgradeItem(entry.getKey(), entry.getValue());
                }
                UpgradeRunner.upgradeWithStoredValues(device, upgradeService);

                // Geräteinformationen nach dem Upgrade neu einlesen
                m_DevCont.getDeviceInfoGetter().clear();
                m_DevCont.getDeviceInfoGetter().call();

                final DeviceUpdateStatus finalStatus;
                // The upgrade counts as failed when re-reading the device information reports an
                // error, even if the upgrade call itself returned normally.
                if(m_DevCont.getDeviceInfoGetter().isError() == true) {
                    finalStatus = DeviceUpdateStatus.ERROR;
                }
                else {
                    finalStatus = DeviceUpdateStatus.SUCCESS;
                }
                // Posted after PROCEED on the event dispatch thread, so it is applied last.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        m_DevCont.setUpdateStatus(finalStatus);
                    }
                });

            }
            finally {
                // The service is closed even when the upgrade throws, and that exception then
                // propagates to done().
                upgradeService.closeService();
            }
        }

        return null;
    }

    @Override
    protected void done() {
        super.done();

        // get() rethrows any exception from doInBackground wrapped in an ExecutionException; a
        // normal completion passes through with no further status change here.
        try {
            get();
        }
        catch (InterruptedException ex) {
            Exceptions.printStackTrace(ex);
        }
        catch (ExecutionException exc) {
            LOG.log(Level.SEVERE, "Upgrade fehlgeschlagen", exc);
            Exception ex = exc;
            // Unwraps to the innermost Exception cause and stops at a cause that is null or an
            // Error; e.g. ExecutionException to IOException to AuthorizationException yields the
            // AuthorizationException.
            while(ex.getCause() instanceof Exception) {
                ex = (Exception)ex.getCause();
            }

            String message = ResourceTool.getResource("UpgradePanel.Failed");
            String errMsg = "";
            if(ex.getLocalizedMessage() != null) {
                errMsg = ex.getLocalizedMessage();
            }
            else if(ex.getMessage() != null){
                errMsg = ex.getMessage();
            }

            // Line breaks are flattened to spaces, e.g. a root message "timeout\nretry" gives the
            // failed text followed by " [timeout retry]".
            errMsg = errMsg.replace("\n", " ");

            m_DevCont.setUpdateStatus(
                DeviceUpdateStatus.ERROR,
                String.format("%s [%s]", message, errMsg)
            );
        }

        // Fired on every completion, successful or not, and always delivered because the old and
        // new values differ.
        firePropertyChange(PROP_SWINGWORKERACTIVE, true, false);
    }
}
