/*
 * Keeps an index of sequences as fixed 48-byte records, each giving the data file number, byte
 * offset and byte count of a sequence's values plus its register, type, reason, pretrigger,
 * start/end time and sample rate. Records are appended through addSequence and read through
 * AbstractBlockFile's block handling: each query or maintenance task is an IBlockHandler passed to
 * processFile, which feeds it the record buffers. Deletion copies surviving records into a temp
 * index, cuts the removed byte run out of the matching ".data" file, and shifts Position fields in
 * the other ".idx" files of the directory. All file replacements are queued as MoveOperations and
 * run only after reading is finished. Repair rewrites positions from a holder map, and the
 * integrity check fills that holder from the records.
 */
package de.telranix.pasw.database.jandb.sequences;

import com.google.common.collect.Range;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.jandb.base.AbstractBlockFile;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class IndexFile extends AbstractBlockFile {

    /**
     * Type and reason are stored as ordinals, so these cached arrays turn them back into
     * constants; reordering either enum changes how existing records are read.
     */
    private static final SequenceReason[] SEQ_REASONS = SequenceReason.values();
    private static final SequenceType[] SEQ_TYPES = SequenceType.values();
    /**
     * Seven ints (28 bytes), two longs (16) and one float (4) give 48 bytes; this must match the
     * SequenceData offsets, whose last field SampleRate starts at 44 and ends at 48.
     */
    public static final int SEQUENCE_FRAME = 48;


    IndexFile(Path file) {
        super(file,SEQUENCE_FRAME);
    }

    @Override
    protected void deleteValues(long start, long end) throws IOException {
        if (isReadable()) {
            // The deleter writes kept records into a fresh IndexFile at the temp path and replaces
            // the source file itself in postProcess.
            SequenceDeleter deleter = new SequenceDeleter(start, end, getFile(), new IndexFile(getTempFilePath()));
            boolean isCompleted;
            // The deleter's process returns false once a run has been cut out, and its postProcess
            // resets it to SEARCHING; processFile is repeated until a pass returns true.
            do {
                isCompleted = processFile(deleter);
            } while (!isCompleted);
        }
    }

    @Override
    protected AbstractBlockFile createTempFile() {
        return new IndexFile(getTempFilePath());
    }

    @Override
    protected int[] getPosStartEnd() {
        // Block-relative offsets of the two time fields (28 and 36), which let the base class read
        // each record's time bounds.
        return new int[] {SequenceData.StartTime.getDataPosition(), SequenceData.EndTime.getDataPosition()};
    }

    @Override
    public void flush() throws IOException {
        super.flushInter();
    }

    /**
     * Fields must be written in exactly the order and widths of SequenceData, since readers use
     * absolute offsets; Size is the length of the sequence's byte form, and pos becomes the
     * Position that deletion and repair later shift.
     */
    public void addSequence(ISequence sequence, int fileNr, int pos) {
        ByteBuffer buffer = allocateBlock();
        buffer.putInt(fileNr);//FileNr
        buffer.putInt(pos);//Position
        buffer.putInt(sequence.getBytes().length);//Size
        buffer.putInt(sequence.getValueType().getRegisterNumber());//RegisterNr
        buffer.putInt(sequence.getType().ordinal());//Type
        buffer.putInt(sequence.getReason().ordinal());//Reason
        buffer.putInt(sequence.getPretrigger());//Pretrigger
        buffer.putLong(sequence.getStartTime());//StartTime
        buffer.putLong(sequence.getEndTime());//EndTime
        buffer.putFloat(sequence.getSampleRate());//SampleRate
        // Flip sets limit 48 and position 0 so the whole record is readable by addBlock.
        buffer.flip();
        addBlock(buffer);
    }

    /**
     * Counts the number of sequences in this index-file between the specified
     * dates. The sequence can also start before 'start' end before 'end' only
     * overlap with one of the specified dates.
     *
     * @param start Start-time to start counting sequences
     * @param end End-time to end counting sequences.
     * @return The number of sequences, which overlaps the specified time-frame.
     * @throws IOException is thrown if anything goes wrong while counting
     * sequences.
     */
    public int countSequences(long start, long end, SequenceType sequenceType) throws IOException {
        // A null sequenceType counts every type; the overlap test is inclusive at both ends.
        SequenceCounter counter = new SequenceCounter(start, end, sequenceType);
        processFile(counter);
        return counter.getCount();
    }

    /**
     * Loads all {@link Sequence}s between the specified start and end
     * time-stamps. A sequence does not need to be completely contained between
     * start and end-time to be loaded.
     *
     * @param start the start-time of sequences to load.
     * @param end the end-time of sequences to load.
     * @param sequenceType the type of sequences to load.
     * @param devInfo the {@link DeviceInformation} the sequence is related to.
     * @return a list of {@link SequenceInfo} objects representing all sequences
     * between the specified time-range.
     * @throws java.io.IOException is thrown if anything goes wrong while
     * loading.
     */
    public List<SequenceInfo> getSequencesInfos(long start, long end, SequenceType sequenceType, DeviceInformation devInfo, Range<Integer> range, AtomicInteger curOffset) throws IOException {
        // range selects by match number, not by file order; curOffset is advanced for every match,
        // so a caller reusing the same AtomicInteger continues the numbering across calls.
        SequenceLoader loader = new SequenceLoader(devInfo, start, end, sequenceType, range, curOffset);
        processFile(loader);
        return loader.getSequences();
    }

    /**
     * Absolute get/put leave the buffer position unchanged, so handlers can read fields in any
     * order and still clone the full record afterwards.
     */
    private static int getIntData(SequenceData data, ByteBuffer buf) {
        return buf.getInt(data.getDataPosition());
    }

    private static void putIntData(SequenceData data, ByteBuffer buf, int val) {
        buf.putInt(data.getDataPosition(), val);
    }

    private static long getLongData(SequenceData data, ByteBuffer buf) {
        return buf.getLong(data.getDataPosition());
    }

    private static float getFloatData(SequenceData data, ByteBuffer buf) {
        return buf.getFloat(data.getDataPosition());
    }



    void repairIndexFile(SequenceDir.IndexDataHolder holder) throws IOException {
        Path tmpFile = getTempFilePath();

        // Positions are swapped according to the holder while every record is copied to the temp
        // index; only after the pass is the temp file moved over this one.
        RepairSequenceIndexFileUpdater repair = new RepairSequenceIndexFileUpdater(new IndexFile(tmpFile), getFile(), holder);
        super.processFile(repair);
        repair.getMoveOperation().process();
    }

    void checkIndexIntegrity(SequenceDir.IndexDataHolder holder) throws IOException {
        // Read-only pass: each record's file number, position and size are handed to the holder,
        // which the repair later uses.
        SequenceIndexFileIntegrityChecker checker = new SequenceIndexFileIntegrityChecker(holder);
        processFile(checker);
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //
    //   IBlockHandler
    //
    //

    private static final class IndexFileUpdater implements IBlockHandler {

        private final int m_SizeToSubtract;
        private final int m_FileNr;
        private final int m_Position;
        private final IndexFile m_TempFile;
        private final Path m_SourceFile;

        public IndexFileUpdater(int sizeToSubtract, int fileNr, int position, Path sourceFile, IndexFile tempFile) {
            m_SizeToSubtract = sizeToSubtract;
            m_FileNr = fileNr;
            m_Position = position;
            m_SourceFile = sourceFile;
            m_TempFile = tempFile;
        }

        /**
         * Shifts records that point past the deleted run in the same data file. Example: run at
         * 1000 with 300 bytes removed from file 3; a record at 1500 in file 3 becomes 1200, while
         * records at 1000 or below, or in other files, keep their positions. Every record is
         * copied to the temp file.
         */
        @Override
        public boolean process(ByteBuffer buffer) throws IOException {
            int fileNr = getIntData(SequenceData.FileNr, buffer);
            int position = getIntData(SequenceData.Position, buffer);

            if (m_FileNr == fileNr && position > m_Position) {
                int newPosition = position - m_SizeToSubtract;
                assert newPosition >= 0: "too low" + newPosition;
                putIntData(SequenceData.Position, buffer, newPosition);
            }

            m_TempFile.addBlock(AbstractBlockFile.cloneByteBuffer(buffer));
            return true;
        }

        @Override
        public void postProcess() throws IOException {
            // The temp index is only written here; the move to the source path happens later
            // through getMoveOperation.
            m_TempFile.flush();
        }

        public MoveOperation getMoveOperation() {
            return new MoveOperation(m_TempFile.getFile(), m_SourceFile);
        }

    }

    /**
     * Defers replacing one file by another so that all reading finishes before any file changes
     * under a running handler.
     */
    static class MoveOperation {

        private final Path m_From;
        private final Path m_To;

        public MoveOperation(Path from, Path to) {
            m_From = from;
            m_To = to;
        }

        public void process() throws IOException {
            // The move result is passed on so the target can be removed if it ended up empty.
            boolean moved = AbstractBlockFile.moveTempFile(m_From, m_To);
            AbstractBlockFile.deleteFileIfEmpty(m_To, moved);
        }
    }

    /**
     * Copies every record to the temp index, replacing Position with the holder's new value when
     * the holder maps that data file number and old position; records with no mapping keep their
     * position.
     */
    private static final class RepairSequenceIndexFileUpdater implements IBlockHandler {

        private final IndexFile m_TempFile;
        private final Path m_SourceFile;
        private final SequenceDir.IndexDataHolder m_IndexDataHolder;

        public RepairSequenceIndexFileUpdater(IndexFile tempFile, Path sourceFile, SequenceDir.IndexDataHolder holder) {
            m_TempFile = tempFile;
            m_SourceFile = sourceFile;
            m_IndexDataHolder = holder;

        }


        @Override
        public boolean process(ByteBuffer buffer) throws IOException {
            int fileNo = getIntData(SequenceData.FileNr, buffer);
            int position = getIntData(SequenceData.Position, buffer);

            Map<Integer, Integer> oldPosNewPos = m_IndexDataHolder.get(fileNo);
            if (oldPosNewPos != null && oldPosNewPos.containsKey(position)) {
                Integer newPos = oldPosNewPos.get(position);
                putIntData(SequenceData.Position, buffer, newPos);
            }

            m_TempFile.addBlock(AbstractBlockFile.cloneByteBuffer(buffer));
            return true;
        }

        @Override
        public void postProcess() throws IOException {
            m_TempFile.flush();
        }

        public IndexFile.MoveOperation getMoveOperation() {
            return new IndexFile.MoveOperation(m_TempFile.getFile(), m_SourceFile);
        }


    }

    /**
     * Collects entries only and never changes the file; process always returns true so every
     * record is visited.
     */
    private static final class SequenceIndexFileIntegrityChecker implements IBlockHandler {

        private final SequenceDir.IndexDataHolder m_IndexDataHolder;

        public SequenceIndexFileIntegrityChecker(SequenceDir.IndexDataHolder holder) {
            m_IndexDataHolder = holder;

        }


        @Override
        public boolean process(ByteBuffer buffer) throws IOException {
            int fileNo = getIntData(SequenceData.FileNr, buffer);
            int position = getIntData(SequenceData.Position, buffer);
            int size = getIntData(SequenceData.Size, buffer);
            m_IndexDataHolder.addEntry(fileNo,position,size);

            return true;
        }

        @Override
        public void postProcess() throws IOException {
        }

    }

    private static final class SequenceCounter implements IBlockHandler {

        private int m_Count = 0;
        private final long m_Start;
        private final long m_End;
        private final SequenceType m_Type;

        private SequenceCounter(long start, long end, SequenceType sType) {
            m_Start = start;
            m_End = end;
            m_Type = sType;
        }

        @Override
        public boolean process(ByteBuffer buffer) {
            final int type = getIntData(SequenceData.Type, buffer);
            long startTime = getLongData(SequenceData.StartTime, buffer);
            long endTime = getLongData(SequenceData.EndTime, buffer);

            // Overlap test: a record from 100 to 200 counts for the window 150..300 because 100 <=
            // 300 and 200 >= 150, but not for 201..300.
            if ((m_Type == null || type == m_Type.ordinal()) && startTime <= m_End && endTime >= m_Start) {
                m_Count++;
            }

            return true;
        }

        public int getCount() {
            return m_Count;
        }

        @Override
        public void postProcess() throws IOException {
        }

    }

    /**
     * State machine for one deletion pass. SEARCHING copies records to the temp index until the
     * first record lying fully inside the time window; COLLECTING then drops records and sums
     * their sizes while they stay in the window, in the same data file and directly follow the
     * previous bytes. When that run ends, its bytes are cut from the data file and UPDATING copies
     * the remaining records with shifted positions.
     */
    private static final class SequenceDeleter implements IBlockHandler {

        private enum State {
            SEARCHING,
            COLLECTING,
            UPDATING
        };
        private State m_State = State.SEARCHING;
        /**
         * -1 means no run has been found yet; updateIndexFiles relies on this.
         */
        private int m_FileNr = -1;
        private int m_Position = -1;
        private int m_Size = 0;

        /**
         * Data-file and index replacements wait here until postProcess, so nothing is moved while
         * records are still being read.
         */
        private final List<IndexFile.MoveOperation> m_MoveOperations = new ArrayList<>(2);

        private final long m_Start;
        private final long m_End;
        private final IndexFile m_TempFile;
        private final Path m_SourceFile;

        public SequenceDeleter(long start, long end, Path sourceFile, IndexFile tempFile) {
            m_Start = start;
            m_End = end;
            m_SourceFile = sourceFile;
            m_TempFile = tempFile;
        }

        @Override
        public boolean process(ByteBuffer buffer) throws IOException {
            long start = getLongData(SequenceData.StartTime, buffer);
            long end = getLongData(SequenceData.EndTime, buffer);
            int fileNr = getIntData(SequenceData.FileNr, buffer);
            int position = getIntData(SequenceData.Position, buffer);
            int size = getIntData(SequenceData.Size, buffer);

            // Switching first means the record that starts a run is already counted in COLLECTING,
            // and the record that ends a run is handled as UPDATING.
            processStateSwitching(start, end, fileNr, position);
            processState(buffer, size, fileNr, position);

            // Returning false once UPDATING tells processFile that a run was removed.
            return m_State != State.UPDATING;
        }

        private void processStateSwitching(long start, long end, int fileNr, int position) throws IOException {
            switch (m_State) {
                case SEARCHING:
                    if (start >= m_Start && end <= m_End) {
                        m_Position = position;
                        m_FileNr = fileNr;
                        m_State = State.COLLECTING;
                    }
                    break;

                case COLLECTING:
                    {
                        boolean isNewDataFile = m_FileNr != fileNr;
                        boolean isOutOfRange = (start < m_Start || end > m_End);
                        // Example: run starts at 1000, first size 200, next record at 1200 with
                        // size 100 gives m_Size 300; a following record at 1400 is not at 1300, so
                        // the run ends and bytes 1000..1299 are cut.
                        boolean isNoneConsecutiveBlock = (m_Position + m_Size) != position;
                        if (isOutOfRange || isNewDataFile || isNoneConsecutiveBlock) {
                            deleteDataValues();
                            m_State = State.UPDATING;
                        }
                        break;
                    }
                default:
                    break;
            }
        }

        private void processState(ByteBuffer buffer, int size, int fileNr, int position) throws IOException {
            switch (m_State) {
                case SEARCHING:
                    m_TempFile.addBlock(AbstractBlockFile.cloneByteBuffer(buffer));
                    assert m_Size == 0: "m_Size must be 0 in SEARCHING state";
                    break;
                case COLLECTING:
                    // Collected records are not copied to the temp index, which drops them from
                    // the index.
                    m_Size += size;
                    break;
                case UPDATING:
                    updateReferencedPosition(fileNr, position, buffer);
                    m_TempFile.addBlock(AbstractBlockFile.cloneByteBuffer(buffer));
                    break;
                default:
                    break;
            }

        }

        private void updateReferencedPosition(int fileNr, int position, ByteBuffer buffer) {
            // Only positions after the start of the cut run in the same data file are shifted; in
            // the example above the record at 1400 becomes 1100.
            if (m_FileNr == fileNr && position > m_Position) {
                int newPosition = position - m_Size;
                assert newPosition >= 0: "too low" + newPosition;
                putIntData(SequenceData.Position, buffer, newPosition);
            }
        }

        private void deleteDataValues() throws IOException {
            assert m_Position > -1: String.format("Position is %d", m_Position);

            // The data file sits beside the index and is named by its number, e.g. file 3 is
            // "3.data" and its copy "3.data.tmp".
            String fileName =  String.format("%d.data",m_FileNr);
            String tempFileName = String.format("%s.tmp",fileName);

            Path dataFile = m_TempFile.getFile().resolveSibling(fileName);
            Path tempDataFile = dataFile.resolveSibling(tempFileName);

            // Size before copying, compared against the result in the assertion below.
            long sizeDataFileDebug = Files.size(dataFile);

            try (FileChannel chanRead = FileChannel.open(dataFile, StandardOpenOption.READ)) {
                // TRUNCATE_EXISTING keeps bytes from an earlier temp file from surviving past the
                // new end.
                try (FileChannel chanWrite = FileChannel.open(tempDataFile, StandardOpenOption.WRITE, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {


                    // Copies bytes before the run, then everything after it. Example: a 5000-byte
                    // file with run 1000/300 copies 1000 bytes, then 3700 bytes from 1300, giving
                    // 4700.
                    chanRead.transferTo(0, m_Position, chanWrite);

                    int posRemainingStart = m_Position + m_Size;
                    long sizeDataFile = Files.size(dataFile);
                    long remainingCount = sizeDataFile - posRemainingStart;
                    assert remainingCount >= 0: String.format("FileSize: %d, RemainingCount: %d", sizeDataFile, remainingCount);
                    chanRead.transferTo(posRemainingStart, remainingCount, chanWrite);
                }
            }
            assert Files.size(tempDataFile) == (sizeDataFileDebug - m_Size): "SIZE !!";

            // The data file is replaced later, together with the index files, in postProcess.
            m_MoveOperations.add(new IndexFile.MoveOperation(tempDataFile, dataFile));
        }

        @Override
        public void postProcess() throws IOException {
            // A run that reaches the last record never saw a terminating record, so its bytes are
            // cut here.
            if (m_State == State.COLLECTING) {
                deleteDataValues();
            }
            m_TempFile.flush();

            // Queued after any data-file move, so the data file is replaced before this index.
            m_MoveOperations.add(new IndexFile.MoveOperation(m_TempFile.getFile(), m_SourceFile));

            // A state other than SEARCHING means a run was found, so other index files referencing
            // the same data file must be shifted too.
            if (m_State != State.SEARCHING) {
                updateIndexFiles();
            }

            for (IndexFile.MoveOperation moveOperation : m_MoveOperations) {
                moveOperation.process();
            }

            // Resets state, run bounds and queued moves so the next deleteValues pass starts
            // clean.
            initDefaultValues();
        }

        private void initDefaultValues() {
            m_FileNr = -1;
            m_Size = 0;
            m_Position = -1;
            m_State = State.SEARCHING;
            m_MoveOperations.clear();

            Logger.getLogger(SequenceDeleter.class.getName()).log(Level.FINE, "Reset to default values");

        }

        /**
         * Parses the text before the first dot of the file name, e.g. "7.idx" gives 7; a name
         * without a numeric prefix throws NumberFormatException.
         */
        private int extractYear(Path idxFile) {
            String idxFileName = idxFile.getFileName().toString();
            String[] split = idxFileName.split(Pattern.quote("."));
            return Integer.parseInt(split[0]);
        }

        private void updateIndexFiles() throws IOException {
            if (m_FileNr > -1) {
                int year = extractYear(m_SourceFile);
                // Every ".idx" file in the directory except those with the same prefix number as
                // the source is updated, since the source index is already being rewritten by this
                // deleter.
                try(DirectoryStream<Path> ds = Files.newDirectoryStream(m_SourceFile.getParent(), "*.idx")) {
                    for (Path idxFile : ds) {
                        int year2 = extractYear(idxFile);
                        if (year2 != year) {
                            updateIndexFile(idxFile);
                        }
                    }
                }
            }
        }

        private void updateIndexFile(Path idxFile) throws IOException {
            IndexFile indexFile = new IndexFile(idxFile);
            Path tmpFile = idxFile.resolveSibling(String.format("%s.tmp", idxFile.getFileName().toString()));
            // Each other index gets its own "<name>.tmp" and updater; the updater's postProcess
            // flushes that temp file and its move is queued after the rest.
            IndexFileUpdater updater = new IndexFileUpdater(m_Size, m_FileNr, m_Position, idxFile, new IndexFile(tmpFile));
            indexFile.processFile(updater);
        m_MoveOperations.add(updater.getMoveOperation());
        }

    }

    ////////////////////////////////////////////////////////////////////////////////////
    //
    //   SequenceInfo
    //
    //

    public static final class SequenceInfo {

        /**
         * Pairs a sequence's metadata with where its values lie: data file number, byte offset and
         * byte count, the values a DataFile.fill call takes to load them.
         */
        private final Sequence m_Sequence;
        private final int m_FileNr;
        private final int m_Pos;
        private final int m_Size;

        public SequenceInfo(Sequence seq, int fileNr, int pos, int size) {
            m_Sequence = seq;
            m_FileNr = fileNr;
            m_Pos = pos;
            m_Size = size;
        }

        public Sequence getSequence() {
            return m_Sequence;
        }

        public int getFileNr() {
            return m_FileNr;
        }

        public int getPosition() {
            return m_Pos;
        }

        public int getSize() {
            return m_Size;
        }

    }

    private static final class SequenceLoader implements IBlockHandler {

        private final long m_Start;
        private final long m_End;
        private final SequenceType m_Type;
        private final DeviceInformation m_DeviceInfo;
        private final List<SequenceInfo> m_Result = new ArrayList<>(250);
        private final Range<Integer> m_Range;
        private final AtomicInteger m_CurOffset;




        private SequenceLoader(DeviceInformation devInfo, long start, long end, SequenceType sType, Range<Integer> range, AtomicInteger curOffset) {
            m_Start = start;
            m_End = end;
            m_Type = sType;
            m_DeviceInfo = devInfo;
            m_Range = range;
            m_CurOffset = curOffset;
        }

        @Override
        public boolean process(ByteBuffer buffer) {
            final int type = getIntData(SequenceData.Type, buffer);
            long startTime = getLongData(SequenceData.StartTime, buffer);
            long endTime = getLongData(SequenceData.EndTime, buffer);

            // Same inclusive overlap and null-means-any type rule as SequenceCounter, so counts
            // and loads select the same records.
            if ((m_Type == null || type == m_Type.ordinal()) && (startTime <= m_End && endTime >= m_Start)) {

                // The offset is taken before incrementing, so skipped matches still advance it.
                // Example: range [10,19] starting from 0 skips the first ten matches, loads the
                // next ten and only counts the rest.
                boolean b = m_Range.contains(m_CurOffset.getAndIncrement());
                if(!b) {
                    return true;
                }
                final Sequence seq;
                final int reason = getIntData(SequenceData.Reason, buffer);
                final int fileNr = getIntData(SequenceData.FileNr, buffer);
                final int pos = getIntData(SequenceData.Position, buffer);
                final int size = getIntData(SequenceData.Size, buffer);
                final int regNr = getIntData(SequenceData.RegisterNr, buffer);
                seq = new Sequence(m_DeviceInfo);
                seq.setValueType(ValueType.valueOf(regNr));
                // The stored ordinals index the cached arrays; an ordinal outside their length
                // throws ArrayIndexOutOfBoundsException.
                seq.setType(SEQ_TYPES[type]);
                seq.setReason(SEQ_REASONS[reason]);
                seq.setPretrigger(getIntData(SequenceData.Pretrigger, buffer));
                seq.setStartTime(startTime);
                seq.setEndTime(endTime);
                seq.setSampleRate(getFloatData(SequenceData.SampleRate, buffer));
                SequenceInfo seqInfo = new SequenceInfo(seq, fileNr, pos, size);

                m_Result.add(seqInfo);
            }

            return true;
        }

        private List<SequenceInfo> getSequences() {
            return m_Result;
        }

        @Override
        public void postProcess() throws IOException {
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////
    //
    //   SequenceData
    //
    //
    private enum SequenceData {

        /**
         * Byte offsets within a 48-byte record: ints take 4 bytes each, the two longs 8 each, and
         * the float 4.
         */
        FileNr(0),
        Position(4),
        Size(8),
        RegisterNr(12),
        Type(16),
        Reason(20),
        Pretrigger(24),
        StartTime(28),
        EndTime(36),
        SampleRate(44);


        private final int m_DataPos;

        SequenceData(int pos) {
            m_DataPos = pos;
        }

        public int getDataPosition() {
            return m_DataPos;
        }

    }
}
