/*
 * Runs one ReportPrintJob on a worker thread: it marks the job PROGRESS and loads the snapshot
 * config stored under the job id. It builds PdfProperties from that config, prints through
 * PdfGenerator, and uploads the result when saveToDB is set. Jobs from Creator.AutoUpload then go
 * to mail recipients. A finally block always settles the final state, removes the snapshot config
 * and updates the project fingerprint, whether printing succeeded or not.
 */
package de.telranix.pasw.reporteditor.pdf;

import de.telranix.pasw.exports.project.api.ExecutionMode;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportFromDbDeleter;
import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.Creator;
import de.telranix.pasw.reporteditor.FingerprintManager;
import de.telranix.pasw.reporteditor.json.ReportJsonManager;
import de.telranix.pasw.reporteditor.json.ReportJsonPageManager;
import de.telranix.pasw.reporteditor.json.properties.MailConfigProperties;
import de.telranix.pasw.reporteditor.json.properties.PdfProperties;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Der Task für die Bearbeitung einer Druckaufgabe.
 * @see JobManager
 */
public class ReportPrintTask implements Runnable {

    private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports.pdf.ReportPrintTask");
    /**
     * Read once when the class loads; it is true only if the system property reads "true",
     * ignoring case, and otherwise stays false.
     */
    private static final Boolean FEATURE_CLASSLOADER_PATCH = Boolean.valueOf(System.getProperty(
            "pasw-feature-context-classloader-patch",
            "false"
    ));

    private final ReportPrintJob m_Job;

    /**
     * Konstruktor.
     *
     * @param job der Job.
     */
    ReportPrintTask(ReportPrintJob job) {
        m_Job = job;
    }

    public ReportPrintJob getJob() {
        return m_Job;
    }

    @Override
    public void run() {
        LOGGER.log(Level.FINEST, "JOB to run:{0}", m_Job);
        if (m_Job != null) {
            m_Job.setState(EJobState.PROGRESS);

            // Jetzt den Report generieren
            final IProject project = m_Job.getProject().get();
            // The executor builds each job with jobId set to the snapshot UUID under which it
            // saved the config.
            final String snapshotReportId = m_Job.getJobId(); //Kann hier verwendet werden, weil die JobId = SnapshotId
            try {
                final IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
                final String reportObjectJson = reportStorage.getReportConfig(project, "ReportEditorConfig", snapshotReportId);
                final PdfProperties pdfProperties = ReportJsonPageManager.getPdfProperties(reportObjectJson);
                PdfGenerator.print(pdfProperties, m_Job);

                // Ergebnis als PDF speichern 
                if (m_Job.isSaveToDB()) {
                    saveReportToDatabase(reportStorage, project, reportObjectJson);
                }

            } catch (IOException ex) {
                LOGGER.log(Level.WARNING, "Could not upload Report Document to Database", ex);
                // A job deleted while printing keeps DELETED instead of being turned into ERROR.
                if (m_Job.getState() != EJobState.DELETED) { m_Job.setState(EJobState.ERROR); }
            } catch (Exception ex) {
                // This catches everything other than IOException, including failures from sendMail
                // and from the print step.
                LOGGER.log(Level.WARNING, "Sending email after Report Print Job failed!", ex);
                if (m_Job.getState() != EJobState.DELETED) { m_Job.setState(EJobState.ERROR); }
            } finally {
                try {
                    // Only DELETED and ERROR are kept. Any other state becomes DONE; an exception
                    // in the print step has already set ERROR.
                    final EJobState state = m_Job.getState() != EJobState.DELETED && m_Job.getState() != EJobState.ERROR ? EJobState.DONE : m_Job.getState();
                    m_Job.setState(state); //Verhindern, dass gelöschte Jobs auf DONE gesetzt werden.
                    LOGGER.log(Level.FINEST, "JOB: {0} is done! Status:{1}", new Object[]{m_Job, m_Job.getState()});

                    //Aufräumen, nach dem der Job erledigt wurde.
                    final IReportFromDbDeleter reportDeleter = Lookup.getDefault().lookup(IReportFromDbDeleter.class);
                    // Runs on every outcome, so the snapshot the executor saved is removed even
                    // after an error.
                    reportDeleter.deleteReportConfig(project, snapshotReportId, "ReportEditorConfig");

                    // The executor makes the same call after saving the snapshot, so deleting it
                    // here is also marked as an own change.
                    FingerprintManager.upgradeFingerprintToMarkOwnChanges(project);
                } catch (IOException | ExecutionException ex) {
                    LOGGER.log(Level.WARNING, "Could not clean up database correctly after having fulfilled Report Print Job", ex);
                }
            }
        }
    }

