/*
 * Creates report print jobs by first copying a report's current configuration into a new snapshot
 * in the database, then building a job from the snapshot's properties and handing it to
 * JobManager. Both public entry points follow the same order: look up the storage service, save
 * the snapshot, throw IOException when that yields null, update the stored fingerprint, then
 * schedule the job. They differ in how the fingerprint is handled and who is recorded as creator.
 * The first takes a Creator and returns the job, while the second marks the job AutoUpload and
 * writes a fingerprint the caller supplies.
 */
package de.telranix.pasw.graphdesigner.reporteditor.pdf;

import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.json.reporteditor.ReportJsonManager;
import de.telranix.pasw.graphdesigner.reporteditor.Creator;
import de.telranix.pasw.graphdesigner.reporteditor.FingerprintManager;
import de.telranix.pasw.graphdesigner.reporteditor.ReportConfigReadMode;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.ReportSnapshotProperties;
import de.telranix.pasw.graphdesigner.spi.report.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ReportJobExecutor {

    private ReportJobExecutor() {}

    /**
     * Saves a snapshot of an already defined and configured Report and schedules a print job for it.
     *
     * @return the scheduled report job.
     * @throws IOException when the snapshot could not be saved.
     */
    public static ReportPrintJob executeNewJobForReportSnapshot(ReportConfigReadMode mode, String reportId, IProject project, Creator creator, int priority, boolean saveToDB) throws IOException {
        // The storage implementation is found through the global Lookup. Any exception thrown
        // while using it during the save ends up as a null snapshot and so as the IOException
        // below.
        IReportToDbStorage storage = Lookup.getDefault().lookup(IReportToDbStorage.class);

        // A snapshot is always saved before the job is executed
        ReportSnapshotProperties snapshotProps = saveNewReportSnapshotToDb(mode, storage, project, reportId);

        // Null means either the read mode returned no JSON or the save threw an exception. Both
        // cases become an IOException, so no job is ever scheduled without a stored snapshot.
        if (snapshotProps == null) {
            String message = String.format("Could not create Snapshot of ReportId %s from for Project %s  - Database lost Connection or Project closed?",
                    reportId, ProjectHelper.getProjectName(project));
            throw new IOException(message);
        }
        // This is reached only after a successful save, so a failed snapshot leaves the
        // fingerprint untouched.
        FingerprintManager.upgradeFingerprintToMarkOwnChanges(storage, project);

        // The job id is the snapshot's UUID, so the job and its stored configuration share one
        // key.
        ReportPrintJob newJob = createReportPrintJob(snapshotProps, priority, creator, project, saveToDB);
        // JobManager.executeJob can throw IllegalStateException when the executor rejects the
        // task. That exception is not caught here, and by then the job is already in the job list.
        JobManager.executeJob(newJob);
        return newJob;
    }

    /**
     * Saves a snapshot of a Report and schedules a print job for its automatic upload.
     * Does nothing when reportId or project is null.
     *
     * @throws IOException when the snapshot could not be saved.
     */
    public static void executeNewJobForReportSnapshot(ReportConfigReadMode mode, String reportId, IProject project, String fingerprint,
                                                      int priority, boolean saveToDB) throws IOException {
        // Fail early - a snapshot can only be made for a reportId
        if (reportId == null || project == null)
            return;

        IReportToDbStorage storage = Lookup.getDefault().lookup(IReportToDbStorage.class);

        // A snapshot is always saved before the job is executed
        ReportSnapshotProperties snapshotProps = saveNewReportSnapshotToDb(mode, storage, project, reportId);

        if (snapshotProps == null) {
            String message = String.format("Could not create Snapshot for automatic Upload of ReportId %s from for Project %s  - Database lost Connection or Project closed?",
                    reportId, ProjectHelper.getProjectName(project));
            throw new IOException(message);
        }

        // A missing fingerprint does not stop the upload. It is only logged as a warning, and the
        // job is still scheduled.
        if (fingerprint != null) {
            FingerprintManager.writeFingerprint(storage, project, fingerprint);
        } else {
            Logger.getLogger(ReportJobExecutor.class.getName()).log(Level.WARNING,
                    "Missing Fingerprint for automatic execution of Report Upload for Project {0} and ReportId {1}",
                    new Object[]{ProjectHelper.getProjectName(project), reportId});
        }

        // Unlike the other overload, the creator is fixed and the new job is not returned to the
        // caller.
        ReportPrintJob newJob = createReportPrintJob(snapshotProps, priority, Creator.AutoUpload, project, saveToDB);
        JobManager.executeJob(newJob);
    }

    /**
     * Every new job starts in state WAITING with currentPage at 0, and created is the current time
     * in epoch milliseconds. The priority is passed through unchanged, and JobManager runs lower
     * numbers first. The project is held in its own AtomicReference.
     */
    private static ReportPrintJob createReportPrintJob(ReportSnapshotProperties snapshotProps, int priority, Creator createdBy, IProject project, boolean saveToDB) {
        return ReportPrintJob.builder()
                .jobId(snapshotProps.getSnapshotUuid())
                .origReportId(snapshotProps.getOrigUuid())
                .name(snapshotProps.getName())
                .totalPages(snapshotProps.getPrintablePageCount())
                .priority(priority)
                .created(Instant.now().toEpochMilli())
                .createdBy(createdBy)
                .project(new AtomicReference<>(project))
                .saveToDB(saveToDB)
                .state(EJobState.WAITING)
                .build();
    }

    /**
     * Reads the report configuration through the given mode, turns it into snapshot properties,
     * and stores the modified content under the "ReportEditorConfig" key with the snapshot UUID.
     * It returns null when the mode yields no JSON or when any step throws.
     */
    private static ReportSnapshotProperties saveNewReportSnapshotToDb(ReportConfigReadMode mode, IReportToDbStorage storage,
                                                                      IProject project, String reportId) {
        try {
            String reportJson = mode.getReportConfig(storage, project, reportId);
            ReportSnapshotProperties snapshotProps = null;
            if (reportJson != null) {
                snapshotProps = ReportJsonManager.getReportSnapshotForNewJob(reportJson);
                // The assert runs only when assertions are enabled. Otherwise a null value here
                // causes a NullPointerException on the next line, which the catch below turns into
                // a null result.
                assert snapshotProps != null;
                storage.saveConfigToDatabase(project, "ReportEditorConfig",
                        snapshotProps.getSnapshotUuid(), snapshotProps.getModifiedContent());
            }
            return snapshotProps;
        } catch (Exception e) {
            Logger.getLogger(ReportJobExecutor.class.getName()).log(Level.SEVERE, "Error saving report snapshot to database", e);
            return null;
        }
    }
}
