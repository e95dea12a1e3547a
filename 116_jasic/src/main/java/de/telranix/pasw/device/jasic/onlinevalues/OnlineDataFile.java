package de.telranix.pasw.device.jasic.onlinevalues;

import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile;
import de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineValueParams;
import de.telranix.pasw.device.jasic.onlinevalues.api.IValueInFileDescription;
import de.telranix.pasw.device.jasic.onlinevalues.api.ValueFormatInFile;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Contents and formats of a online data file
 */
public class OnlineDataFile implements IOnlineDataFile {

    /** List of values */
    private final List<IValueInFileDescription> m_Values = new ArrayList<>(50);

    /** Quick access set of value types*/
    private final Set<ValueType> m_ValueTypes = new LinkedHashSet<>(50);

    /** File system specific information about the file */
    private FileInformation m_FileInfo = null;

    /** Current data in the file */
    private ByteBuffer m_bbData = ByteBuffer.allocate(0);

    /** File service */
    private final IFileService m_FileService;

    /** The filename inside / */
    private String m_Name;

    /** lock object thats get used inside a synchronized statement for reading the file info object */
    private final Object m_FileInfoLock = new Object();

    /**
     * Constructor
     *
     * @param fileservice filesevices to use for this file.
     */
    public OnlineDataFile(IFileService fileservice) {
        // The service is used later by ensureFileInfo and readFile, both keyed by the name from
        // setName, so the name must be set before getValues.
        m_FileService = fileservice;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        m_Name = name;
    }

    /**
     * @return the name
     */
    public String getName() {
        return m_Name;
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile#addValueType(de.telranix.pasw.value.core.legacy.api.ValueType)
     */
    @Override
    public void addValueType(ValueType valuetype) {
        addValueType(valuetype, ValueFormatInFile.FloatValue);
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile#addValueType(de.telranix.pasw.value.core.legacy.api.ValueType, de.telranix.pasw.device.jasic.onlinevalues.api.ValueFormatInFile)
     */
    @Override
    public void addValueType(ValueType valuetype, ValueFormatInFile valueFormat) {
        // The order of additions is the order values are read from the file. Duplicates stay in
        // the list, while the set keeps each type only once.
        m_Values.add(new ValueTypeInFile(valuetype, valueFormat));
        m_ValueTypes.add(valuetype);
    }

    @Override
    public void addStartTimeStamp() {
        // Time stamps go into the value list only, not into the value type set, and are always
        // read as an 8-byte long.
        m_Values.add(new ValueTypeInFile(true, false, ValueFormatInFile.LongValue));
    }

    @Override
    public void addStopTimeStamp() {
        m_Values.add(new ValueTypeInFile(false, true, ValueFormatInFile.LongValue));
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile#getValueTypes()
     */
    @Override
    public Set<ValueType> getValueTypes() {
        return Collections.unmodifiableSet(m_ValueTypes);
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile#getValueTypeInformation()
     */
    @Override
    public List<IValueInFileDescription> getValueTypeInformation() {
        return Collections.unmodifiableList(m_Values);
    }

    /**
     * Create file info if it wasn't called before
     *
     * @return file information
     * @throws IOException when the file information can't be read
     */
    private FileInformation ensureFileInfo() throws IOException {
        FileInformation information;

        synchronized (m_FileInfoLock) {
            FileInformation fileInfoTemp = m_FileInfo;

            // A non-null result is cached for the life of this object. A null result is not cached
            // and is asked for again on the next call.
            if (fileInfoTemp == null) {
                fileInfoTemp = m_FileService.getFileInformation(m_Name);
                m_FileInfo = fileInfoTemp;
            }

            information = fileInfoTemp;
        }

        return information;
    }

    /**
     * @see de.telranix.pasw.device.jasic.onlinevalues.api.IOnlineDataFile#getValues()
     */
    @Override
    public IOnlineValueParams[] getValues() throws IOException {
        int valueSize = m_Values.size();
        IOnlineValueParams[] result = new OnlineValueParams[valueSize];

        FileInformation fileInfo = ensureFileInfo();

        int myvalueindex = 0;
        IValueInFileDescription[] valuetypes = m_Values.<IValueInFileDescription>toArray(new IValueInFileDescription[m_Values.size()]);

        if (fileInfo != null) {
            m_bbData.clear();

            // After clear() remaining equals capacity, so a new buffer is allocated only when the
            // file size differs from the last call.
            if (m_bbData.remaining() != fileInfo.getSize()) {
                m_bbData = ByteBuffer.allocate((int) fileInfo.getSize());
                // Only reallocated buffers get little-endian order; the initial empty buffer is
                // kept only for a zero size, where nothing is read.
                m_bbData.order(ByteOrder.LITTLE_ENDIAN);
            }

            // The size comes from the cached file info, so at most that many bytes are read even
            // if the file has changed since.
            readFile(); // read file content to m_bbData
            // The limit is set to the bytes actually read, so a short read leaves the later values
            // to the NaN fill below.
            m_bbData.flip();

            while (m_bbData.hasRemaining() && (myvalueindex < valuetypes.length)) {
                try {
                    result[myvalueindex] = getValue(valuetypes[myvalueindex]);
                } catch (BufferUnderflowException e) {
                    // too few bytes left for this value, the rest is filled with NaN below
                    break;
                }

                myvalueindex++;
            }
        }

        // on no data set the left values to NaN
        while (myvalueindex < result.length) {
            result[myvalueindex] = new OnlineValueParams(valuetypes[myvalueindex], Float.NaN);
            myvalueindex++;
        }

        return result;
    }

    private OnlineValueParams getValue(IValueInFileDescription valueDescr) {
        OnlineValueParams result;

        if (valueDescr.isStartTimeStamp() || valueDescr.isStopTimeStamp()) {
            // Time stamps are read as a long whatever format the description gives.
            long mylong = m_bbData.getLong();
            result = new OnlineValueParams(valueDescr, 1f * mylong, mylong);
        } else {
            ValueFormatInFile valueKind = valueDescr.getValueFormat();

            switch (valueKind) {
                case LongValue:
                case LongLongValue:
                    long mylong = m_bbData.getLong();
                    result = new OnlineValueParams(valueDescr, mylong, mylong);
                    break;

                case UnsignedIntValue:
                    // The mask makes the 32-bit value unsigned, e.g. getInt() of -1 becomes
                    // 4294967295.
                    mylong = 0xFFFFFFFFl & m_bbData.getInt();
                    result = new OnlineValueParams(valueDescr, mylong, mylong);
                    break;

                case DoubleValue:
                    double mydouble = m_bbData.getDouble();
                    // The double is narrowed to float and no long is kept, so getBitValue on this
                    // value throws.
                    result = new OnlineValueParams(valueDescr, (float) mydouble);
                    break;

                case ShortValue:
                    short myShort = m_bbData.getShort();
                    result = new OnlineValueParams(valueDescr, myShort, (long) myShort);
                    break;

                default:
                    // FloatValue and any other format are read as a 4-byte float without a long
                    // value.
                    result = new OnlineValueParams(valueDescr, m_bbData.getFloat());
                    break;
            }
        }

        return result;
    }

    /**
     * read the file content to the defined ByteBuffer, to do some later simple get commands.
     */
    private void readFile() throws IOException {
        try (ReadableByteChannel inChannel = Channels.newChannel(m_FileService.getFileStream(m_Name))) {
            int readResult = 0;
            // Reads until the buffer is full or the stream reports end (-1); the channel is closed
            // by the try block.
            while (m_bbData.hasRemaining() && (readResult >= 0)) {
                readResult = inChannel.read(m_bbData);
            }
        }
    }
}
