/*
 * Creates a Generic Modbus device from a template and records which template the new device uses.
 * addDevice shows the device wizard modally. Only when the user confirms and the wizard holds a
 * created device does it start a SwingWorker. The worker stores the device-to-template assignment
 * through the project's ModbusTemplateConfig off the event thread. It then reports success or
 * failure in a dialog back on the event thread.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.genericmodbus.externalservices.IAddTemplateDeviceService;
import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.lookup.ServiceProvider;

/**
 * Registered in the global lookup, so callers find this implementation through the
 * IAddTemplateDeviceService interface.
 */
@ServiceProvider(service = IAddTemplateDeviceService.class)
public class AddTemplateDeviceService implements IAddTemplateDeviceService
{
    public AddTemplateDeviceService()
    {
        super();
    }

    @Override
    public void addDevice(ModbusTemplateDataObject templateDO)
    {
        CreateDeviceTemplateWizard wizard = new CreateDeviceTemplateWizard(templateDO);
        // Blocks until the wizard closes and returns the option the user chose; cancelling or
        // closing leaves everything unchanged.
        Object retValue = DialogDisplayer.getDefault().notify(wizard);
        if(NotifyDescriptor.OK_OPTION.equals(retValue))
        {
            IDevice device = null;
            // The created device is read from this wizard property; a missing value or one that is
            // not an IDevice means no assignment is saved.
            Object devobj = wizard.getProperty("CreatedDevice");
            if(devobj instanceof IDevice)
            {
                device = (IDevice)devobj;
                //associate the newly created device with the template
                DeviceInformation devInfo = device.getLookup().lookup(DeviceInformation.class);
                // Saving runs in the background so the UI stays responsive; a fresh worker is
                // created each time because a SwingWorker can be executed only once.
                new SaveAssignmentWorker(templateDO,devInfo).execute();
            }
        }
    }

    private static class SaveAssignmentWorker extends SwingWorker<Void, Void>
    {
        private final ModbusTemplateDataObject m_TemplateDO;
        private final DeviceInformation m_DeviceInfo;

        SaveAssignmentWorker(ModbusTemplateDataObject templateDO, DeviceInformation devInfo)
        {
            super();
            m_TemplateDO = templateDO;
            m_DeviceInfo = devInfo;
        }

        @Override
        protected Void doInBackground() throws IOException
        {
            IProject project = m_TemplateDO.getProject();
            // Both the config and the original template XML come from the template's own project
            // and data; a template without data is passed on as a null template.
            ModbusTemplateConfig tempconfig = project.getLookup().lookup(ModbusTemplateConfig.class);
            Xmlmodbustemplate template = null;
            if((m_TemplateDO != null) && (m_TemplateDO.getTemplateData() != null))
            {
                template = m_TemplateDO.getTemplateData().getOrigTemplate();
            }
            tempconfig.setDeviceTemplate(m_DeviceInfo, template);
            return null;
        }

        @Override
        protected void done()
        {
            super.done();
            // get() rethrows any exception from doInBackground wrapped in an ExecutionException,
            // so the success message is shown only when saving did not fail.
            try
            {
                get();
                //not faulted -> show InfoBox
                String msg = ResourceTool.getResource("AddTemplateDeviceService.SavingAssignmentDone");
                // For device Pump1 and profile P, the message text is followed by a line break and
                // ["Pump1" , "P"].
                StringBuilder sbuild = new StringBuilder(msg);
                sbuild.append("\n");
                sbuild.append("[\"");
                sbuild.append(m_DeviceInfo.getDisplayName());
                sbuild.append("\" , \"");
                sbuild.append(m_TemplateDO.getProfileName());
                sbuild.append(String.format("\"]"));
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString(), NotifyDescriptor.INFORMATION_MESSAGE);
                DialogDisplayer.getDefault().notify(desc);
            }
            catch(InterruptedException ex)
            {
                Logger.getLogger(AddTemplateDeviceService.class.getName()).log(Level.SEVERE, "Error while saving template assignment", ex);
                showError( ex );
            }
            catch(ExecutionException ex)
            {
                Logger.getLogger(AddTemplateDeviceService.class.getName()).log(Level.SEVERE, "Error while saving template assignment", ex);
                // The cause carries the error thrown by the save, so its message is shown rather
                // than the wrapper's.
                showError(ex.getCause());
            }
        }

        private void showError( final Throwable exc )
        {
            String errMsg = ResourceTool.getResource("AddTemplateDeviceService.SaveFailure");
            StringBuilder sbuild = new StringBuilder(errMsg);
            // Appends the localized message if there is one, else the plain message; with neither,
            // only the fixed failure text is shown.
            if(exc != null && exc.getLocalizedMessage() != null)
            {
                sbuild.append('\n');
                sbuild.append(exc.getLocalizedMessage());
            }
            else if (exc != null && exc.getMessage() != null)
            {
                sbuild.append('\n');
                sbuild.append(exc.getMessage());
            }
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message( sbuild.toString(), NotifyDescriptor.ERROR_MESSAGE );
            DialogDisplayer.getDefault().notify(desc);
        }
    }

}
