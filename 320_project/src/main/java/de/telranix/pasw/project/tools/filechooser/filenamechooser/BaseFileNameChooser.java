package de.telranix.pasw.project.tools.filechooser.filenamechooser;

import de.telranix.pasw.tools.filesystem.FileNameValidator;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Helper-Class, which is instantiated by one of the FileNameChoosers to
 * validate the selected file, check misspelled characters
 *
 */
public class BaseFileNameChooser {

    /**
     * Set when the user answers No to overwriting. The choosers read it after their dialog loop
     * and reopen the whole selection.
     */
    private final AtomicBoolean m_RejectAndRestart = new AtomicBoolean(false);

   /**
     * checks for the selected filename if all facts are as expected
     * - is a filename entered
     * - are only valid characters used?
     * - does the selected file already exist?
     *
     * @param fileName the name of the file to be checked
     * @param currDir directory root
     * @return null if Cancel-Option choosen, True if name ok False to restart fc
     */
    protected Boolean validate(String fileName, File currDir){
        // Three-state result: true accepts the name, false means an error dialog was shown and the
        // caller should ask again, null means stop with no name.
        Boolean ok = false;
        if (fileName.isEmpty()) {
            FileNameValidator.displayErrorDialog(Bundle.FileNameChooser_NoNameEntered());
        } else {
            // The returned text lists the offending characters; when none are found the name
            // passes this check.
            String inValidChars = FileNameValidator.validateFileName(fileName);
            if (inValidChars.isEmpty()) {
                // Existence is checked against currDir, not the current working directory.
                File file2Check = new File(currDir, fileName);
                if (file2Check.exists()) {
                    ok = handleAlreadyExistingFile();
                } else {
                    ok = true;
                }
            } else {
                ok = false;
                String msg = String.format("Illegal Characters in File Name: %s", inValidChars);
                FileNameValidator.displayErrorDialog(msg);
            }
        }
        return ok;
    }

    /**
     * handle selection of an already existing file
     *
     * - ask for overwriting file
     *
     * - if overwrite is confirmed return true
     *
     * - if rejected flag a restart and return null
     *
     * - otherwise return null
     *
     * @return true if the file may be overwritten, null otherwise
     */
    private Boolean handleAlreadyExistingFile() {
            Object reaction = DialogDisplayer.getDefault().
                    notify(getOverwriteFileRequest());
            Boolean ok;
            // No gives null plus the restart flag, so the current loop ends and the outer loop
            // starts over. Yes gives true. Anything else, such as cancel or closing the dialog,
            // gives null without a restart.
            if (NotifyDescriptor.NO_OPTION.equals(reaction)) {
                m_RejectAndRestart.set(true);
                ok = null;
            } else {
                if (NotifyDescriptor.YES_OPTION.equals(reaction)) {
                    ok = true;
                } else {
                    // assume cancel so treat accordingly
                    ok = null;
                }
            }
       return ok;
    }

    public boolean isRestartRequired()
    {
        return m_RejectAndRestart.get();
    }
    
    /**
     * Callers clear the flag before each new round; otherwise the restart loop would never end.
     */
    public void setRestartRequired( boolean b){
        m_RejectAndRestart.set(b);
    }

    /**
     * Question dialog requesting overwriting file
     *
     * @return a configured dialog
     */
    protected NotifyDescriptor.Confirmation getOverwriteFileRequest() {
        // The answer is matched against YES_OPTION and NO_OPTION in handleAlreadyExistingFile.
        return new NotifyDescriptor.Confirmation(
                Bundle.FileOverrideQuestion(),
                Bundle.FileExistsTitle()
        );
    }
}
