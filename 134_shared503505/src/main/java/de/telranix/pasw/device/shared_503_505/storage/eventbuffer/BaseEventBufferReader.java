package de.telranix.pasw.device.shared_503_505.storage.eventbuffer;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.tasks.Task;

/**
 * Base for event buffer readers; submits tasks on behalf of the device
 *
 */
public class BaseEventBufferReader {

   private final IDevice m_Device;

   public BaseEventBufferReader(IDevice device) {
      m_Device = device;
   }

   /**
    * Returns the configured device name
    * @return
    */
   private String getDeviceName() {
      String result = null;
      final IDevice dev = m_Device;
      final IIdentityService idnt = dev.getService(IIdentityService.class);

      if (idnt != null) {
         // The service is closed even if getName throws.
         try {
            result = idnt.getName();
         } finally {
            idnt.closeService();
         }
      }

      // Null is mapped to an empty string so callers can test isEmpty without a null check.
      if (result == null) {
         result = "";
      }

      return result;
   }

   /**
    * Submits a task with the current device name as source
    * @param task
    */
   protected void submitTask(Task task) {
      final IDevice dev = m_Device;
      final ITaskService taskService = dev.getService(ITaskService.class);

      final String devName = getDeviceName();

      // With no name, the task keeps whatever source it already had.
      if (!devName.isEmpty()) {
         task.setSource(devName);
      }

      // Without a task service, the task is silently not submitted.
      if (taskService != null) {
         try {
            taskService.submitTask(task);
         } finally {
            taskService.closeService();
         }
      }
   }

}
