/*
 * Resolves the uploader's localized title, description and hint text by key through NbBundle,
 * looking the keys up in the resource bundle that belongs to this package.
 */
package de.telranix.pasw.dataexport.uploader;

import org.openide.util.NbBundle;

class Bundle {

    static String Dataexport_Uploader_Desc() {
        return NbBundle.getMessage(Bundle.class, "Dataexport.Uploader.Desc");
    }

    static String Dataexport_Uploader_Title() {
        return NbBundle.getMessage(Bundle.class, "Dataexport.Uploader.Title");
    }

    static String ReWi_Dataexport_Uploader_Hint_text() {
        return NbBundle.getMessage(Bundle.class, "ReWi.Dataexport.Uploader.Hint.text");
    }

    private void Bundle() {
    }
}
