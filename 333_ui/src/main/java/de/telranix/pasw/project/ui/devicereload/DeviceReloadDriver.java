/*
 * Runs when a project is in the LoadingDeviceSubsystemsOnce state: it may start background device
 * checks, then starts the project reload job and reports OK. StartupOptionsConfig, found in the
 * NetBeans project lookup, decides which checks run. The device-owner check compares each live
 * device's server ID with the current server's ID. On a mismatch it shows a warning dialog that
 * also lets the user turn the check off. The connection test reloads the devices, collects the
 * device data objects that offer a connection-test cookie, and hands them to a global service.
 * Both checks are SwingWorkers, so driveState does not wait for them; their done methods run on
 * the event thread and log any failure from the background work.
 */
package de.telranix.pasw.project.ui.devicereload;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IConnectionTestCookie;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.project.ui.configuration.StartupOptionsConfig;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.scheduling.tools.ProjectReloadJob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.SwingWorker;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;

/**
 * Class DeviceReloadDriver. <br>
 * Project driver for device reloading while the device subsystems are loaded.
 */
public class DeviceReloadDriver implements IStateDriver {

    @Override
    public ProjectState getSourceState() {
        // The project state this driver is bound to; DeviceSyncServiceDriver reports the same
        // state.
        return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project) {
        // checkDevices only launches workers and returns at once, so the reload job starts while
        // the checks may still be running, and the response is OK whatever their outcome.
        checkDevices(project);
        ProjectReloadJob.start(project);
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

    /**
     * Instantly checks devices after project loading:<br>
     * - device owner <br>
     * - connection test
     *
     * @param project
     */
    private void checkDevices(IProject project) {
        // The IProject's lookup must hold a NetBeans Project, otherwise lookup returns null and
        // this line throws NullPointerException. The config, device managers, server data and
        // project information are all read from that Project's lookup, not from the IProject's.
        Lookup pLookup = project.getLookup().lookup(Project.class).getLookup();
        StartupOptionsConfig startupConfig = pLookup.lookup(StartupOptionsConfig.class);
        // A missing config skips both checks; each flag is read once, at the moment the project
        // reaches this state.
        if (startupConfig != null && startupConfig.isDevOwnerChkEnbld()) {
            CheckServerIDWorker csidw = new CheckServerIDWorker(pLookup);
            csidw.execute();
        }
        if (startupConfig != null && startupConfig.isConntestEnabled()) {
            ConnTestWorker ctw = new ConnTestWorker(pLookup, project);
            ctw.execute();
        }
    }

    /**
     * Collects the live devices on a background thread, then in done, on the event thread, warns
     * the user if any of them belong to another server.
     */
    private static class CheckServerIDWorker extends SwingWorker<Void, Void> {

        private final Lookup m_PrjLookup;
        /**
         * Holds every live device, while m_NotOwnerDevices holds the subset with a different
         * server ID. Both lists are filled only in doInBackground and read in done, which
         * SwingWorker runs after the background work has finished.
         */
        private final List<DeviceInformation> m_Devices;
        private final List<DeviceInformation> m_NotOwnerDevices;

        protected CheckServerIDWorker(Lookup prjLookup) {
            m_PrjLookup = prjLookup;
            m_NotOwnerDevices = new ArrayList<>(10);
            m_Devices = new ArrayList<>(10);
        }

        @Override
        protected Void doInBackground() {
            // Both lookups are expected to succeed; a NullPointerException thrown here surfaces in
            // done as an ExecutionException and is only logged.
            IDBDeviceManager devMgr = m_PrjLookup.lookup(IDBDeviceManager.class);
            ServerData serverdata = m_PrjLookup.lookup(ServerData.class);
            int serverID = serverdata.getServerId();
            for (DeviceInformation devInfo : devMgr.getDevices()) {
                // Null entries, deleted devices and entries without a device are left out of both
                // counts; for example, five entries with one deleted give four live devices.
                if (devInfo != null && !devInfo.isDeleted() && devInfo.getDevice() != null) {
                    m_Devices.add(devInfo);
                    if (devInfo.getServerID() != serverID) {
                        m_NotOwnerDevices.add(devInfo);
                    }
                }
            }
            return null;
        }

        @Override
        protected void done() {
            super.done();
            try {
                get();  //check for errors/interrupts
                if (!m_NotOwnerDevices.isEmpty()) { //device owner not matching
                    StringBuilder sbuild = new StringBuilder(100);
                    sbuild.append("<html>");
                    sbuild.append(String.format("<b>%s \"%s\"</b>", ResourceTool.getResource("ServerIDCheck.Project"), getProjectName()));
                    sbuild.append("<br><br>");
                    sbuild.append(ResourceTool.getResource("ServerIDCheck.IDCheckFail"));
                    sbuild.append("<br>");
                    // Shows the mismatched count over the live count with the same caption on both
                    // sides, e.g. 2 of 5 devices reads "[2 caption / 5 caption]".
                    sbuild.append(String.format("[%d %s / %d %s]", m_NotOwnerDevices.size(), ResourceTool.getResource("ServerIDCheck.DeviceCountCaption"), m_Devices.size(), ResourceTool.getResource("ServerIDCheck.DeviceCountCaption")));
                    sbuild.append("<br><br>");
                    sbuild.append(ResourceTool.getResource("ServerIDCheck.RestrictionsLine1"));
                    sbuild.append("<ul><li>");
                    sbuild.append(ResourceTool.getResource("ServerIDCheck.RestrictionsLine2"));
                    sbuild.append("</li><li>");
                    sbuild.append(ResourceTool.getResource("ServerIDCheck.RestrictionsLine3"));
                    sbuild.append("</li><li>");
                    sbuild.append(ResourceTool.getResource("ServerIDCheck.RestrictionsLine4"));
                    sbuild.append("</li><li>");
                    sbuild.append(ResourceTool.getResource("ServerIDCheck.RestrictionsLine5"));
                    sbuild.append("</ul></html>");
                    // The panel shows the HTML message and also carries a suppress option that is
                    // read after the dialog closes.
                    DeviceOwnerDialogPanel panel = new DeviceOwnerDialogPanel();
                    panel.setMessage(sbuild.toString());
                    NotifyDescriptor nd = new NotifyDescriptor.Confirmation(panel, Bundle.DeviceOwnerWarning(), NotifyDescriptor.DEFAULT_OPTION, NotifyDescriptor.WARNING_MESSAGE);
                    // notify blocks until the user closes the dialog, so isSuppressed below
                    // reflects the user's final choice.
                    DialogDisplayer.getDefault().notify(nd);                 
                    // When the user suppresses the warning, the owner-check flag is cleared and
                    // saved, so a later checkDevices call that reads this config finds the check
                    // disabled.
                    if (panel.isSuppressed()) {
                        StartupOptionsConfig config = m_PrjLookup.lookup(StartupOptionsConfig.class);
                        if (config != null) {
                            config.setDevOwnerChkEnbld(false);
                            config.saveConfiguration();
                        }
                    }
                }
            } catch (InterruptedException | ExecutionException ex) {
                // Failures are only logged; the user sees no dialog in that case.
                Logger.getLogger(CheckServerIDWorker.class.getName()).log(Level.SEVERE, "error while checking device's server id", ex);
            }
        }

        private String getProjectName() {
            ProjectInformation projInfo = m_PrjLookup.lookup(ProjectInformation.class);
            return projInfo.getName();
        }
    }

    /**
     * Runs the startup connection test for the project's devices on a background thread.
     */
    private class ConnTestWorker extends SwingWorker<Void, Void> {

        private final Lookup m_PrjLookup;
        private final IProject m_Project;

        private ConnTestWorker(Lookup pLookup, IProject project) {
            m_PrjLookup = pLookup;
            m_Project = project;
        }

        @Override
        protected Void doInBackground() throws Exception {
            // The service comes from the global default lookup, not from the project; if none is
            // registered, the whole test is skipped and the devices are not reloaded.
            IConnectionTestCookie.IConnectionTestService service = Lookup.getDefault().lookup(IConnectionTestCookie.IConnectionTestService.class);
            if (service != null) {
                IProjectDeviceManager devMgr = m_PrjLookup.lookup(IProjectDeviceManager.class);
                // Devices are reloaded before the file system is walked, so the walk reads
                // whatever the manager's file system holds after the reload.
                devMgr.reloadDevices();
                List<DeviceDataObject> dobjsTemp = new ArrayList<>(10);

                FileSystem fileSystem = devMgr.getFileSystem();
                // getChildren(true) enumerates all descendants recursively, folders included; any
                // object that is not a DeviceDataObject is dropped below.
                Enumeration<? extends FileObject> childs = fileSystem.getRoot().getChildren(true);
                while (childs.hasMoreElements()) {
                    FileObject fobj = childs.nextElement();
                    try {
                        DataObject dobj = DataObject.find(fobj);
                        if (dobj instanceof DeviceDataObject) {
                            dobjsTemp.add((DeviceDataObject) dobj);
                        }
                    } catch (DataObjectNotFoundException ex) {
                        // A file without a data object is logged and skipped, and the walk
                        // continues with the remaining files.
                        Logger.getLogger(ConnTestWorker.class.getName()).log(Level.SEVERE, String.format("error while retrieving DataObject for %s", fobj), ex);
                    }
                }
                // Keeps only the device objects whose lookup offers a connection-test cookie.
                List<DeviceDataObject> dobjs
                        = dobjsTemp.stream().
                        filter((dobj) -> dobj.getLookup().lookup(IConnectionTestCookie.class) != null).
                        collect(Collectors.toList());
                // The service is not called when no device qualifies.
                if (!dobjs.isEmpty()) {
                    service.testConnectionOnStartup(dobjs, m_Project);
                }
            }
            return null;
        }

        @Override
        protected void done() {
            super.done();
            try {
                get();  //check for errors/interrupts
            } catch (InterruptedException | ExecutionException ex) {
                // Catches anything thrown in doInBackground, including failures from reloadDevices
                // or from the service itself.
                Logger.getLogger(ConnTestWorker.class.getName()).log(Level.SEVERE, "error while testing device connections", ex);
            }
        }
    }
}
