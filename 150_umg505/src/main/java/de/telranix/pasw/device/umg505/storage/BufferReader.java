package de.telranix.pasw.device.umg505.storage;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ITaskService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * klasse zum auslesen des Databuffer vom Umg505
 *
 */
public class BufferReader {

    private final IDevice m_Device;

    public BufferReader(IDevice device) {
        m_Device = device;
    }

    /**
     * Read the Data from the device and store it into the buffer data
     *
     * @param modbusService instance of a modbusService
     * @param timeConvert instance of local timeconvert
     * @param buffer storage to store the buffer in
     * @param task
     * @throws IOException
     */
    public void readData(IModbusService modbusService, TimeConvertUMG505 timeConvert, BufferData buffer, Task task) throws IOException {
        String title = ResourceTool.getResource("StorageService.TaskTitle"); // NOI18N
        task.setAction(title);
        // The sub-task has an unknown workload. The finally block marks it done even when reading
        // fails.
        Task subtask = new Task(title, null);
        subtask.setWorkDone(0);
        subtask.setWorkload(-1); // unknown length
        try {
            submitTask(subtask);
            AbstractBufferContent bufferclass = BufferContentFactory.estimateBufferClass(modbusService);
            // The factory either returns an instance or throws, so this check never fails.
            if (bufferclass != null) {
                // The time converter must be set before the buffer content is read.
                bufferclass.setTimeConvert(timeConvert);
                // Databuffer
                bufferclass.getBufferContent(modbusService, buffer, task, subtask);
            }
        } finally {
            subtask.setWorkDone(subtask.getWorkload());
        }
    }

    /**
     * Returns an empty string when there is no identity service or it reports no name. The
     * identity service is closed after use.
     */
    private String getDeviceName() {
        String name = null;
        IIdentityService is = (IIdentityService) m_Device.getService(IIdentityService.class);
        if (is != null) {
            try {
                name = is.getName();
            } finally {
                is.closeService();
            }
        }
        if (name == null) {
            name = ""; // NOI18N
        }
        return name;
    }

    private void submitTask(Task task) {
        ITaskService taskService = (ITaskService) m_Device.getService(ITaskService.class);
        String deviceName = getDeviceName();
        // The source is only set for a non-empty device name.
        if (deviceName.isEmpty() == false) {
            task.setSource(deviceName);
        }
        // Without a task service the task is not submitted, but its progress is still updated by
        // the callers.
        if (taskService != null) {
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
        }
    }
}
