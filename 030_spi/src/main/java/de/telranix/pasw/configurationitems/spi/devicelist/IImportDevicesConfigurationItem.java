/*
 * Declares a configuration item that exposes a restore-file path and a NetBeans project as
 * configuration elements. It also supplies a file name filter for choosing that file.
 */
package de.telranix.pasw.configurationitems.spi.devicelist;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import javax.swing.filechooser.FileNameExtensionFilter;

import org.netbeans.api.project.Project;

public interface IImportDevicesConfigurationItem extends IConfigurationItem {

    /**
     * Property keys that identify the two elements returned by the getters below.
     */
    public static final String PROPERTY_RESTORE_FILE = "RESTORE_FILE";
    public static final String PROPERTY_PROJECT_DIR = "PROJECT_DIR";

    public Element<String> getRestoreFile();

    public Element<Project> getProject();

    public FileNameExtensionFilter getFileNameExtensionFilter();
}
