/*
 * Supplies the localized JustImages text used as the image filter's description.
 */
package de.telranix.pasw.project.tools.filechooser.images;

class Bundle {
    private void Bundle() {}

    static String JustImages() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "JustImages");
    }
}
