/*
 * Paints a bar graph backed by a BarGraphValueList and adds an Update action and a CSV export
 * entry to the legend menu. Loading runs on the project's UI executor: updateValues clears every
 * bar, fetches each one in turn through the list, repaints after each fetch, and reports progress
 * as tasks submitted to the project. showTimeline instead fetches a raw value list for a given
 * value type, using the same timebase, online flag and date range, and adds it to another graph.
 * Exports either write a CSV file for the visible range or put three semicolon-terminated fields
 * (avg, min, max) per bar into a shared export list, matching fillExportHeader and
 * getAppendedCols.
 */
package de.telranix.pasw.application.ui.graph.painter;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.GraphAdder;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.application.ui.graph.exportgraph.GraphExportValueListNumericAxis;
import de.telranix.pasw.application.ui.graph.exportgraph.IPainterExportValueListNumericAxis;
import de.telranix.pasw.application.ui.graph.painter.action.ExportBarGraphValuesCSVAction;
import de.telranix.pasw.application.values.AbstractBarGraphValueList;
import de.telranix.pasw.application.values.BarGraphValueList;
import de.telranix.pasw.application.values.CSVExporter;
import de.telranix.pasw.application.values.DataBaseBarGraphValue;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BarGraphValueListPainter extends AbstractBarGraphPainter implements IExportGraphValues, IPainterExportValueListNumericAxis {

  private final static Log LOG = LogFactory.getLog(BarGraphValueListPainter.class);

  private final BarGraphValueList m_ValueList;

  private final UpdateValueListAction m_UpdateValueListAction;

  private final ExportBarGraphValuesCSVAction m_ExportBarGraphValuesCSVAction;

  public BarGraphValueListPainter(final Project p_Project, final BarGraphValueList p_ValueList, final boolean p_AutoUpdate) {
    super(p_Project);
    m_ValueList = p_ValueList;

    // Registers Update in m_ActionMap before the auto-update task is submitted, because that task
    // looks the action up there to disable and re-enable it.
    ACTIONS.add(PainterAction.Update);
    m_UpdateValueListAction = new UpdateValueListAction();
    m_ActionMap.put(PainterAction.Update, m_UpdateValueListAction);

    final List<JMenuItem> m_LegendMenu = getLegendMenuItems();
    m_LegendMenu.add(null);
    m_ExportBarGraphValuesCSVAction = new ExportBarGraphValuesCSVAction(this);
    m_LegendMenu.add(new JMenuItem(m_ExportBarGraphValuesCSVAction));

    if (p_ValueList != null) {
      if (p_AutoUpdate) {
        final Runnable task = new Runnable() {

          @Override
          public void run() {
            // This is the same object as m_UpdateValueListAction, so it cannot start an
            // overlapping load while this one runs; the finally re-enables it even when
            // updateValues throws.
            m_ActionMap.get(PainterAction.Update).setEnabled(false);
            try {
              updateValues();
            } catch (final Exception ee) {
              LOG.error("", ee);
            } finally {
              m_ActionMap.get(PainterAction.Update).setEnabled(true);
            }
          }

        };
        // The load runs on the project's UI executor, so the constructor returns before any value
        // is fetched.
        getProject().getExecutorServiceUI().submit(task);
      }
    }
  }

  @Override
  public void updateLanguage() {
    super.updateLanguage();
    m_UpdateValueListAction.updateLanguage();
    m_ExportBarGraphValuesCSVAction.updateLanguage();
  }

  @Override
  public String getDisplayName() {
    // %d needs an integral timebase; a timebase of 60 yields a name like "<value type> (60s)
    // [<device name>]".
    final String lTimebaseStr = String.format("%ds", m_ValueList.getTimebase());
    final String lDeviceNameStr = m_ValueList.getDeviceInformation().getDisplayName();
    return String.format("%s (%s) [%s]", m_ValueList.getValueType().toString(), lTimebaseStr, lDeviceNameStr);
  }

  @Override
  protected AbstractBarGraphValueList getValueList() {
    return m_ValueList;
  }

  @Override
  public void showTimeline(final Graph p_Graph, final ValueType p_ValueType) {
    final Runnable task = new Runnable() {

      @Override
      public void run() {
        // Stays null if building the task throws, which is why the finally checks it before
        // marking the task done.
        Task exportTask = null;
        try {
          final String exportMessageFormat = ResourceTool.getResource("GraphDropTarget.LoadValues");
          final String exportTaskData = String.format("%s [%d]", m_ValueList.getValueType().toString(), m_ValueList.getTimebase());

          exportTask = new Task(String.format(exportMessageFormat, exportTaskData), null);
          exportTask.setWorkload(-1);
          exportTask.setWorkDone(0);
          getProject().submitTask(exportTask);

          // Fetch and add errors are only logged; the outer finally still completes the task by
          // setting its work done to its workload.
          try {
            // Reuses the bar list's timebase, online flag and start and end dates, but takes the
            // value type from the caller, converted to the database form; the result is cast to
            // ValueList.
            final ValueList lValueList = (ValueList) m_ValueList.getDeviceInformation().getValueFetcher().getValues(ValueModelConverter.toDatabase(p_ValueType), m_ValueList.getTimebase(),
                m_ValueList.isOnline(), m_ValueList.getStartDate(), m_ValueList.getEndDate());
            GraphAdder.addValues(getProject(), p_Graph, lValueList);
            p_Graph.update();
            p_Graph.repaint();
          } catch (final Exception ee) {
            LOG.error("", ee);
          }

        } finally {
          if (exportTask != null) {
            exportTask.setWorkDone(exportTask.getWorkload());
          }
        }
      }
    };
    getProject().getExecutorServiceUI().submit(task);
  }

  /**
   * Fetch the values and repaint the graph after each one
   */
  private void updateValues() {

    // The min/max toggle starts disabled and is switched on only once a fetched bar carries a
    // non-NaN minimum or maximum.
    m_ActionMap.get(PainterAction.ShowHideMinMax).setEnabled(Boolean.FALSE);

    final String exportMessageFormat = ResourceTool.getResource("GraphDropTarget.LoadValues");
    final String exportTaskData = String.format("%s [%d]", m_ValueList.getValueType().toString(), m_ValueList.getTimebase());
    final Task exportTask = new Task(String.format(exportMessageFormat, exportTaskData), null);
    exportTask.setWorkload(-1);
    // Replaces the -1 just set; the workload becomes the bar count, so work done counts fetched
    // bars.
    exportTask.setWorkload(m_ValueList.getDataBaseValueList().size());
    exportTask.setWorkDone(0);
    getProject().submitTask(exportTask);
    try {
      /* Clear all values before fetching */
      for (final DataBaseBarGraphValue lValue : m_ValueList.getDataBaseValueList()) {
        // Clearing every bar first means a repaint mid-load shows fetched bars next to empty ones,
        // not stale values.
        lValue.clear();
      }
      // An exception stops fetching the remaining bars; it is logged, and the outer finally still
      // completes exportTask.
      try {
        int counter = 1;
        for (final DataBaseBarGraphValue lValue : m_ValueList.getDataBaseValueList()) {
          // Each bar gets its own sub-task whose action is the bar's value type; its finally sets
          // work done to -1 even when the fetch fails.
          final Task subTask = new Task(String.format(exportMessageFormat, exportTaskData), null);
          subTask.setWorkload(-1);
          getProject().submitTask(subTask);
          try {

            final String newAction = lValue.getValueType().toString();
            final String actionFormatString = ResourceTool.getResource("BarGraphPainter.FetchValueNr");
            // The counter is 1-based: the third of ten bars formats with 3 and 10.
            final String newActionSubPart = String.format(actionFormatString, counter, m_ValueList.getDataBaseValueList().size());
            subTask.setAction(newAction);
            exportTask.setAction(newActionSubPart);
            m_ValueList.fetchValue(lValue);

            // && binds tighter than ||, so this reads as (maximum present and not NaN) or (minimum
            // present and not NaN).
            if (lValue.getMaximum() != null && !Float.isNaN(lValue.getMaximum()) || lValue.getMinimum() != null && !Float.isNaN(lValue.getMinimum())) {
              m_ActionMap.get(PainterAction.ShowHideMinMax).setEnabled(Boolean.TRUE);
            }

            // Repaints after each bar so results appear while later bars are still loading.
            fireRepaint();
            exportTask.setWorkDone(exportTask.getWorkDone() + 1);
            counter++;
          } finally {
            subTask.setWorkDone(-1);
          }
        }
      } catch (final Exception exc) {
        LOG.error("", exc);
      }
    } finally {
      exportTask.setWorkDone(exportTask.getWorkload());
    }
  }

  @Override
  protected void setValueString(final float p_AvgValue, final String p_Unit) {
    // Example: an average of 3.14159 with unit V gives "avg=3.14 V ".
    m_ValueString = String.format("avg=%.2f %s ", p_AvgValue, p_Unit);
  }

  @Override
  public void exportGraphValuesCSV(final File p_File) throws IOException {
    // Pixel 0 and width+1 are converted to values and clamped to the visible bounds; start takes
    // the larger value and stop the smaller, so the export never runs past either bound.
    final long lStartDate = Math.max(getAxisY().java2DToValue(0).longValue(), getFirstVisibleValue());
    final long lStopDate = Math.min(getAxisY().java2DToValue(getWidth() + 1).longValue(), getLastVisibleValue());
    CSVExporter.exportBarGraphValueList(m_ValueList, lStartDate, lStopDate, p_File);
  }

  /**
   * Runs updateValues on the UI executor and disables itself for the duration of the run.
   */
  private final class UpdateValueListAction extends TelranixAction {
    public UpdateValueListAction() {
      final URL url = getClass().getResource("/de/telranix/pasw/application/images/values.png");
      putValue(MNEMONIC_KEY, KeyEvent.VK_X);
      // updateLanguage sets NAME, so the label is set here and reset on each language change.
      updateLanguage();
      putValue(SMALL_ICON, new ImageIcon(url));
    }

    @Override
    public void updateLanguage() {
      putValue(NAME, ResourceTool.getResource("ValueListPainter.UpdateValue"));
    }

    @Override
    public void run() {
      // With no value list the action does nothing.
      if (m_ValueList != null) {
        final Runnable task = new Runnable() {

          @Override
          public void run() {
            setEnabled(false);
            try {
              updateValues();
            } catch (final Exception e) {
              LOG.error("", e);
            } finally {
              setEnabled(true);
            }
          }

        };
        getProject().getExecutorServiceUI().submit(task);
      }
    }

  }

  @Override
  public void fillExportList(final GraphExportValueListNumericAxis p_GraphExportValueList) {
    // Writes one row per bar, keyed by its Y position, in the default locale's number format; a
    // NaN average or a null or NaN min or max leaves that field empty. Example: value 2.5, min
    // null, max 4 gives "2.500;;4.000;".
    for (final DataBaseBarGraphValue value : m_ValueList.getDataBaseValueList()) {
      String Text = "";
      if (!Float.isNaN(value.getValue()))
        Text = String.format("%.3f;", value.getValue());
      else
        Text = ";";
      if (value.getMinimum() != null && !Float.isNaN(value.getMinimum().floatValue()))
        Text = String.format("%s%.3f;", Text, value.getMinimum());
      else
        Text += ';';
      if (value.getMaximum() != null && !Float.isNaN(value.getMaximum().floatValue()))
        Text = String.format("%s%.3f;", Text, value.getMaximum());
      else
        Text += ';';

      // The 3 matches the three fields written here, the three header columns and getAppendedCols.
      p_GraphExportValueList.add(value.getYPos(), Text, 3);
    }
  }

  @Override
  public void fillExportHeader(final List<String> p_HeaderNames, final StringBuilder p_Header) {
    final String TextExport = ResourceTool.getResource("ExportCSV.Value");
    // The column number is one past the names already present; with two existing names the label
    // ends in 3.
    final String Text = String.format("%s %d", TextExport, p_HeaderNames.size() + 1);
    // The list's start and end dates are formatted with the Second scale for the header text.
    final DateScaleEnum m_DateScale = DateScaleEnum.Second;
    final long start = m_ValueList.getStartDate();
    final long stop = m_ValueList.getEndDate();
    p_HeaderNames.add(String.format("%s : %s (%s : %s - %s)", Text, getDisplayName(), ResourceTool.getResource("ExportCSV.BarGraph.SelectedTimeRange"),
        m_DateScale.formatRemainigValue(start), m_DateScale.formatRemainigValue(stop)));

    String unit = m_ValueList.getValueType().getUnit();
    // A null or blank unit gives empty brackets in the column headers.
    if (unit == null || unit.trim().isEmpty()) {
      unit = "";
    }
    // %1$s and %2$s reuse the label and unit in each column, e.g.
    // "<label>-avg[V];<label>-min[V];<label>-max[V];".
    p_Header.append(String.format("%1$s-avg[%2$s];%1$s-min[%2$s];%1$s-max[%2$s];", Text, unit));

  }

  @Override
  public int getAppendedCols() {
    // Must match the three fields per row in fillExportList and the three columns from
    // fillExportHeader.
    return 3;
  }
}
