/*
 * Reads and writes up to seven jasic program files on the device through the file service, and
 * gets each program's name from a "rem N" line near the file's start. It also gathers per-program
 * log entries from the sys/log directory and follows a debug text ring file. Two maps keyed by
 * program index keep state between calls: the log time threshold, and the last debug position that
 * getDebugText advances and setProgramm resets. Program index idx always maps to file number
 * idx+1, so idx 0 is /jasic/prg1.jas. Listeners hear about program writes only.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.basic.BasicLogEntry;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementations of IBasicService, see doc there for more informations
 *
 */
public class BasicService extends BaseService implements IBasicService {

    /**
     * Valid program indices are 0 to 6, giving files prg1 to prg7.
     */
    private static final int MAX_PROGRAMM_COUNT = 7;
    /**
     * Size in bytes of the debug text ring that follows the 14-byte header of a debug file.
     */
    private static final int DEBUG_SIZE  = 1010;
    /**
     * The debug position counter runs below this value (101000), and readBuffer treats a drop in
     * position as a wrap. Because it is an exact multiple of DEBUG_SIZE, a position taken modulo
     * DEBUG_SIZE stays continuous across the wrap.
     */
    private static final int WARP_SIZE   = DEBUG_SIZE * 100;
    /**
     * Bytes read from a file's start, both to find a program name and for a debug file; 14 header
     * bytes plus 1010 ring bytes make 1024.
     */
    private static final int PROGRAMS_NAME_MAX_POS = 1024;
    private static final String BASE_FILE_NAME  = "/jasic/prg%d.jas";
    private static final String RUN_ONCE_FILE   = "/ram/direct.jas";
    private static final String DEBUG_BASE_FILE_NAME  = "/data/online/jasic_%d_dbg.txt";
    /**
     * File name prefix in sys/log: idx 0 gives "prg1.", which matches any file whose name starts
     * with it.
     */
    private static final String LOG_BASE_FILE_NAME   = "prg%d."; // old and new Logs
    private static final FileInformation DIR_FI = new FileInformation(null, null, "sys/log", true, 0L, 0L);
    /**
     * Newest log time already handled, per program index; getLogEntries treats a missing entry as
     * 0.
     */
    private final Map<Integer, Long> m_LastLogTime = new ConcurrentHashMap<>(MAX_PROGRAMM_COUNT);
    /**
     * Debug ring position reached by the last getDebugText call, per program index.
     */
    private final Map<Integer, Integer> m_LastDebugPos = new ConcurrentHashMap<>(MAX_PROGRAMM_COUNT);
    private final IFileService                      m_FileService;
    private final IValueNameResolverService         m_Resover;
    private final PropertyChangeSupport m_PCSupport = new PropertyChangeSupport(this);

    /**
     * create a new basic service using existing services
     *
     * @param device the device where this service belongs to
     */
    public BasicService(IDevice device) {
        super(device);
        m_FileService = device.getService(IFileService.class);
        m_Resover = device.getService(IValueNameResolverService.class);
    }

    @Override
    public void closeService() {
    	super.closeService();
    	
    	// The file and resolver services are closed here as well only when the base reports this
    	// service invalid after its own close.
    	if(!isValid()){
    		// Hint: Nicht verwendete, aber hinzugefügte Service übergeordneten Klassen schliessen --------------
    		m_FileService.closeService();
    		m_Resover.closeService();
    	}
    }
    
    @Override
    public int getMaxProgrammsCount() {
        return MAX_PROGRAMM_COUNT;
    }

    @Override
    public List<String> getProgramms() throws IOException {
        List<String> result = new ArrayList<>(12);
        // The list always has seven entries in index order; an entry is null when its file is
        // missing or empty.
        for(int i = 0; i < MAX_PROGRAMM_COUNT; i++) {
            String fileName = String.format(BASE_FILE_NAME, i+1);
            FileInformation prgfi = m_FileService.getFileInformation(fileName);
            String jasicResult = readNameOfJasicFile(prgfi, fileName);
            result.add(jasicResult);
        }
        return result;
    }

    /**
     * Returns null for a missing or zero-size file, and "" when no usable name line is found. Only
     * the first 1024 bytes are searched, so a name line further down is not seen.
     */
    private String readNameOfJasicFile(FileInformation prgfi, String fileName) throws IOException {
        String jasicResult = null;
        if (prgfi != null && (int) prgfi.getSize()> 0){
            jasicResult = "";
            ByteBuffer buffer = ByteBuffer.allocateDirect(PROGRAMS_NAME_MAX_POS);
            InputStream iStream = m_FileService.getFileStream(fileName);
            ReadableByteChannel channel = Channels.newChannel(iStream);
            try {
                int readStatus = 0;
                // Reads until end of stream (-1) or until the buffer is full.
                while ((readStatus >= 0) && buffer.hasRemaining()) {
                    readStatus = channel.read(buffer);
                }
            } finally {
                try {
                    channel.close();
                } catch (IOException ioe) {
                    Logger.getLogger(BasicService.class.getName()).log(Level.FINE, "failure closing file channel", ioe);
                }
            }
            // Flip limits decoding to the bytes actually read.
            buffer.flip();
            String fileBegin = getProgrammCharset().decode(buffer).toString();
            // "." does not cross line ends, so the name runs to the end of the line; matching is
            // case-sensitive, and of several matches the last non-empty one wins, e.g. "rem N
            // Heating" gives "Heating".
            Pattern pattern = Pattern.compile("rem N (.*)");
            Matcher matcher = pattern.matcher(fileBegin);
            while ((matcher.find())) {
                if (matcher.groupCount() >= 1 && matcher.group(1) != null && !matcher.group(1).isEmpty()) {
                    jasicResult = matcher.group(1);
                }
            }
        }
        return jasicResult;
    }

