/*
 * Registers a lookup service that shows a dialog for assigning a Modbus template to a device and,
 * after confirmation, stores the choice on a background thread. showEditor waits on the dialog,
 * takes the chosen data object from the panel and hands it to SaveAssignmentWorker. The worker's
 * doInBackground calls setDeviceTemplate, and done reports success or failure in a message box. A
 * null choice is passed on as a null template and shown as "-".
 */
package de.telranix.pasw.device.genericmodbus.ui.configassignedtemplate;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.genericmodbus.externalservices.ITemplateAssignEditProvider;
import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = ITemplateAssignEditProvider.class)
public class TemplateAssignEditProvider implements ITemplateAssignEditProvider
{

  @Override
  public void showEditor(ModbusTemplateConfig templateConfig,
          DeviceInformation devInfo)
  {
    TemplateAssignConfigPanel panel = new TemplateAssignConfigPanel(templateConfig, devInfo);
    final String title = ResourceTool.getResource("TemplateAssignment.Title");
    DialogDescriptor desc = new DialogDescriptor(panel, title);
    // notify returns the option the dialog was closed with; anything other than OK discards the
    // panel's selection.
    final Object retVal = DialogDisplayer.getDefault().notify(desc);
    if (DialogDescriptor.OK_OPTION.equals(retVal))
    {
      // The write can throw IOException and runs in a SwingWorker, so it happens off the event
      // dispatch thread.
      new SaveAssignmentWorker(templateConfig, devInfo, panel.getTemplateDObj()).execute();
    }
  }

  private static class SaveAssignmentWorker extends SwingWorker<Void, Void> {

    private final ModbusTemplateConfig m_TemplateConfig;
    private final DeviceInformation m_DeviceInfo;
    private final ModbusTemplateDataObject m_TemplateDObj;

    SaveAssignmentWorker(ModbusTemplateConfig templateConfig, DeviceInformation devInfo, ModbusTemplateDataObject templateDObj) {
      m_TemplateConfig = templateConfig;
      m_DeviceInfo = devInfo;
      m_TemplateDObj = templateDObj;
    }

    @Override
    protected Void doInBackground() throws IOException
    {
      // A null data object maps to a null template; otherwise the original XML template behind the
      // data object is stored.
      Xmlmodbustemplate template = m_TemplateDObj == null ? null : m_TemplateDObj.getTemplateData().getOrigTemplate();
      m_TemplateConfig.setDeviceTemplate(m_DeviceInfo, template);
      return null;
    }

    @Override
    protected void done()
    {
      super.done();
      // get rethrows a failure from doInBackground as an ExecutionException around the original
      // exception, so reaching the message below means the save completed.
      try {
        get();
        String msg = ResourceTool.getResource("TemplateAssign.SavingAssignmentDone");
        // Message layout is text, newline, then ["device" , "profile"], with "-" when no template
        // was chosen; device Pump1 and profile P gives ["Pump1" , "P"].
        StringBuilder sbuild = new StringBuilder(msg);
        sbuild.append("\n");
        sbuild.append("[\"");
        sbuild.append(m_DeviceInfo.getDisplayName());
        sbuild.append("\" , \"");
        if (m_TemplateDObj == null) {
         sbuild.append("-");
       } else {
         sbuild.append(m_TemplateDObj.getProfileName());
       }
       sbuild.append("\"]");
       NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString(), NotifyDescriptor.INFORMATION_MESSAGE);
       desc.setTitle(ResourceTool.getResource("PASW.Info"));
       DialogDisplayer.getDefault().notify(desc);
      } catch (InterruptedException ex) {
        Logger.getLogger(TemplateAssignEditProvider.class.getName()).log(Level.SEVERE, "Error while saving template assignment", ex);
        showError(ex);
      } catch (ExecutionException ex) {
        Logger.getLogger(TemplateAssignEditProvider.class.getName()).log(Level.SEVERE, "Error while saving template assignment", ex);
        // The cause is the exception thrown while saving, which tells the user more than the
        // wrapper does.
        showError(ex.getCause());
      }
    }
    
    private void showError(Throwable exc) {
      String errMsg = ResourceTool.getResource("TemplateAssign.SaveFailure");
      StringBuilder sbuild = new StringBuilder(errMsg);
      sbuild.append("\n");
      sbuild.append("[\"");
      sbuild.append(m_DeviceInfo.getDisplayName());
      sbuild.append("\" , \"");
      if (m_TemplateDObj == null) {
        sbuild.append("-");
      } else {
        sbuild.append(m_TemplateDObj.getProfileName());
      }
      sbuild.append("\"]");
      // Prefers the localized message and falls back to the plain one; if neither exists, only the
      // device and profile line is shown.
      if (exc != null && exc.getLocalizedMessage() != null) {
        sbuild.append('\n');
        sbuild.append(exc.getLocalizedMessage());
      } else if (exc != null && exc.getMessage() != null) {
        sbuild.append('\n');
        sbuild.append(exc.getMessage());
      }
      NotifyDescriptor.Message desc = new NotifyDescriptor.Message(sbuild.toString(), NotifyDescriptor.ERROR_MESSAGE);
      DialogDisplayer.getDefault().notify(desc);
    }      

  }
}
