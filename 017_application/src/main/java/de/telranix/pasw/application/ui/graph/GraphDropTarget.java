/*
 * Takes value types dropped onto a graph and routes each one to the matching add path of
 * GraphAdder. Both entry points first ask BarGraphValueFactory for a bar graph value; a non-null
 * result means the bar graph path, a null result means time-series or waveform data. Online values
 * are added directly on the calling thread, while stored values are fetched from the device's
 * value fetcher inside a Runnable on the project's UI executor, with a Task submitted to the
 * project for progress.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.valuetree.AbstractDropTarget;
import de.telranix.pasw.application.values.BarGraphOnlineValueList;
import de.telranix.pasw.application.values.BarGraphValueFactory;
import de.telranix.pasw.application.values.BarGraphValueList;
import de.telranix.pasw.application.values.IBarGraphValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.tasks.Task;

import java.util.List;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Bildet die Drop Target für den Graphen. Wird benötigt um die Daten, welche
 * über Drag and Drop in den Graph geladen werden, anzuzeigen.
 *
 */
public class GraphDropTarget extends AbstractDropTarget {

  private static final Log LOG = LogFactory.getLog(GraphDropTarget.class);
  /**
   * Receives all added values, parents the "not found" dialog and is updated and repainted after a
   * stored-value import.
   */
  private final Graph m_Graph;

  public GraphDropTarget(Graph aGraph, Project aProject) {
    super(aProject);
    m_Graph = aGraph;
  }

  @Override
  public void addOnlineValue(DeviceInformation devInfo, ValueType valueType) {
    // If either argument is null the drop is ignored without any message.
    if ((devInfo != null) && (valueType != null)) {
      IBarGraphValue value = BarGraphValueFactory.createBarGraphValue(devInfo, valueType);
      if (value != null) {
        BarGraphOnlineValueList barGraphOnlineValueList = new BarGraphOnlineValueList(devInfo, valueType, value);
        GraphAdder.addBarGraphOnlineValues(getProject(), m_Graph, barGraphOnlineValueList);
      } else { // Wenn kein BarGraphValue für den Typ existiert handelt es sich um einen Graphwert
        // Voltage and current waveforms need their own adder; every other non-bar value type is
        // added as plain online values.
        if (Values.waveform_U.equals(valueType.getValue()) || Values.waveform_I.equals(valueType.getValue())) {
          GraphAdder.addOnlineWaveform(getProject(), m_Graph, devInfo, valueType);
        } else {
          GraphAdder.addOnlineValues(getProject(), m_Graph, devInfo, valueType);
        }
      }
    }
  }

  @Override
  public void addValue(List<ValueDropProperty> aProperties, final DeviceInformation aDevInfo) {
    for (final ValueDropProperty prop : aProperties) {
      // Properties without a value type are skipped silently; the others are handled one by one,
      // each stored-value import in its own Runnable.
      if (prop.getValueType() != null) {
        IBarGraphValue value = BarGraphValueFactory.createBarGraphValue(aDevInfo, prop.getValueType());

        if (value != null) {
          BarGraphValueList barGraphValueList = new BarGraphValueList(aDevInfo, prop.getValueType(), value, prop.getTimeBase(), prop.isOnline(), prop.getStartDate(), prop.getEndDate());
          GraphAdder.addBarGraphValues(getProject(), m_Graph, barGraphValueList);
        } else {
          Runnable importAction = new Runnable() {

            @Override
            public void run() {
              
              ValueType type = prop.getValueType();
              String resource = ResourceTool.getResource("GraphDropTarget.LoadValues");
              
              // For user-defined values the unit and name are read from the device and written
              // into the dropped ValueType itself, so the task text uses them; if this fails the
              // error is logged and the import stops before any task is submitted.
              if (Values.UserDefined.equals(type.getValue())) {
                try {
                  IUserValue userValue = de.telranix.pasw.application.device.CoreDevice.of(aDevInfo).getService(de.telranix.pasw.device.IDeviceValueService.class).getUserValue(type.getRegisterNumber());
                  type.setUnit(userValue.getUnit());
                  type.setName(userValue.getUserName());
                } catch (Exception ex) {
                  LOG.error("importValuesTime failed", ex);
                  return;
                }
              }

              String msg = String.format("%s [%d]", type.toString(), prop.getTimeBase());
              Task task = new Task(String.format(resource, msg), null);
              task.setWorkload(-1);

              getProject().submitTask(task);
              
              try {                
                ValueList values = (ValueList) aDevInfo.getValueFetcher().getValues(ValueModelConverter.toDatabase(type), prop.getTimeBase(), prop.isOnline(), prop.getStartDate(), prop.getEndDate(), task);
                
                // An empty result is reported to the user in a dialog, and nothing is added to the
                // graph.
                if(values.isEmpty()){
                  msg = String.format(ResourceTool.getResource("GraphDropTarget.ValuesNotFound"), msg);
                  JOptionPane.showMessageDialog(m_Graph, msg);
                } else {                
                  GraphAdder.addValues(getProject(), m_Graph, values);
                  // update runs before repaint so the repaint draws the newly added values.
                  m_Graph.update();
                  m_Graph.repaint();
                }
              } catch (Exception ex) {
                LOG.error("importValuesTime failed", ex);
              } finally {
                // Sets the work done to the workload set above, so the task ends as finished
                // whether the fetch succeeded, returned nothing or threw.
                task.setWorkDone(task.getWorkload());
              }
            }
          };
          getProject().getExecutorServiceUI().submit(importAction);
        }
      }
    }
  }
}
