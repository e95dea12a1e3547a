/*
 * Drives a one-step template wizard that creates a device. initialize builds a new temporary
 * device from the creator registered for the template and stores it as "PASW.Device". It then
 * chooses either the connection settings panel or a not-licensed panel, based on the feature
 * toggle and license checks. On finish, instantiate creates a second new device and lets the
 * stored "PASW.ConnectionPanel" apply its settings to it. It then checks the CREATE permission and
 * adds the device through the project's device manager, copying polling time settings. The created
 * device is published as wizard property "CreatedDevice", and the returned set is always empty.
 */
package de.telranix.pasw.device.ui.wizard.create;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.traits.IIsTemporaryDevice;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.ui.connection.panelcreator.IConnectionPanel;
import de.telranix.pasw.device.ui.connection.polling.PollingTimeConfig;
import de.telranix.pasw.devicesecurity.DeviceListPermission;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.edition.EPremoFeature;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Component;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ui.templates.support.Templates;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public final class CreateDeviceWizardIterator implements TemplateWizard.Iterator {

    /**
     * Position in m_Panels. m_Panels stays null until initialize, so current, name, hasNext and
     * the navigation methods need initialize to have run first.
     */
    private int m_Index;
    private WizardDescriptor.Panel[] m_Panels;
    private final Logger LOGGER = Logger.getLogger(CreateDeviceWizardIterator.class.getName());

    public CreateDeviceWizardIterator() {
        m_Index = 0;
        m_Panels = null;
    }

    public static CreateDeviceWizardIterator create() {
        return new CreateDeviceWizardIterator();
    }

    @Override
    public WizardDescriptor.Panel current() {
        return m_Panels[m_Index];
    }

    @Override
    public String name() {
        // With the single panel built by initialize, this yields "1. from 1".
        return (m_Index + 1) + ". from " + m_Panels.length;
    }

    @Override
    public boolean hasNext() {
        // The array holds exactly one panel, so hasNext and hasPrevious are both false and the
        // navigation methods always throw.
        return m_Index < m_Panels.length - 1;
    }

    @Override
    public boolean hasPrevious() {
        return m_Index > 0;
    }

    @Override
    public void nextPanel() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        m_Index++;
    }

    @Override
    public void previousPanel() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        m_Index--;
    }

    /**
     * Listeners are not kept because the panel list never changes after initialize, so there is
     * nothing to announce.
     */
    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }

    @Override
    public Set instantiate(TemplateWizard wizard) throws IOException {
        // This device is a fresh one from the creator, separate from the "PASW.Device" instance
        // the visual panel showed. Only the connection settings carry over, through the stored
        // panel.
        IDevice device = createDevice(wizard);

        IConnectionPanel cPanel = (IConnectionPanel) wizard.getProperty("PASW.ConnectionPanel");
        assert cPanel != null : "wizard returns no panel for connection settings";
        // The connection settings are applied before the permission check. closeConfig runs only
        // once the check has passed.
        cPanel.setupConnectionType(device);

        final Project project = Templates.getProject(wizard);

        try {
            ProjectSecurity.of(project).checkPermission(DeviceListPermission.CREATE);
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException(DeviceListPermission.ErrorMsgDeviceCreationPermission(), ex);
        }
        cPanel.closeConfig();
        return instantiateSecured(project, wizard, device);
    }

    /**
     * Adds the device and copies its polling time settings. A NotLicensedException is not
     * rethrown; it is shown as an error dialog. Other failures, such as StorageException,
     * propagate to the wizard. In every case that returns, "CreatedDevice" is set afterwards.
     */
    private Set instantiateSecured(final Project project, final TemplateWizard wizard, final IDevice device)
            throws StorageException {
        IProjectDeviceManager manager = (IProjectDeviceManager) project.getLookup()
                .lookup(IProjectDeviceManager.class);
        // The device type comes from the creator file's "Type" attribute. The filled-in device
        // carries the user's connection settings.
        IDeviceManager.AddDeviceHelper deviceparams = new IDeviceManager.AddDeviceHelper(getDeviceType(wizard), device, null, null, null);
        try {
            manager.addDevice(deviceparams);
            // Polling time is copied only after addDevice returns normally. It is skipped when the
            // license check throws.
            applyPollTimeToDevice(deviceparams.getCreatedDevice(), device);
        } catch (NotLicensedException ex) {
            LOGGER.log(Level.FINE, "error adding device", ex);
            // Builds the dialog text. For example, for module M it is the ErrorAddingDevice text,
            // then a newline and "[M]". If the database holds 3 deleted devices, a blank line and
            // the HintDeletedDevices text with 3 filled in are appended.
            StringBuilder message = new StringBuilder();
            message.append(Bundle.CreateDeviceWizardIterator_ErrorAddingDevice());
            message.append("\n[");
            message.append(ex.getModule());
            message.append("]");

            IDBDeviceManager dbDevMgr = project.getLookup().lookup(IDBDeviceManager.class);
            List<DeviceInformation> devices = dbDevMgr.getDevices();

            // count deleted devices
            long delCnt = devices.stream().filter(DeviceInformation::isDeleted).count();
            if (delCnt > 0) {
                String delDevCnt = String.format(Bundle.CreateDeviceWizardIterator_HintDeletedDevices(),
                        delCnt);
                message.append("\n\n");
                message.append(delDevCnt);
            }

            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message.toString(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        // Set even after a license failure. In that case it holds whatever the helper reports as
        // created.
        wizard.putProperty("CreatedDevice", deviceparams.getCreatedDevice());
        return Collections.emptySet();
    }

    /**
     * Saves the polling time config of the work copy and applies it to the polling time container of the created
     * device.
     *
     * @param device         device that receives the polling time settings
     * @param deviceWorkCopy device holding the polling time config
     */
    private void applyPollTimeToDevice(IDevice device, IDevice deviceWorkCopy) {
        // Both lookups must hold the expected objects. createDevice puts the PollingTimeConfig
        // into the work copy's lookup. The settings are saved first and then applied to the target
        // container.
        PollingTimeConfig pollTimeConfig = deviceWorkCopy.getLookup().lookup(PollingTimeConfig.class);
        pollTimeConfig.saveSettings();

        IPollingTimeContainer pollTimeContainer = device.getLookup().lookup(IPollingTimeContainer.class);
        pollTimeConfig.applySettingsToTarget(pollTimeContainer);
    }

    /**
     * The template's primary file must carry a "DeviceType" attribute. Its string value is used as
     * the path of a file in the configuration file system.
     */
    private FileObject getCreatorFile(TemplateWizard wizard) {
        DataObject template = wizard.getTemplate();
        String creatorFileName = template.getPrimaryFile().getAttribute("DeviceType").toString();
        return FileUtil.getConfigFile(creatorFileName);
    }

    /**
     * Reads the "Type" attribute of the creator file. The attribute must be present.
     */
    private String getDeviceType(TemplateWizard wizard) {
        FileObject creatorFile = getCreatorFile(wizard);
        return creatorFile.getAttribute("Type").toString();
    }

    /**
     * Instantiates the IDeviceCreator registered in the creator file through its InstanceCookie.
     * An IOException or ClassNotFoundException is logged as a warning, and null is returned.
     */
    private IDevice createDevice(TemplateWizard wizard) {
        IDevice result = null;
        FileObject creatorFile = getCreatorFile(wizard);
        try {
            DataObject creatorObj = DataObject.find(creatorFile);
            InstanceCookie cookie = (InstanceCookie) creatorObj.getLookup().lookup(InstanceCookie.class);
            IDeviceCreator creator = (IDeviceCreator) cookie.instanceCreate();
            // the new device is temporary and gets a polling time config with default settings in its lookup
            result = creator.createDevice(Lookups.fixed(IIsTemporaryDevice.createNew(), createPollTimeConfigForNewDevice()));
        } catch (IOException | ClassNotFoundException ex) {
            LOGGER.log(Level.WARNING, "error while creating new device", ex);
        }

        return result;
    }

    /**
     * @return new polling time config with the default settings for a new device
     */
    private PollingTimeConfig createPollTimeConfigForNewDevice() {
        PollingTimeConfig config = PollingTimeConfig.createForNewDevice();
        return config;
    }

    /**
     * Builds exactly one panel. The connection panel is used when the feature toggle is off, or
     * when the project is valid for ESSENTIALS and the feature validator accepts the device's
     * unique name. Otherwise a not-licensed panel with a matching message is used.
     */
    @Override
    public void initialize(TemplateWizard wizard) {
        Project project = Templates.getProject(wizard);
        IDevice device = createDevice(wizard);
        wizard.putProperty("PASW.Device", device);

        final WizardDescriptor.Panel panel;
        IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        if (toggleProvider.isPremoActive()) {
            IProjectPremoManager ppm = project.getLookup().lookup(IProjectPremoManager.class);
            if (ppm.isValidFor(EPremoEdition.ESSENTIALS)) {
                if (ppm.getFeatureValidator(EPremoFeature.IDevice).validate(device.getDeviceInformation().
                        getUniqueName())) {
                    panel = new CreateDeviceWizardPanel1();
                } else {
                    // The edition is valid, but this device's unique name is rejected, so the
                    // localized notLicensed text is shown.
                    panel = new NotLicensedWizardPanel(Bundle.wizard_createDevice_notLicensed());
                }
            } else {
                // The project does not meet the ESSENTIALS edition, so the NOT_LICENSED display
                // name is shown.
                panel = new NotLicensedWizardPanel(EPremoEdition.NOT_LICENSED.getDisplayName());
            }
        } else {
            panel = new CreateDeviceWizardPanel1();
        }
        this.m_Panels = getPanels(panel);
    }

    @Override
    public void uninitialize(TemplateWizard wizard) {
        // nothing to clean up
    }

    @SuppressWarnings("unchecked")
    private WizardDescriptor.Panel[] getPanels(WizardDescriptor.Panel panel) {
        WizardDescriptor.Panel[] panels = new WizardDescriptor.Panel[] { panel };
        String[] steps = new String[panels.length];
        for (int i = 0; i < panels.length; ++i) {
            Component comp = panels[i].getComponent();
            steps[i] = comp.getName();
            // Default step name to component name of panel.
            if (comp instanceof JComponent jcomp) {
                // Sets step number of a component
                jcomp.putClientProperty("WizardPanel_contentSelectedIndex", i);
                // Sets steps names for a panel
                jcomp.putClientProperty("WizardPanel_contentData", steps);
                // Turn on subtitle creation on each step
                jcomp.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                // Show steps on the left side with the image on the background
                jcomp.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                // Turn on numbering of all steps
                jcomp.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
            }
        }
        return panels;
    }
}
