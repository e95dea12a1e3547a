package de.telranix.pasw.application.ui.graph.painter.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.painter.IExportGraphValues;

/**
 * Action for export graph values to CSV.
 */
public class ExportGraphValuesCSVAction extends AbstractExportValuesCSVAction {

    /**
     * Initialize the graph export.
     * @param f_ExportGraphValues Interface for getting the values for the graph, that will be exported.
     */
    public ExportGraphValuesCSVAction(IExportGraphValues f_ExportGraphValues) {
        // The super constructor calls updateLanguage, so the graph name is set by the override
        // below.
        super(f_ExportGraphValues);
    }

    
    /**
     * Set the menu item description for the graph export.
     */
    @Override
    public void updateLanguage() {
        // The resource key is fixed. Calling this again after a language change re-reads the text.
        putValue(NAME, ResourceTool.getResource("ExportCSV.ExportGraphValues"));
    }

}
