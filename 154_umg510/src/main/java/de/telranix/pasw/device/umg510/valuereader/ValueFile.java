package de.telranix.pasw.device.umg510.valuereader;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.impl.base.log.CommunicationLogMessage;
import de.telranix.pasw.device.umg510.tools.DeviceTools;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValueFile {
    private static final int FT_REC = 1;
    private static final int FT_HIST = 2;
    private static final int FT_TRNS = 3;
    private static final int FT_EVNT = 4;
    private static final int FT_FLAG_AVG = 1;
    private static final int FT_FLAG_MIN = 2;
    private static final int FT_FLAG_MAX = 4;
    private static final int FT_FLAG_RMS = 8;
    private static final int FT_FLAG_ALL = 0xf;
    public static final int HEADER_SIZE = 1144; 
    private static final int REC_CKS = 0x23F481AB; 
    private static final Log COMM_LOG = LogFactory.getLog("de.telranix.pasw.device.Communication");
    // Problems of the file
    private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
    private final ReadableByteChannel m_ByteChannel;
    private final IStorageValues m_Storage;
    private final IDevice m_Device;
    private String m_RecName;
    private String m_InternalName;
    private int m_Type;
    private int m_Flags;
    private int m_TimeBase;
    private int m_RunTime;
    private long m_StartTime;
    private long m_EndTime;
    private int m_CheckBase;
    private final List<ValueType> m_Values = new ArrayList<>();
    
    public ValueFile(InputStream ins, IStorageValues storage, IDevice device) {
        m_Storage = storage;
        m_Device = device;
        m_ByteChannel = Channels.newChannel(ins);
    }
    
    public void parseFile() throws IOException {
        // Values are read only when the header checksum matched.
        if (readHeader()) {
            readValues();
        }
    }
    
    /** Read and decode the header of this file.
     *
     * @return TRUE if the header was read and it's checksum was correct. */
    private boolean readHeader() throws IOException {
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE);
        while (header.hasRemaining() && m_ByteChannel.read(header) >= 0) {
            // Read until the header is full or the stream ends.
        }
        header.flip();
        byte[] txt = new byte[16];
        header.get(txt);
        m_RecName =  new String(txt).trim();
        txt = new byte[40];
        header.get(txt);
        m_InternalName = new String(txt, DeviceTools.get_DEVICE_CHARSET()).trim();
        txt = new byte[16];
        header.get(txt); // Flags. Not used.
        txt = new byte[1024];
        header.get(txt);
        parseTypeDef(txt);
        m_Type           = header.getInt();
        m_Flags          = header.getInt();
        m_TimeBase       = header.getInt();
        m_RunTime        = header.getInt();
        header.getInt(); // dummy
        header.getInt(); // Writer Idx
        header.getInt(); // Reader Idx
        // Start and end are seeded reversed so that start > end means no values were read. They
        // stay that way if the header fails or the type has no reader.
        m_StartTime      = Long.MAX_VALUE; // Note! Reversed.
        m_EndTime        = Long.MIN_VALUE; // Note! Reversed.
        header.getInt();
        int checkSum = header.getInt();
        header.getInt();
        header.getInt();
        header.getInt();
        header.flip(); // Rewind to sum up the header words
        int chk = REC_CKS;
        // Sums the first 282 big-endian words, i.e. every header word before the checksum word,
        // with int overflow wrapping. The checksum itself and the three words after it are not
        // included.
        for (int i = 0; i < 282; i++) {
            chk += header.getInt();
        }
        final boolean result;
        if (chk == checkSum) {
            m_CheckBase = 0; 
            // The item check base is the internal name in the device charset, zero-padded to 40
            // bytes and summed as 10 words.
            ByteBuffer bbFilename = ByteBuffer.allocate(40);
            bbFilename.put(DeviceTools.get_DEVICE_CHARSET().encode(m_InternalName));
            while (bbFilename.hasRemaining()) {
                bbFilename.put((byte) 0);
            }
            bbFilename.flip();
            while (bbFilename.hasRemaining()) {
                m_CheckBase += bbFilename.getInt();
            }
            result = true;
        } else {
            String msgTxt = String.format(Bundle.StorageService_FileWrongHeaderChecksum(), m_InternalName);
            COMM_LOG.warn(new CommunicationLogMessage(m_Device, msgTxt, null));
            result = false;
        }
        return result;
    }
    
    /** Checks ONE item.
     *
     * @param buffer The buffer WITH checksum!
     * @return TRUE if the checksum is CORRECT. */
    public boolean checkItem(ByteBuffer buffer) {
        // Expects the buffer in write mode, positioned after the item's last byte. The flip makes
        // the item readable from its start.
        buffer.flip();
        int chk = m_CheckBase;
        // The last full word is the stored checksum. Example: a 12-byte item sums 2 words onto the
        // check base and compares the result with the third. Trailing bytes beyond a multiple of 4
        // are ignored, and an item shorter than 4 bytes throws on the final read.
        final int chkParts = (buffer.remaining() / 4) - 1;
        for (int i = 0; i < chkParts; i++) {
            chk += buffer.getInt();
        }
        final boolean result;
        if (chk != buffer.getInt()) {
            result = false;
            String msgTxt = String.format(Bundle.StorageService_FileWrongItemChecksum(), m_InternalName);
            COMM_LOG.warn(new CommunicationLogMessage(m_Device, msgTxt, null));
        }
        else {
            result = true;
        }
        return result;
    }
    
    public long getEndTime() {
        return m_EndTime;
    }
    
    public int getFlags() {
        return m_Flags;
    }
    
    public String getInternalName() {
        return m_InternalName;
    }
    
    public String getRecordingName() {
        return m_RecName;
    }
    
    public int getRuntime() {
        return m_RunTime;
    }
    
    public long getStartTime() {
        return m_StartTime;
    }
    
    public int getTimeBase() {
        return m_TimeBase;
    }
    
    public int getType() {
        return m_Type;
    }

    /* FlagsChecking of the flags 0 -3 of the file.
    First three flags are periodically flags,
    these describe that this file is a Minimum,
    an Average or a Maximum Value file.
    If there for none of these flags is set,
    the next periodically file is a Sample period file. */

    public boolean isSample() {
        // True only when none of the four flag bits is set. The other flags are tested
        // independently and may be combined.
        return (getFlags() & FT_FLAG_ALL) == 0;
    }
    /** Checks if this file consists of minimum-values. */
    public boolean isMin() {
        return (getFlags() & FT_FLAG_MIN) == FT_FLAG_MIN;
    }

    /** Checks if this file consists of maximum-values. */
    public boolean isMax() {
        return (getFlags() & FT_FLAG_MAX) == FT_FLAG_MAX;
    }

    /** Checks if this file consists of average-values. */
    public boolean isAvg() {
        return (getFlags() & FT_FLAG_AVG) == FT_FLAG_AVG;
    }

    /** Checks if this file consists of RMS values. */
    public boolean isRMS() {
        return (getFlags() & FT_FLAG_RMS) == FT_FLAG_RMS;
    }

    public Set<Problems> getProblems() {
        return m_Problems;
    }
    
    public void setProblem(Problems problem) {
        m_Problems.add(problem);
    }
    
    public void logWarning(String msg) {
        // msg must be a format string taking the internal name as its single argument.
        COMM_LOG.warn(new CommunicationLogMessage(m_Device, String.format(msg, m_InternalName), null));
    }
    
    private void parseTypeDef(byte[] txt) {
        String sbuf = new String(txt);
        sbuf = sbuf.trim();
        String[] parts = sbuf.split(";");
        // Only the part before the first ';' is used. Each comma-separated name may resolve to
        // several value types, added in order for the reader.
        String[] names = parts[0].split(",");
        IValueNameResolverService resolver = (IValueNameResolverService) m_Device.getService(IValueNameResolverService.class);
        for (int i = 0; i < names.length; i++) {
            m_Values.addAll(resolver.parseValues(names[i]));
        }
        resolver.closeService();
    }
    
    /** Reads the values.
     *
     * @throws IOException */
    private void readValues() throws IOException {
        IValueReader reader = createReader();
        if (reader != null) {
            reader.read(m_ByteChannel);
            m_StartTime = reader.getStartTime();
            m_EndTime = reader.getEndTime();
            // Closing the channel also closes the wrapped input stream. This happens only when a
            // reader exists.
            m_ByteChannel.close();
        }
    }
    
    private IValueReader createReader() {
        final IValueReader result;
        switch (m_Type) {
            case FT_REC:  result = new DoubleReader(            this, m_Storage, m_Values); break;
            // Histogram files are recorded as a problem and not read. Unknown types are skipped
            // without recording a problem.
            case FT_HIST: result = null;
            
                          setProblem(Problems.HistogrammFileOnDevice);
                         break;
            case FT_TRNS: result = new TransientValueReader(    this, m_Storage);           break;
            case FT_EVNT: result = new EventReader(             this, m_Storage);           break;
            default:      result = null;
        }
        return result;
    }
}
