package de.telranix.pasw.project.graph.ui.sequences.export;

import java.io.File;

/**
 * Contains all needed actions for the printing process.
 *
 */
public interface IPrintable {

    /**
     * Create transient pdf document file and shows it in a printable renderer
     * component.
     *
     */
    void showPreview();

    /**
     * Prepare the printable document with yet unknown target printer.
     *
     */
    void directPrint();

    /**
     * Prints the document already prepared for the preview.
     *
     */
    void printFromPreview();

    /**
     * Saves the pdf document of the current program data to disk.
     *
     * @param destination The target file handle for saving the pdf document.
     *
     */
    void saveToDisk(final File destination);

}
