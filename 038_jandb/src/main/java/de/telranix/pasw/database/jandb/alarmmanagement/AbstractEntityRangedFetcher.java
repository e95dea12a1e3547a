package de.telranix.pasw.database.jandb.alarmmanagement;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;
import de.telranix.pasw.alarm.common.Repeat;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.database.jandb.alarmmanagement.helper.AlarmDirectoryTraverseHelper;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.ICacheEntityLock;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * Basisklasse für Ranged Fetcher für Logs und Details, die gemeinsamen
 * Methoden werden geerbt.
 */
public class AbstractEntityRangedFetcher {

    /**
     * Fetcht alle Pfade unterhalb des angegebenen SubFolders.
     *
     * @param subFolder Subfolder in dem Gesucht werden soll.
     * @param cacheEntityLock Lock, wenn null dann mit aktiven Rows arbeiten.
     * @param isDbShuttingDown Marker für beendeung der Datenbank (Shutdown).
     * @return Eine Liste mit allen gefundenen Pfaden.
     * @throws CriteriaException
     * @throws AlarmPersistenceException
     * @throws IOException
     */
    public static List<AlarmDirectoryTraverseHelper.PathHolder> collectAllPaths(Path subFolder,
            ICacheEntityLock cacheEntityLock, AtomicBoolean isDbShuttingDown) throws CriteriaException, AlarmPersistenceException, IOException {
        // Returns an empty, immutable list when the folder is missing, otherwise the holders
        // collected by the file walk.
        final List<AlarmDirectoryTraverseHelper.PathHolder> ret;

        // Tritt auf, wenn es den Log oder Details Ordner noch nicht gibt.
        if (Files.exists(subFolder) == false && Files.isDirectory(subFolder) == false) {
            // Only a missing folder reaches this branch, because a path that does not exist is
            // never a directory. The shared empty list is immutable, so callers must not add to
            // it.
            ret = Collections.EMPTY_LIST;
        } else {
            // The finder gets the lock and the shutdown flag. A null lock means active rows are
            // read, as the method contract states.
            AlarmDirectoryTraverseHelper.FileFinder fileFinder = AlarmDirectoryTraverseHelper.FileFinder.getInstanceLockFiles(cacheEntityLock, isDbShuttingDown);

            // IOExceptions from the walk reach the caller unchanged.
            Files.walkFileTree(subFolder, fileFinder);
            List<AlarmDirectoryTraverseHelper.PathHolder> pathHolderList = fileFinder.getPathHolderList();

            ret = pathHolderList;
        }

        return ret;
    }
    
    /**
     * Liest die Datei mit dem entsprechenden Pfad ein, wenn ein Lock bereits vorhanden ist wird wird ein bereits getesperret
     * Eintrag gelesen. Wenn kein Lock (Lock ist null) vorhanden ist werden ansonsten Aktive Rows gelesen.
     *
     * @param cacheEntityLock Lock, wenn null dann mit aktiven Rows arbeiten.
     * @param pathHolder Pfad zur eigentlichen Datei.
     * @param unmarshaller Unmarshaller um ein Objekt zu erstellen.
     * @return Das Objekt / Das Entity eingelsesen von Pfad.
     * @throws AlarmException bei IO Errors.
     */
    protected static <T extends IAlarmSystemEntity> T getUnmarshalledEntity(ICacheEntityLock cacheEntityLock, AlarmDirectoryTraverseHelper.PathHolder pathHolder , Unmarshaller unmarshaller) throws AlarmException {
        // Returns null when no matching path is found or the file content is null, so callers must
        // skip null entities.
        T ret = Repeat.it(() -> {
            try {
                // Finde den Correkten Pfad mit dem Locking Mechanismus.
                Path pathFound = AlarmDirectoryTraverseHelper.findPathWithNewestVersion(pathHolder, cacheEntityLock);

                T entity = null;
                if (pathFound != null) {
                    String fileContent = FileOperationHelper.readFile(pathFound);
                    
                    if (fileContent != null) {
                        StringReader reader = new StringReader(fileContent);

                        // This cast is unchecked. The class bound to the unmarshaller decides the
                        // real type, so a mismatch only shows up at the caller's assignment.
                        entity = (T) unmarshaller.unmarshal(reader);
                    }
                }

                return entity;
            } catch (IOException ex) {
                // IO failures become a plain AlarmException and parse failures a
                // RepeatableBackendAlarmException. Keep the two apart when changing these catch
                // blocks.
                throw new AlarmException(ex);
            } catch (JAXBException ex) {
                throw new RepeatableBackendAlarmException(ex);
            }
        });

        return ret;
    }
}
