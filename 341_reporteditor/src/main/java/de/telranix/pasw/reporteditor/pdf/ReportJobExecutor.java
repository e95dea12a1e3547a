package de.telranix.pasw.reporteditor.pdf;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.Creator;
import de.telranix.pasw.reporteditor.FingerprintManager;
import de.telranix.pasw.reporteditor.ProjectHelper;
import de.telranix.pasw.reporteditor.ReportConfigReadMode;
import de.telranix.pasw.reporteditor.json.ReportJsonManager;
import de.telranix.pasw.reporteditor.json.properties.ReportSnapshotProperties;

import java.io.IOException;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Static entry point. Each call stores a fresh snapshot of the report config and queues a print
 * job whose id is that snapshot id, so the job prints the frozen snapshot and not the live report.
 */
public class ReportJobExecutor {

    private ReportJobExecutor() {
        // Leeren Konstruktor verstecken
    }

    /**
     * Führt einen neuen Job für einen Report und deren Daten aus. 
     * 
     * @param project: Projekt für das der Report erzeugt werden soll
     * @param creator: Wer erzeugt den Job?
     * @param mode: Woher sollen die Report-Daten für den Job kommen?
     * @param reportId: Id des Reports, wird verwendet um die Daten für den Report zu holen, je nach dem was
     * hierher übergeben wird, entsteht andere Verhalten in Bezug auf Daten, die für den Report geholt werden sollen.
     * @param priority: Priorität des Jobs
     * @param saveToDB: Sollen der Report in der DB gespeichert werden?
     * @return: Der Job, der ausgeführt wurde.
     * 
     * @throws IOException - Falls kein Snapshot des Reports angelegt werden konnte oder ein anderer Fehler bei
     * der Kommunikation mit der Datenbank vorgefallen ist
     */
    public static ReportPrintJob executeNewJobForReportSnapshot(ReportConfigReadMode mode, String reportId,
            IProject project, Creator creator, int priority, boolean saveToDB) throws IOException {
        // The same storage instance reads the config, writes the snapshot and is passed on to the
        // fingerprint update.
        IReportToDbStorage storage = Lookup.getDefault().lookup(IReportToDbStorage.class);

        // Zunächst einen Snapshot des Reports in der Datenbank anlegen.
        ReportSnapshotProperties snapshotProps = saveNewReportSnapshotToDb(mode, storage, project, reportId);
        // Null means mode returned no report config for reportId. The caller gets an IOException
        // here and never a null job.
        if (snapshotProps == null) {
            String message = String.format("Could not create Snapshot of ReportId %s from for Project %s  -"
                    + " Database lost Connection or Project closed?", reportId, ProjectHelper.getProjectName(project));
            throw new IOException(message);
        }

        // Fingerprint aktualisieren, um die eigenen Änderungen zu markieren.
        FingerprintManager.upgradeFingerprintToMarkOwnChanges(storage, project);

        // The job starts in WAITING and is handed to JobManager. The returned instance can be used
        // to follow state and currentPage.
        final ReportPrintJob newJob = createReportPrintJob(snapshotProps, priority, creator, project, saveToDB);
        //Job ausführen
        JobManager.executeJob(newJob);

        return newJob;
    }

