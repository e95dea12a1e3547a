/*
 * Runs the device-creation template wizard, which has a single step. initialize builds a device
 * with the creator named by the template's "DeviceType" attribute and stores it as "PASW.Device"
 * for the step panel. When the wizard finishes, instantiate builds a new device from the same
 * creator and applies the settings from the "PASW.ConnectionPanel" property. It then checks the
 * project's CREATE permission and adds the device through the project's IDeviceManager. The
 * created device is published as "CreatedDevice", and an empty set is returned.
 */
package de.telranix.pasw.device.ui.wizard.create;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;
import de.telranix.pasw.device.IDeviceManager;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.ui.connection.IConnectionPanel;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.devicesecurity.DeviceListPermission;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Component;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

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
import org.openide.util.Exceptions;
import org.openide.util.lookup.Lookups;

public final class CreateDeviceWizardIterator implements TemplateWizard.Iterator {
    /**
     * Index of the current step. nextPanel and previousPanel check their bounds first, so it stays
     * within the panel array.
     */
    private int m_Index = 0;
    /**
     * Built lazily on first access by getPanels.
     */
    private WizardDescriptor.Panel[] m_Panels = null;

    public static CreateDeviceWizardIterator create() {
        return new CreateDeviceWizardIterator();
    }

    /**
     * On first use, builds the panel array and gives each step's component the list of step names
     * and its own index. WizardDescriptor reads these client properties to show a numbered list of
     * steps.
     */
    private WizardDescriptor.Panel[] getPanels()  {
        if (m_Panels == null) {
            m_Panels = new WizardDescriptor.Panel[]{new CreateDeviceWizardPanel1()};
            final String[] steps = new String[m_Panels.length];
            
            for (int i = 0; i < m_Panels.length; i++) {
                final Component comp = m_Panels[i].getComponent();
                
                steps[i] = comp.getName();
                
                if (comp instanceof JComponent) {
                    final JComponent jcomp = (JComponent) comp;
                    
                    jcomp.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(i));
                    jcomp.putClientProperty("WizardPanel_contentData", steps);
                    jcomp.putClientProperty("WizardPanel_autoWizardStyle", Boolean.TRUE);
                    jcomp.putClientProperty("WizardPanel_contentDisplayed", Boolean.TRUE);
                    jcomp.putClientProperty("WizardPanel_contentNumbered", Boolean.TRUE);
                }
            }
        }
        
        return m_Panels;
    }

    @Override
    public WizardDescriptor.Panel current() {
        return getPanels()[m_Index];
    }

    @Override
    public String name() {
        // The integer addition runs before the string concatenation; with one step this yields "1.
        // from 1".
        return m_Index + 1 + ". from " + getPanels().length;
    }

    @Override
    public boolean hasNext() {
        return m_Index < getPanels().length - 1;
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
     * The step list is fixed, so listeners are neither stored nor notified.
     */
    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(final ChangeListener l) {
    }

    @Override
    public Set instantiate(final TemplateWizard wizard) throws IOException {
        final IDevice device = createDevice(wizard);
        // The step's storeSettings put this panel here. Its settings are copied onto the newly
        // created device by setupConnectionType.
        final IConnectionPanel cPanel = (IConnectionPanel)wizard.getProperty("PASW.ConnectionPanel");

        cPanel.setupConnectionType(device);
        final Project project = Templates.getProject(wizard);
        
        // A denied permission is logged and rethrown as an IOException that carries the permission
        // error message, before anything is added.
        try {
            ProjectSecurity.of(project).checkPermission( DeviceListPermission.CREATE );
        } catch(AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
            throw new IOException(DeviceListPermission.ErrorMsgDeviceCreationPermission(), ex);
        }
        
        return instantiateSecured(project, wizard, device);
    }

    /**
     * On a license failure, the user gets an error dialog that names the unlicensed module. When
     * the project database still holds devices marked as deleted, the dialog adds a hint with
     * their count; for example, 3 deleted devices put the HintDeletedDevices text, formatted with
     * 3, under the message. Afterwards, whatever the helper reports as created is stored either
     * way.
     */
    private Set instantiateSecured(final Project project, final TemplateWizard wizard, final IDevice device) throws StorageException {
        final IDeviceManager manager = project.getLookup().lookup(IDeviceManager.class);
        final IDeviceManager.AddDeviceHelper deviceparams = new IDeviceManager.AddDeviceHelper(getDeviceType(wizard),device, null, null, null);
        
        try {
            manager.addDevice(deviceparams);
        } catch (final NotLicensedException ex) {            
            final StringBuilder message = new StringBuilder();
            
            message.append(ResourceTool.getResource("CreateDeviceWizardIterator.ErrorAddingDevice"));
            message.append("\n[");
            message.append(ex.getModule());
            message.append("]");

            IDBDeviceManager dbDevMgr = project.getLookup().lookup(IDBDeviceManager.class);
            int delCnt = 0;
            List<DeviceInformation> devices = dbDevMgr.getDevices( );
            
            for( DeviceInformation devInfo : devices ) {
                if( devInfo.isDeleted( ) )
                    delCnt++;
            }
            
            if( delCnt > 0 ) {
                final String delDevCnt = delCnt > 0 ? String.format(ResourceTool.getResource("CreateDeviceWizardIterator.HintDeletedDevices"), delCnt)  : "";
                message.append("\n\n");
                message.append(delDevCnt);
            }
            
            final NotifyDescriptor.Message desc = new NotifyDescriptor.Message(message.toString(), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        
        wizard.putProperty("CreatedDevice", deviceparams.getCreatedDevice());
        
        return Collections.emptySet();
    }

    /**
     * Resolves the template's "DeviceType" attribute to a config file and returns that file's
     * "Type" attribute. createDevice uses the same lookup path.
     */
    private String getDeviceType(final TemplateWizard wizard) {
        final DataObject template = wizard.getTemplate();
        final String creatorFileName = template.getPrimaryFile().getAttribute("DeviceType").toString();
        final FileObject creatorFile = FileUtil.getConfigFile(creatorFileName);
        
        return creatorFile.getAttribute("Type").toString();
    }
    
    /**
     * Instantiates the IDeviceCreator declared by that config file and asks it for a device with
     * an empty lookup. I/O and class-loading failures are printed and result in null.
     */
    private IDevice createDevice(final TemplateWizard wizard) {
        IDevice result = null;
        final DataObject template = wizard.getTemplate();
        final String creatorFileName = template.getPrimaryFile().getAttribute("DeviceType").toString();
        final FileObject creatorFile = FileUtil.getConfigFile(creatorFileName);

        try {
            final DataObject creatorObj = DataObject.find(creatorFile);
            final InstanceCookie cookie = creatorObj.getCookie(InstanceCookie.class);
            final IDeviceCreator creator = (IDeviceCreator) cookie.instanceCreate();
            result = creator.createDevice(Lookups.fixed(new Object[]{}));
        } catch (final IOException | ClassNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }

        return result;
    }

    @Override
    public void initialize(final TemplateWizard wizard) {
        // Runs before the step panel reads its settings, so the device is present when
        // readSettings fetches "PASW.Device".
        wizard.putProperty("PASW.Device", createDevice(wizard));
    }

    @Override
    public void uninitialize(final TemplateWizard wizard) {
    }
}
