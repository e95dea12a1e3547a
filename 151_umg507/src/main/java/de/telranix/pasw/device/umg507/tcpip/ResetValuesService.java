/*
 * Resets measured values on the meter in two ways, depending on which reset items the caller
 * selects. Minima, maxima, energy, Q and the per-component runtime and trigger counters are
 * cleared by writing zeros or flag words over Modbus. Historical data is cleared over telnet by
 * listing the /Data directory and removing each buffer file one by one, while a Task reports
 * progress. The Modbus work runs before the telnet work, and each service is closed in a finally
 * block once its part ends.
 */
package de.telranix.pasw.device.umg507.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.umg507.tcpip.telnet.ITelnetService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Service class for reseting the actual values of the device.
 * <p>
 * This class uses telnet-communication to reset the actual values.
 */
public class ResetValuesService extends BaseService implements IResetValuesService {

    /**
     * Defines the fixed set of values that can be reset.
     */
    private static final Set<ResetItems> RESETITEMS;
    static {
        // EnumSet keeps the items in enum order; the set is wrapped as unmodifiable so the shared
        // instance cannot be altered by callers.
        Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
        set.add(ResetItems.RESET_MINIMA);
        set.add(ResetItems.RESET_MAXIMA);
        set.add(ResetItems.RESET_WH_VAH_COUNTDIGINPUT);
        set.add(ResetItems.RESET_QH);
        set.add(ResetItems.RESET_RUNTIMESCOMP);
        set.add(ResetItems.RESET_TRIGGERCOUNTCOMP);
        set.add(ResetItems.RESET_HISTORICALDATA);
        RESETITEMS = Collections.unmodifiableSet(set);
    }

    /**
     * Default constructor of the class.
     *
     * @param device the device the service belongs to
     *
     * @see BaseService#BaseService(de.telranix.pasw.device.IDevice)
     */
    public ResetValuesService(IDevice device) {
        super(device);
    }

    /** {@inheritDoc} */
    @Override
    public Set<ResetItems> getResetItems() {
        // Every call returns the same unmodifiable instance, so any attempt to modify it throws
        // UnsupportedOperationException.
        return RESETITEMS;
    }

    /**
     * {@inheritDoc}
     *
     * @see #clearEnergy(Set)
     * @see #clearHistory()
     */
    @Override
    public void resetValuesOnDevice(Set<ResetItems> resetitems) throws IOException {
        // An empty set matches no branch and sends nothing; if clearEnergy throws IOException, the
        // history is not cleared.
        if (resetitems.contains(ResetItems.RESET_WH_VAH_COUNTDIGINPUT)
                || resetitems.contains(ResetItems.RESET_QH)
                || resetitems.contains(ResetItems.RESET_MINIMA)
                || resetitems.contains(ResetItems.RESET_MAXIMA)
                || resetitems.contains(ResetItems.RESET_RUNTIMESCOMP)
                || resetitems.contains(ResetItems.RESET_TRIGGERCOUNTCOMP)) {
            clearEnergy(resetitems);
        }
        if (resetitems.contains(ResetItems.RESET_HISTORICALDATA)) {
            clearHistory();
        }
    }

