/*
 * Lets the user pick a target file and writes the selected profile to it in the background.
 * actionPerformed opens a save dialog in the directory stored under a preference key that the
 * import action also uses. It appends the filter's extension when needed, stores the chooser's
 * directory and starts an ExportWorker. The worker calls exportTemplate off the event thread. done
 * then shows a completion notice, or on failure logs and displays the profile name, the file path
 * and the cause.
 */
package de.telranix.pasw.device.genericmodbus.ui.templates.actions;

import de.telranix.pasw.device.genericmodbus.templates.cookies.IExportTemplateCookie;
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

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbPreferences;

public class ExportTemplateAction implements ActionListener{

    /**
     * The import action uses the same key, so both choosers open in whichever directory was used
     * last by either.
     */
    private static final String CONFIGURATION_LAST_DIR = "ImportExportProfilesAction.LastDir";
    
    private final IExportTemplateCookie m_Context;
    
    public ExportTemplateAction(IExportTemplateCookie context) {
        m_Context = context;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        Preferences prefs = NbPreferences.root();
        String startDir = prefs.get(CONFIGURATION_LAST_DIR, "");
        
        JFileChooser chooser = new JFileChooser(startDir);
        
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "Text File", "txt");
        // The filter is added next to the chooser's default accept-all filter, so the user can
        // still switch to that one.
        chooser.addChoosableFileFilter(filter);
        
        int returnVal = chooser.showSaveDialog(null);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {            
            File selectedFile = chooser.getSelectedFile();
            
            // The extension is enforced only while a FileNameExtensionFilter is the active filter;
            // with the accept-all filter the name stays as typed.
            FileFilter fileFilter = chooser.getFileFilter();
            if (fileFilter instanceof FileNameExtensionFilter){
                FileNameExtensionFilter filter1 = (FileNameExtensionFilter)fileFilter;
                // The first extension of the active filter, here txt.
                String ext = filter1.getExtensions()[0];
                
                // add extension if needed
                String path = selectedFile.getAbsolutePath();
                // The check includes the dot, so typing report gives report.txt, while report.txt
                // stays unchanged.
                if (!path.endsWith("." + ext)){
                    selectedFile = new File(path + "." + ext);
                }
            }                       
            
            // The chooser's current directory, not the file's parent, is remembered for the next
            // import or export dialog.
            prefs.put(CONFIGURATION_LAST_DIR, chooser.getCurrentDirectory().getAbsolutePath());
            // The dialog has already closed; the write itself runs on a background thread.
            new ExportWorker(m_Context, selectedFile).execute();
        }               
    }
    
    private static class ExportWorker extends SwingWorker<Void, Void>{

        private final IExportTemplateCookie m_Context;
        private final File m_File;
    
        ExportWorker(IExportTemplateCookie context, File file){
            m_Context = context;
            m_File = file;
        }
        
        @Override
        protected Void doInBackground() throws IOException{
            m_Context.exportTemplate(m_File);
            
            return null;
        }

        @Override
        protected void done() {
            super.done();
        
            // get rethrows a failure from exportTemplate as an ExecutionException, so the
            // completion notice appears only after a normal return.
            try {
                get();
                
                String txt = ResourceTool.getResource("ExportTemplate.ExportReady");
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message(txt);
                desc.setMessageType(NotifyDescriptor.INFORMATION_MESSAGE);
                desc.setTitle(ResourceTool.getResource("PASW.Info"));
                DialogDisplayer.getDefault().notify(desc);
                
                
                // in case of an error, we end up in the catch block
            } catch (InterruptedException ex) {
                // this should not really happen
                StringBuilder msgBuild = new StringBuilder("Error exporting profile to file");
                msgBuild.append(" [\"");
                msgBuild.append(m_Context.getProfileName());
                msgBuild.append(" \" , \"");
                msgBuild.append(m_File.getAbsolutePath());
                msgBuild.append("\"]");
                
                Logger.getLogger(ExportTemplateAction.class.getName()).log(Level.SEVERE, msgBuild.toString(), ex);
                showError(ex);
            } catch (ExecutionException ex) {                                
                StringBuilder msgBuild = new StringBuilder("Error exporting profile to file");
                msgBuild.append(" [\"");
                msgBuild.append(m_Context.getProfileName());
                msgBuild.append("\" , \"");
                msgBuild.append(m_File.getAbsolutePath());
                msgBuild.append("\"]");
                
                Logger.getLogger(ExportTemplateAction.class.getName()).log(Level.SEVERE, msgBuild.toString(), ex);
                // Unwraps to the IOException from exportTemplate so its own message reaches the
                // dialog.
                showError(ex.getCause());
            } 
        }
        
        private void showError(Throwable exc){
            StringBuilder msg = new StringBuilder(ResourceTool.getResource("ExportTemplateAction.WriteFailed"));
            msg.append("\n");
            msg.append("[\"");
            msg.append(m_Context.getProfileName());
            msg.append("\" , \"");
            msg.append(m_File.getAbsolutePath());
            msg.append("\"]");
           
            // The localized message is preferred, with the plain one as fallback; if both are null
            // only the resource text and the bracketed name and path are shown.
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
