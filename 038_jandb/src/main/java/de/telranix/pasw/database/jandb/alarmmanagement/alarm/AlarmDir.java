package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceEntityNotFoundException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceOptimisticLockException;
import de.telranix.pasw.database.jandb.alarmmanagement.api.IPositionFinder;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents a directory either where you can add an alarm to or
 * query the directory for certain data. <br/>
 * The structure looks like this <br/>
 * <br/>
 * +- alarm <br/>
 * &nbsp; &nbsp;&nbsp;+- alarm.idx <br/>
 * &nbsp; &nbsp;&nbsp;+- 0.data <br/>
 * &nbsp; &nbsp;&nbsp;+- 1.data <br/>
 * &nbsp; &nbsp;&nbsp;... <br/>
 * &nbsp; &nbsp;&nbsp;+- N.data <br/>
 * <br/>
 * <tt>alarm</tt> is the directory passed as argument to the constructor of the
 * class <br/>
 * <tt>alarm.idx</tt> is an index file where all the querying takes place<br/>
 * <tt>\\d+.data</tt> are data files where alarm information will be
 * written<br/>
 */
public class AlarmDir extends AbstractDataDirectory<IndexFile>{

    /**
     * Name of a file containing data.
     */
    private static final String DATA_FILE_NAME = "%d.data";
    /**
     * Name of the file with index. The directory can contain only one file like
     * this.
     */
    private static final String INDEX_FILE_NAME = "alarm.idx";
    /**
     * An extension for temporary files.
     */
    static final String TMP_POSTFIX = ".tmp";
    /**
     * The last data file found in or added to the directory.
     */
    private DataFile m_LastDataFile = null;
    /**
     * Associate the data file with a particular index N in 'N.data'.
     */
    private final Map<Integer, DataFile> m_DataFileById = new HashMap<>( 3 );
    /**
     * Counter for all data files counted in the directory.
     */
    private int m_NextDFCounter;

    /**
     * When true, the index and every data file get the ".tmp" suffix, so a temporary instance can
     * share the directory with the live one without touching its files.
     */
    private final boolean m_Temp;

    public AlarmDir( Path base ){
        this( base, false );
    }

    private AlarmDir( Path base, boolean temp ){
        super( base, new IndexFile( base.resolve( INDEX_FILE_NAME + (temp ? TMP_POSTFIX : "") ) ) );
        m_Temp = temp;
        initDataFiles();
    }

    /**
     * Rescans the data files from 0.data upward and stops at the first number that isn't readable.
     * With 0.data, 1.data and 3.data present, only ids 0 and 1 are registered and m_NextDFCounter
     * becomes 2.
     */
    private void initDataFiles(){
        m_DataFileById.clear();
        m_NextDFCounter = 0;
        boolean canRead;
        do{
            Path dfPath = createNextFilename();
            canRead = Files.isReadable( dfPath );
            if( canRead ){
                DataFile df = new DataFile( dfPath );
                m_DataFileById.put( m_NextDFCounter, df );
                m_NextDFCounter++;
                m_LastDataFile = df;
            } /*if*/
        }while( canRead );
    }

    /**
     * Registers the new file under the current counter, then increments it. The caller is
     * responsible for setting m_LastDataFile.
     */
    private DataFile createNextDataFile(){
        Path name = createNextFilename();
        DataFile result = new DataFile( name );
        m_DataFileById.put( m_NextDFCounter, result );
        m_NextDFCounter++;
        return result;
    }

    private Path createNextFilename(){
        String dataName = String.format( DATA_FILE_NAME, m_NextDFCounter );
        return getPath().resolve( dataName + (m_Temp ? TMP_POSTFIX : "") );
    }

    @Override
    public void flush() throws IOException{
        for( DataFile dFile : m_DataFileById.values() ){
            dFile.flush();
        }
        super.flush();
    }

    /**
     * Adds a new entry to the end of the last data file. It also makes an entry
     * to the index file by writing at its end.
     *
     * @param alarm the alarm to be added
     * @throws IOException if something went wrong during the file I/O.
     */
    public void addAlarm( IAlarmEntity alarm ) throws IOException{
        IndexFile idxFile = getIndexFile();
        try( LockableFileChannel lfc = idxFile.getExclusiveLockableFileChannel() ){
            FileChannel channel = lfc.getChannel();
            // The lock runs from the current end of the index to Long.MAX_VALUE, so it covers
            // whatever gets appended. The size is MAX - pos so that pos + size can't overflow: pos
            // 640 gives size MAX - 640.
            long pos = channel.size();
            lfc.lock( pos, Long.MAX_VALUE - pos );
            try{
                // Rescan under the lock, because another instance may have added data files since
                // the last scan.
                initDataFiles();
                DataFile dataFile = getLastDataFile();
                int dataPos = dataFile.addData( alarm );
                // Once getLastDataFile has run, the last data file always has id m_NextDFCounter -
                // 1. With files 0..2 (counter 3) and 2.data not full, the id is 2. If 2.data is
                // full, 3.data is created, the counter becomes 4 and the id is 3.
                idxFile.addAlarm( alarm, m_NextDFCounter - 1, dataPos );
                flush();
            }finally{
                lfc.unlock();
            } /*finally*/
        } /*try*/
    }

