/*
 * Checks the dashboard editor, which needs at least STANDARD when the toggle is on. When the
 * toggle is off, access is always refused.
 */
package de.telranix.pasw.graphdesigner.license;

import de.telranix.pasw.graphdesigner.ConstantsPool;
import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.logging.Level;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class LicenseCheckerDashboardEditor extends LicenseChecker {

    private static final String DASHBOARD_EDITOR_NOT_LICENSED = "dashboard.editor.not.licensed";

    public LicenseCheckerDashboardEditor() {
        super(EPremoEdition.STANDARD, DASHBOARD_EDITOR_NOT_LICENSED, ConstantsPool.LOGGER_DASHBOARDS);
    }

    @Override
    void handlePremoNotActive() {
        // Logs and throws like the base class's refusal, so callers get the same 403 and message
        // key whether the edition is too low or the toggle is off.
        getLogger().log(Level.FINE, DASHBOARD_EDITOR_NOT_LICENSED);
        Response res = Response.status(Response.Status.FORBIDDEN).entity(DASHBOARD_EDITOR_NOT_LICENSED).build();
        throw new WebApplicationException(res);
    }

}
