package de.telranix.pasw.device.jasic.upgrade;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tasks.util.TaskUpdateStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Statische Tool-Methoden für die ordnungsgemäße Übertragung von Dateien auf 
 * das Gerät.
 */
public final class FileTools {

   private FileTools() {}

   /**
    * Liest die zu versendende Datei aus dem Zip-Archiv und verschickt diese mit
    * dem Fileservice.
    * 
    * @param device Das aktuelle Zieldevice.
    * @param ctx Dieses Parameterobjekt liefert Zip-Archiv, Zip-Eintrag, Fileservice
    * und die Task-Aktion für die Übertragung.
    *  
    * @see IFileInstallExecutorContext
    * @see IFileInstallExecutor
    * @param targetFileName Der Dateiname, unter dem die Datei im Dateisystem 
    * des Geräts abgelegt wird.
    * @param targetDir Das Zielverzeichnis im Dateisystem des Geräts.
    * @throws java.io.IOException Mögliche Ursachen sind Lese- und Dateisystemfehler.
    */
   public static void submitFile(IDevice device, IFileInstallExecutorContext ctx, String targetDir, String targetFileName) throws IOException {
      // Der Task wird vor dem try angelegt, damit der finally-Block ihn auch im
      // Fehlerfall abschließen kann.
      final Task transferTask = new Task(ctx.getTaskAction(), null);
      final ZipEntry entry = ctx.getZipEntry();
      // getSize returns -1 when unknown, and sizes above Integer.MAX_VALUE wrap when cast to int.
      transferTask.setWorkload((int) entry.getSize());
      transferTask.setAction(entry.getName());
      try { 
         submitTask(transferTask, device);
         InputStream zipStream = ctx.getZipFile().getInputStream(entry);
         final TaskUpdateStream taskStream = new TaskUpdateStream(zipStream, transferTask);
         try {
            ctx.getFileService().putFileStream(targetDir, targetFileName, taskStream);
         } finally {
            taskStream.close();
         }
      } finally {
         // Marks the task complete even on failure.
         transferTask.setWorkDone(transferTask.getWorkload());
      }
   }

   public static void submitTask(Task task, IDevice dev) {

      final ITaskService taskService = dev.getService(ITaskService.class);
      final String devName = getDeviceName(dev);

      // The source is set only when a device name is known.
      if (!devName.isEmpty()) {
         task.setSource(devName);
      }
      // Without a task service the task is not submitted, but callers may still update it.
      if (taskService != null) {
         try {
            taskService.submitTask(task);
         } finally {
            // Closed even if submitTask throws.
            taskService.closeService();
         }
      }
   }

   private static String getDeviceName(IDevice dev) {
      String result = "";
      final IIdentityService idnt = dev.getService(IIdentityService.class);
      if (idnt != null) {
         try {
            result = idnt.getName();
         } finally {
            idnt.closeService();
         }
      }
      // Normalises a null name to "" so the isEmpty check in submitTask cannot fail.
      if (result == null) {
         result = "";
      }
      return result;
   }

}
