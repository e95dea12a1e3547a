/*
 * Lets the user pick a device and a time span in a modal dialog, then draws every flag of that
 * device in the span on the graph. run takes a default span from the axis that getYAxis returns
 * and hands an AddFlagsRunner to the project's UI executor. The runner registers a Task, shows a
 * FlagSelectionPanel, and on Ok with a chosen device calls loadFlags. loadFlags fetches the flags
 * in one call and passes them to GraphAdder, or tells the user that none were found.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphAdder;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.values.FlagSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AddFlagAction extends TelranixAction {
  private final Project m_Project;
  private final Graph m_Graph;
  private final DeviceList m_DeviceList;

  public AddFlagAction(Project project, Graph graph, DeviceList deviceList) {
    super();
    m_Project = project;
    m_Graph = graph;
    m_DeviceList = deviceList;
    String link = "/de/telranix/pasw/application/images/flags.png";
    URL imageURL = getClass().getResource(link);
    putValue(MNEMONIC_KEY, KeyEvent.VK_X);
    updateLanguage();
    putValue(SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage() {
    String valueName = ResourceTool.getResource("GraphFrame.AddFlags");
    valueName += "...";
    putValue(NAME, valueName);
  }

  @Override
  public void run() {
    // Without the axis that getYAxis returns there is no default span, and the action does
    // nothing.
    IAxis xAxis = m_Graph.getManager().getAxesManager().getYAxis();
    if (xAxis != null) {
      long timeStart = xAxis.getMinValue().longValue();
      // Axis min and max are truncated to long and used as the preset start and end dates.
      long timeEnd = xAxis.getMaxValue().longValue();

      ExecutorService executorService = m_Project.getExecutorServiceUI();
      executorService.execute(new AddFlagsRunner(timeStart, timeEnd));
    }
  }

  private class AddFlagsRunner implements Runnable {
    private long m_Start;
    private long m_End;

    public AddFlagsRunner(long start, long end) {
      super();
      m_Start = start;
      m_End = end;
    }

    @Override
    public void run() {
      Task task = new Task(ResourceTool.getResource("PASW.LoadingFlags"), null);
      // The finally block passes the same value as work done, so the task is closed on cancel, on
      // a missing device and on exceptions alike.
      task.setWorkload(-1);
      m_Project.submitTask(task);
      try {
        FlagSelectionPanel panel = new FlagSelectionPanel(m_DeviceList);
        panel.setStartDate(m_Start);
        panel.setEndDate(m_End);

        TelranixDialog dialog = new TelranixDialog(m_Graph, true, panel);
        dialog.setVisible(true);
        // Only an Ok exit with a non-null device leads to loading.
        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
          DeviceInformation devInfo = panel.getSelectedDevice();
          if (devInfo != null) {
            m_Start = panel.getStartDate();
            m_End = panel.getEndDate();

            // loadFlags receives no Task, so the task's action text is not updated while flags
            // load.
            loadFlags(devInfo, m_Start, m_End);
          }
        }
      } finally {
        task.setWorkDone(-1);
      }
    }

    private void loadFlags(DeviceInformation devInfo, long start, long end) {
      IValueFetcher fetcher = devInfo.getValueFetcher();

      boolean flagsAdded = false;


      List flags = new ArrayList<>();
      // getFlags fills the given list for the whole span. There is no count check or confirmation,
      // so every flag in the range is loaded at once.
      fetcher.getFlags(start, end, flags);

      if (!flags.isEmpty()) {
        GraphAdder.addFlags(m_Project, devInfo, m_Graph, flags);
        flagsAdded = true;
      }


      // The flag is set only when the fetched list is non-empty, so this message shows exactly
      // when the fetcher returned no flags.
      if (!flagsAdded) {
        JOptionPane.showMessageDialog(m_Graph, ResourceTool.getResource("PASW.NoFlags"));
      }
    }
  }
}
