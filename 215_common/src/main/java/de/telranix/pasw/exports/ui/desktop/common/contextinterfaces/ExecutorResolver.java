/*
 * Finds an execute handler for a data object. An export gets a new ExecuteImpl with no preview,
 * and a report gets the IExecute from the lookup that the registered IReportActionsFactory builds
 * for it. Any other data object, or a report lookup without an IExecute, gives an empty Optional.
 */
package de.telranix.pasw.exports.ui.desktop.common.contextinterfaces;

import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.api.contextinterfaces.IExecute;
import de.telranix.pasw.reporting.project.api.IReportActionsFactory;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import java.util.Optional;

import org.openide.loaders.DataObject;
import org.openide.util.Lookup;

public class ExecutorResolver {

    @SuppressWarnings("PMD.CloseResource") // false positive, default lookup does not need to be closed
    public static Optional<IExecute> getExecutorFor(DataObject context){
        IExecute executor = null;
        if(context instanceof IExportDataObject) {
            final IExportDataObject exportDataObject = (IExportDataObject)context;
            executor = new ExecuteImpl(exportDataObject);
        } else if(context instanceof IReportDataObject) {
            
            final IReportDataObject reportDataObject = (IReportDataObject)context;
            // The factory is used without a null check, so one has to be registered whenever a
            // report is passed.
            final IReportActionsFactory reportActionsFactory = 
                Lookup.getDefault().lookup(IReportActionsFactory.class);
            final Lookup lookup = reportActionsFactory.getLookup(reportDataObject);
            executor = lookup.lookup(IExecute.class);
        }
        return Optional.ofNullable(executor);
    }

}
