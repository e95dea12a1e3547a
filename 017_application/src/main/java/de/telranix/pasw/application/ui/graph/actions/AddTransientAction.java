/*
 * Lets the user pick a device, a time span and transient types in a modal dialog, then draws the
 * matching transients on the graph. run takes a default span from the axis that getYAxis returns
 * and hands an AddTransientRunner to the project's UI executor. The runner registers a Task, shows
 * a TransientSelectionPanel, and on Ok with a chosen device calls loadTransients. That method sets
 * the task's workload to the number of selected types and advances it once per type. It asks
 * before loading 1000 or more transients of one type.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphAdder;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.values.TransientSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.ValueType;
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

public class AddTransientAction extends TelranixAction {
  private final Project m_Project;
  private final Graph m_Graph;
  private final DeviceList m_DeviceList;

  public AddTransientAction(Project project, Graph graph, DeviceList deviceList) {
    super();
    m_Project = project;
    m_Graph = graph;
    m_DeviceList = deviceList;
    String link = "/de/telranix/pasw/application/images/transients.png";
    URL imageURL = getClass().getResource(link);
    putValue(MNEMONIC_KEY, KeyEvent.VK_X);
    updateLanguage();
    putValue(SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage() {
    String valueName = ResourceTool.getResource("GraphFrame.AddTransient");
    valueName += "...";
    putValue(NAME, valueName);
  }

  @Override
  public void run() {
    // No axis from getYAxis means no default span, and the action does nothing.
    IAxis xAxis = m_Graph.getManager().getAxesManager().getYAxis();
    if (xAxis != null) {
      // Min and max are truncated to long for the preset dates.
      long timeStart = xAxis.getMinValue().longValue();
      long timeEnd = xAxis.getMaxValue().longValue();

      ExecutorService executorService = m_Project.getExecutorServiceUI();
      executorService.execute(new AddTransientRunner(timeStart, timeEnd));
    }
  }

  private class AddTransientRunner implements Runnable {
    private long m_Start;
    private long m_End;

    public AddTransientRunner(long start, long end) {
      super();
      m_Start = start;
      m_End = end;
    }

    @Override
    public void run() {
      Task task = new Task(ResourceTool.getResource("PASW.LoadingTransients"), null);
      // The final work done is whatever the workload is in the finally block. It stays at this
      // value unless loadTransients has replaced it with the type count.
      task.setWorkload(-1);
      m_Project.submitTask(task);
      try {


        TransientSelectionPanel panel = new TransientSelectionPanel(m_DeviceList);
        panel.setStartDate(m_Start);
        panel.setEndDate(m_End);

        TelranixDialog dialog = new TelranixDialog(m_Graph, true, panel);
        dialog.setVisible(true);
        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
          DeviceInformation devInfo = panel.getSelectedDevice();
          if (devInfo != null) {
            // The confirmed dates replace the axis span held by the runner.
            m_Start = panel.getStartDate();
            m_End = panel.getEndDate();

            loadTransients(panel, devInfo, m_Start, m_End, task);
          }
        }
      } finally {
        // Setting work done to the workload reports the task as finished on every exit path,
        // including cancel and exceptions.
        task.setWorkDone(task.getWorkload());
      }
    }

    private void loadTransients(TransientSelectionPanel panel, DeviceInformation devInfo, long start, long end,
        Task task) {
      IValueFetcher fetcher = devInfo.getValueFetcher();
      boolean transientsAdded = false;
      // With 3 selected types the workload becomes 3, and work done climbs to 1, 2, 3 as each type
      // begins.
      task.setWorkload(panel.getSelectedTransientTypes().size());

      for (ValueType vt : panel.getSelectedTransientTypes()) {
        // Progress moves forward before the count query, so a type that is later declined or empty
        // still counts as done.
        task.setWorkDone(task.getWorkDone() + 1);

        int count = fetcher.countTransients(ValueModelConverter.toDatabase(vt), start, end);
        // Fewer than 1000 transients load silently. For more, only a Yes in the confirm dialog
        // loads that type, and the others skip it.
        boolean load = count < 1000;

        if (!load) {
          // The prompt shows the count, the localized value name and the translation of the
          // value's type.
          String formatedString = String.format(ResourceTool.getResource("AddTransientAction.ManyTransients"),
              count, ResourceTool.getResource(vt.getValue()),
              vt.getType().getTranslation());
          int result = JOptionPane.showConfirmDialog(m_Graph, formatedString);
          if (result == JOptionPane.YES_OPTION) {
            load = true;
          }
        }

        if (load) {
          // The list is presized to the count and filled by getTransients.
          List transients = new ArrayList<>(count);
          fetcher.getTransients(ValueModelConverter.toDatabase(vt), start, end, transients);

          if (!transients.isEmpty()) {
            GraphAdder.addTransientes(m_Project, devInfo, m_Graph, transients);
            transientsAdded = true;
          }
        }
      }


      // The message also appears when no types were selected or every large type was declined.
      if (!transientsAdded) {
        JOptionPane.showMessageDialog(m_Graph, ResourceTool.getResource("PASW.NoTransients"));
      }
    }
  }
}
