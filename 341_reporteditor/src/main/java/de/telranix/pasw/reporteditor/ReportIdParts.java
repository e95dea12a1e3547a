/*
 * Splits a report id of the form projectUuid_reportId into the resolved project and the bare
 * report id.
 */
package de.telranix.pasw.reporteditor;

import de.telranix.pasw.project.api.IProject;

public class ReportIdParts {
	private final IProject m_Project;
	private final String m_ReportId;
	
	public ReportIdParts(String reportId) {
		String[] idParts = reportId.split("_");
		
		// "p1_r7" resolves "p1" with no main-project fallback, "r7" takes the main project, and
		// "a_b_c" gets no project and keeps the whole id.
		switch (idParts.length) {
		case 1:
			m_Project = ProjectHelper.getMainProject().map(p->p).orElse(null);
			m_ReportId = idParts[0];
			break;
		case 2:
			m_Project = ProjectHelper.resolveProjectByUUID(idParts[0]);
			m_ReportId = idParts[1];
			break;			
		default:
			m_Project = null;
			m_ReportId = reportId;
			break;
		}		
	}
	
	//Removes Project-UUID if present
	public static String getReportIdSecure(String maybeWithProject) {
		String[] idParts = maybeWithProject.split("_");
		
		// With three or more parts this returns the first one, so "a_b_c" gives "a".
		return idParts.length == 2 ? idParts[1] : idParts[0];
	}
	
	public IProject getProject() {
		return m_Project;
	}
	public String getReportId() {
		return m_ReportId;
	}
}
