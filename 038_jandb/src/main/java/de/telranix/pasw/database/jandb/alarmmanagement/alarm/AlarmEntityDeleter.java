/*
 * Rewrites the alarm directory without the given alarms, under an exclusive lock on the index
 * file. Surviving entries are read from the current data files and appended through a temporary
 * AlarmDir, which writes alarm.idx.tmp and N.data.tmp files numbered from zero. The temporary
 * index is then copied over the live index, and the temporary data files replace the old ones.
 * DirProcessor hands each IndexFile to processFile, and FileFinder sorts the directory's files
 * into those to delete and those to rename.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import com.google.common.collect.Multimap;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.database.jandb.alarmmanagement.api.IIndexFinder;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.LockableFileChannel;
import de.telranix.pasw.database.jandb.base.IFileProcessor;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collection;

/*
 * 1. lock the index file 2. write the alarms not to be deleted to temporary index and data files 3. copy the temporary
 * index into the original index 4. delete the temporary index 5. delete the original \\d+.data files 6. rename the
 * \\d+.data.tmp files to the original names 7. unlock
 */
public class AlarmEntityDeleter implements IFileProcessor<IndexFile>{

    private final Collection<IAlarmEntity> m_AlarmsToDelete;
    private final AlarmDir m_AlarmDir;

    public AlarmEntityDeleter( Collection<IAlarmEntity> alarms, AlarmDir ad ){
        m_AlarmsToDelete = alarms;
        m_AlarmDir = ad;
    }

    @Override
    public void processFile( IndexFile idxFile ) throws IOException{
        try( LockableFileChannel lfc = idxFile.getExclusiveLockableFileChannel() ){
            // The lock is held until the finally block, across the copy, the deletes and the
            // renames.
            lfc.lockExclusiveWriteFileAccess();
            try{
                // New instances rescan the disk in their constructors; the temporary one also
                // picks up any N.data.tmp files already present and appends after them.
                AlarmDir alarmDir = m_AlarmDir.newInstance();
                AlarmDir alarmDirTemp = m_AlarmDir.newTempInstance();

                // The finder yields, per data file number, the positions of the entries not in
                // m_AlarmsToDelete, which are the ones that survive.
                IIndexFinder finder = idxFile.getIndexesNotToDelete( m_AlarmsToDelete );
                Multimap<Integer, Integer> fileNrPosMultiMap = finder.getDataFileNrPosMultiMap();

                for( Integer fileNr : fileNrPosMultiMap.keySet() ){
                    DataFile dataFile = alarmDir.getDataFileById( fileNr );
                    Collection<Integer> positions = fileNrPosMultiMap.get( fileNr );
                    for( Integer pos : positions ){
                        // Each survivor gets a new file number and position in the temporary
                        // files, so the rewritten index closes the gaps left by deleted entries.
                        alarmDirTemp.addAlarm( dataFile.getData( pos ) );
                    } /*for*/
                } /*for*/

                Path tmpIndex = alarmDirTemp.getIndexFile().getFile();
                // Without surviving alarms no temporary index was written: an empty one empties the index.
                if( Files.notExists( tmpIndex ) ){
                    Files.createFile( tmpIndex );
                }
                if( Files.exists( tmpIndex ) ){
                    try( FileChannel chanRead = FileChannel.open( tmpIndex, StandardOpenOption.READ ) ){
                        FileChannel channel = lfc.getChannel();
                        // Truncating to the temporary index length first drops the tail of the
                        // old, longer index; for example, 10 entries cut down to 7 leave no 3
                        // stale entries after the copied data.
                        channel.truncate( chanRead.size() );
                        chanRead.transferTo( 0L, chanRead.size(), channel );
                    } /*try*/
                    Files.delete( tmpIndex );

                    FileFinder fileFinder = new FileFinder();
                    Files.walkFileTree( alarmDir.getPath(), fileFinder );

                    // All old .data files are deleted before any rename, since Files.move without
                    // REPLACE_EXISTING fails while the target, such as 0.data for 0.data.tmp,
                    // still exists.
                    for( Path path : fileFinder.getToDelete() ){
                        Files.delete( path );
                    } /*for*/
                    for( Path path : fileFinder.getToMove() ){
                        String filename = path.getFileName().toString();
                        // The regex built from TMP_POSTFIX is \.tmp$, so only the trailing suffix
                        // is stripped: 1.data.tmp becomes 1.data.
                        Files.move( path,
                                    path.resolveSibling( filename.replaceAll( String.format( "\\%s$",
                                                                                             AlarmDir.TMP_POSTFIX ), "" ) ) );
                    } /*for*/
                } /*if*/
            }finally{
                lfc.unlock();
            } /*finally*/
        } /*try*/
    }

    /**
     * Collects paths during Files.walkFileTree, which also descends into subdirectories; names
     * ending in neither .data nor .data.tmp, such as alarm.idx, go into neither list.
     */
    private static class FileFinder extends SimpleFileVisitor<Path>{

        private final ArrayList<Path> m_ToDelete;
        private final ArrayList<Path> m_ToMove;

        public FileFinder(){
            m_ToDelete = new ArrayList<>();
            m_ToMove = new ArrayList<>();
        }

        private void find( Path file ){
            String name = file.getFileName().toString();
            if( name.endsWith( ".data" + AlarmDir.TMP_POSTFIX ) ){
                m_ToMove.add( file );
            }else if( name.endsWith( ".data" ) ){
                m_ToDelete.add( file );
            }
        }    // find()

        @Override
        public FileVisitResult visitFile( Path file, BasicFileAttributes attrs ){
            find( file );
            return FileVisitResult.CONTINUE;
        }

        public ArrayList<Path> getToDelete(){
            return m_ToDelete;
        }

        public ArrayList<Path> getToMove(){
            return m_ToMove;
        }

    }
}
