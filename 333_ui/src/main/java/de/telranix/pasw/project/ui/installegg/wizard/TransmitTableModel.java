/*
 * Table model over a copy of the transfer device list, with one row per device holder and four
 * columns: status, project name, device name and used program slots. It is also a change listener
 * and redraws the whole table on any change event. Holders and the panel can therefore notify it
 * without saying which row changed.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

public class TransmitTableModel extends AbstractTableModel implements ChangeListener {

    private final List<DeviceInformationHolder> m_DeviceList;

    public TransmitTableModel(List<DeviceInformationHolder> devList) {
        // Copying keeps the row count fixed even if the caller's list changes.
        this.m_DeviceList = new ArrayList<>(devList.size());
        this.m_DeviceList.addAll(devList);
    }

    @Override
    public int getRowCount() {
        return m_DeviceList.size();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        DeviceInformationHolder devCont = m_DeviceList.get(rowIndex);
        Object result;
        switch (columnIndex) {
            case 0 : {
                // Returned as the enum so TransmitStatusCellRenderer can pick the icon.
                result = devCont.getTransmissionStatus();
                break;
            }
            case 1 : {
                result = devCont.getProjectName();
                break;
            }
            case 2 : {
                result = devCont.getDeviceName();
                break;
            }
            case 3 : {
                // Slot indices are zero-based and shown one-based, joined by commas after the
                // program name text and a space; e.g. [0, 2] becomes the resource text followed by
                // " 1,3".
                List<Integer> jasics = devCont.getJasics().orElse(null);
                if (jasics != null && !jasics.isEmpty()) {
                    String progNameRes = ResourceTool.getResource("InstallEggPanel.ProgramName");
                    result = jasics.stream()
                            .map(index -> String.format("%d", index + 1))
                            .collect(Collectors.joining(",", progNameRes + " ", ""));
                } else {
                    // An absent or empty slot list shows a single dash character.
                    result = '-';
                }
                break;
            }
            default : {
                result = "";
            }
        }
        return result;
    }

    public DeviceInformation getDeviceInformation(int idx) {
        return m_DeviceList.get(idx).getDeviceInformation();
    }

    public DeviceInformationHolder getDeviceInformationHolder(int idx) {
        return m_DeviceList.get(idx);
    }

    @Override
    public String getColumnName(int column) {
        String result;
        switch (column) {
            case 0 : {
                // The status column has no header text, since it shows only icons.
                result = "";
                break;
            }
            case 1 : {
                result = ResourceTool.getResource("InstallEggPanel.Project");
                break;
            }
            case 2 : {
                result = ResourceTool.getResource("InstallEggPanel.DeviceName");
                break;
            }
            case 3 : {
                result = ResourceTool.getResource("InstallEggPanel.UsedProgs");
                break;
            }
            default: {
                result = "";
            }
        }
        return result;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        // Rows are not tracked per holder, so every change refreshes all cells.
        fireTableDataChanged();
    }
}
