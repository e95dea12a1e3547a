/*
 * Reads the alarms that match a list of criteria while holding a shared lock on the index file.
 * processFile asks the index for the data file numbers and positions of the matches, then loads
 * each entry from a freshly scanned AlarmDir. getResult hands the collected list back to
 * AlarmDir.getAlarms.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import com.google.common.collect.Multimap;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.criteria.ICriteria;
import de.telranix.pasw.database.jandb.alarmmanagement.api.IIndexFinder;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;
import de.telranix.pasw.database.jandb.base.IFileProcessor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AlarmEntityFetcher implements IFileProcessor<IndexFile>{

    private final List<ICriteria> m_Ops;
    private final List<IAlarmEntity> m_Result;
    private final AlarmDir m_AlarmDir;

    public AlarmEntityFetcher( List<ICriteria> ops, AlarmDir ad ){
        m_Ops = ops;
        m_AlarmDir = ad;
        m_Result = new ArrayList<>( 250 );
    }

    @Override
    public void processFile( IndexFile idxFile ) throws IOException{
        try( LockableFileChannel lfc = idxFile.getSharedLockableFileChannel() ){
            lfc.lockSharedFileAccess();
            try{
                // A new instance rescans the N.data files, so it finds data files added since
                // m_AlarmDir was built.
                AlarmDir alarmDir = m_AlarmDir.newInstance();
                ArrayList<IAlarmEntity> ret = new ArrayList<>();
                IIndexFinder alarmsByCriteria = idxFile.getAlarmsByCriteria( m_Ops );
                Multimap<Integer, Integer> fileNrPosMultiMap = alarmsByCriteria.getDataFileNrPosMultiMap();
                for( Integer fileNr : fileNrPosMultiMap.keySet() ){
                    DataFile dataFile = alarmDir.getDataFileById( fileNr );
                    Collection<Integer> positions = fileNrPosMultiMap.get( fileNr );
                    for( Integer pos : positions ){
                        ret.add( dataFile.getData( pos ) );
                    } /*for*/
                }/*for*/
                // Entries are gathered in a local list first, so if any read throws, m_Result
                // gains nothing from this index file; each successful call appends to the earlier
                // results.
                m_Result.addAll( ret );
            }finally{
                lfc.unlock();
            } /*finally*/
        }/*try*/
    }

    List<IAlarmEntity> getResult(){
        return m_Result;
    }

}
