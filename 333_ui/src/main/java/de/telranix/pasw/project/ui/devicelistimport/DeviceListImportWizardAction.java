/*
 * Registers a Tools action that, when at least one project is open, runs a one-step wizard for
 * importing a device list through CSV.importDevices and then does the import off the event thread.
 * Before the wizard opens, the action fills the wizard descriptor with the selected project, the
 * last used file and three boolean options from module preferences. After Finish it reads the same
 * keys back, stores them and hands them to ImportWorker. ImportWorker enables the device-rename
 * feature during the import and can send device identities through one IdentTransmitRunner thread
 * per device. Messages from all of these go to one shared MessagesCollector, which done() shows
 * together with a summary dialog.
 */
package de.telranix.pasw.project.ui.devicelistimport;

import org.openide.awt.ActionID;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.database.featurecore.IFeature;
import de.telranix.pasw.database.featurecore.IFeatureProvider;
import de.telranix.pasw.database.featureimpl.DefaultFeature;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.devices.csv.CSV;
import de.telranix.pasw.project.devices.csv.ImportInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JComponent;
import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.NbPreferences;
import org.openide.util.Utilities;

@ActionID(category = "Tools", id = "de.telranix.pasw.project.ui.devicelistimport.DeviceListImportWizardAction")
@ActionRegistration(displayName = "de.telranix.pasw.project.ui.resources.project-ui#ImportDeviceList.Action")
final public class DeviceListImportWizardAction implements ActionListener {
    /**
     * Keys in this module's NbPreferences. LAST_FILE and the three boolean keys are read before
     * the wizard opens, and all five keys are written after Finish.
     */
    private static final String IMPORT_LAST_DIR = "DeviceListImportExport.LastDir"; //NOI18N
    private static final String IMPORT_LAST_FILE = "DeviceListImportExport.LastFile"; //NOI18N
    private static final String IMPORT_TRNSMTDEVID = "DeviceListImport.TransmitDevId"; //NOI18N
    private static final String IMPORT_TRNSMTALLDEVID = "DeviceListImport.TransmitAllDevId"; //NOI18N
    private static final String IMPORT_SET_TIMEPLAN_FOR_AUTOSYNC = "DeviceListImport.SetTimeplanForAutosync"; //NOI18N
    /**
     * Built on the first call to getPanels and reused whenever the same action instance opens the
     * wizard again.
     */
    private List<WizardDescriptor.Panel<WizardDescriptor>> m_Panels;

    @Override
    public void actionPerformed(ActionEvent evt) {
        // With no open project the wizard is never created and only an error notification appears.
        if (0 == OpenProjects.getDefault().getOpenProjects().length) {
            String msg = ResourceTool.getResource("ImportDeviceList.NoProjects"); //NOI18N
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        } else {
            performActionInternal();
        }
    }

    private void performActionInternal() {
        List<WizardDescriptor.Panel<WizardDescriptor>> panellist = getPanels();

        WizardDescriptor.Panel<WizardDescriptor>[] panels = panellist.toArray(new WizardDescriptor.Panel[panellist.size()]);

        WizardDescriptor wizardDescriptor = new WizardDescriptor(panels);
        // The project from the global selection may be null; the value under this key is read back
        // after Finish and passed to the worker.
        Project project = Utilities.actionsGlobalContext().lookup(Project.class);
        wizardDescriptor.putProperty("DeviceListImport.Project", project); //NOI18N
        Preferences prefs = NbPreferences.forModule(DeviceListImportWizardAction.class);
        String prefFile = prefs.get(IMPORT_LAST_FILE, "");
        // A stored directory presets only the folder, while a stored file presets its parent
        // folder and its full path. For example, a stored path naming an existing file like
        // /data/list.csv gives Path=/data and FileName=/data/list.csv. A path that no longer
        // exists matches neither branch, so nothing is preset.
        if ((prefFile != null) && !prefFile.isEmpty()) {
            File file = new File(prefFile);
            if (file.isDirectory()) {
                wizardDescriptor.putProperty("DeviceListImport.ImportFile.Path", prefFile); //NOI18N
            }
            if (file.isFile()) {
                wizardDescriptor.putProperty("DeviceListImport.ImportFile.Path", file.getParent()); //NOI18N
                wizardDescriptor.putProperty("DeviceListImport.ImportFile.FileName", file.getAbsolutePath()); //NOI18N
            }
        }
        boolean trnsmtDevIds = prefs.getBoolean(IMPORT_TRNSMTDEVID, false);
        wizardDescriptor.putProperty("DeviceListImport.TransmitDevIds", trnsmtDevIds); //NOI18N
        boolean trnsmtAllDevIds = prefs.getBoolean(IMPORT_TRNSMTALLDEVID, false);
        wizardDescriptor.putProperty("DeviceListImport.TransmitAllDevIds", trnsmtAllDevIds); //NOI18N
        boolean setTimeplanForAutoSync = prefs.getBoolean(IMPORT_SET_TIMEPLAN_FOR_AUTOSYNC, false);
        wizardDescriptor.putProperty("DeviceListImport.SetTimeplanForAutoSync", setTimeplanForAutoSync); //NOI18N

        // With the format "{0}", the dialog title is the wizard title alone.
        wizardDescriptor.setTitleFormat(new MessageFormat("{0}")); //NOI18N
        String wizardTitle = ResourceTool.getResource("ImportDeviceList.Action"); //NOI18N
        wizardDescriptor.setTitle(wizardTitle);
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDescriptor);
        dialog.setVisible(true);
        dialog.toFront();
        // setVisible returns once the dialog closes; any closing value other than FINISH_OPTION,
        // such as Cancel or closing the window, counts as cancelled.
        boolean cancelled = wizardDescriptor.getValue() != WizardDescriptor.FINISH_OPTION;

