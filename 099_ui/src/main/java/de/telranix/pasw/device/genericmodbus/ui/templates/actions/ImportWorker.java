/*
 * Runs a template import off the event thread and reports the outcome afterwards. doInBackground
 * hands the file to the cookie, which returns the created data object. done then opens that object
 * if it offers an open cookie and shows an information dialog. On failure it logs the error and
 * shows an error dialog naming the file and the cause.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.templates.cookies.IOpenTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.templates.cookies.IImportTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.xmlbeans.XmlException;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataObject;

class ImportWorker extends SwingWorker<DataObject, Void> {
    private final IImportTemplateCookie m_Context;
    private final File m_File;

    ImportWorker(IImportTemplateCookie context, File file) {
        m_Context = context;
        m_File = file;
    }
    @Override
    protected DataObject doInBackground() throws IOException, XmlException { 
        // An IOException or XmlException thrown here comes back from get() in done(), wrapped in
        // an ExecutionException.
        return m_Context.importTemplate(m_File);
    }

    @Override
    protected void done() {
        super.done();
        try {
            // done() runs after the background work has finished, so get() returns the imported
            // object or throws without waiting.
            DataObject dobj = get();
            IOpenTemplateCookie openTemplate = dobj.getCookie(IOpenTemplateCookie.class);
            // Without an open cookie the object stays unopened, but the success dialog is still
            // shown.
            if (openTemplate != null) {
                openTemplate.openTemplate();
            }
            String txt = ResourceTool.getResource("ImportTemplate.ImportReady");
            String note = Bundle.ImportTemplate_Import_Ready_Note();
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(txt + "\n\n" + note);
            desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
            desc.setTitle(ResourceTool.getResource("PASW.Info"));
            DialogDisplayer.getDefault().notify(desc);
        } catch (InterruptedException ex) {
            logError(ex);
            showError(ex);
        } catch (ExecutionException ex) {
            logError(ex);
            // The dialog shows the wrapped cause so the import's own message reaches the user,
            // while the log keeps the full wrapper.
            showError(ex.getCause());
        }
    }
    
    private void logError(Throwable ex) {
        StringBuilder msgBuild = new StringBuilder("Error importing profile from file");
        msgBuild.append(" [\"");
        msgBuild.append(m_File.getAbsolutePath());
        msgBuild.append("\"]");
        Logger.getLogger(ImportFromTemplateAction.class.getName()).log(Level.SEVERE, msgBuild.toString(), ex);
    }
    
    private void showError(Throwable exc) {
        StringBuilder msg = new StringBuilder(ResourceTool.getResource("ImportTemplateAction.ImportFailed"));
        msg.append("\n");
        msg.append("[\"");
        msg.append(m_File.getAbsolutePath());
        msg.append("\"]");
        // The localized message is preferred and the plain message is the fallback; with neither,
        // only the header and the file path appear.
        if (exc.getLocalizedMessage() != null) {
            msg.append("\n");
            msg.append(exc.getLocalizedMessage());
        } else if (exc.getMessage() != null) {
            msg.append("\n");
            msg.append(exc.getMessage());
        }
        NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg.toString());
        desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
        desc.setTitle(ResourceTool.getResource("PASW.Error"));
        DialogDisplayer.getDefault().notify(desc);
    }

}
