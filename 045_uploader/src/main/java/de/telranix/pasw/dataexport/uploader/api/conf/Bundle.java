/*
 * Looks up the upload path item's localized display name through NbBundle.
 */
package de.telranix.pasw.dataexport.uploader.api.conf;

import org.openide.util.NbBundle;

class Bundle {

    static String FileUploader_File_Path_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "FileUploader.File.Path.DisplayName");
    }

    private void Bundle() {
    }
}