    @Override
    public ByteBuffer getProgramm(int idx) throws IOException {
        // A missing or empty file yields a zero-capacity buffer, not null.
        ByteBuffer result = ByteBuffer.allocate(0);
        String fileName = String.format(BASE_FILE_NAME, idx + 1);
        FileInformation prgfi = m_FileService.getFileInformation(fileName);
        if (prgfi != null && (int)prgfi.getSize() > 0){
            int size = (int) prgfi.getSize();
            // The buffer is sized from the reported file size and returned as filled, without
            // flip.
            result = ByteBuffer.allocateDirect(size);
            InputStream iStream = m_FileService.getFileStream(fileName);
            try (ReadableByteChannel channel = Channels.newChannel(iStream)) {
                int readStatus = 0;
                while ((readStatus >= 0) && result.hasRemaining()) {
                    readStatus = channel.read(result);
                }
            }
        }
        return result;
    }
        
    @Override
    public void setProgramm(int idx, ByteBuffer prog) throws IOException {
        String fileName = String.format(BASE_FILE_NAME, idx + 1);
        // Copies limit() bytes from the current position, so prog must be positioned at 0, as
        // after flip; otherwise get throws BufferUnderflowException.
        byte[] prgBytes = new byte[prog.limit()];
        prog.get(prgBytes);
        try (InputStream ins = new ByteArrayInputStream(prgBytes)) {
            m_FileService.putFileStream("", fileName, ins);
        }
        // A new program restarts debug tracking, so the next getDebugText reads from ring position
        // 0.
        m_LastDebugPos.put(idx, 0);
        // Old 0 and new 1 differ, so PropertyChangeSupport delivers the event; listeners get idx
        // as the index.
        m_PCSupport.fireIndexedPropertyChange("IBasicService.Program", idx, 0, 1);
    }

    @Override
    public List<BasicLogEntry> getLogEntries(int idx) throws IOException {
        List<BasicLogEntry> result = new ArrayList<>(20);

        FileInformation[] fis = m_FileService.getFileList(DIR_FI);
        List<FileInformation> logFiles = new ArrayList<>(3);
        String logBaseName =  String.format(LOG_BASE_FILE_NAME, idx +1);
        long logTime = 0L;
        for(FileInformation finfo: fis){
            if (!finfo.isDirectory() && finfo.getName().startsWith(logBaseName)) {
                logFiles.add(finfo);
                // logTime ends as the newest date among the matching files, which the threshold
                // test uses to skip all reading when nothing is newer.
                logTime = Math.max(logTime, finfo.getDate());
            }
        }
        Collections.sort(logFiles, new FileInformation.FileDateComparator());
        Long lastTime = Optional.ofNullable(m_LastLogTime.get(idx)).orElse(0L);
        
        // With no stored threshold (0), every matching file dated after 0 is read, in the
        // comparator's order.
        if (lastTime < logTime) {
            for(FileInformation logFi: logFiles) {
                if (logFi.getDate() > lastTime) {
                    result.addAll(readLog(logFi));
                }
            }
        }

        return result;
    }

    @Override
    public String getSystemValueName(ValueType vType) {
        return m_Resover.getValueName(vType);
    }

    @Override
    public Charset getProgrammCharset() {
        return IJasicDeviceInformation.DEVICE_CHARSET;
    }

