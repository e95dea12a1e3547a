/*
 * Saves a profile on a background thread and reports only failures. Each action event starts a new
 * SaveWorker that calls save on the shared cookie. done then runs on the event thread; it stays
 * silent on success, and otherwise logs the error with the profile name and shows an error dialog.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.templates.cookies.ISaveTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Does the saving in a background worker,
 * any errors are shown via platform error message box.
 */
public class SaveTemplateAction implements ActionListener{

    private final ISaveTemplateCookie m_Context;
    
    
    public SaveTemplateAction(ISaveTemplateCookie context){
        m_Context = context;
    }
    
    @Override
    public void actionPerformed(ActionEvent ev) {
        // A new worker per event, since a SwingWorker can be executed only once.
        new SaveWorker(m_Context).execute();
        
    }
    
    private static class SaveWorker extends SwingWorker<Void, Void>{
        
        private final ISaveTemplateCookie m_Context;
        
        
        SaveWorker(ISaveTemplateCookie context){
            m_Context = context;
        }
        
        @Override
        protected Void doInBackground() throws IOException{
            m_Context.save();
            
            return null;
        }

        @Override
        protected void done() {
            super.done();
            
            // get rethrows an IOException from save wrapped in an ExecutionException; a normal
            // return means the save completed, and nothing is shown.
            try {
                get();
                // everything went fine
            } catch (InterruptedException ex) {
                // this should not happen
                logErrMessage(ex);
                showError(ex);
                
            } catch (ExecutionException ex) {
                logErrMessage(ex);
                // Unwrapping lets the dialog show the IOException's own message.
                showError(ex.getCause());
            }
        }   
        
        private void logErrMessage(Exception ex){
            String msgres = "Error while saving profile!";
            // The log text is fixed English; for a profile named Pump it reads "Error while saving
            // profile! [Pump]".
            String msg = String.format("%s [%s]", msgres, m_Context.getProfileName());                
            Logger.getLogger(SaveTemplateAction.class.getName()).log(Level.SEVERE, msg, ex);
        }
        
        private void showError(Throwable ex){
            String msgres = ResourceTool.getResource("TemplateConfig.ErrorSaving");
            // The resource text serves as a format string with a slot for the profile name.
            String msg = String.format(msgres, m_Context.getProfileName());
            StringBuilder msgBuild = new StringBuilder(msg);
            // A trailing space always follows the text; the exception text goes on its own line
            // only when the localized or plain message is non-null, the localized one first.
            msgBuild.append(" ");
            if (ex.getLocalizedMessage() != null){
                msgBuild.append("\n");
                msgBuild.append(ex.getLocalizedMessage());
                
            }else if (ex.getMessage() != null){
                msgBuild.append("\n");
                msgBuild.append(ex.getMessage());
            }

            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msgBuild.toString());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            desc.setTitle(ResourceTool.getResource("PASW.Error"));
            DialogDisplayer.getDefault().notify(desc);
        }
    }
}
