package de.telranix.pasw.webconf.loading.core.loadsave;

import de.telranix.pasw.ui.DefaultFileChooser;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.openide.util.Exceptions;

/**
 * This class wraps a {@link DefaultFileChooser} dialog and validates the chosen
 * file name, asking again when an existing file shall not be overwritten.
 *
 */
public abstract class FileNameChooserByFileChooser extends DefaultFileChooser implements IFileNameChooser {

    /**
     * A single validator is kept per chooser; its restart flag drives the loop in chooseFileName.
     */
    private final BaseFileNameChooser m_Bfc = new BaseFileNameChooser();

    public FileNameChooserByFileChooser(DialogModeEnum dme, File dir) {
        super(dme, dir, false);
    }

    /**
     * Returns the name of the chosen file in the current directory.
     *
     * @param approveBtnTxt
     * @param parent may be null
     * @return null if the operation was aborted
     * @throws IOException
     *
     */
    public String chooseFileName(String approveBtnTxt, final Component parent) throws IOException {
        String result = chooseFileNameInt(approveBtnTxt, parent);
        // Shows the whole selection again as long as the user declined to overwrite an existing
        // file.
        while (m_Bfc.isRestartRequired()) {
            // Cleared before retrying, so only the next answer decides whether to loop once more.
            m_Bfc.setRestartRequired(false);
            result = chooseFileNameInt(approveBtnTxt, parent);
        }
        return result;
    }

    @Override
    public void startFileSelection(String approveBtnTxt, Component parent) {
        try {
            String result = chooseFileName(approveBtnTxt, parent);
            if (result != null) {
                processSelection(new File(getCurrentDirectory(), result));
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    private String chooseFileNameInt(String approveBtnTxt, Component parent) throws IOException {
        String fileChosen = null;
        int returnVal;
        // Repeats until a usable name is approved or the dialog is cancelled. A name rejected with
        // false shows the dialog again.
        do {
            // show file dialog
            returnVal = getDialog(parent, approveBtnTxt);

            // dialog approved
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The directory is remembered even if the chosen name turns out to be unusable.
                persistStartDirectory(getCurrentDirectory());

                // check if the chosen name can be used
                File fWithExt = secureHasExtension(getSelectedFile());
                Boolean valid = m_Bfc.validate(fWithExt.getName(), getCurrentDirectory());
                // null means the overwrite was declined or the question was dismissed. The restart
                // flag then decides whether chooseFileName asks again.
                if (valid == null) {
                    fileChosen = null;
                    break;
                } else if (valid) {
                    fileChosen = fWithExt.getName();
                    m_Bfc.setRestartRequired(false);
                    break;
                }
            } else {
                fileChosen = null;
            }
            // Clears the selection so the dialog shown again starts without the rejected name.
            setSelectedFiles(null);
        } while (returnVal == JFileChooser.APPROVE_OPTION);

        return fileChosen;
    }

    /**
     * directory name
     */
    @Override
    public File getDirectory() {
        return getCurrentDirectory();
    }

    @Override
    public String getFileName() throws IOException {
        // Uses an empty approve button text and no parent component.
        return chooseFileName("", null);
    }

}