    /**
     * Führt einen neuen Job für einen Report und deren Daten aus.
     * <p>
     * Hinweis: Diese Methode verwendet automatisch <code>Creator.AutoUpload</code> für den Job. Ist
     * <code>reportId</code> oder <code>project</code> null, passiert nichts.
     * </p>
     * @param mode: Woher sollen die Report-Daten für den Job kommen?
     * @param reportId: Id des Reports, wird verwendet um die Daten für den Report zu holen
     * @param project: Projekt für das der Report erzeugt werden soll
     * @param fingerprint: Der Fingerprint, der für das Projekt geschrieben werden soll
     * @param priority: Priorität des Jobs
     * @param saveToDB: Sollen der Report in der DB gespeichert werden?
     * 
     * @throws IOException - Falls kein Snapshot des Reports angelegt werden konnte oder ein anderer Fehler bei
     * der Kommunikation mit der Datenbank vorgefallen ist
     */
    public static void executeNewJobForReportSnapshot(ReportConfigReadMode mode, String reportId,
            IProject project, String fingerprint, int priority, boolean saveToDB) throws IOException {
        // Unlike the overload that takes a Creator, this one returns silently when reportId or
        // project is null and starts no job.
        if (reportId == null || project == null) {
            //Ungültige Daten für die Report-Snapshot-Job Verarbeitung
            return;
        }

        IReportToDbStorage storage = Lookup.getDefault().lookup(IReportToDbStorage.class);

        // Zunächst einen Snapshot des Reports in der Datenbank anlegen.
        ReportSnapshotProperties snapshotProps = saveNewReportSnapshotToDb(mode, storage, project, reportId);
        if (snapshotProps == null) {
            String message = String.format("Could not create Snapshot for automatic Upload of ReportId %s from for Project %s  -"
                    + " Database lost Connection or Project closed?", reportId, ProjectHelper.getProjectName(project));
            throw new IOException(message);
        }

        //Die Existenz des Fingerprints ist optional, daher muss hier die Prüfung stattfinden.
        if (fingerprint != null) {
            // Übergebenen Fingerprint in die Datenbank schreiben.
            FingerprintManager.writeFingerprint(storage, project, fingerprint);
        } else {
            // A missing fingerprint only logs a warning. Nothing is written to the fingerprint and
            // the job still runs.
            Logger.getLogger(ReportJobExecutor.class.getName()).log(Level.WARNING, "Missing Fingerprint for automatic execution of Report Upload for Project {0} and ReportId {1}", new Object[]{ProjectHelper.getProjectName(project), reportId});
        }

        final ReportPrintJob newJob = createReportPrintJob(snapshotProps, priority, Creator.AutoUpload, project, saveToDB);
        //Job ausführen
        JobManager.executeJob(newJob);
    }

    //<editor-fold defaultstate="collapsed" desc="HELPER-METHODEN">
    private static ReportPrintJob createReportPrintJob(ReportSnapshotProperties snapshotProps, int priority, Creator createdBy, IProject project, boolean saveToDB) {
        // jobId is the snapshot UUID. ReportPrintTask relies on this to read the snapshot config
        // and to delete it afterwards. created is in epoch milliseconds, and the project goes into
        // a new AtomicReference.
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
                .state(EJobState.WAITING).build();
    }

    /**
     * Methode legt einen neuen Report-Snapshot mit einem eigenen SnapshotId-Key an und speichert
     * diesen in der Datenbank.
     *
     * @param mode: Woher sollen die Report-Daten kommen?
     * @param storage: <code>IReportToDbStorage</code>-Instanz zum Lesen der Report-Konfiguration und
     * zum Speichern des Snapshots in der Datenbank.
     * 
     * @param project: Projekt
     * @param reportId: Id des Reports, wird verwendet um die Daten für den Report zu holen.
     * 
     * @return ReportSnapshotProperties, null wenn keine Report-Konfiguration gefunden wurde
     */
    private static ReportSnapshotProperties saveNewReportSnapshotToDb(ReportConfigReadMode mode, IReportToDbStorage storage,
            IProject project, String reportId) throws IOException {
        // ---- Schritt 0 ---- 
        final String reportEditorModuleName = "ReportEditorConfig"; //Modulname für Reports
        // mode decides where the config JSON comes from. A null result skips steps 1 and 2, and
        // the method returns null.
        final String reportJson = mode.getReportConfig(storage, project, reportId);
        ReportSnapshotProperties snapshotProps = null;
        // The snapshot is saved under the module name "ReportEditorConfig". ReportPrintTask reads
        // and deletes it under the same name, so the two must stay equal.
        if (reportJson != null) {
            // ---- Schritt 1 ----
            snapshotProps = ReportJsonManager.getReportSnapshotForNewJob(reportJson);

            // ---- Schritt 2 ----
            // Die Snapshot-Daten werden jetzt in der Datenbank gespeichert.
            storage.saveReportConfigToDatabase(project, reportEditorModuleName,
                    snapshotProps.getSnapshotUuid(), snapshotProps.getModifiedContent());
        }

        return snapshotProps;
    }
//</editor-fold>
}
