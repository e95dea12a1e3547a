/*
 * Deletes the values a user selected on the device by two independent routes. Historical data is
 * removed file by file through the device's file service, while the RESET_WH_VAH and RESET_QH
 * items become lines of a small script handed to the basic service as a run-once program. When
 * both kinds are selected, the deletions run first and the script is sent afterwards; each service
 * is closed in a finally block after use. A file that fails to delete is reported as an error
 * message and the loop continues, while other IOExceptions propagate to the caller.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Service for resetting values on the device
 *
 */
public abstract class AbstractResetValuesService extends BaseService implements IResetValuesService
{
    public AbstractResetValuesService(IDevice device)
    {
        super(device);
    }

    /**
     * Löschen der vom Benutzer ausgewählten Werte auf dem Gerät
     * @param resetItems
     */
    @Override
    public void resetValuesOnDevice(Set<ResetItems> resetItems) throws IOException
    {
        if(resetItems.contains(ResetItems.RESET_HISTORICALDATA))    // RESET_HISTORICALDATA gesetzt ->  alle History Sets löschen
        {
            final IFileService fileService = getDevice().getService(IFileService.class);
            try
            {
                // Each prefix is listed on its own and every file returned is deleted; a prefix
                // with no files deletes nothing.
                List<String> prefixlist = new ArrayList<String>(5);
                prefixlist.add("data/hww");     // ->  Daten Halbwellendaten
                prefixlist.add("data/evt");     // ->  Daten Ereignisse
                prefixlist.add("data/trans");   // ->  Daten Transienten
                prefixlist.add("data/rec");     // ->  Daten Recordingdaten
                prefixlist.add("data/flags");   // ->  Data Countingsets Flags
                for(String prefix : prefixlist)
                {
                    final List<FileInformation> availableFiles = fileService.getFileList(new FileInformation(fileService, null, prefix, true, 0, 0));
                    for(FileInformation availableFile : availableFiles)
                    {
                        // A failure on one file is sent as an error message with its full path and
                        // does not stop the remaining deletions; failures of getFileList itself
                        // are not caught here and end the method.
                        try
                        {
                            fileService.deleteFile(availableFile.getFullPath());
                        }
                        catch(Exception e)
                        {
                            final String msgpattern = ResourceTool.getResource("ResetValuesService.ErrorDeletingFile");
                            final String msg = String.format("%s [%s]", msgpattern, availableFile.getFullPath());
                            sendMessage(new Message(MessageType.Error, msg, e));
                        }
                    }
                }
            }
            finally
            {
                // The file service is closed even when listing or deleting throws.
                fileService.closeService();
            }
        }

        if(resetItems.contains(ResetItems.RESET_WH_VAH) || resetItems.contains(ResetItems.RESET_QH))      // RESET_WH_VAH oder RESET_QH gesetzt -> Löschbefehle über Runonce Datei
        {
            // One line per selected item; with both selected the script is _DEL_WH=1 and
            // _DEL_QH=1, each ending in a newline.
            final StringBuilder script = new StringBuilder();
            if(resetItems.contains(ResetItems.RESET_WH_VAH))
            {
                script.append("_DEL_WH=1\n");
            }
            if(resetItems.contains(ResetItems.RESET_QH))
            {
                script.append("_DEL_QH=1\n");
            }
            // The script text is turned into bytes with the device charset constant rather than
            // the platform default charset.
            final ByteBuffer buffer = IJasicDeviceInformation.DEVICE_CHARSET.encode(script.toString());
            final IBasicService basicService = getDevice().getService(IBasicService.class);
            try
            {
                basicService.putRunOnceProgramm(buffer);
            }
            finally
            {
                // Closed even if sending the run-once program throws.
                basicService.closeService();
            }
        }
    }
}
