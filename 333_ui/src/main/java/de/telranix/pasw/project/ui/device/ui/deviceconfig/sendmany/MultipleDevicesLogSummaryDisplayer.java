/*
 * Collects the per-device results of one send-to-many run and shows them together. In the
 * background it waits on each send's Future, in list order, and adds each DeviceLog to a summary.
 * In done(), on the Swing event thread, it opens a non-blocking dialog with a read-only,
 * scrollable text view of that summary. It must be queued after the sends it watches, because it
 * blocks on their results.
 */
package de.telranix.pasw.project.ui.device.ui.deviceconfig.sendmany;

import de.telranix.pasw.device.ui.messages.DeviceLog;
import de.telranix.pasw.device.ui.messages.MultipleDevicesLogSummary;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

public final class MultipleDevicesLogSummaryDisplayer extends SwingWorker<Void, Void>
{
    private final List<Future<DeviceLog>> m_Runners;
    private final MultipleDevicesLogSummary m_ActionLogs;

    public MultipleDevicesLogSummaryDisplayer(List<Future<DeviceLog>> runners)
    {
        m_Runners = runners;
        // The summary is given the number of sends up front, including any whose log is later
        // skipped.
        m_ActionLogs = new MultipleDevicesLogSummary(m_Runners.size());
    }

    @Override
    protected Void doInBackground() throws Exception
    {
        // Logs are collected in list order. If one get() throws, that send is reported and skipped,
        // and the logs that follow are still added.
        for (Future<DeviceLog> future : m_Runners)
        {
            try
            {
                // An InterruptedException from get() is not caught here; it ends the loop, and the
                // dialog shows only the logs gathered so far.
                m_ActionLogs.add(future.get());
            } catch (ExecutionException ex)
            {
                Exceptions.printStackTrace(ex);
            }
        }
        return null;
    }

    @Override
    protected void done()
    {
        super.done();
        // Built from the summary after the background loop has finished or stopped, so it holds
        // exactly the logs added there.
        JTextArea jta = new JTextArea(m_ActionLogs.toDisplayable());
        JScrollPane jsp = new JScrollPane(jta);
        jta.setEditable(false);
        DialogDisplayer.getDefault().notifyLater(new NotifyDescriptor.Message(jsp));
        // get() rethrows any failure from doInBackground, such as an interrupt, so that it is
        // logged after the dialog has been queued.
        try
        {
            get();
        } catch (InterruptedException | ExecutionException ex)
        {
            Exceptions.printStackTrace(ex);
        }
    }

}
