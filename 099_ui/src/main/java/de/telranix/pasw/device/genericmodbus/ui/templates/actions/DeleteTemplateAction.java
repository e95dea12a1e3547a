/*
 * Asks the user to confirm deleting a profile, then deletes it in the background. actionPerformed
 * builds the question from the profile name. When checkAssignment reports devices using the
 * profile, it adds up to three of their names. A DeleteWorker starts only on OK. The worker calls
 * deleteTemplate off the event thread, and done, back on the event thread, shows either a
 * confirmation or an error dialog naming the profile.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.genericmodbus.templates.cookies.IDeleteTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Asks and perform the deleting of a profile.
 */
public class DeleteTemplateAction implements ActionListener{

    private final IDeleteTemplateCookie m_Context;
    
    public DeleteTemplateAction(IDeleteTemplateCookie context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        String msgres = ResourceTool.getResource("TemplateListPanel.AskDelete");
        // The resource text serves as a format string, so it needs one placeholder that takes the
        // profile name.
        StringBuilder msg = new StringBuilder(String.format(msgres, m_Context.getProfileName()));

        // Both null and an empty list mean no device uses the profile, and the question then gets
        // no extra lines.
        List<DeviceInformation> devInfos = m_Context.checkAssignment();
        if (devInfos != null && !devInfos.isEmpty()){
            msg.append('\n');
            // Singular and plural wording come from two separate resources.
            if (devInfos.size() == 1){
                msg.append(ResourceTool.getResource("TemplateListPanel.TemplateIsAssignedOneDevice"));
            }else{
                msg.append(ResourceTool.getResource("TemplateListPanel.TemplateIsAssigned"));
            }
            // Lists at most three device names; with five devices, indices 0, 1 and 2 are shown,
            // and the check below adds an ellipsis line for the other two.
            for(int i = 0; i < Math.min(3, devInfos.size()); i++){
                msg.append('\n');
                msg.append(devInfos.get(i).getDisplayName());                
            }           
            
            if (devInfos.size() > 3){
                msg.append('\n');
                msg.append("...");                
            }
        }

        // A question dialog with OK and Cancel; Cancel or closing the dialog returns something
        // other than OK_OPTION, so nothing is deleted.
        NotifyDescriptor desc = new NotifyDescriptor(msg, null, NotifyDescriptor.OK_CANCEL_OPTION,
                NotifyDescriptor.QUESTION_MESSAGE, null, null);
        Object retval = DialogDisplayer.getDefault().notify(desc);
        if (NotifyDescriptor.OK_OPTION.equals(retval)) {
            new DeleteWorker(m_Context).execute();
        }
    }
    
    private static class DeleteWorker extends SwingWorker<Void, Void>{

        private final IDeleteTemplateCookie m_Context;
        
        
        DeleteWorker(IDeleteTemplateCookie context){
            m_Context = context;
        }
        
        @Override
        protected Void doInBackground() throws IOException{
            m_Context.deleteTemplate();
            
            return null;
        }

        @Override
        protected void done() {
            super.done();
                
            // get rethrows an IOException from deleteTemplate wrapped in an ExecutionException, so
            // the success notice below appears only when the deletion returned normally.
            try {
                get();
                
                String msg = ResourceTool.getResource("DeleteTemplateAction.DeletingDone");
                StringBuilder msgBuild = new StringBuilder(msg);
                msgBuild.append("\n");
                msgBuild.append("[\"");
                // The profile name is read after the deletion, so getProfileName must still answer
                // once the template is gone.
                msgBuild.append(m_Context.getProfileName());
                msgBuild.append("\"]");
                
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msgBuild.toString());
                desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
                desc.setTitle(ResourceTool.getResource("PASW.Info"));
                DialogDisplayer.getDefault().notify(desc);
                
            } catch (InterruptedException ex) {
                StringBuilder msg = new StringBuilder("error while deleting profile");
                msg.append(" [\"");
                msg.append(m_Context.getProfileName());
                msg.append("\"]");
                
                Logger.getLogger(DeleteTemplateAction.class.getName()).log(Level.SEVERE, msg.toString(), ex);
                showError(ex);
            } catch (ExecutionException ex) {
                StringBuilder msg = new StringBuilder("error while deleting profile ");
                msg.append(" [\"");
                msg.append(m_Context.getProfileName());
                msg.append("\"]");
                
                Logger.getLogger(DeleteTemplateAction.class.getName()).log(Level.SEVERE, msg.toString(), ex);
                // Passes the cause so the dialog shows the IOException's own message, not the
                // wrapper's.
                showError(ex.getCause());
            }            
        }
        
        private void showError(Throwable exc){
            String msg = ResourceTool.getResource("DeleteTemplateAction.ErrorDeleting");
            StringBuilder msgBuild = new StringBuilder(msg);
            msgBuild.append("\n");
            msgBuild.append(" [\"");
            msgBuild.append(m_Context.getProfileName());
            msgBuild.append("\"]");
            msgBuild.append("\n");
            
            
            // The bracketed profile name above is always added; the exception text follows only if
            // the localized or plain message is non-null, the localized one taking precedence.
            if (exc.getLocalizedMessage() != null){
                msgBuild.append(exc.getLocalizedMessage());
            }else if (exc.getMessage() != null){
                msgBuild.append(exc.getMessage());
            }
            
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msgBuild.toString());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            desc.setTitle(ResourceTool.getResource("PASW.Error"));
            DialogDisplayer.getDefault().notify(desc);
        }
    }
}
