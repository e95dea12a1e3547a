/*
 * Reads alarm detail entities from a list of file paths until a storage budget in megabytes is
 * used up, and returns them as one page. Each path is loaded through the inherited
 * getUnmarshalledEntity, using one JAXB unmarshaller for AlarmDetailsEntity. The size of each
 * loaded file is added to a running total, and that total decides where the page ends.
 */
package de.telranix.pasw.database.jandb.alarmmanagement;

import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IAlarmDetailsEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.entities.jaxb.AlarmDetailsEntity;
import de.telranix.pasw.database.jandb.alarmmanagement.helper.AlarmDirectoryTraverseHelper;
import de.telranix.pasw.database.jandb.alarmmanagement.locking.ICacheEntityLock;
import de.telranix.pasw.database.jandb.helper.JaxbHelper;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class AlarmDetailsRangedFetcher extends AbstractEntityRangedFetcher {
    /**
     * @param detailsPaths Liste der Pfade zu den einzelnen Details.
     * @param cacheEntityLock Entitylock.
     * @param storageInMb Maximale Größe der Paginierung in MB.
     * @return Paginierte Liste von Details.
     * @throws CriteriaException Fehler beim Erstellen.
     */
    public List<IAlarmDetailsEntity> fetchRanged(List<AlarmDirectoryTraverseHelper.PathHolder> detailsPaths, ICacheEntityLock cacheEntityLock, final int storageInMb) throws CriteriaException, AlarmPersistenceException {
        // Filled in the order of detailsPaths, so that order decides which details make it into
        // the page.
        final List<IAlarmDetailsEntity> itemsForBatch = new ArrayList<>();

        try {
            Unmarshaller unmarshaller = JaxbHelper.getUnmarshallerEntry(AlarmDetailsEntity.class);
            // Running total in MB of the files already accepted; entries that unmarshal to null
            // never add to it.
            float accSizeCountMb = 0.0f;

            for (AlarmDirectoryTraverseHelper.PathHolder pathHolder : detailsPaths) {
                IAlarmDetailsEntity unmarshalledEntity = getUnmarshalledEntity(cacheEntityLock, pathHolder, unmarshaller);

                if (unmarshalledEntity != null) {
                    final Path filePath = pathHolder.getPath();
                    final File file = filePath.toFile();
                    final long sizeInBytes = file.length();
                    final float sizeInMb = sizeInBytes / (1024.0f * 1024.0f);
                    final float nextAccSizeCount = accSizeCountMb + sizeInMb;

                    // With storageInMb 1 and files of 0.4 MB each, the totals 0.4 and 0.8 are kept
                    // and 1.2 ends the loop, so two details are returned.
                    if (nextAccSizeCount <= storageInMb) {
                        itemsForBatch.add(unmarshalledEntity);
                        accSizeCountMb = nextAccSizeCount;
                    } else {
                        break;
                    }
                }
            }
        } catch (JAXBException | AlarmException ex) {
            // Any read or unmarshal failure discards the partial list and surfaces as a
            // CriteriaException.
            throw new CriteriaException("Error while retrieving entities", ex);
        }

        return itemsForBatch;
    }
}