    private List<BasicLogEntry> readLog(FileInformation logFi) throws IOException {
        List<BasicLogEntry> result = new ArrayList<>(20);
        // Reads the whole file by its reported size; a zero-size file yields no entries.
        if (logFi.getSize() > 0) {
            int size = (int) logFi.getSize();
            ByteBuffer buffer = ByteBuffer.allocateDirect(size);
            InputStream iStream = m_FileService.getFileStream(logFi);
            try (ReadableByteChannel channel = Channels.newChannel(iStream)) {
                int readStatus = 0;
                while ((readStatus >= 0) && buffer.hasRemaining()) {
                    readStatus = channel.read(buffer);
                }
            }
            buffer.flip();
            String logContent = getProgrammCharset().decode(buffer).toString();
            // One entry per line: e, s or u in either case, a space, digits, a colon, then ASCII
            // printable text. Lines with other characters are skipped.
            String pattern = "^([eus]) ([\\d]*)\\:([\\p{Print}]*)$";
            Pattern pat = Pattern.compile(pattern, Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pat.matcher(logContent);
            while (matcher.find()) {
                // The digit count is scaled by one million; "s 12:Started" gives time 12000000,
                // text "Started" and type Status. An empty number makes Long.parseLong throw
                // NumberFormatException.
                long time = Long.parseLong(matcher.group(2)) * 1000 * 1000;
                BasicLogEntry.Type type = BasicLogEntry.Type.Error;
                // Lowercasing lets "E", "S" and "U" match the cases below.
                char typeChar = matcher.group(1).toLowerCase().charAt(0);
                switch (typeChar) {
                    case 'e': type = BasicLogEntry.Type.Error;
                        break;
                    case 's': type = BasicLogEntry.Type.Status;
                        break;
                    case 'u': type = BasicLogEntry.Type.User;
                            break;
                    // The pattern admits only e, s or u, so the Error value preset above is kept
                    // only in theory.
                    default: break;
                }
                
                result.add(new BasicLogEntry(time, matcher.group(3), type));
            }
        }
        return result;
    }

    @Override
    public String getDebugText(int idx) throws IOException {
        Integer lastPosInt = m_LastDebugPos.get(idx);
        int lastPos = lastPosInt == null ? 0 : lastPosInt;
        String filename = String.format(DEBUG_BASE_FILE_NAME, idx + 1);
        InputStream fileStream = m_FileService.getFileStream(filename);
        // The header is the 6-byte position, with '\n' at byte 13; ring text starts at byte 14.
        ByteBuffer buffer = ByteBuffer.allocateDirect(PROGRAMS_NAME_MAX_POS);
        try (ReadableByteChannel channel = Channels.newChannel(fileStream)) {
            int readStatus = 0;
            while ((readStatus >= 0) && buffer.hasRemaining()) {
                readStatus = channel.read(buffer);
            }
        }
        buffer.flip();
        StringBuilder result = new StringBuilder();
        // If byte 13 is not '\n', the result is "" and the stored position stays unchanged. A file
        // shorter than 14 bytes makes this absolute get throw IndexOutOfBoundsException.
        if (buffer.get(13) == '\n') {
            readBuffer(buffer, lastPos, result, idx);
        }
        return result.toString();
    }

    /**
     * Appends the ring text written since lastPos and stores the new position. For example, from
     * 100 to 300 it reads 200 bytes from ring offsets 100 to 299. An equal position appends
     * nothing.
     */
    private void readBuffer(ByteBuffer buffer, int lastPos, StringBuilder result, int idx) {
        byte[] position = new byte[6];
        // After flip the position is 0, so this relative read takes header bytes 0 to 5, decoded
        // with the platform charset.
        buffer.get(position);
        int newPos = Integer.parseInt(new String(position).trim());
        if (newPos != lastPos) {
            int pos = lastPos;
            int len = newPos - lastPos;
            if (len > DEBUG_SIZE) {
                // more than one buffer written since last read!
                pos = newPos - DEBUG_SIZE;
                len = DEBUG_SIZE;  // only read one buffer
                result.append("Some bytes lost...\n");
            } else if (len < 0) {
                // the buffer was warped.
                if (len + WARP_SIZE > DEBUG_SIZE) {
                    result.append("Some bytes lost...\n");
                    // Example: lastPos 500 and newPos 100 leave a wrapped len of 100600, so the
                    // whole ring is read, oldest bytes first, starting at the write position 100.
                    pos = newPos;
                    len = DEBUG_SIZE;
                } else {
                    len += WARP_SIZE;
                }
            }
            byte[] debugTxt = new byte[len];
            for(int iPos = 0; iPos < debugTxt.length; iPos++) {
                // the text begins after the first 13 bytes and the '\n'
                debugTxt[iPos] = buffer.get( (pos % DEBUG_SIZE) +14);
                pos++;
            }
            // Decoded with the platform default charset, not getProgrammCharset.
            result.append(new String(debugTxt));
        }
        m_LastDebugPos.put(idx, newPos);
    }    
    @Override
    public void putRunOnceProgramm(ByteBuffer basic) throws IOException {
        // Same position-0 precondition as setProgramm. No debug reset and no property event happen
        // here.
        byte[] prgBytes = new byte[basic.limit()];
        basic.get(prgBytes);
        try (InputStream ins = new ByteArrayInputStream(prgBytes)) {
            m_FileService.putFileStream("", RUN_ONCE_FILE, ins);
        }
    }

    @Override
    public String getDeviceFileName(int idx) {
        // Same index-to-file mapping as getProgramm and setProgramm.
        return String.format(BASE_FILE_NAME, idx + 1);
    }

    /**
     * Listeners receive only the "IBasicService.Program" event fired by setProgramm.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propName, PropertyChangeListener listener) {
        m_PCSupport.addPropertyChangeListener(propName, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String propName, PropertyChangeListener listener) {
        m_PCSupport.removePropertyChangeListener(propName, listener);
    }
}