    /**
     * Resets minima, maxima, energy, Q and the counters of the components.
     *
     * @throws IOException if communication was not possible
     */
    private void clearEnergy(Set<ResetItems> resetitems) throws IOException {
        // The service is obtained once for all writes below and closed in the finally block even
        // when a write fails.
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // One 200-byte buffer is reused by every write; each block clears it and sets its own
            // limit, and absolute puts leave position at 0 so the buffer spans exactly the limit.
            ByteBuffer buffer = ByteBuffer.allocate(200);

            // --------------------------------------------------------------------
            // reseting of minimum, maximum, energy, Q
            if (resetitems.contains(ResetItems.RESET_MINIMA)
                    || resetitems.contains(ResetItems.RESET_MAXIMA)
                    || resetitems.contains(ResetItems.RESET_WH_VAH_COUNTDIGINPUT)
                    || resetitems.contains(ResetItems.RESET_QH)) {
                buffer.clear();
                buffer.limit(8);
                // Explicitly zeroed so unselected flags are 0; the 8 bytes form four big-endian
                // 16-bit words.
                for (int i = 0; i < 8; i++) {
                    buffer.put(i, (byte) 0);
                }
                // Only the low byte of each word is set, e.g. minima plus QH gives 00 01 00 00 00
                // 00 00 01.
                if (resetitems.contains(ResetItems.RESET_MINIMA)) {
                    buffer.put(1, (byte) 1);
                }
                if (resetitems.contains(ResetItems.RESET_MAXIMA)) {
                    buffer.put(3, (byte) 1);
                }
                if (resetitems.contains(ResetItems.RESET_WH_VAH_COUNTDIGINPUT)) {
                    buffer.put(5, (byte) 1);
                }
                if (resetitems.contains(ResetItems.RESET_QH)) {
                    buffer.put(7, (byte) 1);
                }
                modbusService.sendData((short) 3557, buffer, null);
            }

            // --------------------------------------------------------------------
            // reseting complete counters
            if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP)
                    && resetitems.contains(ResetItems.RESET_TRIGGERCOUNTCOMP)) {
                // Runs only when both counter kinds are selected: i takes 0 and 8, so two 96-byte
                // writes cover 16 components of 12 bytes each.
                for (int i = 0; i < 16; i += 8) {
                    buffer.clear();
                    buffer.limit(96);
                    for (int j = 0; j < 8; j++) {
                        // Each component is a 4-byte int followed by an 8-byte long, 12 bytes or
                        // six 16-bit registers.
                        buffer.putInt(j * 12, 0);
                        buffer.putLong((j * 12) + 4, 0);
                    }
                    // Gives 2959 and 3007, since 8 components times 6 registers is 48.
                    int address = 2959 + (i * 6);
                    modbusService.sendData((short) address, buffer, null);
                }
            }

            // --------------------------------------------------------------------
            // reseting runtime counter of the components
            if (resetitems.contains(ResetItems.RESET_RUNTIMESCOMP)) {
                for (int i = 0; i < 16; i++) {
                    buffer.clear();
                    buffer.limit(8);
                    buffer.putLong(0, 0);
                    // Offset 2 from the component base skips the 4-byte int, so only the 8-byte
                    // long is zeroed, e.g. component 1 at 2967.
                    int address = 2961 + (i * 6);
                    modbusService.sendData((short) address, buffer, null);
                }
            }

            // --------------------------------------------------------------------
            // reseting trigger counter of the components
            if (resetitems.contains(ResetItems.RESET_TRIGGERCOUNTCOMP)) {
                for (int i = 0; i < 16; i++) {
                    buffer.clear();
                    buffer.limit(4);
                    buffer.putInt(0, 0);
                    // The component base, where only the leading 4-byte int is zeroed.
                    int address = 2959 + (i * 6);
                    modbusService.sendData((short) address, buffer, null);
                }
            }

        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Clears the historical measurements.
     *
     * @throws IOException if communication was not possible
     */
    private void clearHistory() throws IOException {
        ITelnetService telnetService = getDevice().getService(ITelnetService.class);
        // Workload -1 marks the task as indefinite until the file count is known.
        String taskTitle = Bundle.Device_DeletingFiles();
        Task cleanTask = new Task(taskTitle, null);
        cleanTask.setWorkload(-1); // indefinite
        submitTask(cleanTask);
        try {
            List<BufferFile> bufferfiles = new ArrayList<>(0);
            String[] cmdresultlines = telnetService.fetchLines("flush");
            cmdresultlines = telnetService.fetchLines("cd /Data");
            telnetService.fetchLines("ls");
            bufferfiles = getFilelist(telnetService);
            if (bufferfiles.size() > 0) {
                // One unit per file plus one; the finally block supplies the remaining unit.
                cleanTask.setWorkload(bufferfiles.size() + 1);
                for (int i = 0; i < bufferfiles.size(); i++) {
                    BufferFile bufferfile = bufferfiles.get(i);
                    String text = Bundle.Device_DeleteFile() + " /Data/" + bufferfile.getFileName();
                    cleanTask.setAction(text);
                    // A failing rm is reported as an Error message and the loop goes on with the
                    // next file.
                    try {
                        String cmd = String.format("rm %s", bufferfile.getFileName());
                        telnetService.fetchLine(cmd);
                    } catch (Exception exc) {
                        String errtext = Bundle.ResetValuesService_ErrorDeletingFile();
                        errtext = String.format("%s [/Data/%s]", errtext, bufferfile.getFileName());
                        Message message = new Message(MessageType.Error, errtext, exc);
                        sendMessage(message);
                    }
                    // Counted whether or not the removal succeeded.
                    cleanTask.setWorkDone(cleanTask.getWorkDone() + 1);
                }
            }
        } finally {
            // Marks the task complete on every exit path; with no files, workload and work done
            // both stay -1.
            cleanTask.setWorkDone(cleanTask.getWorkload());
            telnetService.closeService();
        }
    }

    /**
     * Get complete file data list (one read out for all context values).
     *
     * @param telnetService
     * @return list of file data
     * @throws IOException
     */
    private List<BufferFile> getFilelist(ITelnetService telnetService) throws IOException {
        // Matching lines need a leading dash, a size in group 1, two further fields, then a name
        // of one letter, 'b' and digits in group 2.
        String[] cmdresult = telnetService.fetchLines("ls");
        List<BufferFile> bufferfiles = new ArrayList<>(cmdresult.length);
        Pattern pattern = Pattern.compile("[-]{1}[ \t]+([0-9]+)[ \t]+[^ \t]+[ \t]+[^ \t]+[ \t]+([e,w,t,v,r]{1}[b]{1}[0-9]+)");
        for (int i = 0; i < cmdresult.length; i++) {
            Matcher matcher = pattern.matcher(cmdresult[i]);
            if (matcher.find()) {
                // get file name
                String filename = matcher.group(2);
                // Names matching the pattern but starting with another prefix are not added.
                if (filename.startsWith("rb")) {
                    bufferfiles.add(new BufferFile(filename));
                }
                if (filename.startsWith("wb")) {
                    bufferfiles.add(new BufferFile(filename));
                }
                if (filename.startsWith("eb")) {
                    bufferfiles.add(new BufferFile(filename));
                }
                if (filename.startsWith("tb")) {
                    bufferfiles.add(new BufferFile(filename));
                }
                if (filename.startsWith("vb")) {
                    bufferfiles.add(new BufferFile(filename));
                }
            }
        }
        // Sorts ascending by numeric suffix, so rb9 comes before rb10, unlike string order; the
        // sort is stable for equal numbers.
        Collections.sort(bufferfiles, new FileDateComparator());
        return bufferfiles;
    }

    /** Holds informations of a device file */
    private static class BufferFile {

        private final String m_FileName;
        private final int m_FileDate;

        /**
         * Constructor
         *
         * @param filename
         */
        public BufferFile(String filename) {
            m_FileName = filename;
            // Parses the digits after the two-character prefix, e.g. rb123 gives 123; a suffix
            // beyond int range throws NumberFormatException.
            m_FileDate = Integer.parseInt(m_FileName.substring(2));
        }

        /**
         * Getter for date of the file.
         *
         * @return time of the file
         */
        public int getDate() {
            return m_FileDate;
        }

        /**
         * Getter for the file name.
         *
         * @return the file name
         */
        public String getFileName() {
            return m_FileName;
        }

    }

    /** Comparator for comparing two {@link BufferFile} */
    private static class FileDateComparator implements Comparator<BufferFile>, Serializable {

        /** Generated Serial-UID */
        private static final long serialVersionUID = 1L;

        /** {@inheritDoc} */
        @Override
        public int compare(BufferFile fi1, BufferFile fi2) {
            // Stays 0 when both numbers are equal.
            int result = 0;
            if (fi1.getDate() < fi2.getDate()) {
                result = -1;
            }
            if (fi1.getDate() > fi2.getDate()) {
                result = 1;
            }
            return result;
        }
    }
}
