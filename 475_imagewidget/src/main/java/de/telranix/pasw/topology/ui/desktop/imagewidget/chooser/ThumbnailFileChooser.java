/*
 * Sets up an image file chooser that accepts only JPEG, JPG and PNG files and opens in the
 * project's root directory. Each file passed to processSelection adds its absolute path to a list,
 * which callers read through getImageItemPathList.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.chooser;

import de.telranix.pasw.project.tools.filechooser.images.ImageFileChooser;
import de.telranix.pasw.project.tools.filechooser.images.ImageFormatEnum;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;

/**
 * File chooser to select image files
 */
public class ThumbnailFileChooser extends ImageFileChooser {

    private static final String CONFIG_LAST_DIR_KEY = "Topology.ImageItem.LastDir";
    /**
     * Returned directly by getImageItemPathList, so callers see later additions and can change it.
     * Selecting the same file twice adds its path twice.
     */
    private final List<String> m_ImageItemList = new ArrayList<>();

    public ThumbnailFileChooser(DefaultFileChooser.DialogModeEnum dme, final Project p, boolean multiselect) {
        super(dme, FileUtil.toFile(getSymbolsDirectory(p)), multiselect, EnumSet.of(ImageFormatEnum.JPEG,
                ImageFormatEnum.JPG,
                ImageFormatEnum.PNG));
        // Replaces whatever title the base chooser set for this dialog mode with the localized
        // image chooser title.
        setDialogTitle(Bundle.OnlineImage_AddImagesDialogTitle());
    }

    public void processSelection(File f) {
        try {
            addImageFile(f);
        } catch (IOException ex) {
            // A failed add is only reported, so the selection is skipped and the chooser carries
            // on.
            Exceptions.printStackTrace(ex);
        }
    }

    public String getPropertyKey() {
        return CONFIG_LAST_DIR_KEY;
    }

    
    public void addImageFile(File selFile) throws IOException {
        m_ImageItemList.add(selFile.getAbsolutePath());
    }
    
    public List<String> getImageItemPathList(){
        return m_ImageItemList;
    }

    /**
     * Returns the project directory itself, so the chooser starts at the project root rather than
     * at a subfolder.
     */
    public static FileObject getSymbolsDirectory(Project project) {
        FileObject projectDirectory = project.getProjectDirectory();

        return projectDirectory;
    }


}