    /**
     * Same as addAlarm(IAlarmEntity), but the caller chooses the locked index region, e.g. the
     * position and size held by AlarmEntityLock.
     */
    public void addAlarm( IAlarmEntity alarm, long pos, long size ) throws IOException{
        IndexFile idxFile = getIndexFile();
        try( LockableFileChannel lfc = idxFile.getExclusiveLockableFileChannel() ){
            lfc.lock( pos, size );
            try{
                initDataFiles();
                DataFile dataFile = getLastDataFile();
                int dataPos = dataFile.addData( alarm );
                idxFile.addAlarm( alarm, m_NextDFCounter - 1, dataPos );
                flush();
            }finally{
                lfc.unlock();
            } /*finally*/
        } /*try*/
    }

    /**
     * Edit an alarm with given index.
     *
     * @param alarm new data to edit
     * @param positionFinder IPositionFinder object containing information on where the alarm
     * to be edited is located
     * @throws AlarmPersistenceException unexpected errors during writes to files
     * @throws IOException errors reading data from files / locking the files
     */
    public void editAlarm( IAlarmEntity alarm, IPositionFinder positionFinder ) throws IOException,
            AlarmPersistenceException{
        int dataFileId = positionFinder.getDataFileId();
        // A data file id of -1 means the position finder found no entry for this alarm.
        if( dataFileId == -1 ){
            throw new AlarmPersistenceEntityNotFoundException( String.format( "Alarm %s not found! Probably deleted meanwhile?",
                                                                              alarm.getUUID() ) );
        } /*if*/
        IndexFile idxFile = getIndexFile();
        int pos = positionFinder.getDataPosition();
        long indexPosition = positionFinder.getIndexPosition();
        try( LockableFileChannel lfc = idxFile.getExclusiveLockableFileChannel() ){
            // lock the index entry of this alarm
            lfc.lock( indexPosition, 32L );
            try{
                initDataFiles();
                DataFile dataFile = getDataFileById( dataFileId );
                long version = dataFile.getVersion( pos );
                // The incoming version must be exactly one above the stored one. Stored 4 requires
                // alarm version 5; anything else means a concurrent edit.
                if( alarm.getVersion() - 1L != version ){
                    throw new AlarmPersistenceOptimisticLockException();
                } /*if*/
                dataFile.editData( alarm, pos );
                idxFile.editAlarm( alarm, dataFileId, pos, indexPosition );
                flush();
            }finally{
                lfc.unlock();
            } /*finally*/
        } /*try*/
    }

    /**
     * Returns a list of IAlarmEntity objects that conform to the
     * <tt>operators</tt>.
     *
     * @param ops list of ICriteria objects via which the search is narrowed
     * @return List of IAlarmEntity objects
     * @throws IOException if the search fails
     */
    public List<IAlarmEntity> getAlarms( List<ICriteria> ops ) throws IOException{
        AlarmEntityFetcher fetcher = new AlarmEntityFetcher( ops, this );
        DirProcessor processor = new DirProcessor( fetcher );
        processor.processDirectory();
        return fetcher.getResult();
    }

    /**
     * Deletes the given <tt>alarms</tt>.
     *
     * @param alarms to be deleted
     */
    public void deleteAlarms( Collection<IAlarmEntity> alarms ){
        AlarmEntityDeleter deleter = new AlarmEntityDeleter( alarms, this );
        DirProcessor processor = new DirProcessor( deleter );
        processor.processDirectory();
    }

    /**
     * A new data file is created when none exists yet or the last one is full. Any failure is
     * rethrown unchecked as IllegalStateException.
     */
    private DataFile getLastDataFile(){
        try{
            DataFile result;
            if( m_LastDataFile == null ){
                result = createNextDataFile();
            }else if( m_LastDataFile.isFull() ){
                result = createNextDataFile();
            }else{
                result = m_LastDataFile;
            }/*else*/
            m_LastDataFile = result;
            return result;
        }catch( Exception ex ){
            throw new IllegalStateException( "Error getting last data file", ex );
        }/*catch*/
    }

    /**
     * Rescans first so that ids written by other instances resolve. An unknown id is reported as
     * IOException rather than null.
     */
    public DataFile getDataFileById( int id ) throws IOException{
        initDataFiles();
        DataFile dataFile = m_DataFileById.get( id );
        if( dataFile == null ){
            throw new IOException( String.format( "Data file doesn't exist for index %d", id ) );
        }/*if*/
        return dataFile;
    }

    /**
     * Fresh instance on the same path with its own data file map, built from the files on disk.
     */
    public AlarmDir newInstance(){
        return new AlarmDir( getPath() );
    }

    /**
     * Instance whose index and data files all carry the ".tmp" suffix in the same directory.
     */
    public AlarmDir newTempInstance(){
        return new AlarmDir( getPath(), true );
    }
}
