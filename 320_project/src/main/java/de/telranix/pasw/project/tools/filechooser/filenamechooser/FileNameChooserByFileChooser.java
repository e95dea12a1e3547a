/*
 * Runs a file dialog until the user picks an acceptable file name or cancels, handing name checks
 * and the overwrite question to a BaseFileNameChooser. chooseFileName runs one dialog round, then
 * repeats whole rounds while the helper flags a restart, which happens when the user declines to
 * overwrite an existing file. startFileSelection passes the chosen name, joined to the dialog's
 * current directory, to processSelection.
 */
package de.telranix.pasw.project.tools.filechooser.filenamechooser;

import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import org.openide.util.Exceptions;

/**
 * filenames retrieved by standard-Filechooser validated and
 * appended by file-extension (if is different) this instance was constructed
 * with
 */
public abstract class FileNameChooserByFileChooser extends DefaultFileChooser implements IFileNameChooser {

    /**
     * Holds the restart flag between rounds; each chooser instance has its own helper.
     */
    private final BaseFileNameChooser m_Bfc = new BaseFileNameChooser();

    public FileNameChooserByFileChooser(DefaultFileChooser.DialogModeEnum dme, File dir) {
        super(dme, dir, false);
    }

    public String chooseFileName(String approveBtnTxt, Component parent)  throws IOException{
        
        String result = chooseFileNameInt(approveBtnTxt, parent);
        
        // Clearing the flag before each retry lets the loop end once a round finishes without a
        // declined overwrite.
        while (m_Bfc.isRestartRequired()){
            m_Bfc.setRestartRequired(false);
            result = chooseFileNameInt(approveBtnTxt, parent);        
        }
        return result;
    }

    @Override
    public void startFileSelection(String approveBtnTxt, Component parent) {

        try {
            String result = chooseFileName(approveBtnTxt, parent);
            if(result!=null){
                processSelection(new File(getCurrentDirectory(), result));
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        
    }
    
    
    /**
     * @param approveBtnTxt
     * @param parent
     * @return filename without directory-part. null if user cancelled
     * @throws IOException 
     */
    private String chooseFileNameInt(String approveBtnTxt, Component parent) throws IOException{

        String fileChosen =null;
        int returnVal;
        do {
            returnVal = getDialog(parent, approveBtnTxt);
            
            if(returnVal==APPROVE_OPTION){
                persistStartDirectory(getCurrentDirectory());
                // Validation sees the name after secureHasExtension, so the existence check and
                // the returned name refer to the same file.
                File fWithExt = secureHasExtension(getSelectedFile());
                
                Boolean valid = m_Bfc.validate(fWithExt.getName(), getCurrentDirectory());
                
                // null means the overwrite question was not answered yes, so the round ends with
                // no name; false instead falls through and reopens the dialog.
                if(valid==null){
                    fileChosen = null;
                    break;
                }
                if(valid){
                    fileChosen = fWithExt.getName();
                    m_Bfc.setRestartRequired(false);
                    break;
                }
            } else {
                fileChosen = null;
            }
            
            // Resets the selection before the dialog is shown again.
            setSelectedFiles(null);
            
        } while (returnVal == APPROVE_OPTION);
   
        return fileChosen;
    }

    @Override
    public File getDirectory() {
        return getCurrentDirectory();
    }

    @Override
    public String getFileName() throws IOException {
        // Uses an empty approve-button text and no parent component.
        return chooseFileName("",null);
    }

}
