/*
 * Asks for a file name in a one-line text dialog, adds the configured extension when the typed
 * name lacks it, and checks the result with a BaseFileNameChooser before returning it. The same
 * InputLine descriptor is reused for every attempt inside chooseFileName, and whole rounds repeat
 * while the helper reports that the user refused to overwrite an existing file. The result is a
 * bare name that callers combine with getDirectory.
 */
package de.telranix.pasw.project.tools.filechooser.filenamechooser;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * filenames retrieved by InputLine-Dialog 
 * validated and appended by file-extension (if is different) this instance was constructed with
 * 
 */
public class FileNameChooserByInputLine

        implements IFileNameChooser {

    private final File m_Dir;
    private final String m_Extension;
    /**
     * Carries the restart flag between rounds for this instance.
     */
    private final BaseFileNameChooser m_Bfc = new BaseFileNameChooser();

    /**
     * Construct Filenamechooser by inputline
     *
     * @param directory main directory
     * @param extension acceptable extension
     *
     */
    public FileNameChooserByInputLine(File directory, String extension) {
        super();
        m_Extension = extension;
        m_Dir = directory;
    }

    /**
     * Notifydescriptor "InputLine"
     *
     * @return notifydescriptor
     */
    public NotifyDescriptor.InputLine getFileNameDialog() {
        return new NotifyDescriptor.InputLine(
                Bundle.FileNameChooser_FileName(),
                Bundle.FileNameChooser_EnterFileName());
    }

    public String chooseFileName() throws IOException {
        NotifyDescriptor.InputLine fileNameDialog = getFileNameDialog();
        String result = chooseFileNameInt(fileNameDialog);
        // The flag is cleared before each retry so that a later round without a refusal ends the
        // loop.
        while(m_Bfc.isRestartRequired()){
            m_Bfc.setRestartRequired(false);
            result = chooseFileNameInt(fileNameDialog);
        }
        return result;
    }

    /**
     * Appends the extension unless it is null, empty or already present ignoring case: with
     * extension "xml", "data" becomes "data.xml", "data.XML" stays, and "data.txt" becomes
     * "data.txt.xml".
     */
    private String secureExtensionAppended(String fileName) {
        String fnWithExt;
        if (m_Extension == null || m_Extension.isEmpty()) {
            fnWithExt = fileName;
        } else {
            String fileExt = FilenameUtils.getExtension(fileName);
            if (!m_Extension.equalsIgnoreCase(fileExt)) {
                fnWithExt = String.format("%s.%s", fileName, m_Extension);
            } else {
                fnWithExt = fileName;
            }
        }
        return fnWithExt;
    }

    /**
     * @param nDef
     * @return filename or null if dialog was escaped
     * @throws IOException
     */
    private String chooseFileNameInt(NotifyDescriptor.InputLine nDef) throws IOException {
        
        String fileChosen = null;
        Object selection;
        do {
            selection = DialogDisplayer.getDefault().notify(nDef);
            // Cancel or closing the window yields null, and since the loop repeats only on OK, it
            // also ends the round.
            if (NotifyDescriptor.CANCEL_OPTION.equals(selection) || NotifyDescriptor.CLOSED_OPTION.equals(selection)) {
                fileChosen = null;
            } else {
                String inputText = nDef.getInputText();
                String fWithExt = secureExtensionAppended(inputText);
                Boolean valid = m_Bfc.validate(fWithExt, m_Dir);
                // null means the overwrite question was cancelled or declined; a decline also set
                // the restart flag that chooseFileName acts on. false repeats the dialog.
                if(valid==null){
                    fileChosen = null;
                    break;
                }
                if(valid){
                    fileChosen = secureExtensionAppended(inputText);
                    m_Bfc.setRestartRequired(false);
                    break;
                }
            }

        } while (NotifyDescriptor.OK_OPTION.equals(selection));

        return fileChosen;
    }

    @Override
    public File getDirectory() {
        return m_Dir;
    }

    @Override
    public String getFileName() throws IOException {
        return chooseFileName();
    }

}
