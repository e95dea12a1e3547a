/*
 * Lets the user pick a device, a time span, event types and inputs in a modal dialog, then draws
 * the matching events on the graph. run takes a default span from the axis that getYAxis returns
 * and hands an AddEventsRunner to the project's UI executor. The runner registers a Task, shows an
 * EventSelectionPanel, and calls loadEvents only when the dialog ends with Ok and a device is
 * chosen. loadEvents queries each selected event type against each selected input. Before loading
 * 1000 or more events for one pair it asks for confirmation, and it passes every non-empty result
 * to GraphAdder.
 */
package de.telranix.pasw.application.ui.graph.actions;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphAdder;
import de.telranix.pasw.application.ui.graph.axis.IAxis;
import de.telranix.pasw.application.ui.values.EventSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;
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

public class AddEventAction extends TelranixAction {
  private final Project m_Project;
  private final Graph m_Graph;
  private final DeviceList m_DeviceList;

  public AddEventAction(Project project, Graph graph, DeviceList deviceList) {
    super();
    m_Project = project;
    m_Graph = graph;
    m_DeviceList = deviceList;
    String link = "/de/telranix/pasw/application/images/events.png";
    URL imageURL = getClass().getResource(link);
    putValue(MNEMONIC_KEY, KeyEvent.VK_X);
    updateLanguage();
    putValue(SMALL_ICON, new ImageIcon(imageURL));
  }

  @Override
  public void updateLanguage() {
    String valueName = ResourceTool.getResource("GraphFrame.AddEvents");
    valueName += "...";
    putValue(NAME, valueName);
  }

  @Override
  public void run() {
    // The axis that getYAxis returns supplies the default time span; when the graph has no such
    // axis the action does nothing.
    IAxis xAxis = m_Graph.getManager().getAxesManager().getYAxis();
    if (xAxis != null) {
      // Min and max are truncated to long, so an axis minimum of 1500.9 becomes a start of 1500.
      long timeStart = xAxis.getMinValue().longValue();
      long timeEnd = xAxis.getMaxValue().longValue();

      ExecutorService executorService = m_Project.getExecutorServiceUI();
      // The dialog and the loading run on the project's UI executor rather than on the thread that
      // triggered the action.
      executorService.execute(new AddEventsRunner(timeStart, timeEnd));
    }
  }

  private class AddEventsRunner implements Runnable {
    /**
     * These start as the axis span and are replaced by the panel's dates once the user confirms.
     */
    private long m_Start;
    private long m_End;

    public AddEventsRunner(long start, long end) {
      super();
      m_Start = start;
      m_End = end;
    }

    @Override
    public void run() {
      Task task = new Task(ResourceTool.getResource("PASW.LoadingEvents"), null);
      // The workload is set before the task is submitted. The finally block always passes the same
      // value as work done, so the task is closed whether the user cancels, picks no device, or
      // loading throws.
      task.setWorkload(-1);
      m_Project.submitTask(task);
      try {


        EventSelectionPanel panel = new EventSelectionPanel(m_DeviceList);
        panel.setStartDate(m_Start);
        panel.setEndDate(m_End);

        TelranixDialog dialog = new TelranixDialog(m_Graph, true, panel);
        dialog.setVisible(true);
        // A cancelled dialog or a null device skips loading and goes straight to the finally
        // block.
        if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
          DeviceInformation devInfo = panel.getSelectedDevice();
          if (devInfo != null) {
            m_Start = panel.getStartDate();
            m_End = panel.getEndDate();

            loadEvents(panel, devInfo, m_Start, m_End, task);
          }
        }
      } finally {
        task.setWorkDone(-1);
      }
    }

    private void loadEvents(EventSelectionPanel panel, DeviceInformation devInfo, long start, long end,
        Task task) {
      IValueFetcher fetcher = devInfo.getValueFetcher();
      List<EventType> types = panel.getSelectedEventTypes();
      List<Input> inputs = panel.getSelectedInputs();


      boolean eventsAdded = false;
      String formatString = ResourceTool.getResource("AddEventAction.LoadingEvent");
      // Each type is paired with each input, so 2 types and 3 inputs give 6 count queries. If
      // either list is empty, no query runs and the no-events message appears.
      for (EventType e : types) {
        for (Input i : inputs) {
          String message = String.format(formatString,
              ResourceTool.getResource(e),
              ResourceTool.getResource(i));
          // The task's action text names the current type and input while that pair is counted and
          // loaded.
          task.setAction(message);

          int count = fetcher.countEvents(ValueModelConverter.toDatabase(e), ValueModelConverter.toDatabase(i), start, end);
          // Fewer than 1000 events load without asking. For 1000 or more, a confirm dialog appears
          // and only Yes loads; No, Cancel or closing the dialog skips just this pair.
          boolean load = count < 1000;

          if (!load) {
            String formatedString = String.format(ResourceTool.getResource("AddEventAction.ManyEvents"), count,
                ResourceTool.getResource(e),
                ResourceTool.getResource(i));
            int result = JOptionPane.showConfirmDialog(m_Graph, formatedString);
            if (result == JOptionPane.YES_OPTION) {
              load = true;
            }
          }

          if (load) {

            // The list is presized to the counted number and then filled by getEvents.
            List events = new ArrayList<>(count);
            fetcher.getEvents(ValueModelConverter.toDatabase(e), ValueModelConverter.toDatabase(i), start, end, events);

            if (!events.isEmpty()) {
              GraphAdder.addEvents(m_Project, devInfo, m_Graph, events);
              eventsAdded = true;
            }
          }
        }
      }

      // The flag stays false unless some pair returned events, which includes the case where every
      // large pair was declined.
      if (!eventsAdded) {
        JOptionPane.showMessageDialog(m_Graph, ResourceTool.getResource("PASW.NoEvents"));
      }
    }
  }
}
