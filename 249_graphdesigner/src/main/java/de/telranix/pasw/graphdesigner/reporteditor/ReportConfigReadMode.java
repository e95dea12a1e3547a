package de.telranix.pasw.graphdesigner.reporteditor;

import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.spi.report.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Optional;

/**
 * Chooses where a report config is read from and how the fingerprint is stored after saving.
 */
public enum ReportConfigReadMode {

    /**
     * Get report Configuration from cache.
     */
    Cached,
    /**
     * Get report Configuration fresh directly from DatabaseStorage.
     */
    Fresh;

    /**
     * Get the report configuration from the configured report storage.
     *
     * @return String the file content
     * @throws java.io.IOException
     */
    public String getReportConfig(final IReportToDbStorage reportStorage, IProject project, String reportId) throws IOException {
        switch (this) {
            case Cached:
                // Reads through getConfig, which serves the cached configuration.
                return reportStorage.getConfig(project, "ReportEditorConfig", reportId);
            case Fresh:
                // Check before reading from server if project is still open.
                // If project is not open anymore its objects are not valid
                // for communication with server anymore.

                boolean projectStillOpen = ProjectHelper.getAllReadyProjects().contains(project);

                // For a project that is no longer ready this returns null instead of throwing, so
                // callers must handle null.
                return projectStillOpen ? reportStorage.readConfigFsEntry(project, "ReportEditorConfig", reportId) : null;
            default:
                // switch-case handles all possibilities
                throw new IllegalArgumentException("Unknown EnumType: " + this);
        }
    }

    public void handleFingerprint(final IReportToDbStorage reportStorage, IProject project, Optional<String> fingerprint) throws IOException {
        switch (this) {
            case Cached:
                // User worked on a cached version, so mark the own changes with a new fingerprint.
                FingerprintManager.upgradeFingerprintToMarkOwnChanges(reportStorage, project);
                break;
            case Fresh:
                // Fresh needs a value; an empty Optional throws before anything is written.
                if (fingerprint.isPresent()) {
                    FingerprintManager.writeFingerprint(reportStorage, project, fingerprint.get());
                } else {
                    throw new IllegalArgumentException("You need to pass a fingerprint value!");
                }
                break;
            default:
                // switch-case handles all possibilities
                throw new IllegalArgumentException("Unknown EnumType: " + this);
        }
    }

}
