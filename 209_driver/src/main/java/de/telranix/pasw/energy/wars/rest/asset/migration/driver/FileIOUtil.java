package de.telranix.pasw.energy.wars.rest.asset.migration.driver;

import com.google.common.base.Strings;

import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.ProjectUtils;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Shared file and response helpers for the asset migration.
 */
public class FileIOUtil {

    /**
     * Loads the complete content of a file object with the given charset.
     *
     * @param foToLoad the file to read
     * @param charsetName the charset of the content
     * @return the content of the file
     * @throws IOException if the file is not valid, empty or cannot be read
     */
    static String getContentWithoutTransforms(FileObject foToLoad, String charsetName) throws IOException {
        String ret = "";
        // An invalid or empty file throws instead of returning "". A caller that reads all files
        // before writing therefore leaves all of them untouched.
        if (foToLoad.isValid()) {
            try (InputStream inpStream = foToLoad.getInputStream()) {
                String content = org.apache.commons.io.IOUtils.toString(inpStream, charsetName);
                if (Strings.isNullOrEmpty(content)) {
                    throw new IOException("File is empty");
                }
                ret = content;
            }
        } else {
            throw new IOException("File is not valid");
        }
        return ret;
    }

    /**
     * Resolves the "symbols" folder of the project. If it is missing, this only logs a warning and
     * still returns the File, so listFiles() on it can return null.
     */
    static File getDefaultImageFolder(IProject p) {
        String pName = ProjectUtils.getInformation(p).getName();
        ProjectManager pm = Lookup.getDefault().lookup(ProjectManager.class);
        File f = new File(pm.getPath(pName), "symbols");
        if (!f.isDirectory()) {
            Logger.getLogger(MigrationDriver.class.getName()).log(Level.WARNING, "The default Image folder could not be found. File is not a directory");
        }
        return f;
    }

    static StateDriverResponse buildResponseFor(StateDriverStatus state) {
        return getStateDriverBuilder(state).build();
    }

    /**
     * Returns the builder so callers can add more to the response before build().
     */
    static StateDriverResponse.Builder getStateDriverBuilder(StateDriverStatus state) {
        return new StateDriverResponse.Builder(state);
    }

    /**
     * Returns all data files of the given file system, never null.
     *
     * @param fs the file system to scan
     * @return the data files found below the root
     */
    static List<? extends FileObject> getFileObjectSafe(PluginConfigurationFS fs) {
        // Query the list
        return Collections.list(fs.getRoot().getChildren(true)).stream().filter(FileObject::isData).filter((fo) -> (fo.hasExt(MigrationDriver.DATA_FILE_EXTENSION))).collect(Collectors.toList());
    }

}
