/*
 * Holds a byte-range lock on the alarm index for one entity: either its 32-byte index entry, or
 * the open-ended region past the end of the file that is used for appending. lock first takes a
 * shared lock through a second, short-lived channel while the Callable looks up the entity's
 * position. It then locks the range on the main channel and stores itself in the manager's
 * thread-local. unlock releases and closes the main channel, and getPosition and getSize report
 * the locked range.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.database.jandb.alarmmanagement.PersistenceManagerAlarm;
import de.telranix.pasw.database.jandb.alarmmanagement.api.IPositionFinder;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;

import java.io.IOException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.openide.util.Exceptions;

public class AlarmEntityLock implements IEntityLock{

    private final LockableFileChannel m_TempLockableFileChannel;
    private final LockableFileChannel m_LockableFileChannel;
    private final PersistenceManagerAlarm m_PersistenceManagerAlarm;
    private final Callable<de.telranix.pasw.database.jandb.alarmmanagement.api.IPositionFinder> m_CallableFinder;
    private long m_Position;
    private long m_Size;
    private IPositionFinder m_PositionFinder;

    public AlarmEntityLock( PersistenceManagerAlarm manAlarm,
                            Path lockFile,
                            LockableFileChannel.LockType lockType,
                            Callable<de.telranix.pasw.database.jandb.alarmmanagement.api.IPositionFinder> callable,
                            OpenOption... options ) throws IOException{
        m_PersistenceManagerAlarm = manAlarm;
        m_CallableFinder = callable;
        m_LockableFileChannel = new LockableFileChannel( lockFile, lockType, options );
        m_TempLockableFileChannel = new LockableFileChannel( lockFile, lockType, options );
    }

    public void lock() throws AlarmPersistenceException{
        try{
            try{
                // If the shared lock cannot be taken, the temporary channel is closed here,
                // because the finally below covers only the later steps.
                m_TempLockableFileChannel.lockSharedFileAccess();
            }catch( IOException ex ){
                m_TempLockableFileChannel.close();
                throw ex;
            }/*catch*/
            try{
                m_PositionFinder = m_CallableFinder.call();
                // A null finder and an index position of -1 both mean the entity has no entry yet,
                // so the lock goes at the end of the file.
                long pos = m_PositionFinder == null ? -1L : m_PositionFinder.getIndexPosition();
                final boolean appendToEOF = pos == -1L;
                if( !appendToEOF ){
                    m_Position = pos;
                    m_Size = 32L;
                }/*if*/
                RepeatHelper.it( new RepeatHelper.LockRunnable(){
                    @Override
                    public void run() throws IOException{
                        // The end-of-file range is computed inside the runnable, so it uses the
                        // file size at the moment of locking; a size of 4096 gives position 4096
                        // and length Long.MAX_VALUE - 4096, a sum that cannot overflow.
                        if( appendToEOF ){
                            m_Position = m_LockableFileChannel.getChannel().size();
                            m_Size = Long.MAX_VALUE - m_Position;
                        }/*if*/
                        m_LockableFileChannel.lock( m_Position, m_Size );
                    }
                } );
            }finally{
                // The shared lock is dropped whether or not the range lock was obtained, so it
                // guards only the position lookup.
                m_TempLockableFileChannel.unlock();
                m_TempLockableFileChannel.close();
            }/*finally*/
            // This line is reached only once the range lock is held.
            m_PersistenceManagerAlarm.getThreadLocalEntityLock().set( this );
        }catch( IOException ex ){
            throw new AlarmPersistenceException( "Could not obtain lock", ex );
        }catch( Exception ex ){
            // Exceptions from the Callable or the runnable that are not IOExceptions are printed
            // as well as wrapped.
            Exceptions.printStackTrace( ex );
            throw new AlarmPersistenceException( "Could not obtain lock", ex );
        }/*catch*/
    }

    public void unlock() throws AlarmPersistenceException{
        try{
            m_LockableFileChannel.unlock();
            m_LockableFileChannel.close();
        }catch( IOException ex ){
            throw new AlarmPersistenceException( "Could not release lock", ex );
        }/*catch*/
    }

    public IPositionFinder getPositionFinder(){
        return m_PositionFinder;
    }

    public long getPosition(){
        return m_Position;
    }

    public long getSize(){
        return m_Size;
    }

}
