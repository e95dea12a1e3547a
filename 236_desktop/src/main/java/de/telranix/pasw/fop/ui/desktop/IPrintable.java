/*
 * Operations for showing, printing and saving a rendered report, called from the toolbar actions
 * and the save dialog.
 */
package de.telranix.pasw.fop.ui.desktop;

import java.io.File;

public interface IPrintable {

    void showPreview();

    void printFromPreview();

    void saveToDisk(File f);
}
