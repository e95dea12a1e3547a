package de.telranix.pasw.application.ui.graph.painter.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.painter.IExportGraphValues;

/**
 * Action for export bar graph values to CSV.
 */
public class ExportBarGraphValuesCSVAction extends AbstractExportValuesCSVAction {

    /**
     * Initialize bar graph export.
     * @param f_ExportGraphValues Interface for getting the values for the bar graph, that will be exported.
     */
    public ExportBarGraphValuesCSVAction(IExportGraphValues f_ExportGraphValues) {
        // The super constructor calls updateLanguage, so the bar graph name is set by the override
        // below.
        super(f_ExportGraphValues);
    }

    
    /**
     * Set the menu item description for the bar graph export.
     */
    @Override
    public void updateLanguage() {
        // The resource key is fixed. Calling this again after a language change re-reads the text.
        putValue(NAME, ResourceTool.getResource("ExportCSV.ExportBarGraphValues"));
    }

}
