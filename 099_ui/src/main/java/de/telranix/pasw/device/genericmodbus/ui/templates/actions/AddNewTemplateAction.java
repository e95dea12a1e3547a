/*
 * Creates a new profile away from the event dispatch thread and then opens it in an editor.
 * actionPerformed starts a new AddTemplateWorker on each click. The worker calls addNewTemplate on
 * the shared cookie in doInBackground. Swing then runs done on the event thread, where the
 * returned DataObject is asked for an IOpenTemplateCookie to open the profile. A failure in the
 * background call reaches done wrapped in an ExecutionException, and done logs it and shows it in
 * an error dialog.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.templates.cookies.IOpenTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.templates.cookies.IAddNewTemplateCookie;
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
import org.openide.loaders.DataObject;

/**
 * Creates a new profile in the background and finally opens the new profile
 * in an editor.
 */
public class AddNewTemplateAction implements ActionListener{

    private final IAddNewTemplateCookie m_Context;
    
    public AddNewTemplateAction(IAddNewTemplateCookie context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A SwingWorker can be executed only once, so each event builds a new worker; execute
        // returns at once and the creation runs on a background thread.
        new AddTemplateWorker(m_Context).execute();        
    }
    
    /**
     * The result type is the created DataObject; the worker publishes no intermediate chunks,
     * hence Void.
     */
    private static class AddTemplateWorker extends SwingWorker<DataObject, Void>{

        private final IAddNewTemplateCookie m_Context;
        
        
        AddTemplateWorker(IAddNewTemplateCookie context){
            m_Context = context;
        }
        
        @Override
        protected DataObject doInBackground() throws IOException{
            return m_Context.addNewTemplate();
        }

        @Override
        protected void done() {
            super.done();
                
            try {
                // get does not block here because done runs only after doInBackground has
                // finished; an IOException thrown there comes back as an ExecutionException.
                DataObject dobj = get();
                
                // A null result, or a DataObject without an IOpenTemplateCookie, is passed over
                // without any message, so nothing opens.
                if (dobj != null){
                    IOpenTemplateCookie openTemplate = 
                        dobj.getCookie(IOpenTemplateCookie.class);
                    if (openTemplate != null){
                        openTemplate.openTemplate();
                    }
                }
                
            } catch (InterruptedException ex) {
                // this should not happen
                Logger.getLogger(AddNewTemplateAction.class.getName()).log(Level.SEVERE, "error while creating new profile", ex);
                showError(ex);
            } catch (ExecutionException ex) {
                Logger.getLogger(AddNewTemplateAction.class.getName()).log(Level.SEVERE, "error while creating new profile", ex);
                // Shows the cause, the exception thrown by addNewTemplate, rather than the
                // wrapper, so the dialog carries the underlying message.
                showError(ex.getCause());
            }            
        }
        
        private void showError(Throwable exc){
            String msg = ResourceTool.getResource("AddNewTemplateAction.ErrorCreating");
            StringBuilder msgBuild = new StringBuilder(msg);
            
            // The localized message comes first and the plain message is used only when it is
            // null; with both null the dialog shows only the resource text.
            if (exc.getLocalizedMessage() != null){
                msgBuild.append("\n");
                msgBuild.append(exc.getLocalizedMessage());
            }else if (exc.getMessage() != null){
                msgBuild.append("\n");
                msgBuild.append(exc.getMessage());
            }
            
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msgBuild.toString());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            desc.setTitle(ResourceTool.getResource("PASW.Error"));
            DialogDisplayer.getDefault().notify(desc);
        }        
    }
}
