/*
 * Wraps message lookups for the file-name choosers: each static method fetches one fixed key from
 * the bundle that NbBundle resolves relative to this class.
 */
package de.telranix.pasw.project.tools.filechooser.filenamechooser;

class Bundle {

    static String FileExistsTitle() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FileExistsTitle");
    }

    /**
     * A dot in a key becomes an underscore in the method name, e.g. key
     * FileNameChooser.EnterFileName.
     */
    static String FileNameChooser_EnterFileName() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FileNameChooser.EnterFileName");
    }

    static String FileNameChooser_FileName() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FileNameChooser.FileName");
    }

    static String FileNameChooser_NoNameEntered() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FileNameChooser.NoNameEntered");
    }

    static String FileOverrideQuestion() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "FileOverrideQuestion");
    }

    private void Bundle() {
    }
}
