/*
 * Builds Swing file-chooser filters that accept directories and files with a json extension,
 * matched case-insensitively, each labelled with a localized description.
 */
package de.telranix.pasw.project.devices.actions.devicestatereport;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileNameFilterFactory {
    
    /**
     * Hidden private constructor
     */
    private FileNameFilterFactory() {
    }

    public static FileFilter createInputJsonFilter() {
        return new FileNameExtensionFilter( Bundle.DeviceStateReport_InputFileJson(), "json" );
    }
    
    /**
     * This filter differs from the input filter only in its description; both match the same
     * extension.
     */
    public static FileFilter createOutputJsonFilter() {
        return new FileNameExtensionFilter( Bundle.DeviceStateReport_OutputFileJson(), "json" );
    }
}
