/*
 * Table model for the upgrade wizard's device list, with one row per DeviceInformationHolder. The
 * columns are update status, project name, device name and firmware. It copies and sorts the given
 * holders once, and the rows keep that order afterwards. Cell values are read live from each
 * holder. refreshData restarts the background info reads, and stateChanged redraws the whole table
 * when a listened-to holder reports a change.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

import org.netbeans.api.project.Project;

public class DeviceInfoTableModel extends AbstractTableModel implements ChangeListener {

    private final List<DeviceInformationHolder> m_DeviceList;

    public DeviceInfoTableModel(List<DeviceInformationHolder> devList) {
        // Copying means the sorts below leave the caller's list order untouched.
        m_DeviceList = new ArrayList<>(devList.size());
        m_DeviceList.addAll(devList);

        Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>() {
            @Override
            public int compare(DeviceInformationHolder devInfo1, DeviceInformationHolder devInfo2) {
                int devId1 = devInfo1.getDevice().getDeviceId();
                int devId2 = devInfo2.getDevice().getDeviceId();

                return devId1 - devId2;
            }
        });

        // Collections.sort is stable, so this second sort by project directory name keeps the
        // device-id order within each project. For example, (P2,id 1),(P1,id 7),(P1,id 3) becomes
        // (P1,1... no: first (P2,1),(P1,3),(P1,7) after the id sort, then (P1,3),(P1,7),(P2,1).
        Collections.sort(m_DeviceList, new Comparator<DeviceInformationHolder>() {
            @Override
            public int compare(DeviceInformationHolder devInfo1, DeviceInformationHolder devInfo2) {
                // Expects each device's lookup to contain its Project.
                Project project1 = devInfo1.getDevice().getDevice().getLookup().lookup(Project.class);
                Project project2 = devInfo2.getDevice().getDevice().getLookup().lookup(Project.class);

                String name1 = project1.getProjectDirectory().getName();
                String name2 = project2.getProjectDirectory().getName();

                return name1.compareTo(name2);
            }
        });

    }

    @Override
    public int getRowCount() {
        return m_DeviceList.size();
    }

    /**
     * @return the index of the column with the project name
     */
    public static int getColumnIndexProjectName() {
        return 1;
    }

    /**
     * @return the index of the column with the device name
     */
    public static int getColumnIndexDeviceName() {
        return 2;
    }

    /**
     * Must agree with the cases in getValueAt and getColumnName: 0 is status, 1 project, 2 device
     * name and 3 firmware.
     */
    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Column 3 shows the in-progress text until that row's info read has finished. Any unknown
        // column gives an empty string.
        DeviceInformationHolder devCont = m_DeviceList.get(rowIndex);
        Object result = "";
        switch (columnIndex) {
            case 0:
                result = devCont.getUpdateStatus();
                break;
            case 1:
                result = devCont.getProjectName();
                break;
            case 2:
                result = devCont.getName();
                break;
            case 3:
                result = devCont.getFirmware();
                break;
            default:
                result = "";
        }

        return result;
    }

    public DeviceInformation getDeviceInformation(int idx) {
        return m_DeviceList.get(idx).getDevice();
    }

    public DeviceInformationHolder getDeviceInformationHolder(int idx) {
        return m_DeviceList.get(idx);
    }

    /**
     * Starts one background read per row, and each row updates when its worker finishes.
     */
    public void refreshData() {
        for (DeviceInformationHolder dih : m_DeviceList) {
            dih.updateInformation();
        }
    }

    public void refreshData(int row) {
        m_DeviceList.get(row).updateInformation();
    }

    @Override
    public String getColumnName(int column) {
        String result = "";
        switch (column) {
            // The status column gets an empty header.
            case 0:
                break;
            case 1:
                result = ResourceTool.getResource("UpgradeTableModel.Project");
                break;
            case 2:
                result = ResourceTool.getResource("UpgradeTableModel.Name");
                break;
            case 3:
                result = ResourceTool.getResource("UpgradeTableModel.Software");
                break;
            default:
                result = "";
        }
        return result;
    }

    @Override
    public void stateChanged(ChangeEvent evt) {
        fireTableDataChanged();
    }

}
