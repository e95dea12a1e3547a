/*
 * Returns the file chooser panel's title, looked up with NbBundle from the resource bundle beside
 * this class.
 */
package de.telranix.pasw.dataexport.uploader;

import org.openide.util.NbBundle;

class Bundle {

    static String DataExportFileUploader_FileChooserPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "DataExportFileUploader.FileChooserPanel.Title");
    }

    private void Bundle() {
    }
}
