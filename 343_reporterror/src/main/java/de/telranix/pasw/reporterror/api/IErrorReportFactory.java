/*
 * Creates error reports, with or without a given Lookup.
 */
package de.telranix.pasw.reporterror.api;

import org.openide.util.Lookup;

public interface IErrorReportFactory {
    
    public IErrorReport createNew();
    public IErrorReport createNew(Lookup lu);
}
