package de.telranix.pasw.application.ui.graph.painter.action;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.painter.IExportGraphValues;

/**
 * Action for exporting the sequence graph values to CSV.
 */
public class ExportSequenceValuesCSVAction extends AbstractExportValuesCSVAction {

    /**
     * Initialize export values to an CSV file action.
     * @param f_ExportGraphValues Interface for getting the values for the sequence graph, that will be exported.
     */
    public ExportSequenceValuesCSVAction(IExportGraphValues f_ExportGraphValues) {
        // The super constructor calls updateLanguage, so the sequence graph name is set by the
        // override below.
        super(f_ExportGraphValues);
    }

    
    /**
     * Setting the description of the sequence graph export menu action item.
     */
    @Override
    public void updateLanguage() {
        // The resource key is fixed. Calling this again after a language change re-reads the text.
        putValue(NAME, ResourceTool.getResource("ExportCSV.ExportSequenceValues"));
    }

}
