/*
 * Resets stored data on a device: historical data by flushing and then deleting each file the file
 * service lists, and energy counters and digital input counts with a single command. A submitted
 * task shows the progress of the file deletion, and a failure on one file is sent as an error
 * message rather than stopping the run.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResetValuesService extends BaseService implements IResetValuesService {

    /**
     * Fixed, unmodifiable set of the two reset kinds this device offers; callers pass a subset of
     * it to resetValuesOnDevice.
     */
    private static final Set<ResetItems> RESETITEMS;

    static {
        final Set<ResetItems> rItems = EnumSet.noneOf(ResetItems.class);
        rItems.add(ResetItems.RESET_ENERGY_COUNTDIGINPUT);
        rItems.add(ResetItems.RESET_HISTORICALDATA);
        RESETITEMS = Collections.unmodifiableSet(rItems);
    }

    public ResetValuesService(final IDevice device) {
        super(device);
    }

    @Override
    public Set<ResetItems> getResetItems() {
        return RESETITEMS;
    }

    @Override
    public void resetValuesOnDevice(final Set<ResetItems> items) throws IOException {
        // Historical data is handled before the energy counters; an IOException from listing files
        // leaves this method before the energy reset runs.
        if (items.contains(ResetItems.RESET_HISTORICALDATA)) {
            final ICommandExecutor executor = getDevice().getService(ICommandExecutor.class);
            try {
                // A CommandException from flsh is ignored, so file deletion goes ahead anyway; the
                // executor is closed in every case.
                executor.exec("flsh");
            } catch (final CommandException ex) {
            } finally {
                executor.closeService();
            }

            final IFileService fileService = getDevice().getService(IFileService.class);
            final String deletingFiles = ResourceTool.getResource("Device.DeletingFiles");
            final Task task = new Task(deletingFiles, null);
            // Workload is -1 while the file count is unknown, then the count plus one; for example
            // 4 files give workload 5, and the last unit is filled only by the finally step.
            task.setWorkload(-1);
            submitTask(task);
            try {
                final FileInformation[] fileList = fileService.getFileList(null);
                task.setWorkload(fileList.length + 1);
                for (FileInformation fi : fileList) {
                    String deleteFile = ResourceTool.getResource("Device.DeleteFile");
                    // Device paths are built by prefixing /data/data to each listed full path.
                    task.setAction(deleteFile + " " + "/data/data" + fi.getFullPath());

                    try {
                        // Each file waits 3000 ms, so 10 files add 30 s. An interrupt is logged,
                        // the interrupt status is restored and the deletion stops.
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ResetValuesService.class.getName()).log(Level.SEVERE, null, ex);
                        Thread.currentThread().interrupt();
                        throw (IOException) new InterruptedIOException().initCause(ex);
                    }
                    System.err.println(fi.getFullPath());
                    try {
                        fileService.deleteFile("/data/data" + fi.getFullPath());
                    } catch (Exception exp) {
                        String errorDeletingFile = ResourceTool.getResource("ResetValuesService.ErrorDeletingFile");
                        String message = String.format("%s [%s]", errorDeletingFile, fi.getFullPath());
                        sendMessage(new Message(MessageType.Error, message, exp));
                    }
                    task.setWorkDone(task.getWorkDone() + 1);
                }
            } finally {
                // Marks the task complete even when a listing failure or an interrupt ends the
                // loop early.
                task.setWorkDone(task.getWorkload());
                fileService.closeService();
            }
        }
        if (items.contains(ResetItems.RESET_ENERGY_COUNTDIGINPUT)) {
            final ICommandExecutor executor
                    = getDevice().getService(ICommandExecutor.class);
            try {
                executor.exec("rint all");
            } catch (Exception exp) {
                String errorResetEnergy = ResourceTool.getResource("ResetValuesService.ErrorResetEnergy");
                sendMessage(new Message(MessageType.Error, errorResetEnergy, exp));
            } finally {
                executor.closeService();
            }
        }
    }
}
