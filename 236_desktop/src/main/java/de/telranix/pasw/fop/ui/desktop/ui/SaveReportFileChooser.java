/*
 * File dialog for exporting the report as PDF. It drops every filter the base chooser installed,
 * offers only the pdf extension, and hands the chosen file to the printable's saveToDisk.
 */
package de.telranix.pasw.fop.ui.desktop.ui;

import de.telranix.pasw.fop.ui.desktop.IPrintable;
import de.telranix.pasw.project.tools.filechooser.filenamechooser.FileNameChooserByFileChooser;
import de.telranix.pasw.ui.DefaultFileChooser;

import java.io.File;
import java.util.Arrays;

public class SaveReportFileChooser extends FileNameChooserByFileChooser {

    private static final String EXTENSION = "pdf";
    private final IPrintable m_Printer;

    public SaveReportFileChooser(IPrintable printer, DefaultFileChooser.DialogModeEnum dme, File dir) {
        super(dme, dir);
        m_Printer = printer;

        // Remove all filters.
        Arrays.asList(getChoosableFileFilters()).forEach(f -> {
            removeChoosableFileFilter(f);
        });

        // Registers the lowercase extension, with its uppercase form passed as an additional
        // variant.
        addFileExtensionFilter(EXTENSION, new String[] {EXTENSION.toUpperCase()});
    }

    @Override
    public void processSelection(File selFile) {
        m_Printer.saveToDisk(selFile);
    }

    @Override
    public String getPropertyKey() {
        return "FopExport.Preview";
    }

}