        if (!cancelled) {
            project = (Project) wizardDescriptor.getProperty("DeviceListImport.Project"); //NOI18N
            // When Finish was allowed, the panel must have set the file and the three Boolean
            // properties; a null file or a null Boolean (through unboxing) would throw here before
            // any preference is written.
            File importFile = (File) wizardDescriptor.getProperty("DeviceListImport.ImportFile"); //NOI18N
            prefs.put(IMPORT_LAST_FILE, importFile.getAbsolutePath());
            prefs.put(IMPORT_LAST_DIR, importFile.getParent());
            trnsmtDevIds = (Boolean) wizardDescriptor.getProperty("DeviceListImport.TransmitDevIds"); //NOI18N
            prefs.putBoolean(IMPORT_TRNSMTDEVID, trnsmtDevIds);
            trnsmtAllDevIds = (Boolean) wizardDescriptor.getProperty("DeviceListImport.TransmitAllDevIds"); //NOI18N
            prefs.putBoolean(IMPORT_TRNSMTALLDEVID, trnsmtAllDevIds);
            setTimeplanForAutoSync = (Boolean) wizardDescriptor.getProperty("DeviceListImport.SetTimeplanForAutoSync"); //NOI18N
            prefs.putBoolean(IMPORT_SET_TIMEPLAN_FOR_AUTOSYNC, setTimeplanForAutoSync);

            // execute runs doInBackground on a worker thread, so this method returns right away
            // and the import continues after the dialog is gone.
            new ImportWorker(project, importFile, trnsmtDevIds, trnsmtAllDevIds, setTimeplanForAutoSync).execute();
        }
    }

    /**
     * Initialize panels representing individual wizard's steps and sets various
     * properties for them influencing wizard appearance.
     */
    private List<WizardDescriptor.Panel<WizardDescriptor>> getPanels() {
        if (m_Panels == null) {
            m_Panels = new ArrayList<>(1);
            m_Panels.add(new DeviceListImportWizardPanel1());
            // All panels share one steps array; it is filled in during the loop, so every panel
            // ends up seeing all step names.
            String[] steps = new String[m_Panels.size()];
            for (int i = 0; i < m_Panels.size(); i++) {
                Component c = m_Panels.get(i).getComponent();
                // Default step name to component name of panel.
                steps[i] = c.getName();
                if (c instanceof JComponent) { // assume Swing components
                    JComponent jc = (JComponent) c;
                    // Sets step number of a component
                    jc.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i);
                    // Sets steps names for a panel
                    jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
                    // Turn on subtitle creation on each step
                    jc.putClientProperty(WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE);
                    // Show steps on the left side with the image on the background
                    jc.putClientProperty(WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE);
                    // Turn on numbering of all steps
                    jc.putClientProperty(WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.TRUE);
                }
            }
        }
        return m_Panels;
    }

    /**
     * Sends one device's name and description to that device and reports the result to the shared
     * collector. transmitDevIds runs each instance on its own thread, so the collector receives
     * calls from several threads at once.
     */
    private static class IdentTransmitRunner implements Runnable {
        private final IDeviceManager.AddDeviceHelper m_DevParam;
        private final MessagesCollector m_MsgCollector;

        private IdentTransmitRunner(IDeviceManager.AddDeviceHelper devParam, MessagesCollector msgCollector) {
            m_DevParam = devParam;
            m_MsgCollector = msgCollector;
        }

        @Override
        public void run() {
            final IStoreDeviceIdentityService devIdent;
            // A device created by the import takes priority; the existing device is used only when
            // nothing was created. If neither exists, or the device offers no identity service,
            // nothing is sent and nothing is reported.
            if ((m_DevParam.getCreatedDevice() == null) && (m_DevParam.getDevice() != null)) {
                IDevice device = m_DevParam.getDevice();
                devIdent = device.getService(IStoreDeviceIdentityService.class);
            } else if (m_DevParam.getCreatedDevice() != null) {
                IDevice device = m_DevParam.getCreatedDevice();
                devIdent = device.getService(IStoreDeviceIdentityService.class);
            } else {
                devIdent = null;
            }
            if (devIdent != null) {
                try {
                    devIdent.sendDeviceIdentity(m_DevParam.getName(), m_DevParam.getDescription());
                    String msgRes = ResourceTool.getResource("ImportDeviceList.InfoDevIdentTransmitted"); //NOI18N
                    String msgText = String.format("%s [%s]", msgRes, m_DevParam.getName()); //NOI18N
                    m_MsgCollector.messageReceived(new Message(MessageType.Informational, msgText));
                } catch (IOException ioexc) {
                    String errRes = ResourceTool.getResource("ImportDeviceList.InfoCouldNotTransferDevName"); //NOI18N
                    String errMsg = String.format("%s [%s]", errRes, m_DevParam.getName()); //NOI18N
                    m_MsgCollector.messageReceived(new Message(MessageType.Warning, errMsg, ioexc));
                } finally {
                    // The service is closed even after a failure. Only IOException becomes a
                    // warning; any other exception still closes the service and then ends this
                    // thread.
                    devIdent.closeService();
                }
            }
        }
    }

    /**
     * Runs the CSV import in the background and reports the outcome on the event thread in done().
     * The device-rename feature stays enabled only while importIntern runs.
     */
    private static class ImportWorker extends SwingWorker<Void, Void> {
        /**
         * Passed to CSV.importDevices and read in done() for the imported and skipped counts.
         */
        private final ImportInformation m_ImportInformation = new ImportInformation();
        private final Project m_Project;
        private final File m_ImportFile;
        private final MessagesCollector m_MessagesCollector;
        private final boolean m_TrnsmtDevId;
        private final boolean m_TrnsmtAllDevId;
        private final boolean m_SetTimeplanForAutoSync;

        private ImportWorker(Project project, File importFile, boolean trnsmtDevId, boolean trnsmtAllDevId, boolean setTimeplanForAutoSync) {
            m_Project = project;
            m_ImportFile = importFile;
            m_TrnsmtDevId = trnsmtDevId;
            m_TrnsmtAllDevId = trnsmtAllDevId;
            m_SetTimeplanForAutoSync = setTimeplanForAutoSync;
            String title = ResourceTool.getResource("ImportDeviceList.Action"); //NOI18N
            m_MessagesCollector = new MessagesCollector(title);
        }

        @Override
        protected Void doInBackground() throws Exception {
            String pCaption = ResourceTool.getResource("ImportDeviceList.Action"); //NOI18N
            // finish() sits in a finally block, so the progress indicator ends even when the
            // import throws.
            ProgressHandle pHandle = ProgressHandleFactory.createHandle(pCaption);
            pHandle.start();
            pHandle.setDisplayName(String.format("%s (%s)", pCaption, m_ImportFile.getName())); //NOI18N
            try {
                importIntern();
            } finally {
                pHandle.finish();
            }
            return null;
        }

        private void importIntern() throws NotLicensedException, IOException {
            // DEVICE_RENAME is switched on before the import and reset to its initial project
            // setting in the finally block, including after an exception from the import or the
            // transmission.
            setProjFeatureIntoOverwriteState();
            try {
                List<IDeviceManager.AddDeviceHelper> newdevices = new ArrayList<>(100);
                List<IDeviceManager.AddDeviceHelper> existdevices = new ArrayList<>(100);
                CSV.importDevices(m_Project, m_ImportFile, false, m_MessagesCollector, m_ImportInformation, newdevices, existdevices, m_SetTimeplanForAutoSync);
                // Traced cases: with TransmitDevIds off nothing is sent; with it on and
                // TransmitAllDevIds off, only new devices are sent; with both on, new and existing
                // devices are sent. For example, 2 new and 3 existing devices give 5 entries. An
                // empty list skips transmission entirely.
                if (m_TrnsmtDevId) {
                    List<IDeviceManager.AddDeviceHelper> devicelist = new ArrayList<>(newdevices);
                    if (m_TrnsmtAllDevId) {
                        //We transmit all DevIDs to all devices and doesn't <b>depend on</b> on existdevices is empty or not
                        devicelist.addAll(existdevices);
                    }
                    if (!devicelist.isEmpty()) {
                        transmitDevIds(devicelist);
                    }
                }
            }finally{
                restorePrjFeatureToProjectSettings();
            }
        }

        private void setProjFeatureIntoOverwriteState() {
            final IFeature feature = DefaultFeature.DEVICE_RENAME;
            getFeatureProvider().ifPresent(featureProvider -> featureProvider.enableFeature(feature));
        }

        private void restorePrjFeatureToProjectSettings(){
            final IFeature feature = DefaultFeature.DEVICE_RENAME;
            getFeatureProvider().ifPresent(featureProvider ->featureProvider.resetToInitial(feature));
        }

        /**
         * A null project, or a project whose lookup holds no IFeatureProvider, gives an empty
         * Optional, and then enabling and resetting the feature both do nothing.
         */
        private Optional<IFeatureProvider> getFeatureProvider(){
            return Optional.ofNullable(m_Project).map(proj -> proj.getLookup().lookup(IFeatureProvider.class));
        }

        @Override
        protected void done() {
            super.done();
            try {
                get();
                m_MessagesCollector.show();
                int imported = m_ImportInformation.getNumberImportedDevices();
                int skipped = m_ImportInformation.getNumberSkippedDevices();
                // Example: imported=3 and skipped=1 give the Success text, a newline, and
                // ImportedDevices formatted with "3" and "1". Imported=0 and skipped=2 give only
                // the ImportedDevices line. Zero for both keeps NoDevicesImported.
                String msg = ResourceTool.getResource("ImportDevicesAction.NoDevicesImported"); //NOI18N
                if (imported > 0) {
                    StringBuilder sbuild = new StringBuilder(ResourceTool.getResource("ImportDevicesAction.Success")); //NOI18N
                    sbuild.append('\n'); //NOI18N
                    sbuild.append(String.format(ResourceTool.getResource("ImportDevicesAction.ImportedDevices"), String.valueOf(imported), String.valueOf(skipped))); //NOI18N
                    msg = sbuild.toString();
                } else if (skipped > 0) {
                    msg = String.format(ResourceTool.getResource("ImportDevicesAction.ImportedDevices"), String.valueOf(imported), String.valueOf(skipped)); //NOI18N
                }
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg, NotifyDescriptor.INFORMATION_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            } catch (InterruptedException ex) {
                Logger.getLogger(DeviceListImportWizardAction.class.getName()).log(Level.SEVERE, "error import device list" + ex.getLocalizedMessage(), ex); //NOI18N
                String msg = ResourceTool.getResource("ImportDevicesAction.ReadFailed"); //NOI18N
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(String.format(msg, ex.getLocalizedMessage()), NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            } catch (ExecutionException ex) {
                // The cause is the exception thrown by importIntern, such as an IOException or
                // NotLicensedException, and its message is inserted into the ReadFailed text.
                Logger.getLogger(DeviceListImportWizardAction.class.getName()).log(Level.SEVERE, "error import device list" + ex.getCause().getLocalizedMessage(), ex); //NOI18N
                String msg = ResourceTool.getResource("ImportDevicesAction.ReadFailed"); //NOI18N
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(String.format(msg, ex.getCause().getMessage()), NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            }
        }

        /**
         * The first pass keeps only devices that offer an identity service; each service is opened
         * only for this check and closed at once, and the runner opens its own. For example, 5
         * entries of which 2 lack a service start 3 threads. Joining all threads keeps
         * doInBackground, and therefore done(), from finishing until every transmission has
         * reported.
         */
        private void transmitDevIds(List<IDeviceManager.AddDeviceHelper> devicelist) {
            List<IDeviceManager.AddDeviceHelper> devicelist2 = new ArrayList<>(devicelist.size());
            for (IDeviceManager.AddDeviceHelper devParam : devicelist) {
                final IStoreDeviceIdentityService devIdent;
                if ((devParam.getCreatedDevice() == null) && (devParam.getDevice() != null)) {
                    devIdent = devParam.getDevice().getService(IStoreDeviceIdentityService.class);
                } else if (devParam.getCreatedDevice() != null) {
                    devIdent = devParam.getCreatedDevice().getService(IStoreDeviceIdentityService.class);
                } else {
                    devIdent = null;
                }
                if (devIdent != null) {
                    devIdent.closeService();
                    devicelist2.add(devParam);
                }
            }
            // One thread per device; wait for all of them to finish
            List<Thread> threadlist = new ArrayList<>(devicelist2.size());
            for (IDeviceManager.AddDeviceHelper devParam : devicelist2) {
                Thread thread = new Thread(new IdentTransmitRunner(devParam, m_MessagesCollector));
                threadlist.add(thread);
                thread.start();
            }
            for (Thread thread : threadlist) {
                try {
                    // An interrupted join is logged and the loop goes on to the next thread
                    // without waiting again for this one.
                    thread.join();
                } catch (InterruptedException ex) {
                    Logger.getLogger(ImportWorker.class.getName()).log(Level.SEVERE, "InterruptedException ", ex); //NOI18N
                }
            }
        }
    }
}
