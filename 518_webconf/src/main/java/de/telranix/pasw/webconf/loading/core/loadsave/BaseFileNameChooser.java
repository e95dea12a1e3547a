package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.tools.filesystem.FileNameValidator;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * This class offers checking methods for ensuring that file name is fine on the
 * lower OS based operations.
 *
 * Currently it checks if file already exists. It also checks if any illegal
 * characters are used.
 *
 * It also offers a framework to offer a menu/dialog to the person using the
 * save dialog. see handleAlreadyExistingFile() etc. It also contains a utility
 * which can be used to restart file name handling when the person comes to know
 * that a file just exists and want to select again.
 *
 */
public class BaseFileNameChooser {

    /**
     * Set when the user answers NO to the overwrite question and never cleared here; the caller
     * must reset it through setRestartRequired before asking again.
     */
    private final AtomicBoolean m_RejectAndRestart = new AtomicBoolean(false);

    /**
     * Returns true when the name can be used and false for an empty name or illegal characters,
     * after an error dialog. For an existing file it returns true if overwriting was confirmed,
     * otherwise null.
     */
    protected Boolean validate(String fileName, File currDir) {
        Boolean ok = false;
        if (fileName.isEmpty()) {
            FileNameValidator.displayErrorDialog(Bundle.FileNameChooser_NoNameEntered());
        } else {
            String inValidChars = FileNameValidator.validateFileName(fileName);
            if (inValidChars.isEmpty()) {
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
     * Ask the user wheter he want's to overwrite the file, or he rather want's
     * to change name.
     *
     * @return true if the file may be overwritten, null otherwise
     *
     */
    private Boolean handleAlreadyExistingFile() {
        // Blocks until the user answers the confirmation dialog.
        Object reaction = DialogDisplayer.getDefault().notify(getOverwriteFileRequest());
        Boolean ok;
        // Only NO asks for a restart. Any other answer that is not YES, such as closing the
        // dialog, yields null without setting the flag.
        if (NotifyDescriptor.NO_OPTION.equals(reaction)) {
            m_RejectAndRestart.set(true);
            ok = null;
        } else if (NotifyDescriptor.YES_OPTION.equals(reaction)) {
            ok = true;
        } else {
            ok = null;
        }
        return ok;
    }

    /**
     * Query the state of start again.
     *
     * @return true if start from begin is required.
     *
     */
    public boolean isRestartRequired() {
        return m_RejectAndRestart.get();
    }

    /**
     * Set the state of start again.
     *
     * @param restartRequired
     *
     */
    public void setRestartRequired(boolean restartRequired) {
        m_RejectAndRestart.set(restartRequired);
    }

    /**
     * Query a Notify descriptor
     * @return
     */
    protected NotifyDescriptor.Confirmation getOverwriteFileRequest() {
        return new NotifyDescriptor.Confirmation(Bundle.FileOverrideQuestion(), Bundle.FileExistsTitle());
    }
}
