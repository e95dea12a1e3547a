/*
 * Checks the report editor, which needs at least EXPERT when the toggle is on. When the toggle is
 * off, access is always refused.
 */
package de.telranix.pasw.graphdesigner.license;

import de.telranix.pasw.graphdesigner.ConstantsPool;
import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.logging.Level;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class LicenseCheckerReportEditor extends LicenseChecker {

    private static final String REPORT_EDITOR_NOT_LICENSED = "report.editor.not.licensed";

    public LicenseCheckerReportEditor() {
        super(EPremoEdition.EXPERT, REPORT_EDITOR_NOT_LICENSED, ConstantsPool.LOGGER_REPORTS);
    }

    @Override
    void handlePremoNotActive() {
        // Builds the same 403 response as the base class, so a caller cannot tell the two refusal
        // causes apart.
        getLogger().log(Level.FINE, REPORT_EDITOR_NOT_LICENSED);
        Response res = Response.status(Response.Status.FORBIDDEN).entity(REPORT_EDITOR_NOT_LICENSED).build();
        throw new WebApplicationException(res);
    }

}
