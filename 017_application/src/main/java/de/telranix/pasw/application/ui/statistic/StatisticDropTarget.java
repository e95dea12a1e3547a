/*
 * Handles values dropped onto the statistic view by queuing, for each dropped property with a
 * value type, a task that loads the series from the device and hands it to the statistic control
 * panel. User-defined values first take their unit and name from the device's value service. While
 * a load runs, a progress task is registered with the project and ended afterwards whatever the
 * outcome. Errors and empty results are shown in message dialogs.
 */
package de.telranix.pasw.application.ui.statistic;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.valuetree.AbstractDropTarget;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.tasks.Task;

import java.util.List;

import javax.swing.JOptionPane;

public class StatisticDropTarget extends AbstractDropTarget {

    private final StatisticControlPanel m_Panel;

    public StatisticDropTarget(Project project, StatisticControlPanel panel) {
        super(project);
        m_Panel = panel;
    }

    @Override
    public void addValue(List<ValueDropProperty> properties, final DeviceInformation devInfo) {
        // Properties without a value type are skipped without any message; every other property
        // gets its own task, so dropping several values starts several independent loads.
        for (final ValueDropProperty property : properties) {
            if (property.getValueType() != null) {
                Runnable task = new Runnable() {

                    @Override
                    public void run() {
                        ValueType valueType = property.getValueType();
                        String resource = ResourceTool.getResource("GraphDropTarget.LoadValues");
                        // For user-defined values the name and unit are read from the device by
                        // register number and written into the property's ValueType before it is
                        // used for the label and the query; if that lookup throws, the error is
                        // shown and nothing is loaded.
                        if (Values.UserDefined.equals(valueType.getValue())) {
                            try {
                                IUserValue uValue = de.telranix.pasw.application.device.CoreDevice.of(devInfo).getService(de.telranix.pasw.device.IDeviceValueService.class).getUserValue(valueType.getRegisterNumber());
                                valueType.setUnit(uValue.getUnit());
                                valueType.setName(uValue.getUserName());
                            } catch (Exception ex) {
                                showError(ex);
                                return;
                            }
                        }
                        // Label for the progress and not-found texts, e.g. a value type printed as
                        // X with time base 900 gives "X [900]".
                        String valueName = String.format("%s [%d]", valueType.toString(), property.getTimeBase());
                        Task dummyTask = new Task(String.format(resource, valueName), null);
                        // The finally block below sets the work done to this same workload, on
                        // success, on an empty result and on error alike, since finally runs even
                        // after the return in the catch.
                        dummyTask.setWorkload(-1);
                        getProject().submitTask(dummyTask);
                        try {
                            // The fetcher's result is cast to ValueList; a failed cast, like any
                            // failure of the query, lands in the catch below and is shown as an
                            // error dialog.
                            ValueList values = (ValueList) devInfo.getValueFetcher().getValues(ValueModelConverter.toDatabase(valueType), property.getTimeBase(), property.isOnline(), property.getStartDate(), property.getEndDate(), dummyTask);
                            if (values.isEmpty()) {
                                JOptionPane.showMessageDialog(null, String.format(ResourceTool.getResource("GraphDropTarget.ValuesNotFound"), valueName));
                            } else {
                                StatisticValueList valueList = new StatisticValueList(values);
                                m_Panel.setValues(valueList);
                            }
                        } catch (Exception ex) {
                            showError(ex);
                            return;
                        } finally {
                            dummyTask.setWorkDone(dummyTask.getWorkload());
                        }
                    }
                };
                // addValue returns at once; the loads run later on the project's UI executor and
                // are not awaited here.
                getProject().getExecutorServiceUI().submit(task);
            }
        }
    }

    private static void showError(Exception ex) {
        // Falls back to the exception's toString when it has no localized message, so the dialog
        // never gets a null text.
        String message = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
        JOptionPane.showMessageDialog(null, message, ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
    }

    @Override
    public void addOnlineValue(DeviceInformation deviceInformation, ValueType valueType) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
