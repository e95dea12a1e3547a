/*
 * Registered as the IErrorReportFactory service; each call builds a new ErrorReport that collects
 * from the default Lookup or a given one.
 */
package de.telranix.pasw.reporterror;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterror.api.IErrorReportFactory;

import org.openide.util.Lookup;
@ServiceProvider(service = de.telranix.pasw.reporterror.api.IErrorReportFactory.class)

public class ErrorReporterFactory implements IErrorReportFactory {

    @Override
    public IErrorReport createNew() {
        // The global default lookup makes every registered provider contribute.
        return createNew(Lookup.getDefault());
    }

    @Override
    public IErrorReport createNew(Lookup lku) {
        return new ErrorReport(lku);
    }

}
