/*
 * Resets stored measurement data on a device. getResetItems offers either a base set of four reset
 * items or, when the device reports an IDiff L5 or L6 option, that set plus three L5/L6 items.
 * resetValuesOnDevice first deletes the files in a fixed list of data directories when historical
 * data is requested. It then builds a newline-separated assignment script from the other items and
 * runs it on the device through RunOnceTools, but only if at least one line was written.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.devicetype.EDeviceOption;
import de.telranix.pasw.device.jasic.runonce.RunOnceTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public abstract class AbstractResetValuesService extends BaseService implements IResetValuesService {

    /**
     * Both sets are built once, wrapped as unmodifiable and shared by every instance, so callers
     * get the same objects back and cannot change them.
     */
    private static final Set<IResetItem> RESETITEMS;
    private static final Set<IResetItem> RESETITEMS_IDIFFMEAS;
    static {
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA_MAXIMA);
        set.add(ResetItems.RESET_HISTORICALDATA);
        set.add(ResetItems.RESET_WH_VAH);
        set.add(ResetItems.RESET_QH);
        RESETITEMS = Collections.unmodifiableSet(set);

        // idiff measurement specific items
        Set<ResetItems> set2 = EnumSet.copyOf(set);
        // The IDiff set is a copy of the base set, so it holds all four base items plus these
        // three, seven in total.
        set2.add(ResetItems.RESET_ALARMOVERCURRENTL5L6);
        set2.add(ResetItems.RESET_RUNTIME_OVERCURRENT_L5L6);
        set2.add(ResetItems.RESET_ALARM_BROKENCONN_L5L6);
        RESETITEMS_IDIFFMEAS = Collections.unmodifiableSet(set2);
    }

    public AbstractResetValuesService(IDevice device) {
        super(device);
    }

    /**
     * The cast assumes the device information implements IJasicDeviceInformation; any other type
     * makes this throw ClassCastException.
     */
    @Override
    public Set<IResetItem> getResetItems() {
        final IDevice device = getDevice();
        final IJasicDeviceInformation devInfo = (IJasicDeviceInformation) device.getDeviceInformation();
        // Either option alone is enough to offer the L5/L6 items.
        if (devInfo.supportsOption(EDeviceOption.OPTION_IDiff_L5) || devInfo.supportsOption(EDeviceOption.OPTION_IDiff_L6)) {
            return RESETITEMS_IDIFFMEAS;
        } else {
            return RESETITEMS;
        }
    }

    /**
     * RESET_HISTORICALDATA adds no line to the command script; it is handled only by deleting
     * files. If that deletion throws, no command is sent.
     */
    @Override
    public void resetValuesOnDevice(Set<IResetItem> resetitems) throws IOException {
        // first test if we have to reset historical data
        if (resetitems.contains(ResetItems.RESET_HISTORICALDATA)) {
            clearHistoricalData();
        }
        // now construct a commandstring to transfer to device
        StringBuilder cmdString = new StringBuilder();
        // An empty or unrelated set produces no script, so the device is not contacted for an
        // empty run.
        if (buildCommandString(resetitems, cmdString)) {
            runOnceProg(cmdString);
        }
    }

    // ------------------------------------------------------------------------------------------------
    // protected interface
    // ------------------------------------------------------------------------------------------------

    protected boolean buildCommandString(Set<IResetItem> resetitems, StringBuilder cmdString) {
        // Appends to the caller's builder and returns true if anything was written. Line order
        // follows these checks, not the set's iteration order. For example, {RESET_QH,
        // RESET_WH_VAH} gives "_DEL_WH=1\n_DEL_QH=1\n" and returns true.
        boolean result = false;
        if (resetitems.contains(ResetItems.RESET_WH_VAH)) {
            cmdString.append("_DEL_WH=1\n");
            result = true;
        }
        if (resetitems.contains(ResetItems.RESET_QH)) {
            cmdString.append("_DEL_QH=1\n");
            result = true;
        }
        if (resetitems.contains(ResetItems.RESET_MINIMA_MAXIMA)) {
            cmdString.append("_init_max=1\n");
            result = true;
        }
        if (resetitems.contains(ResetItems.RESET_ALARMOVERCURRENTL5L6)) {
            // Each L5/L6 item writes two assignments, for index 0 and index 1.
            cmdString.append("_COMP_DIFF_STATUS[0]=0\n");
            cmdString.append("_COMP_DIFF_STATUS[1]=0\n");
            result = true;
        }
        if (resetitems.contains(ResetItems.RESET_RUNTIME_OVERCURRENT_L5L6)) {
            cmdString.append("_COMP_DIFF_RUN_TIME[0]=0\n");
            cmdString.append("_COMP_DIFF_RUN_TIME[1]=0\n");
            result = true;
        }
        if (resetitems.contains(ResetItems.RESET_ALARM_BROKENCONN_L5L6)) {
            cmdString.append("_IDIFF_BREAK[0]=0\n");
            cmdString.append("_IDIFF_BREAK[1]=0\n");
            result = true;
        }
        return result;
    }

    /**
     * The file service is closed in the finally block even when listing or deleting throws.
     */
    protected void clearHistoricalData() throws IOException {
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            // Directories are cleared in this order. An IOException while listing one directory
            // stops the remaining directories from being cleared.
            List<String> dirlist = new ArrayList<>(5);
            dirlist.add("data/hww");
            dirlist.add("data/hww2");
            dirlist.add("data/evt");
            dirlist.add("data/evt2");
            dirlist.add("data/trans");
            dirlist.add("data/trans2");
            dirlist.add("data/rec");
            dirlist.add("data/flags");
            for (String dir : dirlist) {
                clearSingleDir(fileService, dir);
            }
        } finally {
            fileService.closeService();
        }
    }

    /**
     * Deletes the files found in one directory. A failed delete is reported as an Error message
     * and skipped, so the remaining files are still tried.
     */
    private void clearSingleDir(IFileService fileService, String dir) throws IOException {
        FileInformation fInfo = new FileInformation(fileService, null, dir, true, 0, 0);
        FileInformation[] fis = fileService.getFileList(fInfo);
        for (FileInformation info : fis) {
            // Subdirectories are neither deleted nor entered, so only files directly in the
            // directory are removed.
            if (!info.isDirectory()) {
                try {
                    fileService.deleteFile(info.getFullPath());
                } catch (Exception exc) {
                    // The message text is the bundle's error string followed by the file path in
                    // brackets.
                    String text = String.format("%s [%s]", Bundle.ResetValuesService_ErrorDeletingFile(), info.getFullPath());
                    sendMessage(new Message(MessageType.Error, text, exc));
                }
            }
        }
    }

    /**
     * Runs the assembled script on this service's device; IOExceptions from the run propagate to
     * resetValuesOnDevice.
     */
    private void runOnceProg(StringBuilder cmdString) throws IOException {
        RunOnceTools.runOnce(getDevice(), cmdString);
    }
}
