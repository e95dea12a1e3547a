/*
 * Creates fresh file-chooser filters for the report's input and output JSON files, each labelled
 * with its own localized description.
 */
package de.telranix.pasw.webconf.loading.core.impl.devicestatereport;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileNameFilterFactory {

    private FileNameFilterFactory() {
    }

    public static FileFilter createInputJsonFilter() {
        // FileNameExtensionFilter matches the extension case-insensitively and also accepts
        // directories, so the user can navigate folders.
        return new FileNameExtensionFilter(Bundle.DeviceStateReport_InputFileJson(), "json"); //NOI18N
    }

    public static FileFilter createOutputJsonFilter() {
        return new FileNameExtensionFilter(Bundle.DeviceStateReport_OutputFileJson(), "json"); //NOI18N

    }
}
