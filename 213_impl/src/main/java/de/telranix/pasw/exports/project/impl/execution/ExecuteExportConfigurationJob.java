/*
 * Runs a saved export as a scheduled job without blocking the scheduler. execute takes the
 * ExportDataObject from the job data, finds the project's executor under the name
 * ExportExecutorPool publishes, and queues an ExecuteRunner there. The runner executes the export
 * configuration, then mails the computed output file when mailing is configured, then records that
 * file name in the database, in that order. Any failure is logged and ends the run, and the
 * progress task is closed in every case.
 */
package de.telranix.pasw.exports.project.impl.execution;

import com.google.common.collect.Lists;

import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.core.api.exceptions.OverlappingLockException;
import de.telranix.pasw.exports.project.impl.SaveExportToDbHelper;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.graphdesigner.api.ExecutionMode;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachment;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentConfiguration;
import de.telranix.pasw.mailing.core.api.attachment.IMailAttachmentProvider;
import de.telranix.pasw.mailing.core.api.attachment.factory.IMailAttachmentConfigurationFactory;
import de.telranix.pasw.mailing.core.api.attachment.factory.IMailAttachmentFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.mail.EmailException;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * IGridVisJob für die Berechnung von Exports für die TaskManager Task
 *
 */
@SuppressWarnings({"PMD.AccessorClassGeneration"})
public class ExecuteExportConfigurationJob implements IGridVisJob {

    private static final String KEY_EXPORT_DATAOBJECT = "ExportDataObject";
    private static final Logger LOGGER = Logger.getLogger(ExecuteExportConfigurationJob.class.getName());

    // Callers must put the ExportDataObject into the job data under this key, because execute
    // reads it from there.
    public static String getExportDataObjectKey() {
        return KEY_EXPORT_DATAOBJECT;
    }

    /**
     * Berechnen des Objektes
     *
     * @param data Map mit Daten fuer die Berechnung (key: Property Name, value: value )
     * @param container der Container
     */
    @Override
    public void execute(Map<String, Object> data, IContainer container) {

        LOGGER.finest(() -> "executing export ...");

        // The map must hold an ExportDataObject under the key. Otherwise the cast or the next call
        // throws before anything is queued.
        ExportDataObject edo = (ExportDataObject) data.get(KEY_EXPORT_DATAOBJECT);
        Project project = edo.retrieveProject();
        IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        // The executor is chosen by the pool name that ExportExecutorPool returns, so both classes
        // share that one constant.
        final IProjectExecutorService executor = pool.getExecutor(ExportExecutorPool.getPoolName());
        // Only queues the export. The following "done" log means the export was handed over, not
        // that it has finished.
        executor.execute(new ExecuteRunner(edo));

        LOGGER.finest(() -> "executing export done");
    }

    private static class ExecuteRunner implements Runnable {

        /**
         * The data object this runner exports. It is kept for the task label, the mail description
         * and the database save.
         */
        final ExportDataObject m_ExportDataObject;

        public ExecuteRunner(ExportDataObject edo) {
            this.m_ExportDataObject = edo;
        }

        @Override
        public void run() {
            // The task is labelled with the export's file name. It is indeterminate because the
            // export reports no intermediate progress.
            Task task = new Task(Bundle.Export_Running(m_ExportDataObject.getPrimaryFile().getName()), null);
            task.setToIndeterminate();
            try {
                IExportConfiguration configuration = m_ExportDataObject.getConfiguration();
                LOGGER.finest(() -> "ExecuteRunner before execute()");
                // An OverlappingLockException thrown here is treated as a skipped run, not an
                // error.
                configuration.execute();

                // The file name is read only after execute. It is then used for logging, the mail
                // attachment and the database record.
                final ConfigurationItemOutputFile ciFile = (ConfigurationItemOutputFile) configuration.getConfigurationItem(ConfigurationItemOutputFile.class);
                LOGGER.finest(() -> "Generated FileName: " + ciFile.getComputedFilename());
                LOGGER.finest(() -> "ExecuteRunner after execute()");

                // Mailing comes before saving, so an EmailException also skips the database save.
                sendMail(configuration);
                saveToDb(ciFile.getComputedFilename());
            } catch (OverlappingLockException ex) {
                log(Level.WARNING, "Execution skipped", ex);
                return;
            } catch (EmailException ex) {
                log(Level.WARNING, "Sending email failed", ex);
                return;
            } catch (Throwable ex) {
                log(Level.SEVERE, "Error during script execution", ex);
                return;
            } finally {
                // The task is marked complete even after a skip or failure, so its progress
                // indicator always ends.
                task.setWorkDone(task.getWorkload());
            }
        }

        private void saveToDb(String computedFileName) throws IOException {
            SaveExportToDbHelper.saveToDb(m_ExportDataObject, computedFileName, ExecutionMode.AutoGenerated);
            LOGGER.finest(() -> "ExecuteRunner after saving to database");
        }

        /**
         * Exceptions are logged under the runner's own logger name, not the outer LOGGER.
         */
        private static void log(Level lvl, String text, Throwable ex) {
            Logger.getLogger(ExecuteRunner.class.getName()).log(lvl, text, ex);
        }

        private void sendMail(IExportConfiguration configuration) throws EmailException {

            final IConfigurationItemEmail ciMail = (IConfigurationItemEmail) configuration.getConfigurationItem(IConfigurationItemEmail.class);
            final IMailAttachmentProvider mailAttachmentProvider = Lookup.getDefault().lookup(IMailAttachmentProvider.class);
            // Mail is sent only when the configuration has an email item and a mail attachment
            // provider is registered. Otherwise no mail is sent and nothing is reported.
            if (ciMail != null && mailAttachmentProvider != null) {
                final ConfigurationItemOutputFile ciFile = (ConfigurationItemOutputFile) configuration.getConfigurationItem(ConfigurationItemOutputFile.class);
                final String[] recipients = ciMail.getEmails();
                final String filename = ciFile.getComputedFilename();
                final File file = new File(filename);
                IScriptConfigurationItem script = (IScriptConfigurationItem) configuration.getConfigurationItem(IScriptConfigurationItem.class);
                // Example: a script named "Daily" and the file "energy.xml" give "Daily
                // (energy.xml)". This text becomes the attachment description and is passed into
                // the localized subject.
                String desc = String.format("%s (%s)", script.getScript().getValue().getGridVisScript().getDisplayName(), m_ExportDataObject.getPrimaryFile().getName());

                final IMailAttachmentFactory facAttachment = Lookup.getDefault().lookup(IMailAttachmentFactory.class);
                final IMailAttachmentConfigurationFactory facAttachmentConfig = Lookup.getDefault().lookup(IMailAttachmentConfigurationFactory.class);
                IMailAttachment attach = facAttachment.createAttachment(file, desc);
                IMailAttachmentConfiguration cfg = facAttachmentConfig.createConfig(
                        Lists.newArrayList(attach), //attachments
                        Bundle.Mail_Subject(desc), //subject
                        recipients); //recipients
                // An EmailException raised while sending propagates to run.
                mailAttachmentProvider.send(cfg);
            }
        }

    }

}