    /**
     * Lädt das erzeugte Dokument in die Datenbank hoch und verschickt es bei automatischen Uploads per E-Mail.
     */
    private void saveReportToDatabase(IReportToDbStorage reportStorage, IProject project, String reportObjectJson) throws Exception {
        // Stays null when there are no problem pages and the state is not ERROR, so the upload
        // carries no state info.
        String stateInfo = null;
        //Liste der Seiten, bei denen Probleme gab
        if (m_Job.getPagesWithProblem().size() > 0) {
            // The set is sorted, so pages "p5" and "p2" give "p2,p5".
            stateInfo = m_Job.getPagesWithProblem().stream().collect(
                    Collectors.joining(",")
            );
            //Auf Report setzen, dass das PDF Ergebnis nicht ganz korrekt und eventuell 'kaputt' ist.
            m_Job.setErrorMessage(stateInfo);

        }
        //Alternativ die Fehlermeldung des Jobs übernehmen
        else if (m_Job.getState() == EJobState.ERROR) {
            stateInfo = m_Job.getErrorMessage();
        }
        // Can be null if the print step set no file, or if setDeleted cleared it.
        if (m_Job.getFilePath() != null) {
            final boolean isScheduled = m_Job.getCreatedBy() == Creator.AutoUpload;
            // Only jobs from Creator.AutoUpload count as scheduled; every other creator uploads as
            // Manual and sends no mail.
            final ExecutionMode execMode = isScheduled ? ExecutionMode.AutoGenerated : ExecutionMode.Manual;
            // The path returned by storage, not the local file, is the one passed to sendMail.
            final String filePath = reportStorage.uploadReportDocument(project, "ReportEditorDocument", "ReportEditorConfig", m_Job.getOrigReportId(), new File(m_Job.getFilePath()), execMode, stateInfo, m_Job.getName());
            if (isScheduled) {
                sendMail(reportObjectJson, reportStorage, filePath);
            }
        } else {
            LOGGER.warning("File Path for Upload is empty!");
        }
    }

    private void sendMail(String reportObjectJson, IReportToDbStorage reportStorage, String filePath) throws Exception {
        final MailConfigProperties mailConfigInfo = ReportJsonManager.getEmailConfig(reportObjectJson);
        // When mail is inactive, nothing happens and no warning is logged.
        if (mailConfigInfo.isActive()) {
            final List<String> recipients = mailConfigInfo.getRecipients();
            if (recipients != null && !recipients.isEmpty()) {
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.log(Level.FINEST, "Will send by email file {0} with size of {1} Mb and md5 checksum {2}", new Object[]{filePath, FileAnalyzer.getFileSizeInMb(filePath), FileAnalyzer.createCheckSumForFile(filePath)});
                }
                // Optionally the context ClassLoader of the current thread is replaced
                // by the ClassLoader of this class while sending the mail.
                ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
                LOGGER.log(Level.FINEST, "Dump for ContextClassLoader of current Thread:");
                dumpClassLoader(contextClassLoader);
                LOGGER.log(Level.FINEST, "Dump for ClassLoader of class {0}", new Object[]{this.getClass().getName()});
                dumpClassLoader(this.getClass().getClassLoader());
                try {
                    if (FEATURE_CLASSLOADER_PATCH) {
                        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
                        LOGGER.log(Level.FINEST, "Temporarily set Current Thread ContextClassLoader to ClassLoader of class {0}", new Object[]{this.getClass().getName()});
                    }
                    // The list is copied to an array sized to the recipient count.
                    reportStorage.sendMail(m_Job.getName(), filePath, recipients.toArray(new String[recipients.size()]));
                    LOGGER.log(Level.FINEST, "Sent mail for Report {0} to {1}", new Object[]{m_Job.getName(), recipients});
                } finally {
                    Thread.currentThread().setContextClassLoader(contextClassLoader);
                }
            } else {
                LOGGER.warning("Email Notifications enabled, but no recipients set!");
            }
        }
    }

    private void dumpClassLoader(ClassLoader cl) {
        if (LOGGER.isLoggable(Level.FINEST)) {
            // Walks from the given loader through each parent until getParent returns null,
            // logging one line per level.
            ClassLoader runner = cl;
            do {
                LOGGER.log(Level.FINEST, "ClassLoader Info: {0} => {1}", new Object[]{runner.getClass().getName(), runner});
                runner = runner.getParent();
            } while (runner != null);
        }
    }
}
