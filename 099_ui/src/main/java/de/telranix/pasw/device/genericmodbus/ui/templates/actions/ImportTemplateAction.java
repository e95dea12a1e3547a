/*
 * Lets the user pick a profile file, imports it in the background and opens the resulting profile.
 * actionPerformed shows an open dialog that starts in the directory stored under the preference
 * key it shares with the export action. It may append the filter's extension, saves the directory
 * and starts an ImportWorker. The worker passes the file to importTemplate, which can fail with an
 * IOException or an XmlException. done then opens the returned DataObject through its
 * IOpenTemplateCookie and reports success, or it logs and shows the failure together with the file
 * path.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.templates.cookies.IOpenTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.templates.cookies.IImportTemplateCookie;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.xmlbeans.XmlException;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.loaders.DataObject;
import org.openide.util.NbPreferences;

public class ImportTemplateAction implements ActionListener{

    /**
     * Shared with the export action so both dialogs open in the same last-used directory.
     */
    private static final String CONFIGURATION_LAST_DIR = "ImportExportProfilesAction.LastDir";
    
    private final IImportTemplateCookie m_Context;
    
    public ImportTemplateAction(IImportTemplateCookie context) {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Preferences prefs = NbPreferences.root();
        String startDir = prefs.get(CONFIGURATION_LAST_DIR, "");
        
        JFileChooser chooser = new JFileChooser(startDir);
        
        FileNameExtensionFilter filter = new FileNameExtensionFilter("Text File", "txt");
        chooser.addChoosableFileFilter(filter);
        
        int returnVal = chooser.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = chooser.getSelectedFile();
            
            // The name is adjusted only while a FileNameExtensionFilter is selected; with the
            // accept-all filter the chosen file is used as is.
            FileFilter fileFilter = chooser.getFileFilter();
            if (fileFilter instanceof FileNameExtensionFilter){
                FileNameExtensionFilter filter1 = (FileNameExtensionFilter)fileFilter;
                String ext = filter1.getExtensions()[0];
                
                // add extension if needed
                if (!selectedFile.getAbsolutePath().endsWith(ext)){
                    // The check compares the bare extension without its dot, so notes.txt stays as
                    // it is, while data.xml becomes data.xml.txt.
                    selectedFile = new File(String.format("%s.%s", selectedFile.getAbsolutePath(), ext));
                }
            }            
            
            // Stores the chooser's current directory for the next import or export dialog.
            prefs.put(CONFIGURATION_LAST_DIR, chooser.getCurrentDirectory().getAbsolutePath());
            
            new ImportWorker(m_Context, selectedFile).execute();
        }
    }
    
    private static class ImportWorker extends SwingWorker<DataObject, Void>{

        private final IImportTemplateCookie m_Context;
        private final File m_File;
        
        ImportWorker(IImportTemplateCookie context, File file){
            m_Context = context;
            m_File = file;
        }
        
        @Override
        protected DataObject doInBackground() throws IOException, XmlException{
            // Either checked exception reaches done wrapped in an ExecutionException.
            return m_Context.importTemplate(m_File);            
        }

        @Override
        protected void done() {
            super.done();
            
            try {
                // get does not block because done runs only after doInBackground has completed.
                DataObject dobj = get();
              
                IOpenTemplateCookie openTemplate = 
                        dobj.getCookie(IOpenTemplateCookie.class);
                
                // Without an IOpenTemplateCookie the profile is not opened, but the success notice
                // below is still shown.
                if (openTemplate != null){
                    openTemplate.openTemplate();
                }
                
                String txt = ResourceTool.getResource("ImportTemplate.ImportReady");
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(txt);
                desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
                desc.setTitle(ResourceTool.getResource("PASW.Info"));
                DialogDisplayer.getDefault().notify(desc);
            } catch (InterruptedException ex) {
                // this should not really happen
                logError(ex);
                showError(ex);
            } catch (ExecutionException ex) {
                logError(ex);
                // The cause is the IOException or XmlException from importTemplate, so its own
                // message ends up in the dialog.
                showError(ex.getCause());
            }           
            
        }
        
        /**
         * Both catch branches use this; the log entry names the file path and carries the
         * exception for its stack trace.
         */
        private void logError(Throwable ex){
            StringBuilder msgBuild = new StringBuilder("Error importing profile from file");                
            msgBuild.append(" [\"");
            msgBuild.append(m_File.getAbsolutePath());
            msgBuild.append("\"]");

            Logger.getLogger(ImportTemplateAction.class.getName()).log(Level.SEVERE, msgBuild.toString(), ex);            
        }
        
        private void showError(Throwable exc){
            StringBuilder msg = new StringBuilder(ResourceTool.getResource("ImportTemplateAction.ImportFailed"));
            msg.append("\n");
            msg.append("[\"");
            msg.append(m_File.getAbsolutePath());
            msg.append("\"]");
           
            // The localized message comes first and the plain one is the fallback; with both null
            // the dialog shows only the resource text and the bracketed path.
            if (exc.getLocalizedMessage() != null){
                msg.append("\n");
                msg.append(exc.getLocalizedMessage());
            }else if (exc.getMessage() != null){
                msg.append("\n");
                msg.append(exc.getMessage());
            }
            
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg.toString());
            desc.setMessageType(NotifyDescriptor.ERROR_MESSAGE);
            desc.setTitle(ResourceTool.getResource("PASW.Error"));
            DialogDisplayer.getDefault().notify(desc);
        }    
    }
}
