/*
 * Lets the user choose a device, sequence types and a time range, then loads the matching sequence
 * IDs through LoadSequencesRunner on the project's UI executor service. The runner adds up the
 * counts over every selected sequence type and asks for confirmation above 100000. It loads the
 * IDs of each type into one list, sorts it by time and shows it in a SequenceBrowserPanel frame
 * added as a sub-window of the main frame. The umbrella Task is also handed to the panel, and it
 * is closed in finally whatever happens.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.sequencebrowser.SequenceBrowserPanel;
import de.telranix.pasw.application.ui.values.SequenceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.SequenceID;
import de.telranix.pasw.device.values.SequenceType;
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
 * Action that shows a {@link SequenceBrowserPanel}.
 */

public class ShowSequenceBrowser extends TelranixAction
{
    private final Project m_Project;
    
    public ShowSequenceBrowser(Project project)
    {
        m_Project = project;
        URL iconURL = getClass().getResource("/de/telranix/pasw/application/images/sequence_browser.png");
        // Uses the same mnemonic as the flag and transient browser actions.
        putValue(MNEMONIC_KEY, KeyEvent.VK_A);
        updateLanguage();
        putValue(SMALL_ICON, new ImageIcon(iconURL));
    }

    @Override
    public void updateLanguage()
    {
        putValue(NAME, ResourceTool.getResource("SequenceBrowserPanel.Title"));
    }

    @Override
    public void run()
    {
        // Boxed Long here; the values are unboxed when passed to the runner's long parameters.
        Long start = 0L;
        Long end = Long.MAX_VALUE;

        // With no devices, no selection dialog is shown at all.
        if (!m_Project.getDeviceList().isEmpty())
        {
            SequenceSelectionPanel epanel = new SequenceSelectionPanel(m_Project.getDeviceList());
            TelranixDialog dialog = new TelranixDialog(null, true, epanel);
            dialog.setVisible(true);

            if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
            {
                start = epanel.getStartDate();
                end = epanel.getEndDate();
                // The selection panel goes to the runner, which reads the device and the sequence
                // types from it while loading.
                final LoadSequencesRunner loadSequencesRunner = new LoadSequencesRunner(start, end, epanel, m_Project);
                m_Project.getExecutorServiceUI().submit(loadSequencesRunner);
            }
        }
    }
    
    private static class LoadSequencesRunner implements Runnable {

        private final long start;
        private final SequenceSelectionPanel epanel;
        private final long end;
        private final Project m_Project;

        public LoadSequencesRunner(long start, long end, SequenceSelectionPanel epanel, Project project) {
            this.start = start;
            this.end = end;
            this.epanel = epanel;
            this.m_Project = project;
        }

        @Override
        public void run() 
        {
            String displayText = ResourceTool.getResource("PASW.LoadingSequences");
            Task copyingTask = new Task(displayText, null);
            // Submitted before its workload is set to -1; the other browser runners set the
            // workload first.
            m_Project.submitTask(copyingTask);
            copyingTask.setWorkload(-1);
            
            try
            {
                DeviceInformation device = epanel.getSelectedDevice();
                if(device != null)
                {
                    IValueFetcher fetcher = device.getValueFetcher();
                    int countSequences;

                    // count sequences first
                    boolean load = true;
                    copyingTask.setAction(ResourceTool.getResource("ShowSequenceBrowser.CountingSequences"));
                    // This is the sum over all selected sequence types; for example, 60000 plus
                    // 50000 gives 110000, which triggers the confirmation below.
                    countSequences = countSequenceIDs(fetcher);
                    if(countSequences > 100000)
                    {
                        load = JOptionPane.showConfirmDialog(null, String.format(ResourceTool.getResource("ShowSequenceBrowser.ManySequences"), countSequences)) == JOptionPane.OK_OPTION;
                    }
                    // Refusing with a positive count ends silently, 0 shows the no-sequences
                    // message, and a negative sum matches neither branch.
                    if(load && countSequences > 0)
                    {
                        // Presized to the summed count; each type's IDs are appended to this one
                        // list in the order of the selected types.
                        List<SequenceID> sptids = new ArrayList<SequenceID>(countSequences);
                        copyingTask.setAction(String.format(ResourceTool.getResource("ShowSequenceBrowser.LoadingSequences"), countSequences));
                        loadSequenceIDs(fetcher, sptids, countSequences);

                        copyingTask.setAction(ResourceTool.getResource("ShowSequenceBrowser.SortingSequences"));
                        // The sort by time merges the per-type results into one timeline.
                        Collections.sort(sptids, new SequenceID.TimeComparator());

                        // The panel receives the umbrella task as well, so it can report its own
                        // work on it.
                        SequenceBrowserPanel panel = new SequenceBrowserPanel(m_Project, copyingTask);
                        panel.setAdditionalTitle(device.getDisplayName());
                        panel.setSequenceIDs(sptids, copyingTask);

                        TelranixFrame frame = new TelranixFrame(panel);
                        URL iconURL = this.getClass().getResource("/de/telranix/pasw/application/images/sequence_browser.png");
                        frame.setIconImage(new ImageIcon(iconURL).getImage());
                        frame.setVisible(true);
                        m_Project.getMainFrame().addSubWindow(frame);
                    }
                    else if(countSequences == 0)
                    {
                        JOptionPane.showMessageDialog(null, ResourceTool.getResource("PASW.NoSequences"));
                    }
                }
            }
            finally
            {
                copyingTask.setWorkDone(-1);
            }
        }
        
        /**
         * One task covers all types, with the total count as its workload, and the fetcher updates
         * it as IDs arrive. In finally the work done is set to the full total, even if a fetch
         * throws.
         */
        private void loadSequenceIDs(IValueFetcher fetcher, List<SequenceID> sptids, int sequenceIDCount)
        {
            String displayText = ResourceTool.getResource("ShowSequenceBrowser.LoadingSequences");
            Task task = new Task(String.format(displayText, sequenceIDCount), null);
            task.setWorkload(sequenceIDCount);
            m_Project.submitTask(task);
            try
            {
                for(SequenceType seqType:epanel.getSelectedSequenceTypes())
                {
                    fetcher.getSequenceIDs(start, end, seqType, sptids, task);
                }
            }
            finally
            {
                task.setWorkDone(sequenceIDCount);
            }
        }

        private int countSequenceIDs(IValueFetcher fetcher)
        {
            int result = 0;
            String displayText = ResourceTool.getResource("ShowSequenceBrowser.CountingSequences");
            Task task = new Task(displayText, null);
            task.setWorkload(-1);
            m_Project.submitTask(task);
            
            try
            {
                // With no sequence types selected the result stays 0, which leads to the
                // no-sequences message.
                for(SequenceType seqType:epanel.getSelectedSequenceTypes())
                {
                    result += fetcher.countSequences(start, end, seqType);
                }
            }
            finally
            {
                task.setWorkDone(-1);
            }
            return result;
        }
    }
}
