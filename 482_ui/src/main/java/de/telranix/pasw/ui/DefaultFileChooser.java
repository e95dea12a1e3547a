/*
 * Abstract JFileChooser that opens in a remembered directory, hands each approved file to the
 * subclass and remembers where the user ended up. The constructor derives a base directory from
 * the given file, then getStartDirectory may replace it with a path stored in NetBeans module
 * preferences under the subclass's getPropertyKey. startFileSelection shows the dialog that
 * matches the DialogModeEnum and calls processSelection once per chosen file. It then stores the
 * last file's directory under the same key. A null key turns off both reading and writing of the
 * stored directory.
 */
package de.telranix.pasw.ui;

import java.awt.Component;
import java.io.File;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public abstract class DefaultFileChooser extends JFileChooser {

    private final FileObject m_BaseFo;
    private final DialogModeEnum m_DialogMode;

    public DefaultFileChooser(DialogModeEnum dme, File f, boolean multiselect) {
        super();
        final File startDir;
        // A missing or null file falls back to the user home, even when the parent directory of a
        // deleted file still exists.
        if (f != null && f.exists()) {
            if (f.isFile()) {
                startDir = f.getParentFile();
            } else {
                startDir = f;
            }
        } else {
            startDir = FileUtils.getUserDirectory();
        }
        m_BaseFo = FileUtil.toFileObject(startDir);
        // getStartDirectory already calls the subclass's getPropertyKey here, before the subclass
        // constructor body has run.
        setCurrentDirectory(getStartDirectory());
        m_DialogMode = dme;
        setDialogType(dme.getDialogType());
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        setMultiSelectionEnabled(multiselect);
        setAcceptAllFileFilterUsed(true);
    }

    /**
     * Ties each mode to the JFileChooser dialog-type constant given to setDialogType, and it
     * decides which show method getDialog uses.
     */
    public enum DialogModeEnum {

        OPEN(JFileChooser.OPEN_DIALOG),
        SAVE(JFileChooser.SAVE_DIALOG),
        CUSTOM(JFileChooser.CUSTOM_DIALOG);
        private final int m_DialogMode;

        private DialogModeEnum(int dialogMode) {
            m_DialogMode = dialogMode;
        }

        public int getDialogType() {
            return m_DialogMode;
        }
    }

    /**
     * Skips index 0, where the accept-all filter sits when it was registered before the others:
     * for filters [All files, *.txt, *.csv] this selects *.txt. With no filters it does nothing.
     */
    public void setFirstFileFilterSelected() {
        FileFilter[] choosableFileFilters = this.getChoosableFileFilters();
        if (choosableFileFilters == null || choosableFileFilters.length==0) {
            return;
        }
        if (this.isAcceptAllFileFilterUsed() && choosableFileFilters.length > 1) {
            this.setFileFilter(choosableFileFilters[1]);
        } else {
            this.setFileFilter(choosableFileFilters[0]);
        }
    }

    /**
     * Returns the JFileChooser option constant. approveBtnTxt is used only in CUSTOM mode.
     */
    public int getDialog(Component parent, String approveBtnTxt) {
        final int result;
        switch (m_DialogMode) {
            case OPEN:
                result = showOpenDialog(parent);
                break;
            case SAVE:
                result = showSaveDialog(parent);
                break;
            default:
                result = showDialog(parent, approveBtnTxt);
                break;
        }
        return result;
    }

    public void startFileSelection(String approveBtnTxt, Component parent) {
        // getCustomTitle returns the current title by default, so the title changes only when a
        // subclass overrides it.
        setDialogTitle(getCustomTitle());
        File lstFile;
        int returnVal = getDialog(parent, approveBtnTxt);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            if (isMultiSelectionEnabled()) {
                File[] inFile = getSelectedFiles();
                // Files are processed in the order the chooser returns them, and the last one
                // decides which directory is remembered.
                for (File file : inFile) {
                    processSelection(file);
                }
                lstFile = inFile[inFile.length - 1];
            } else {
                File oneFile = getSelectedFile();
                processSelection(oneFile);
                lstFile = oneFile;
            }
            // A selected directory is remembered as itself and a file by its parent: choosing
            // /home/u/a.txt stores /home/u.
            final File lstDir = lstFile.isDirectory() ? lstFile : lstFile.getParentFile();
            if (getPropertyKey() != null) {
                persistStartDirectory(lstDir);
            }
        }
        // Runs whether the dialog was approved or cancelled, so a reused chooser never preselects
        // the previous files.
        setSelectedFiles(null);
    }

    public abstract void processSelection(File selectedFile);

    public abstract String getPropertyKey();

    public String getCustomTitle() {
        return getDialogTitle();
    }

    public String getCustomApproveButtonText() {
        return getApproveButtonText();
    }

    public void addFileExtensionFilter(String description,
            String... extensions) {
        final FileNameExtensionFilter filter =
                new FileNameExtensionFilter(description, extensions);
        addChoosableFileFilter(filter);
    }

    public FileObject getBaseFileObject() {
        return m_BaseFo;
    }

    public File getStartDirectory() {
        File f = FileUtil.toFile(getBaseFileObject());
        // A stored path wins over the base directory. When nothing is stored, the base path is the
        // default, so the result equals the base directory.
        if (getPropertyKey() != null) {
            final Preferences prefs = getPreferences();
            String path = prefs.get(getPropertyKey(),
                    f.getAbsolutePath());
            setCurrentDirectory(new File(path));
            f = new File(path);
        }
        return f;
    }

    public void addFileFilters(boolean useAllFilesFilter,
            FileFilter... ff) {
        // Sets the accept-all flag first, then appends the given filters after any that are
        // already registered, in argument order.
        setAcceptAllFileFilterUsed(useAllFilesFilter);
        for (FileFilter f : ff) {
            addChoosableFileFilter(f);
        }
    }

    public void setSelectionMode(boolean files, boolean directories) {
        final int mode;
        // Passing false for both falls through to DIRECTORIES_ONLY, the same as (false, true).
        if (files && directories) {
            mode = JFileChooser.FILES_AND_DIRECTORIES;
        } else {
            if (files) {
                mode = JFileChooser.FILES_ONLY;
            } else {
                mode = JFileChooser.DIRECTORIES_ONLY;
            }
        }
        setFileSelectionMode(mode);
    }

    private Preferences getPreferences() {
        return NbPreferences.forModule(DefaultFileChooser.class);
    }

    public void persistStartDirectory(File f) {
        final Preferences prefs = getPreferences();
        // The key must be non-null, because Preferences.put rejects null keys; startFileSelection
        // checks this before calling.
        prefs.put(getPropertyKey(), f.getAbsolutePath());
        try {
            // A backing-store failure is only logged, and the current directory below is still
            // updated.
            prefs.flush();
            prefs.sync();
        } catch (BackingStoreException ex) {
            Exceptions.printStackTrace(ex);
        }
        setCurrentDirectory(f);
    }

    /**
     * Checks if the selected file's name ends with the allowed extensions.
     *
     * If it doesn't, it adds the first extension to the filename.
     *
     * @param f selected file
     */
    public File secureHasExtension(File f) {
        File tmpFile = null;
        final FileFilter ff = this.getFileFilter();
        // Only an extension filter can add an extension; with the accept-all filter or any other
        // kind, f is returned unchanged.
        if (ff instanceof FileNameExtensionFilter) {
            final FileNameExtensionFilter fnf = (FileNameExtensionFilter) ff;
            // Matching ignores case: with extensions {csv, txt}, data.TXT is kept, report becomes
            // report.csv and a.csv.bak becomes a.csv.bak.csv.
            for (String ext : fnf.getExtensions()) {
                if (FilenameUtils.isExtension(f.getName().toLowerCase(),
                        ext.toLowerCase())) {
                    tmpFile = f;
                    break;
                }
            }
            if (tmpFile == null) {
                //Extension not provided, assume first available
                tmpFile = new File(String.format("%s.%s",
                        f.getAbsolutePath(),
                        fnf.getExtensions()[0]));
            }
        }
        return tmpFile == null ? f : tmpFile;
    }
}
