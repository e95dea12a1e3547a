/*
 * Lets the user choose a device and time range for its flags in a modal dialog, then hands the
 * loading to the project's UI executor service through LoadFlagsRunner. The runner first counts
 * the flags and asks for confirmation above 100000. It then loads them into a list sized to that
 * count, sorts them by time and shows them in a FlagBrowserPanel frame registered as a sub-window
 * of the main frame. Each phase reports through a Task submitted to the project, and each task is
 * closed in a finally block.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.flagbrowser.FlagBrowserPanel;
import de.telranix.pasw.application.ui.values.FlagSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Flag;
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

/**
 * Action that shows a {@link FlagBrowserPanel}.
 */

public class ShowFlagBrowser extends TelranixAction
{
    /**
     * Supplies the device list, the executor, task reporting and the main frame used by this
     * action and its runner.
     */
    private final Project m_Project;

    public ShowFlagBrowser(Project project)
    {
        m_Project = project;
        URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/flags.png");
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        // Called here so the action already has its name before it is first shown.
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconURL));
    }

    @Override
    public void updateLanguage()
    {
        // Re-reads the localized name, so calling this again after a language change relabels the
        // action.
        putValue(NAME, ResourceTool.getResource("FlagBrowserPanel.Title"));
    }

    @Override
    public void run()
    {
        // These defaults are used only if the dialog ends with Ok; on any other exit nothing is
        // loaded.
        long start = 0;
        long end = Long.MAX_VALUE;

        FlagSelectionPanel fpanel = new FlagSelectionPanel(m_Project.getDeviceList());
        // The dialog is modal (second argument true), so the exit state is read only after the
        // user has closed it.
        TelranixDialog dialog = new TelranixDialog(null, true, fpanel);
        dialog.setVisible(true);

        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
        {
            start = fpanel.getStartDate();
            end = fpanel.getEndDate();

            // The panel itself goes to the runner, which reads the selected device from it when it
            // runs.
            final LoadFlagsRunner loadFlagsRunner = new LoadFlagsRunner(m_Project, fpanel, start, end);
            m_Project.getExecutorServiceUI().submit(loadFlagsRunner);
        }
    }

    private static class LoadFlagsRunner implements Runnable
    {
        private final FlagSelectionPanel fpanel;
        private final long m_Start;
        private final long m_End;
        private final Project m_Project;

        public LoadFlagsRunner(Project project, FlagSelectionPanel fpanel, long start, long end)
        {
            m_Project = project;
            this.fpanel = fpanel;
            m_Start = start;
            m_End = end;
        }

        @Override
        public void run()
        {
            String displayText = ResourceTool.getResource("PASW.LoadingFlags");
            Task copyingTask = new Task(displayText, null);
            copyingTask.setWorkload(-1);
            m_Project.submitTask(copyingTask);

            try
            {
                // With no device selected, nothing is counted or loaded, and only the finally
                // block runs.
                DeviceInformation device = fpanel.getSelectedDevice();
                if(device != null)
                {
                    IValueFetcher fetcher = device.getValueFetcher();
                    boolean continueProcess = true;
                    copyingTask.setAction(ResourceTool.getResource("ShowFlagBrowser.CountingFlags"));
                    int countFlags = countFlags(fetcher);
                    // The check is strictly greater than, so exactly 100000 loads without asking;
                    // 150000 opens the dialog, and any answer other than OK stops the load.
                    if(countFlags > 100000)
                    {
                        int result = JOptionPane.showConfirmDialog(null, String.format(ResourceTool.getResource("ShowFlagBrowser.ManyFlags"), countFlags));
                        continueProcess = result == JOptionPane.OK_OPTION;
                    }

                    // A user refusal with a positive count ends silently, a count of 0 shows the
                    // no-flags message, and a negative count matches neither branch.
                    if(continueProcess && countFlags > 0)
                    {
                        copyingTask.setAction(String.format(ResourceTool.getResource("ShowFlagBrowser.LoadingFlags"), countFlags));
                        List<de.telranix.pasw.database.values.Flag> flags = new ArrayList<de.telranix.pasw.database.values.Flag>(countFlags);
                        loadFlags(fetcher, flags, countFlags);
                        copyingTask.setAction(ResourceTool.getResource("ShowFlagBrowser.SortingFlags"));
                        // Flags are put in time order here, before the panel receives them.
                        Collections.sort(flags, new Flag.TimeComparator());

                        FlagBrowserPanel panel = new FlagBrowserPanel();
                        panel.setAdditionalTitle(device.getDisplayName());
                        panel.setFlags(flags);

                        TelranixFrame frame = new TelranixFrame(panel);
                        URL iconURL = this.getClass().getResource("/de/telranix/pasw/application/images/flags.png");
                        frame.setIconImage(new ImageIcon(iconURL).getImage());
                        frame.setVisible(true);
                        m_Project.getMainFrame().addSubWindow(frame);
                    }
                    else if(countFlags == 0)
                    {
                        JOptionPane.showMessageDialog(null, ResourceTool.getResource("PASW.NoFlags"));
                    }
                }
            }
            finally
            {
                // Matches the workload of -1 set at the start, and runs even when counting or
                // loading throws.
                copyingTask.setWorkDone(-1);
            }
        }
        
        /**
         * Uses its own task with a workload equal to the expected count, passed to the fetcher so
         * it can report progress. In finally the work done is set to that full count, even on
         * failure.
         */
        private void loadFlags(IValueFetcher fetcher, List<de.telranix.pasw.database.values.Flag> flags, int flagcount)
        {
            String displayText = ResourceTool.getResource("ShowFlagBrowser.LoadingFlags");
            Task task = new Task(String.format(displayText, flagcount), null);
            task.setWorkload(flagcount);
            m_Project.submitTask(task);
            
            try
            {
                fetcher.getFlags(m_Start, m_End, flags, task);
            }
            finally
            {
                task.setWorkDone(flagcount);
            }
        }
        
        private int countFlags(IValueFetcher fetcher)
        {
            int result = 0;
            String displayText = ResourceTool.getResource("ShowFlagBrowser.CountingFlags");
            Task task = new Task(displayText, null);
            task.setWorkload(-1);
            m_Project.submitTask(task);
            try
            {
                // An exception here propagates to run(), after this task has been closed by the
                // finally block.
                result = fetcher.countFlags(m_Start, m_End);
            }
            finally
            {
                task.setWorkDone(-1);
            }
            
            return result;
        }
    }
}
