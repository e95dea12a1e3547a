/*
 * Feeds a four-column Swing table that lists only the given devices offering a system-info
 * service, showing name, type, hardware release and firmware release. Name and type are read
 * straight from each DeviceInformation. The two release values are fetched per row by a
 * SystemInfoGetter, wrapped in a FutureTask and run on the project's device executor. Until
 * refreshData is called, and while a fetch is pending, the release cells are empty. A finished
 * task triggers a full table refresh on the event thread, and a failed one shows a localized error
 * text in those cells.
 */
package de.telranix.pasw.application.ui.device.upgrade;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongSerialNumberException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UpgradeDeviceTableModel extends AbstractTableModel {
    private final static Log LOG = LogFactory.getLog(UpgradeDeviceTableModel.class);
    private final Project m_Project;
    /**
     * One holder per row, in the order of the constructor's list but without devices lacking
     * ISystemInfoService, so a row index need not match the index in that input list.
     */
    private final List<DeviceInformationHolder> m_DeviceList;

    public UpgradeDeviceTableModel(List<DeviceInformation> devices, Project project) {
        m_DeviceList = new ArrayList<DeviceInformationHolder>(devices.size());
        m_Project = project;
        for (DeviceInformation deviceInformation : devices) {
            // Devices without the service are dropped here; e.g. with three devices of which the
            // second lacks it, rows 0 and 1 hold the first and third.
            if (deviceInformation.getDevice().hasService(ISystemInfoService.class)) {
                m_DeviceList.add(new DeviceInformationHolder(deviceInformation));
            }
        }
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
        DeviceInformationHolder deviceInformationHolder = m_DeviceList.get(rowIndex);
        // Any column index other than 0 to 3 yields the empty string rather than an exception.
        Object object_RET = "";
        switch (columnIndex) {
            case 0:
                object_RET = deviceInformationHolder.getName();
                break;
            case 1:
                object_RET = deviceInformationHolder.getType();
                break;
            case 2:
                object_RET = deviceInformationHolder.getHardware();
                break;
            case 3:
                object_RET = deviceInformationHolder.getFirmware();
                break;
        }
        return object_RET;
    }

    /**
     * Maps a table row back to its DeviceInformation through the filtered list, so callers must
     * pass a model row, not an index of the list given to the constructor.
     */
    public DeviceInformation getDeviceInformation(int row) {
        return m_DeviceList.get(row).getDevice();
    }

    /**
     * Starts a new background fetch for every row; each call replaces the row's future, so its
     * release cells go back to empty until the new result arrives, and one table-changed event
     * follows per finished task.
     */
    public void refreshData() {
        for (DeviceInformationHolder deviceInformationHolder : m_DeviceList) {
            deviceInformationHolder.updateInformation();
        }
    }

    public void refreshData(int row) {
        m_DeviceList.get(row).updateInformation();
    }

    @Override
    public String getColumnName(int column) {
        // Header texts come from resource keys; column 3, which shows the firmware release, uses
        // the Software key, and other indexes give an empty header.
        String object_RET = "";
        switch (column) {
            case 0:
                object_RET = ResourceTool.getResource("DeviceTableModel.Name");
                break;
            case 1:
                object_RET = ResourceTool.getResource("DeviceTableModel.Type");
                break;
            case 2:
                object_RET = ResourceTool.getResource("UpgradeTableModel.Hardware");
                break;
            case 3:
                object_RET = ResourceTool.getResource("UpgradeTableModel.Software");
                break;
        }
        return object_RET;
    }

    /**
     * Reads both release strings from one device in a single service session; the array is
     * [firmware, hardware], matching the indexes used by getFirmware and getHardware.
     */
    private class SystemInfoGetter implements Callable<String[]> {
        private final IDevice m_Device;

        /**
         * Konstruktor
         * @param device
         */
        public SystemInfoGetter(IDevice device) {
            m_Device = device;
        }

        @Override
        public String[] call() throws IOException, WrongSerialNumberException {
            final String[] retValue = new String[2];
            ISystemInfoService infoService = null;
            infoService = (ISystemInfoService) m_Device.getService(ISystemInfoService.class);
            try {
                retValue[0] = infoService.getFirmwareRelease();
                retValue[1] = infoService.getHardwareRelease();
            } finally {
                infoService.closeService();
            }
            return retValue;
        }
    }

    private class DeviceInformationHolder {
        private final DeviceInformation m_DeviceInformation;
        /**
         * Null until updateInformation first runs; the getters treat null and not-yet-done alike
         * and return the empty string.
         */
        private Future<String[]> m_SystemInfoFuture;

        public DeviceInformationHolder(DeviceInformation deviceInformation) {
            m_DeviceInformation = deviceInformation;
        }

        public void updateInformation() {
            IDevice device = m_DeviceInformation.getDevice();
            SystemInfoGetter systemInfoGetter = new SystemInfoGetter(device);

            // Runs on the project's device executor. The getters check isDone first, so reading a
            // cell never waits for a device. The table is told on the event thread once the result
            // is set.
            FutureTask<String[]> systemInfoTask = new FutureTask<String[]>(systemInfoGetter) {
                @Override
                protected void done() {
                    SwingUtilities.invokeLater(UpgradeDeviceTableModel.this::fireTableDataChanged);
                }
            };
            // The field points at the new task before it is queued, so a repaint right after this
            // call already treats the row as pending instead of showing the old result.
            m_SystemInfoFuture = systemInfoTask;
            m_Project.getExecutorServiceDevice().execute(systemInfoTask);
        }

        public String getName() {
            return m_DeviceInformation.getDisplayName();
        }

        public String getType() {
            return m_DeviceInformation.getDevice().getDeviceInformation().getType();
        }

        public DeviceInformation getDevice() {
            return m_DeviceInformation;
        }

        public String getFirmware() {
            String firmware_RET = "";
            // A task that ended by throwing also counts as done, so its error text is shown
            // instead of an empty cell.
            if (m_SystemInfoFuture != null && m_SystemInfoFuture.isDone()) {
                try {
                    firmware_RET = m_SystemInfoFuture.get()[0];
                } catch (ExecutionException e) {
                    final String errorMesasge = ResourceTool.getResource("UpgradeDeviceTableModel.ExecError");
                    if (e.getCause() != null) {
                        firmware_RET = String.format("%s (%s)", errorMesasge, e.getCause().getLocalizedMessage());
                        LOG.warn(firmware_RET, e.getCause());
                    } else {
                        firmware_RET = errorMesasge;
                        LOG.warn(errorMesasge, e);
                    }
                } catch (Exception e) {
                    final String errorMesasge = ResourceTool.getResource("UpgradeDeviceTableModel.ExecError");
                    firmware_RET = errorMesasge;
                    LOG.warn(errorMesasge, e);
                }
            }
            return firmware_RET;
        }

        /**
         * Same flow as getFirmware, reading index 1 of the result array.
         */
        public String getHardware() {
            String hardware_RET = "";
            if (m_SystemInfoFuture != null && m_SystemInfoFuture.isDone()) {
                try {
                    hardware_RET = m_SystemInfoFuture.get()[1];
                } catch (ExecutionException e) {
                    final String errorMesasge = ResourceTool.getResource("UpgradeDeviceTableModel.ExecError");
                    if (e.getCause() != null) {
                        hardware_RET = String.format("%s (%s)", errorMesasge, e.getCause().getLocalizedMessage());
                        LOG.warn(hardware_RET, e.getCause());
                    } else {
                        LOG.warn(errorMesasge, e);
                        hardware_RET = errorMesasge;
                    }
                } catch (Exception e) {
                    final String errorMesasge = ResourceTool.getResource("UpgradeDeviceTableModel.ExecError");
                    LOG.warn(errorMesasge, e);
                    hardware_RET = errorMesasge;
                }
            }
            return hardware_RET;
        }
    }
}
