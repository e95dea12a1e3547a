/*
 * Stores sequences in a "sequences" directory under a device path: the raw bytes of each sequence
 * go into numbered data files ("0.data", "1.data", …), and index files obtained per year through
 * getFileForYear record the data file number, position and metadata of each sequence. The
 * constructor registers the existing data files, and appends go to the last one until it reports
 * full, when the next number is opened. Queries hand a counting or collecting processor to
 * DirProcessor, which walks the index files of the requested years. Fetched infos are then
 * resolved to data files by number to fill in the bytes.
 */
package de.telranix.pasw.database.jandb.sequences;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.base.AbstractDataDirectory;
import de.telranix.pasw.database.jandb.base.IFileProcessor;
import de.telranix.pasw.database.jandb.helper.RangeHelper;
import de.telranix.pasw.database.jandb.tools.FileTools;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SequenceDir extends AbstractDataDirectory<IndexFile> {
    public static final String DATA_FILE_NAME = "%d.data";
    public static final String SEQUENCES = "sequences";

    /**
     * Current append target for addSequence; null until a data file is found on open or created by
     * createNextDataFile.
     */
    private DataFile m_LastDataFile = null;
    /**
     * Number the next data file will receive, so the newest found or created data file is always
     * number m_NextDFCounter - 1.
     */
    private int m_NextDFCounter = 0;
    /**
     * Every known data file keyed by its number; flush writes them all, and fetchSequenceData
     * resolves the file number of each SequenceInfo through this map.
     */
    private final Map<Integer, DataFile> m_DataFileById = new HashMap<>(3);

    @org.netbeans.api.annotations.common.SuppressWarnings("RV_RETURN_VALUE_IGNORED_BAD_PRACTICE")
    public SequenceDir(Path devicePath) {
        // Index files live in the same directory, named by the "%d.idx" pattern.
        super(devicePath.resolve(SequenceDir.SEQUENCES), "%d.idx");
        boolean canRead;
        // Probes consecutive names from 0 until the first unreadable one. With 0.data and 1.data
        // present, both are registered, the counter ends at 2 and 1.data becomes the append
        // target. A file after a gap in the numbering is not registered.
        do {
            Path dataFile = createNextFilename();
            canRead = Files.isReadable(dataFile);
            if (canRead) {
                DataFile dataFileO = new DataFile(dataFile);
                m_DataFileById.put(m_NextDFCounter, dataFileO);
                m_NextDFCounter++;
                m_LastDataFile = dataFileO;
            }
        }
        while (canRead);
    }

    @Override
    protected IndexFile createFile(Path file) {
        return new IndexFile(file);
    }

    /**
     * Increments the counter before storing, so the file goes in under its own number: with the
     * counter at 2, "2.data" is created, stored under key 2, and the counter becomes 3.
     */
    private DataFile createNextDataFile() {
        Path name = createNextFilename();
        m_NextDFCounter++;
        DataFile result = new DataFile(name);
        m_DataFileById.put(m_NextDFCounter - 1, result);
        return result;
    }

    private Path createNextFilename() {
        String dataName = String.format(DATA_FILE_NAME, m_NextDFCounter);
        return getPath().resolve(dataName);
    }

    @Override
    public void flush() throws IOException {
        // Every data file is flushed before the base class flush runs.
        for (DataFile dFile : m_DataFileById.values()) {
            dFile.flush();
        }
        super.flush();
    }

    public void addSequence(ISequence sequence) {
        int year = FileTools.calcYear(sequence.getStartTime());
        DataFile dataFile = getLastDataFile();
        IndexFile idxFile = getFileForYear(year);
        // The bytes are written first because addData returns the position that the index entry
        // must record.
        int pos = dataFile.addData(sequence.getBytes());
        // m_NextDFCounter - 1 is the number of the file just written, because getLastDataFile
        // returns either the newest found file or one it has just created.
        idxFile.addSequence(sequence, m_NextDFCounter - 1, pos);
    }

    /**
     * Reuses the cached target unless none exists yet or it isFull; in both of those cases a new
     * numbered data file is created and cached.
     */
    private DataFile getLastDataFile() {
        DataFile result;
        if (m_LastDataFile == null) {
            result = createNextDataFile();
        } else if (m_LastDataFile.isFull()) {
            // create new DataFile
            result = createNextDataFile();
        } else {
            result = m_LastDataFile;
        }
        m_LastDataFile = result;
        return result;
    }

    /**
     * Converts the time span into a range of years so that only those years' index files are
     * visited; the SequenceInfoCounter adds up their matches.
     */
    public int countSequences(final long start, final long end, final SequenceType sequenceType) {
        final int startYear = FileTools.calcYear(start);
        final int endYear = FileTools.calcYear(end);

        SequenceInfoCounter counter = new SequenceInfoCounter(start, end, sequenceType);

        DirProcessor processor = new DirProcessor(startYear, endYear, counter);
        processor.processDirectory();
        return counter.getResult();
    }

    /**
     * The first pass collects, for each data file number, a position-to-size map from all index
     * files. Each map is then checked for contiguous entries starting at 0, and any gap is
     * recorded as a correction from the stored position to the expected one. The second pass
     * repairs the index files only when there are corrections. The result is true only when no gap
     * was found, so it is false even after a repair.
     */
    public boolean checkSequenceIndexFileIntegrity() {
        final IndexDataHolder indexDataHolder = new IndexDataHolder();
        IFileProcessor<IndexFile> proc = new IFileProcessor<IndexFile>() {
            @Override
            public void processFile(IndexFile file) throws IOException {
                file.checkIndexIntegrity(indexDataHolder);
            }
        };
        DirProcessor processor = new DirProcessor(proc);
        processor.processDirectory();

        final IndexDataHolder correctedIndexData = new IndexDataHolder();
        for (Integer key : indexDataHolder.m_Map.keySet()) {
            Map<Integer, Integer> posSize = indexDataHolder.m_Map.get(key);
            int expectedNextPos = 0;
            for (Integer pos : posSize.keySet()) {
                // Example: entries {0:10, 12:5} → position 0 matches, expected becomes 10; 12 ≠
                // 10, so 12→10 is recorded; expected becomes 15.
                if (expectedNextPos != pos) {
                    correctedIndexData.addEntry(key, pos, expectedNextPos);
                }
                expectedNextPos += posSize.get(pos);
            }
        }

        if (!correctedIndexData.m_Map.isEmpty()) {
            IFileProcessor<IndexFile> proc2 = new IFileProcessor<IndexFile>() {
                @Override
                public void processFile(IndexFile file) throws IOException {
                    file.repairIndexFile(correctedIndexData);
                }
            };
            DirProcessor processor2 = new DirProcessor(proc2);
            processor2.processDirectory();
        }
        return correctedIndexData.m_Map.isEmpty();
    }

    /**
     * Nested TreeMaps keep data file numbers and positions in ascending order, which the gap scan
     * depends on.
     */
    static class IndexDataHolder {

        private final Map<Integer, Map<Integer, Integer>> m_Map = new TreeMap<>();

        /**
         * Creates the inner map on first use for a data file; a repeated key overwrites the
         * earlier value.
         */
        public void addEntry(int dataFileNo, int key, int value) {
            Map<Integer, Integer> get = m_Map.get(dataFileNo);
            if (get == null) {
                get = new TreeMap<>();
            }
            get.put(key, value);
            m_Map.put(dataFileNo, get);
        }

        public Map<Integer, Integer> get(int key) {
            return m_Map.get(key);
        }
    }

    /**
     * Runs in two phases: matching index infos are collected first, then their bytes are read from
     * the data files and the filled sequences are appended to seqs.
     */
    public void getSequences(long start, long end, SequenceType sequenceType,
                             Collection<Sequence> seqs, Task task, DeviceInformation devInfo,
                             Range<Integer> range) {
        final List<IndexFile.SequenceInfo> seqInfos = fetchSequenceInfos(start, end, sequenceType, devInfo, range);
        fetchSequenceData(seqInfos, seqs);
    }

    private List<IndexFile.SequenceInfo> fetchSequenceInfos(long start, long end, SequenceType sequenceType,
                                        DeviceInformation devInfo, Range<Integer> range) {
        final int startYear = FileTools.calcYear(start);
        final int endYear = FileTools.calcYear(end);

        SequenceInfoFetcher fetcher = new SequenceInfoFetcher(start, end, sequenceType, devInfo, range);

        DirProcessor processor = new DirProcessor(startYear, endYear, fetcher);
        processor.processDirectory();
        return fetcher.getResult();
    }

    /**
     * An info whose file number has no registered data file is skipped. A read failure is logged
     * and that sequence is left out.
     */
    private void fetchSequenceData(List<IndexFile.SequenceInfo> seqInfos, Collection<Sequence> seqs) {
        for (IndexFile.SequenceInfo seqInfo : seqInfos) {
            DataFile dataFile = m_DataFileById.get(seqInfo.getFileNr());
            if (dataFile != null) {
                try {
                    dataFile.fill(seqInfo.getSequence(), seqInfo.getPosition(), seqInfo.getSize());
                    seqs.add(seqInfo.getSequence());
                } catch (IOException ex) {
                    Logger.getLogger(SequenceDir.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * Searches the whole time span and returns the last fetched sequence whose value type equals
     * type, or null if none matches.
     */
    public Sequence getSequence(long start, long end, SequenceType sequenceType, ValueType type,
                                DeviceInformation devInfo) {
        Sequence ret = null;
        List<Sequence> seqs = new ArrayList<>();
        getSequences(start, end, sequenceType, seqs, null, devInfo, RangeHelper.createZeroToMaxIntRange());
        for (Sequence sequence : seqs) {
            if (sequence.getValueType().equals(type)) {
                ret = sequence;
            }
        }
        return ret;
    }
}
