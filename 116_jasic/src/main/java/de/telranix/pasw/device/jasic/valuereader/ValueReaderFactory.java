/*
 * Chooses how to read each device file by testing its full path against fixed directory-and-stem
 * prefixes for events, half-wave values, transients, flags and recordings. It also passes
 * last-sync reads and writes to the static methods of the matching reader class. Reader instances
 * are cached per factory: fixed-kind readers are keyed by their path prefix, and recording readers
 * by a recording name cut from the file name. A recording reader is created only after its header
 * parses without a wrong checksum; otherwise a soft-error message is sent. A path matching no
 * prefix gets a null reader, a last sync of 0, and no update.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.FileInformation;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.jasic.valuereader.api.IValueReader;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ValueReaderFactory
{
    /**
     * Directory names carry no leading slash, because getDirectories returns them bare. Each
     * FILE_START prefix adds the slash and the file stem, so DIR_HWW_2 gives "/data/hww2/hww_". No
     * prefix is a prefix of another, so the order of the startsWith tests never changes which
     * branch matches.
     */
    private static final String DIR_EVENT_1 = "data/evt";//NOI18N
    private static final String EVT_FILE_START = String.format("/%s/evt_", DIR_EVENT_1);//NOI18N
    private static final String DIR_EVENT_2 = "data/evt2";//NOI18N
    private static final String EVT2_FILE_START = String.format("/%s/evt_", DIR_EVENT_2);//NOI18N
    private static final String DIR_FLAGS = "data/flags";//NOI18N
    private static final String FLAGS_FILE_START = String.format("/%s/fl_", DIR_FLAGS);//NOI18N
    private static final String DIR_HWW = "data/hww";//NOI18N
    private static final String HWW_FILE_START = String.format("/%s/hww_", DIR_HWW);//NOI18N
    private static final String DIR_HWW_2 = "data/hww2";//NOI18N
    private static final String HWW2_FILE_START = String.format("/%s/hww_", DIR_HWW_2);//NOI18N
    private static final String DIR_RECORD = "data/rec";//NOI18N
    /**
     * The recording prefix has no stem, so any file directly under "/data/rec/" counts as a
     * recording file.
     */
    private static final String REC_FILE_START = String.format("/%s/", DIR_RECORD);//NOI18N
    private static final String DIR_TRANS = "data/trans";//NOI18N
    private static final String TRANS_FILE_START = String.format("/%s/tr_", DIR_TRANS);//NOI18N
    private static final String DIR_TRANS2 = "data/trans2";//NOI18N
    private static final String TRANS2_FILE_START = String.format("/%s/tr_", DIR_TRANS2);//NOI18N

    /**
     * Holds reader instances. A null from a mapping function is not stored by computeIfAbsent, so
     * a recording whose header failed is tried again on its next lookup.
     */
    private final Map<String, IValueReader> m_ValueReaderMap;

    {
        m_ValueReaderMap = new HashMap<>(7);
    }

    /**
     * Events contributes four directories, Transients two, and Values and Flags one each. The list
     * follows the set's iteration order. An empty set or a type without a case adds nothing.
     */
    public static List<String> getDirectories(Set<StorageTypes> types)
    {
        List<String> result;

        result = new ArrayList<>(5);
        for (StorageTypes type : types)
        {
            switch (type)
            {
                case Events:
                    result.add(DIR_HWW);
                    result.add(DIR_EVENT_1);
                    result.add(DIR_HWW_2);
                    result.add(DIR_EVENT_2);
                    break;
                case Transients:
                    result.add(DIR_TRANS);
                    result.add(DIR_TRANS2);
                    break;
                case Values:
                    result.add(DIR_RECORD);
                    break;
                case Flags:
                    result.add(DIR_FLAGS);
                    break;
            }
        }

        return result;
    }

    /**
     * The reader returned is the cached instance shared by every file of the same kind. Its file
     * name is overwritten with this path on each call, so a caller holding it sees the name change
     * when another file of that kind is requested.
     */
    public IValueReader createValueReader(FileInformation fInfo, Lookup paramLookup)
    {
        IValueReader result;
        String fileName;

        result = null;
        fileName = fInfo.getFullPath();

        if (fileName.startsWith(TRANS_FILE_START))
            result = getTransientReader(paramLookup);
        else if (fileName.startsWith(TRANS2_FILE_START))
            result = getTransient2Reader(paramLookup);
        else if (fileName.startsWith(HWW_FILE_START))
            result = getHalfWaveValueReader(paramLookup);
        else if (fileName.startsWith(HWW2_FILE_START))
            result = getHalfWaveValue2Reader(paramLookup);
        else if (fileName.startsWith(EVT_FILE_START))
            result = getEventReader(paramLookup);
        else if (fileName.startsWith(EVT2_FILE_START))
            result = getEventReader2(paramLookup);
        else if (fileName.startsWith(REC_FILE_START))
            result = getRecordingReader(fInfo, paramLookup);
        else if (fileName.startsWith(FLAGS_FILE_START))
            result = getFlagsReader(paramLookup);

        // Result is null here when no prefix matched or the recording header was rejected.
        if (result != null)
            result.setFileName(fInfo.getFullPath());

        return result;
    }

    /**
     * Uses the same prefix dispatch as createValueReader. A recording file is looked up under its
     * recording name, so all files of one recording share one entry.
     */
    public static long getLastSync(FileInformation fInfo, Map<String, Long> lastSyncMap)
    {
        long result;
        String fileName;

        fileName = fInfo.getFullPath();
        if (fileName.startsWith(TRANS_FILE_START))
            result = TransientReader.getLastSync(lastSyncMap);
        else if (fileName.startsWith(TRANS2_FILE_START))
            result = TransientReader2.getLastSync(lastSyncMap);
        else if (fileName.startsWith(HWW_FILE_START))
            result = HalfWaveValueReader.getLastSync(lastSyncMap);
        else if (fileName.startsWith(HWW2_FILE_START))
            result = HalfWaveValueReader2.getLastSync(lastSyncMap);
        else if (fileName.startsWith(EVT_FILE_START))
            result = EventReader.getLastSync(lastSyncMap);
        else if (fileName.startsWith(EVT2_FILE_START))
            result = EventReader2.getLastSync(lastSyncMap);
        else if (fileName.startsWith(REC_FILE_START))
        {
            String recName;

            recName = parseRecordingName(fInfo.getName());
            result = DoubleReader.getLastSync(lastSyncMap, recName);
        }
        else if (fileName.startsWith(FLAGS_FILE_START))
            result = FlagsReader.getLastSync(lastSyncMap);
        else
            result = 0;
        return result;
    }

    /**
     * Same dispatch as the map overload, but reads from storage. Any StorageException from the
     * reader class propagates to the caller.
     */
    public static long getLastSync(FileInformation fInfo, IStorageValues storage) throws StorageException
    {
        long result;
        String fileName;

        fileName = fInfo.getFullPath();
        if (fileName.startsWith(TRANS_FILE_START))
            result = TransientReader.getLastSync(storage);
        else if (fileName.startsWith(TRANS2_FILE_START))
            result = TransientReader2.getLastSync(storage);
        else if (fileName.startsWith(HWW_FILE_START))
            result = HalfWaveValueReader.getLastSync(storage);
        else if (fileName.startsWith(HWW2_FILE_START))
            result = HalfWaveValueReader2.getLastSync(storage);
        else if (fileName.startsWith(EVT_FILE_START))
            result = EventReader.getLastSync(storage);
        else if (fileName.startsWith(EVT2_FILE_START))
            result = EventReader2.getLastSync(storage);
        else if (fileName.startsWith(REC_FILE_START))
        {
            String recName;

            recName = parseRecordingName(fInfo.getName());
            result = DoubleReader.getLastSync(storage, recName);
        }
        else if (fileName.startsWith(FLAGS_FILE_START))
            result = FlagsReader.getLastSync(storage);
        else
            result = 0;
        return result;
    }

    /**
     * A path matching no prefix is ignored without error, mirroring the 0 returned by getLastSync.
     */
    public static void setLastSync(FileInformation fInfo, IStorageValues storage, long newLastSynced) throws
        StorageException
    {
        String fileName;

        fileName = fInfo.getFullPath();
        if (fileName.startsWith(TRANS_FILE_START))
            TransientReader.setLastSync(storage, newLastSynced);
        else if (fileName.startsWith(TRANS2_FILE_START))
            TransientReader2.setLastSync(storage, newLastSynced);
        else if (fileName.startsWith(HWW_FILE_START))
            HalfWaveValueReader.setLastSync(storage, newLastSynced);
        else if (fileName.startsWith(HWW2_FILE_START))
            HalfWaveValueReader2.setLastSync(storage, newLastSynced);
        else if (fileName.startsWith(EVT_FILE_START))
            EventReader.setLastSync(storage, newLastSynced);
        else if (fileName.startsWith(EVT2_FILE_START))
            EventReader2.setLastSync(storage, newLastSynced);
        else if (fileName.startsWith(REC_FILE_START))
        {
            String recName;

            recName = parseRecordingName(fInfo.getName());
            DoubleReader.setLastSync(storage, recName, newLastSynced);
        }
        else if (fileName.startsWith(FLAGS_FILE_START))
            FlagsReader.setLastSync(storage, newLastSynced);

    }

    /**
     * The reader is built on the first request only. Later calls return the cached one and ignore
     * the lookup they pass in.
     */
    private IValueReader getTransientReader(Lookup paramLookup)
    {
        return m_ValueReaderMap.computeIfAbsent(TRANS_FILE_START,
            (readerKey) -> new TransientReader(paramLookup));
    }

    private IValueReader getTransient2Reader(Lookup paramLookup)
    {
        return m_ValueReaderMap.computeIfAbsent(TRANS2_FILE_START,
            (readerKey) -> new TransientReader2(paramLookup));
    }

    private IValueReader getHalfWaveValueReader(Lookup paramLookup)
    {
        return m_ValueReaderMap.computeIfAbsent(HWW_FILE_START,
            (readerKey) -> new HalfWaveValueReader(paramLookup));
    }

    private IValueReader getHalfWaveValue2Reader(Lookup paramLookup)
    {
        return m_ValueReaderMap.computeIfAbsent(HWW2_FILE_START,
            (readerKey) -> new HalfWaveValueReader2(paramLookup));
    }

    private IValueReader getEventReader(Lookup paramLookup)
    {
        return m_ValueReaderMap.computeIfAbsent(EVT_FILE_START,
            (readerKey) -> new EventReader(paramLookup));
    }

    private IValueReader getEventReader2(Lookup paramLookup)
    {
        return m_ValueReaderMap.computeIfAbsent(EVT2_FILE_START,
            (readerKey) -> new EventReader2(paramLookup));
    }

    /**
     * All files sharing a recording name share one DoubleReader. The reader is built from the
     * recording name, not from the file path.
     */
    private IValueReader getRecordingReader(FileInformation fInfo, Lookup paramLookup)
    {
        String recordingName;

        recordingName = parseRecordingName(fInfo.getName());
        return m_ValueReaderMap.computeIfAbsent(recordingName,
            (readerKey) -> createRecordingReader(readerKey, paramLookup, fInfo));
    }

    /**
     * Parses the header at creation so a bad header is reported once. Failed attempts return null
     * and are not cached.
     */
    private IValueReader createRecordingReader(String recordingName, Lookup paramLookup, FileInformation fInfo)
    {
        IValueReader result;

        try
        {
            DoubleReader doubleReader;

            doubleReader = new DoubleReader(recordingName, paramLookup);
            doubleReader.parseHeader();

            // Only WrongChecksum rejects the reader. Any other problem recorded while parsing the
            // header still yields a usable reader.
            if (doubleReader.getProblems().contains(Problems.WrongChecksum))
            {
                String msg;

                msg = String.format("Header file for '%s' contains wrong checksum, skip reading associated values",
                    fInfo.getFullPath());
                handleSoftError(paramLookup, msg);
                result = null;
            }
            else
                result = doubleReader;
        }
        catch (IOException ex)
        {
            String msg;

            // The exception with its stack trace goes to FINE only. The user-facing text is logged
            // at WARNING by handleSoftError.
            Logger.getLogger(ValueReaderFactory.class.getName()).log(Level.FINE,
                "Error creating record reader.", ex);

            msg = String.format("Header file for '%s' not found, skip reading associated values", fInfo.getFullPath());

            handleSoftError(paramLookup, msg);
            result = null;
        }
        return result;
    }

    /**
     * Sends a SoftError message only if the lookup holds an IFileService, and logs the warning in
     * either case.
     */
    private void handleSoftError(Lookup paramLookup, String msg)
    {
        IFileService fileService;

        fileService = paramLookup.lookup(IFileService.class);
        if (fileService != null)
            fileService.sendMessage(new Message(MessageType.SoftError, msg));
        Logger.getLogger(ValueReaderFactory.class.getName()).log(Level.WARNING, msg);
    }

    /**
     * Cuts the name at the last underscore. For example, "meas_a_12" gives "meas_a", since
     * lastIndexOf finds position 6.
     */
    private static String parseRecordingName(String fileName)
    {
        String result;
        int pos;

        result = "";
        pos = fileName.lastIndexOf('_');
        // A name with no underscore, or whose only underscore is at index 0, yields an empty name.
        if (pos > 0)
            result = fileName.substring(0, pos);

        return result;
    }

    /**
     * Like the other fixed-kind getters, the reader is created once per factory and keyed by its
     * prefix.
     */
    private IValueReader getFlagsReader(Lookup paramLookup)
    {
        return m_ValueReaderMap.computeIfAbsent(FLAGS_FILE_START,
            (readerKey) -> new FlagsReader(paramLookup));
    }
}
