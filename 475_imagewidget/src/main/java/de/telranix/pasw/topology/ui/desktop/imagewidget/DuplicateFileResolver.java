package de.telranix.pasw.topology.ui.desktop.imagewidget;

import de.telranix.pasw.tools.filesystem.FileNameValidator;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

/**
 * This class can be used to resolve duplicates when adding image files.
 */
public class DuplicateFileResolver {

    /**
     * Error Enumeration
     */
    public enum ErrorEnum {

        /**
         * Each message is read from the bundle once, when the enum is initialized, so later locale
         * changes do not alter it.
         */
        ERR_NoName(Bundle.ErrNoNameEntered()),
        ERR_FileExists(Bundle.ErrFileExists()),
        ERR_InvalidName(Bundle.ErrIllegalChars()),
        /**
         * ERR_None is the result of a passed validation and carries an empty message.
         */
        ERR_None("");

        private final String m_ErrMsg;

        private ErrorEnum(String errMsg) {
            m_ErrMsg = errMsg;
        }

        public String getErrorMessage() {
            return m_ErrMsg;
        }
    }

    /**
     * Options for resolving a duplicate file
     */
    public enum ResolveOptionEnum {

        /**
         * Override existing file
         */
        OVERRIDE(Bundle.ButtonTextOverwrite()),
        /**
         * Rename selected file
         */
        RENAME(Bundle.ButtonTextRename()),
        /**
         * Abort
         */
        ABORT(Bundle.ButtonTextAbort());

        private final String m_Caption;

        ResolveOptionEnum(String caption) {
            m_Caption = caption;
        }

        /**
         * Returns the localized caption so a constant can be shown directly as a button or list
         * label.
         */
        @Override
        public String toString() {
            return m_Caption;
        }
    }

    /**
     * Returns the resolve option to use.
     *
     * @return always ABORT
     */
    public ResolveOptionEnum selectResolveOption() {
        // No choice is offered here; every duplicate resolves to ABORT.
        return ResolveOptionEnum.ABORT;
    }

    /**
     *
     * @param selection the selection of the ResolveOptionEnum
     * @param rootFo the FileObject of the folder e.g. imageCache
     * @param selFileFo the FileObject of the selected file e.g. an new image
     * file
     * @param targetFile the hypothetical new path/and filename for the image on
     * disk e.g. the path behind the new imageCache
     * @return {@code targetFile} for OVERRIDE, otherwise null
     *
     * @throws IOException While accessing the filesystem
     */
    public File resolveDuplicateFile(final ResolveOptionEnum selection, final FileObject rootFo, final FileObject selFileFo, final File targetFile) throws IOException {
        File fResult;

        // Only OVERRIDE yields a file. RENAME, ABORT and any other value return null, which
        // callers must read as "do not write". A null selection throws NullPointerException in the
        // switch.
        switch (selection) {
            case OVERRIDE:
                // Do nothing (keep targetFile)
                fResult = targetFile;
                break;
            case RENAME:
                fResult = null;
                break;
            case ABORT:
                fResult = null;
                break;
            default:
                fResult = null;
        }

        return fResult;
    }

    /**
     * Builds a file name from the user input, using the extension of the
     * selected file.
     *
     * @param selFileFo the selected file
     * @param inputText the name entered by the user
     * @return the file name, or null if the input is empty
     */
    protected String buildFileNameByUserInput(final FileObject selFileFo, final String inputText) {
        String input2Check;

        // inputText must not be null. An empty input yields null instead of a name.
        if (inputText.isEmpty()) {
            input2Check = null;
        } else {
            // The selected file's extension always wins. For a selected "a.png": "photo" becomes
            // "photo.png", "photo.jpg" becomes "photo.png", and "photo.png" is kept. The
            // comparison is case-sensitive, so "photo.PNG" becomes "photo.png".
            if (selFileFo.getExt().equals(FileUtil.getExtension(inputText))) {
                input2Check = inputText;
            } else {
                input2Check = String.format("%s.%s", FilenameUtils.removeExtension(inputText), selFileFo.getExt());
            }
        }
        return input2Check;
    }

    /**
     * Builds the file with the given name inside the target folder.
     *
     * @param targetFo
     * @param fileName
     * @return
     */
    public File createResolvedFile(final FileObject targetFo, final String fileName) {
        // If targetFo has no local file, toFile returns null and fileName is taken as a path on
        // its own.
        return new File(FileUtil.toFile(targetFo), fileName);
    }

    /**
     * Checks the file name for emptiness, existence and invalid characters.
     *
     * @param fileName
     * @param targetFo
     * @return
     */
    protected ErrorEnum validateFileName(final String fileName, final FileObject targetFo) {
        ErrorEnum errEnum = ErrorEnum.ERR_None;
        // Only the first failure is reported, checked in this order: empty name, existing file,
        // invalid characters.
        if ((fileName == null) || fileName.isEmpty()) {
            errEnum = ErrorEnum.ERR_NoName;
        } else {
            // file-object existiert bereits!
            File inputFile = new File(FileUtil.toFile(targetFo), fileName);
            if (inputFile.exists()) {
                errEnum = ErrorEnum.ERR_FileExists;
            } else {
                // dateiname valid?
                String inValidChars = FileNameValidator.validateFileName(fileName);
                // Any non-empty result from FileNameValidator counts as an invalid name.
                if (!inValidChars.isEmpty()) {
                    errEnum = ErrorEnum.ERR_InvalidName;
                }
            }
        }
        return errEnum;
    }
}
