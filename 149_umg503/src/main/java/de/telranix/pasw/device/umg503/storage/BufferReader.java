/*
 * Reads the device's measurement buffer into BufferData while showing progress as a subtask.
 * readData names the step on the main task, creates an indeterminate subtask and submits it to the
 * device's task service with the device name as its source. It then asks BufferContentFactory for
 * a content reader that matches the device's buffer layout and lets that reader append the data.
 * The subtask is marked finished whether reading succeeds or throws.
 */
package de.telranix.pasw.device.umg503.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;

/**
 * Stateless buffer reader class.
 *
 */
public class BufferReader {

   private final IDevice m_Device;

   /**
    * Instantiates a new buffer reader.
    *
    * @param device the device
    */
   public BufferReader(final IDevice device) {
      m_Device = device;
   }

   /**
    * Reads the Data.
    *
    * @param modbusService the modbus service
    * @param timeconvert the time convert
    * @param bufferdata the bufferdata
    * @param mainTask the main task
    * @throws IOException Signals that an I/O exception has occurred.
    */
   public void readData(final IModbusService modbusService, final TimeConvertUMG503 timeconvert, final BufferData bufferdata, final Task mainTask) throws IOException {
      final String title = Bundle.StorageService_TaskTitle();

      mainTask.setAction(title);

      final Task task = new Task(title, null);
      task.setToIndeterminate();

      try {
         AbstractBufferContent buffercontent;

         submitTask(task);

         buffercontent = BufferContentFactory.estimateBufferClass(modbusService);

         // The factory returns null when the device reports zero buffered values; in that case
         // nothing is appended and the method returns normally.
         if (buffercontent != null) {
            buffercontent.setTimeConvert(timeconvert);
            buffercontent.getBufferContent(modbusService, bufferdata, mainTask, task);
         }

      } finally {
         task.setWorkDone(task.getWorkload());
      }
   }

   private String getDeviceName() {
      String result = null;

      final IDevice dev = m_Device;
      final IIdentityService idnt;

      idnt = dev.getService(IIdentityService.class);
      // A missing identity service or a null name both yield an empty string, which submitTask
      // treats as having no source.
      if (idnt != null) {
         try {
            result = idnt.getName();
         } finally {
            // Closed in finally so the service is released even if getName throws.
            idnt.closeService();
         }
      }

      if (result == null) {
         result = "";
      }

      return result;
   }

   private void submitTask(final Task task) {
      final IDevice dev = m_Device;
      final ITaskService taskService;

      taskService = dev.getService(ITaskService.class);
      String devName = getDeviceName();
      if ( !devName.isEmpty()) {
         task.setSource(devName);
      }

      // Without a task service the subtask is simply not submitted, but readData still goes on
      // reading.
      if (taskService != null) {
         try {
            taskService.submitTask(task);
         } finally {
            taskService.closeService();
         }
      }
   }
}
