/*
 * Builds redirect URIs for report endpoints. For a user who is not logged in, it builds a landing
 * page link whose query carries the original absolute request path. It also builds relative paths
 * to the most recently created report-editor document or data-export document. Both
 * latest-document methods share findLatestReport and its created-time comparator, and both return
 * null when no metadata entries exist.
 */
package de.telranix.pasw.graphdesigner.endpoint.reports;

import de.telranix.pasw.exports.project.api.graphdesigner.reportmanager.IDataExportFromDbFetcher;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.api.GraphDesignerConstants;
import de.telranix.pasw.graphdesigner.spi.report.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Comparator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

public class RedirectUriManager {

	/**
	 * Compares metadata maps by their created attribute, parsed as a long from its string form. A
	 * missing attribute throws NullPointerException and non-numeric text throws
	 * NumberFormatException while sorting.
	 */
	private static final Comparator<Map<String, Object>> REPORT_CREATED_COMPARATOR = (v1, v2) -> {
		Long createdV1 = Long.parseLong(v1.get(GraphDesignerConstants.CONFIG_ATTR_CREATED).toString());
		Long createdV2 = Long.parseLong(v2.get(GraphDesignerConstants.CONFIG_ATTR_CREATED).toString());
		return Long.compare(createdV1, createdV2);
	};
	
	/**
	 * Build a redirect for an not logged in user. Builds URI for landingpage /landingpage/?redirectAfterLogin=.... 
	 * @param uriInfo - the current uriInfo used to target the after login redirection
	 * @return the temporary redirect link for landingpage to target uriInfo
	 * @throws MalformedURLException
	 */
	static URI buildTempRedirectUriForNotLoggedIn(UriInfo uriInfo) throws MalformedURLException {
		// The full absolute request path becomes the redirectAfterLogin query value.
		URI targetPath = uriInfo.getAbsolutePath();
		
		URL baseUrl = uriInfo.getBaseUri().toURL();
		
		String protocol = baseUrl.getProtocol();
		String host = baseUrl.getHost();
		int port = baseUrl.getPort();
		String gridvisBaseUrl = protocol + "://" + host + (port != -1 ? ":" + port : "");
		
		URI myURI = URI.create(gridvisBaseUrl + "/landingpage/");
		return UriBuilder.fromUri(myURI).queryParam("redirectAfterLogin", targetPath).build();
	}
	
	/**
	 * Reads ReportEditorDocument metadata for the report id and returns a reporteditor raw-load
	 * path for the newest entry, or null if none exists.
	 */
	static URI buildRedirectForLatestUri(final IReportToDbStorage storage, final IProject p, final String reportId) throws IOException {
		final Map<String, Map<String, Object>> reportsList = storage.getDocumentsMetaInfo(p, "ReportEditorDocument", reportId);
		final Optional<Entry<String, Map<String, Object>>> latestReport = findLatestReport(reportsList);
		
		if(latestReport.isPresent()) {
			final Entry<String, Map<String, Object>> entry = latestReport.get();
			// The map key is the stored document id; the name attribute becomes the file segment,
			// so toString fails if that attribute is absent.
			final String id = entry.getKey();
			final Object fileName = entry.getValue().get(GraphDesignerConstants.CONFIG_ATTR_NAME);
			
			return UriBuilder.fromPath("reporteditor/loadreports/raw/{id}/{fileName}").build(id, fileName.toString());
		}
		return null;
	}
	
	/**
	 * Works like the report variant but lists data-export documents by creator and adds the
	 * project name as the first path segment.
	 */
	static URI buildRedirectForLatestDocumentUri(IDataExportFromDbFetcher loader, IProject project, String creatorId) throws IOException {
		Map<String, Map<String, Object>> reportsList = loader.getDataExportDocumentsMetaInfo(project, creatorId);
		Optional<Entry<String, Map<String, Object>>> latestReport = findLatestReport(reportsList);

		if(latestReport.isPresent()) {
			final Entry<String, Map<String, Object>> entry = latestReport.get();
			final String id = entry.getKey();
			final Object fileName = entry.getValue().get(GraphDesignerConstants.CONFIG_ATTR_NAME);
			
			return UriBuilder.fromPath("reportmanager/loaddataexports/raw/{projectName}/{id}/{fileName}").build(ProjectHelper.getProjectName(project), id, fileName);
		}
		return null;
	}

	/**
	 * Sorts entries by created time in descending order and keeps the first, so entries created at
	 * 100 and 250 yield the 250 one. An empty map yields an empty Optional.
	 */
	static Optional<Entry<String, Map<String, Object>>> findLatestReport(final Map<String, Map<String, Object>> reportsList) {
		return reportsList.entrySet().stream()
				.sorted(Entry.comparingByValue(REPORT_CREATED_COMPARATOR.reversed()))
				.findFirst();
	}
}
