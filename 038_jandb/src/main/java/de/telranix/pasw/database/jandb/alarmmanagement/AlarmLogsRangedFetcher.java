/*
 * Builds one page of log entities from file paths and stops once the summed file sizes would
 * exceed storageInMb. It shares the loading step with the details fetcher through the inherited
 * getUnmarshalledEntity, here with an unmarshaller for LogEntity.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.ILogEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.jaxb.LogEntity;
import de.telranix.pasw.database.jandb.alarmmanagement.helper.AlarmDirectoryTraverseHelper;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.ICacheEntityLock;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class AlarmLogsRangedFetcher extends AbstractEntityRangedFetcher {

    /**
     * @param logPaths Liste der Pfade zu den einzelnen Logs.
     * @param cacheEntityLock Entitylock.
     * @param storageInMb Maximale Größe der Paginierung in MB.
     * @return Paginierte Liste von Logs.
     * @throws CriteriaException Fehler beim Erstellen.
     */
    public List<ILogEntity> fetchRanged(List<AlarmDirectoryTraverseHelper.PathHolder> logPaths, ICacheEntityLock cacheEntityLock, final int storageInMb) throws CriteriaException, AlarmPersistenceException {
        final List<ILogEntity> itemsForBatch = new ArrayList<>();

        try {
            // Created once per call and reused for every path in the loop.
            Unmarshaller unmarshaller = JaxbHelper.getUnmarshallerEntry(LogEntity.class);
            float accSizeCountMb = 0.0f;

            for (AlarmDirectoryTraverseHelper.PathHolder pathHolder : logPaths) {
                ILogEntity unmarshalledEntity = getUnmarshalledEntity(cacheEntityLock, pathHolder, unmarshaller);

                // A null result, for example when no file version is found for the holder, is
                // skipped without counting toward the budget.
                if (unmarshalledEntity != null) {
                    final Path filePath = pathHolder.getPath();
                    final File file = filePath.toFile();
                    // The byte length is turned into MB by dividing by 1024 * 1024, so a 524288
                    // byte file counts as 0.5 MB.
                    final long sizeInBytes = file.length();
                    final float sizeInMb = sizeInBytes / (1024.0f * 1024.0f);
                    final float nextAccSizeCount = accSizeCountMb + sizeInMb;

                    if (nextAccSizeCount <= storageInMb) {
                        itemsForBatch.add(unmarshalledEntity);
                        accSizeCountMb = nextAccSizeCount;
                    } else {
                        // The loop stops at the first entity that does not fit, even if later,
                        // smaller files would still fit.
                        break;
                    }
                }
            }
        } catch (JAXBException | AlarmException ex) {
            throw new CriteriaException("Error while retrieving entities", ex);
        }

        // Can be empty, for example when the first unmarshalled log already exceeds the budget.
        return itemsForBatch;
    }
}
