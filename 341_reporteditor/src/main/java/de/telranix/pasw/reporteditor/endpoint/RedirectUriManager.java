/*
 * Builds redirect URIs: one that sends an unauthenticated request to the landing page and carries
 * the requested path along, and relative paths to the newest stored report or data export. Each
 * "latest" builder fetches metadata maps keyed by document id, picks the newest entry through
 * findLatestReport, and fills a path template with that id and name, returning null when nothing
 * matches.
 */
package de.telranix.pasw.reporteditor.endpoint;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IDataExportFromDbFetcher;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.ProjectHelper;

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
     * Orders metadata maps from oldest to newest by their created attribute, which is parsed from
     * its string form, so a value that is not a whole number throws NumberFormatException.
     */
    private static final Comparator<Map<String, Object>> REPORT_CREATED_COMPARATOR = (v1, v2) -> {
        Long createdV1 = Long.parseLong(v1.get(ReportManagerConstants.CONFIG_ATTR_CREATED).toString());
        Long createdV2 = Long.parseLong(v2.get(ReportManagerConstants.CONFIG_ATTR_CREATED).toString());

        return Long.compare(createdV1, createdV2);
    };

    static URI buildTempRedirectUriForNotLoggedIn(UriInfo uriInfo) throws MalformedURLException {
        URI targetPath = uriInfo.getAbsolutePath();

        URL baseUrl = uriInfo.getBaseUri().toURL();
        String protocol = baseUrl.getProtocol();
        String host = baseUrl.getHost();
        // fall back to the protocol's default port when the base URI has none
        int port = baseUrl.getPort() != -1 ? baseUrl.getPort() : baseUrl.getDefaultPort();

        String gridvisBaseUrl = protocol + "://" + host + ":" + port;
        URI myURI = URI.create(gridvisBaseUrl + "/landingpage");

        // UriBuilder encodes the full requested path as the value of redirectAfterLogin, so the
        // landing page can return there after login.
        return UriBuilder.fromUri(myURI)
            .queryParam("redirectAfterLogin", targetPath)
            .build();
    }

    /**
     * Builds a redirect to the most recently created report document with the given report id.
     */
    static URI buildRedirectForLatestUri(IReportToDbStorage storage, IProject p, String reportId) throws IOException {
        Map<String, Map<String, Object>> reportsList = storage.getReportDocumentsMetaInfo(p, "ReportEditorDocument", reportId);

        Optional<Entry<String, Map<String, Object>>> latestReport = findLatestReport(reportsList);

        if (latestReport.isPresent()) {
            Entry<String, Map<String, Object>> entry = latestReport.get();
            String id = entry.getKey();
            Object fileName = entry.getValue().get(ReportManagerConstants.CONFIG_ATTR_NAME);

            // The name attribute must be present, because toString is called on it directly.
            return UriBuilder.fromPath("reporteditor/loadreports/raw/{id}/{fileName}")
                .build(id, fileName.toString());
        }

        // Null means no report document with this report id exists, and callers have to check for
        // it.
        return null;
    }

    static URI buildRedirectForLatestDocumentUri(IDataExportFromDbFetcher loader, IProject project, String creatorId) throws IOException {
        Map<String, Map<String, Object>> reportsList = loader.getDataExportDocumentsMetaInfo(project, creatorId);

        Optional<Entry<String, Map<String, Object>>> latestReport = findLatestReport(reportsList);

        if (latestReport.isPresent()) {
            Entry<String, Map<String, Object>> entry = latestReport.get();
            String id = entry.getKey();
            Object fileName = entry.getValue().get(ReportManagerConstants.CONFIG_ATTR_NAME);

            // The project name is the first path segment, and UriBuilder turns the name object
            // into text itself.
            return UriBuilder.fromPath("reportmanager/loaddataexports/raw/{projectName}/{id}/{fileName}")
                .build(ProjectHelper.getProjectName(project), id, fileName);
        }

        return null;
    }

    /**
     * The reversed comparator puts the newest entry first, so metadata with created values 100 and
     * 250 yields the 250 entry. An empty map gives an empty Optional.
     */
    static Optional<Entry<String, Map<String, Object>>> findLatestReport(Map<String, Map<String, Object>> reportsList) {
        return reportsList.entrySet()
            .stream()
            .sorted(Entry.<String, Map<String, Object>>comparingByValue(REPORT_CREATED_COMPARATOR.reversed()))
            .findFirst();
    }
}
