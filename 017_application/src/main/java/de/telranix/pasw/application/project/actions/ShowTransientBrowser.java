/*
 * Lets the user choose a device, transient value types and a time range, then loads the matching
 * transients through LoadTransientsRunner on the project's UI executor service. The runner
 * converts each selected ValueType to its database form with ValueModelConverter and adds up the
 * per-type counts. It asks for confirmation above 100000, collects every type into one list sorted
 * by time, and shows the result in a TransientBrowserPanel frame added as a sub-window of the main
 * frame. Progress goes through Task objects, each closed in a finally block.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.transientbrowser.TransientBrowserPanel;
import de.telranix.pasw.application.ui.values.TransientSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.TelranixFrame;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ShowTransientBrowser extends TelranixAction
{
    private final Project m_Project;

    public ShowTransientBrowser(Project project)
    {
        m_Project = project;
        URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/transients.png");
        // Uses the same mnemonic as the flag and sequence browser actions.
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconURL));
    }

    @Override
    public void updateLanguage()
    {
        putValue(NAME, ResourceTool.getResource("TransientBrowserPanel.Title"));
    }

    @Override
    public void run()
    {
        long start = 0;
        long end = Long.MAX_VALUE;

        // No devices means no selection dialog and no load.
        if(!m_Project.getDeviceList().isEmpty())
        {
            TransientSelectionPanel tpanel = new TransientSelectionPanel(m_Project.getDeviceList());
            // Modal, so the exit state and dates are read only after the dialog has closed.
            TelranixDialog dialog = new TelranixDialog(null, true, tpanel);
            dialog.setVisible(true);

            if(TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
            {
                start = tpanel.getStartDate();
                end = tpanel.getEndDate();

                // The runner keeps the selection panel and reads the device and types from it
                // later.
                LoadTransientsRunner loadTransient = new LoadTransientsRunner(m_Project, tpanel, start, end);
                m_Project.getExecutorServiceUI().submit(loadTransient);
            }
        }
    }

    private static class LoadTransientsRunner implements Runnable
    {
        private final TransientSelectionPanel m_Panel;
        private final long m_Start;
        private final long m_End;
        private final Project m_Project;

        public LoadTransientsRunner(Project project, TransientSelectionPanel panel, long start, long end)
        {
            m_Project = project;
            m_Panel = panel;
            m_Start = start;
            m_End = end;
        }

        @Override
        public void run()
        {
            String displayText = ResourceTool.getResource("PASW.LoadingTransients");
            Task copyingTask = new Task(displayText, null);
            copyingTask.setWorkload(-1);
            m_Project.submitTask(copyingTask);
            try
            {
                // The panel is created before the device check, so it is built even when no device
                // is selected and then never shown.
                TransientBrowserPanel panel = new TransientBrowserPanel(m_Project, copyingTask);
                DeviceInformation device = m_Panel.getSelectedDevice();
                if(device != null)
                {
                    panel.setAdditionalTitle(device.getDisplayName());
                    IValueFetcher fetcher = device.getValueFetcher();
                    boolean continueProcess = true;
                    copyingTask.setAction(ResourceTool.getResource("ShowTransientBrowser.CountingTransients"));
                    int transientCount = countTransients(fetcher);
                    // Strictly greater than 100000; at 120000 the user is asked, and anything
                    // other than OK cancels.
                    if(transientCount > 100000)
                    {
                        continueProcess = JOptionPane.showConfirmDialog(null, String.format(ResourceTool.getResource("ShowTransientBrowser.ManyTransients"), transientCount)) == JOptionPane.OK_OPTION;
                    }
                    // A refusal with a positive count ends silently, 0 shows the no-transients
                    // message, and a negative total matches neither branch.
                    if(continueProcess && transientCount > 0)
                    {
                        // Sized to the summed count, since every selected type is appended to this
                        // single list.
                        List<de.telranix.pasw.database.values.Transient> transients = new ArrayList<de.telranix.pasw.database.values.Transient>(transientCount);
                        
                        copyingTask.setAction(String.format(ResourceTool.getResource("ShowTransientBrowser.LoadingTransients"), transientCount));
                        loadTransient(fetcher, transientCount, transients);

                        copyingTask.setAction(ResourceTool.getResource("ShowTransientBrowser.SortingTransients"));
                        // Sorting by time interleaves the transients of the different types.
                        Collections.sort(transients, new Transient.TimeComparator());

                        // The umbrella task is passed on, so the panel can report its own work on
                        // it.
                        panel.setTransients(transients, copyingTask);

                        TelranixFrame frame = new TelranixFrame(panel);
                        URL iconURL = this.getClass().getResource("/de/telranix/pasw/application/images/transients.png");
                        frame.setIconImage(new ImageIcon(iconURL).getImage());
                        frame.setVisible(true);
                        m_Project.getMainFrame().addSubWindow(frame);
                    }
                    else if(transientCount == 0)
                    {
                        JOptionPane.showMessageDialog(null, ResourceTool.getResource("PASW.NoTransients"));
                    }
                }
            }
            finally
            {
                copyingTask.setWorkDone(-1);
            }
        }
        
        /**
         * Each selected type is fetched in turn into the shared list, with one task whose workload
         * is the total count. In finally the work done is set to that full count, even if a fetch
         * throws.
         */
        private void loadTransient(IValueFetcher fetcher, int transientCount, List<de.telranix.pasw.database.values.Transient> transients)
        {
            String displayText = ResourceTool.getResource("ShowTransientBrowser.LoadingTransients");
            Task task = new Task(String.format(displayText, transientCount), null);
            task.setWorkload(transientCount);
            m_Project.submitTask(task);
            try
            {
                for(ValueType vt:m_Panel.getSelectedTransientTypes())
                {
                    // The UI ValueType has to be converted to its database form before the fetcher
                    // is asked; the count query below uses the same conversion.
                    fetcher.getTransients(ValueModelConverter.toDatabase(vt), m_Start, m_End,  transients, task);
                }
            }
            finally
            {
                task.setWorkDone(transientCount);
            }
        }
        
        private int countTransients(IValueFetcher fetcher)
        {
            int transientCount = 0;
            String displayText = ResourceTool.getResource("ShowTransientBrowser.CountingTransients");
            Task task = new Task(displayText, null);
            task.setWorkload(-1);
            m_Project.submitTask(task);
            try
            {
                // With no types selected the count stays 0, so the no-transients message appears.
                for(ValueType vt:m_Panel.getSelectedTransientTypes())
                {
                    transientCount += fetcher.countTransients(ValueModelConverter.toDatabase(vt), m_Start, m_End);
                }
            }
            finally
            {
                task.setWorkDone(-1);
            }
            return transientCount;
        }
    }
}
