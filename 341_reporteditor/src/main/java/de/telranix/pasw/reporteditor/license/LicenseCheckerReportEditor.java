/*
 * Requires the EXPERT edition for the report editor when Premo is active, and refuses it outright
 * when Premo is inactive.
 */
package de.telranix.pasw.reporteditor.license;

import de.telranix.pasw.premo.edition.EPremoEdition;

import java.util.logging.Level;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class LicenseCheckerReportEditor extends LicenseChecker {

  private static final String REPORT_EDITOR_NOT_LICENSED= "report.editor.not.licensed";

  public LicenseCheckerReportEditor()
  {
    super(EPremoEdition.EXPERT, REPORT_EDITOR_NOT_LICENSED);
  }

  @Override
  void handlePremoNotActive()
  {
    // No fallback licence check here: every call throws a 403 with the message key.
    getLogger().log(Level.FINE, REPORT_EDITOR_NOT_LICENSED);
    Response res = Response.status(Response.Status.FORBIDDEN).entity(REPORT_EDITOR_NOT_LICENSED).build();
    throw new WebApplicationException(res);
  }
}
