/*
 * Scheduled job that runs a database action and mails its outcome. execute takes the data object
 * from the parameter map and hands an ExecuteRunner to the project's database action executor
 * pool, so the job returns at once. The runner shows an indeterminate task, loads and executes the
 * configuration, then mails a success report. On failure it logs and, if the configuration had
 * loaded, mails an error report with the stack trace. sendMail turns the summary's item entries
 * into HTML fragments and sends them to the configured addresses.
 */
package de.telranix.pasw.db.project.impl.execution;

import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSummary;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.exceptions.OverlappingLockException;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScriptConfigurationItem;
import de.telranix.pasw.db.project.impl.dataobject.DatabaseActionDataObject;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragment;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailConfiguration;
import de.telranix.pasw.mailing.core.api.htmlfragment.IHtmlFragmentMailProvider;
import de.telranix.pasw.mailing.core.api.htmlfragment.factory.IHtmlFragmentFactory;
import de.telranix.pasw.mailing.core.api.htmlfragment.factory.IHtmlFragmentMailConfigurationFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.mail.EmailException;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class ExecuteDatabaseActionConfigurationJob implements IGridVisJob
{

    //<editor-fold defaultstate="collapsed" desc="Constants">
    private static final String KEY_DATAOBJECT = "DatabaseActionDataObject";
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - override">

    public static String getDataObjectKey()
    {
        // Key for the data object in the scheduler's parameter map;
        // DatabaseActionDataObject.initSchedule puts itself under it.
        return KEY_DATAOBJECT;
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - new">

    @Override
    public void execute(Map<String, Object> map, IContainer container)
    {
        // A missing entry gives null, which fails on the next line with a NullPointerException.
        DatabaseActionDataObject edo = (DatabaseActionDataObject) map.get(KEY_DATAOBJECT);
        Project project = edo.retrieveProject();

        IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        IProjectExecutorService executor = pool.getExecutor(DatabaseActionExecutorPool.getPoolName());

        // Work leaves the scheduler's thread here; the action runs later on a pool thread.
        executor.execute(new ExecuteRunner(edo));
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Inner classes">

    private static class ExecuteRunner implements Runnable
    {
        final DatabaseActionDataObject m_DataObject;

        public ExecuteRunner(DatabaseActionDataObject edo)
        {
            m_DataObject = edo;
        }

        @Override
        public void run()
        {
            // The task title uses the file name without extension, for example "backup" for
            // backup.db.
            Task task = new Task(Bundle.DatabaseAction_Running(m_DataObject.getPrimaryFile().getName()), null);
            task.setToIndeterminate();

            // Declared outside the try so the error branch can tell whether loading succeeded.
            IDatabaseActionConfiguration configuration = null;
            try
            {
                configuration = m_DataObject.getConfiguration();
                configuration.execute();
                // Mail is sent only after execute returns normally; a null exception selects the
                // success texts.
                sendMail(null, configuration);
            }
            catch (OverlappingLockException ex)
            {
                // An overlapping lock skips this run with a warning and sends no mail.
                ExecuteRunner.log(Level.WARNING, "Execution skipped", ex);
            }
            catch (EmailException ex)
            {
                // An EmailException from the success mail is only logged, with no error mail,
                // because this clause precedes the general one.
                ExecuteRunner.log(Level.WARNING, "Sending email failed", ex);
            }
            catch (Exception ex)
            {
                ExecuteRunner.log(Level.SEVERE, "Error during script execution", ex);
                try
                {
                    // Null when getConfiguration itself failed, leaving no email settings to use.
                    if (configuration != null)
                    {
                        sendMail(ex, configuration);
                    }
                }
                catch (EmailException ex1)
                {
                    ExecuteRunner.log(Level.WARNING, "Sending error email failed", ex1);
                }
            }
            finally
            {
                // Marks the task complete in every outcome.
                task.setWorkDone(task.getWorkload());
            }
        }

        private static void log(Level lvl, String text, Throwable ex)
        {
            Logger.getLogger(ExecuteRunner.class.getName()).log(lvl, text, ex);
        }

        private void sendMail(Exception ex, IDatabaseActionConfiguration configuration) throws EmailException
        {
            IConfigurationItemEmail ciMail = configuration.getConfigurationItem(
                    IConfigurationItemEmail.class);
            IHtmlFragmentMailProvider mailProvider = Lookup.getDefault().lookup(IHtmlFragmentMailProvider.class);
            // Without an email item or a mail provider, nothing is sent and no error is raised.
            if (ciMail == null || mailProvider == null)
            {
                return;
            }

            String[] recipients = ciMail.getEmails();
            IDatabaseActionScriptConfigurationItem script = configuration
                    .getConfigurationItem(IDatabaseActionScriptConfigurationItem.class);
            // The description is the script's display name plus the file name, for example
            // "Cleanup (backup)".
            String desc = String.format("%s (%s)",
                    script.getScript().getValue().getScript().getDisplayName(),
                    m_DataObject.getPrimaryFile().getName());

            IHtmlFragmentFactory facFragment = Lookup.getDefault().lookup(IHtmlFragmentFactory.class);
            IHtmlFragmentMailConfigurationFactory facConfig = Lookup.getDefault().lookup(
                    IHtmlFragmentMailConfigurationFactory.class);
            IConfigurationItemSummary ciSummary = configuration.getConfigurationItem(
                    IConfigurationItemSummary.class);

            // Reluctant groups capture each item's title and details; since the dot doesn't match
            // line breaks, only items written on one line are matched.
            Pattern p = Pattern.compile("<item><title>(.*?)</title><details>(.*?)</details></item>");
            Matcher m = p.matcher(ciSummary.getSummary());

            ArrayList<IHtmlFragment> list = new ArrayList<>();
            while (m.find())
            {
                String header = m.group(1);
                // Right arrows (U+2192) become the HTML entity, so "A → B" becomes "A &#8594; B".
                String detail = m.group(2).replaceAll("\u2192", "&#8594;");
                IHtmlFragment fragment = facFragment.createFragment(header, detail);
                list.add(fragment);
            }

            String mailHeader = ex == null ? Bundle.Mail_Header() : Bundle.Mail_Error_Header();
            String mailSubject = ex == null ? Bundle.Mail_Subject(desc) : Bundle.Mail_Error_Subject(desc);
            // The stack trace fragment goes last, after the summary items.
            if (ex != null)
            {
                StringWriter errors = new StringWriter();
                ex.printStackTrace(new PrintWriter(errors));
                IHtmlFragment fragment = facFragment.createFragment(Bundle.Error(), errors.toString());
                list.add(fragment);
            }

            IHtmlFragmentMailConfiguration cfg = facConfig.createConfig(mailHeader, list, mailSubject, recipients);

            try
            {
                // Send failures are logged here rather than thrown, so the runner doesn't see
                // them.
                mailProvider.send(cfg);
            }
            catch (NotConfiguredException | EmailException eEx)
            {
                Logger.getLogger(ExecuteDatabaseActionConfigurationJob.class.getName()).log(Level.WARNING,
                        "Mail with HTML fragments could not be sent!", eEx);
            }

        }
    }
    //</editor-fold>
}
