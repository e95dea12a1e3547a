/*
 * Looks up the localized app.xml error texts in this package's NetBeans resource bundle, with one
 * static accessor per key; the file name is passed as a message argument.
 */
package de.telranix.pasw.gema.impl.app.impl.appfiletools;

import org.openide.util.NbBundle;

class Bundle {

    static String AppManager_ErrorParsingAppXml() {
        return NbBundle.getMessage(Bundle.class, "AppManager.ErrorParsingAppXml");
    }

    static String AppManager_Jasic_AppDescriptionFileMissing(Object fileName) {
        return NbBundle.getMessage(Bundle.class, "AppManager.Jasic.AppDescriptionFileMissing", fileName);
    }

    private Bundle() {
    }
}
