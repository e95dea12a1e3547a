/*
 * Manages the stored sort criteria of device lists: at most one sorting per column assignment and
 * at most MAX_LENGTH_OF_SORTINGS per list, each with a position that orders it within its list. A
 * sorting reaches its device list only through DeviceListColumnAssignmentService: the sorting
 * stores a column assignment id, and that assignment stores the device list id. After every update
 * and every delete that does not skip the fix, fixPositionGapsWithinDeviceList rewrites the list's
 * positions to 0..n-1 in their current order. push adds a column's sorting at the end or moves it
 * there, and trims the lowest positions once the list would hold more than two.
 */
package de.telranix.pasw.graphql.service.deviceList.sorting;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IDeviceListSortingDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListSorting.PersistedDeviceListSorting;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListSortingService {

   /**
    * Upper bound on sortings per device list. push calls deleteAllExceedingByDeviceListId when a
    * third sorting is created, which keeps the two highest positions.
    */
   private static final Integer MAX_LENGTH_OF_SORTINGS = Integer.valueOf(2);

   /**
    * Shared by all instances; it maps sortings to device lists through their column assignments.
    */
   private static final DeviceListColumnAssignmentService DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE = new DeviceListColumnAssignmentService();

   /**
    * Only builds the exception, and callers throw it; the sorting id goes into the message and is
    * also the resource key.
    */
   public static MissingResourceException getMissingEntityException(String id) {
      return new MissingResourceException("The DeviceListSorting '" + id + "' does not exist.",
                                          PersistedDeviceListSorting.class.getName(),
                                          id);
   }

   /**
    * Looks up the DAO through DaoHelper on every call and does not cache it.
    */
   private IDeviceListSortingDao getDao() {
      return DaoHelper.getDao(IDeviceListSortingDao.class);
   }

   public Optional<IPersistedDeviceListSorting> getById(String id) {
      return getDao().readEntry(id);
   }

   public Collection<IPersistedDeviceListSorting> getAll() {
      return getDao().readAllEntries();
   }

   /**
    * Returns the first sorting stored for the column assignment. push and the delete methods act
    * only on this first one.
    */
   public Optional<IPersistedDeviceListSorting> getByDeviceListColumnAssignmentId(String id) {
      return getDao().readEntriesWhereColumnIs("deviceListColumnAssignmentId", id)
                      .stream()
                      .findFirst();
   }

   /**
    * Walks the list's column assignments and keeps those that have a sorting, dropping the rest
    * through flatMap. The result follows the order of the assignments, not the order of the
    * positions.
    */
   public Collection<IPersistedDeviceListSorting> getAllByDeviceListId(String deviceListId) {
      return DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getAllByDeviceListId(deviceListId)
                                                  .stream()
                                                  .map(it -> getByDeviceListColumnAssignmentId(it.id()))
                                                  .flatMap(Optional::stream)
                                                  .collect(Collectors.toList());
   }

   /**
    * Sorting a stream in encounter order is stable, so sortings with equal positions keep their
    * column assignment order.
    */
   private List<IPersistedDeviceListSorting> getAllByDeviceListIdSortedByPos(String deviceListId) {
      return getAllByDeviceListId(deviceListId)
                                               .stream()
                                               .sorted(Comparator.comparing(IPersistedDeviceListSorting::position))
                                               .collect(Collectors.toList());
   }

   /**
    * Throws MissingResourceException naming the column assignment when it no longer exists;
    * getOptionalDeviceListIdBySorting returns empty in that case instead.
    */
   private String getDeviceListIdBySorting(IPersistedDeviceListSorting sorting) {
      String columnAssignmentId = sorting.deviceListColumnAssignmentId();

      var columnAssignment = DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getById(columnAssignmentId)
                                                                  .orElseThrow(() -> DeviceListColumnAssignmentService.getMissingEntityException(columnAssignmentId));

      return columnAssignment.deviceListId();
   }

   private Optional<String> getOptionalDeviceListIdBySorting(IPersistedDeviceListSorting sorting) {
      String columnAssignmentId = sorting.deviceListColumnAssignmentId();

      Optional<IPersistedDeviceListColumnAssignment> columnAssignment = DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getById(columnAssignmentId);

      return columnAssignment.map(IPersistedDeviceListColumnAssignment::deviceListId);
   }

   /**
    * Renumbers the list's sortings in position order to 0..n-1, with one update per sorting. For
    * example, positions 0, 2, 5 become 0, 1, 2. Every entry is written, even when its position
    * does not change.
    */
   private void fixPositionGapsWithinDeviceList(String deviceListId) {
      List<IPersistedDeviceListSorting> sortings = getAllByDeviceListIdSortedByPos(deviceListId);

      Iterator<IPersistedDeviceListSorting> iterator = sortings.stream().iterator();
      for (int pos = 0; pos < sortings.size(); pos++) {
         getDao().updateEntry(PersistedDeviceListSorting.builder().from(iterator.next()).position(pos).build());
      }
   }

   public void deleteById(String id) {
      deleteById(id, false);
   }

   /**
    * Checks that the sorting exists and that its column assignment still resolves to a device list
    * before anything is deleted. Either failure throws, and nothing is removed.
    */
   private void deleteById(String id, Boolean skipPosGapFix) {
      Optional<IPersistedDeviceListSorting> optionalSorting = getDao().readEntry(id);
      if (optionalSorting.isEmpty()) {
         throw getMissingEntityException(id);
      }

      Optional<String> optionalDeviceListId = getOptionalDeviceListIdBySorting(optionalSorting.get());
      if (optionalDeviceListId.isEmpty()) {
         throw getMissingEntityException(id);
      }

      getDao().deleteEntry(id);

      if (!skipPosGapFix) {
         fixPositionGapsWithinDeviceList(optionalDeviceListId.get());
      }
   }

   /**
    * Same steps as deleteById, but it returns quietly when the sorting or its column assignment is
    * missing.
    */
   private void deleteByIdAndSkipOnMissing(String id, Boolean skipPosGapFix) {
      Optional<IPersistedDeviceListSorting> optionalSorting = getDao().readEntry(id);
      if (optionalSorting.isEmpty()) {
         return;
      }

      Optional<String> optionalDeviceListId = getOptionalDeviceListIdBySorting(optionalSorting.get());
      if (optionalDeviceListId.isEmpty()) {
         return;
      }

      getDao().deleteEntry(id);

      if (!skipPosGapFix) {
         fixPositionGapsWithinDeviceList(optionalDeviceListId.get());
      }
   }

   /**
    * Returns the removed sorting, or empty when the column has no sorting. deleteById can still
    * throw when the sorting's column assignment cannot be found.
    */
   public Optional<IPersistedDeviceListSorting> deleteByDeviceListColumnAssignmentId(String id) {
      return getByDeviceListColumnAssignmentId(id).map(sorting -> {
         deleteById(sorting.id(), false);
         return sorting;
      });
   }

   /**
    * When the column assignment cannot be resolved, the sorting is still returned but stays
    * stored, because deleteByIdAndSkipOnMissing then returns without deleting.
    */
   public Optional<IPersistedDeviceListSorting> deleteByDeviceListColumnAssignmentIdAndSkipOnMissing(String id) {
      return getByDeviceListColumnAssignmentId(id).map(sorting -> {
         deleteByIdAndSkipOnMissing(sorting.id(), false);
         return sorting;
      });
   }

   /**
    * subList over the whole list is a view, so reversing it reverses sortings in place. After
    * that, the sortings run from the highest position down; the first two are skipped, and each
    * remaining one is deleted and the list renumbered. Example: positions 0, 1, 2 reverse to 2, 1,
    * 0; the sorting at 0 is deleted, and the others become 0 and 1.
    */
   private void deleteAllExceedingByDeviceListId(String deviceListId) {
      List<IPersistedDeviceListSorting> sortings = getAllByDeviceListIdSortedByPos(deviceListId);
      List<IPersistedDeviceListSorting> reversedSortings = sortings.subList(0, sortings.size());
      Collections.reverse(reversedSortings);

      reversedSortings.stream().skip(MAX_LENGTH_OF_SORTINGS.intValue()).forEach(it -> deleteById(it.id()));
   }

   /**
    * Reads the sorting or throws, copies it, and overrides only the fields present in the input,
    * then renumbers the list. A requested position matters only relative to the others: moving the
    * sorting at 0 to 5 in a list of two gives positions 0 and 1, with it last.
    */
   public IPersistedDeviceListSorting update(IUpdateDeviceListSortingInput input) {
      String sortingId = input.id();
      IPersistedDeviceListSorting entity = getDao().readEntry(sortingId).orElseThrow(() -> getMissingEntityException(sortingId));
      PersistedDeviceListSorting.Builder builder = PersistedDeviceListSorting.builder().from(entity);

      input.order().ifPresent(builder::order);
      input.position().ifPresent(builder::position);

      IPersistedDeviceListSorting updated = getDao().updateEntry(builder.build());
      fixPositionGapsWithinDeviceList(getDeviceListIdBySorting(updated));

      return updated;
   }

   /**
    * sortingsCount is the number of the list's sortings before any change, so it lies past the
    * renumbered positions 0..n-1. An existing sorting for the column is moved to that position and
    * renumbered to the end: with A at 0 and B at 1, pushing A gives B at 0 and A at 1. Otherwise a
    * new sorting is created at that position.
    */
   public IPersistedDeviceListSorting push(IPushDeviceListSortingInput input) {
      String columnAssignmentId = input.deviceListColumnAssignmentId();

      var columnAssignment = DEVICE_LIST_COLUMN_ASSIGNMENT_SERVICE.getById(columnAssignmentId)
                                                                  .orElseThrow(() -> DeviceListColumnAssignmentService.getMissingEntityException(columnAssignmentId));

      String deviceListId = columnAssignment.deviceListId();
      Integer sortingsCount = Integer.valueOf(getAllByDeviceListId(deviceListId).size());

      Optional<IPersistedDeviceListSorting> optSorting = getByDeviceListColumnAssignmentId(columnAssignmentId);
      IPersistedDeviceListSorting ret;
      if (optSorting.isPresent()) {
         IPersistedDeviceListSorting sorting = optSorting.get();
         IUpdateDeviceListSortingInput updateInput = UpdateDeviceListSortingInput.builder()
                                                                                 .id(sorting.id())
                                                                                 .order(input.order())
                                                                                 .position(sortingsCount.intValue())
                                                                                 .build();
         ret = update(updateInput);
      } else {
         PersistedDeviceListSorting sorting = PersistedDeviceListSorting.builder()
                                                                        .deviceListColumnAssignmentId(columnAssignmentId)
                                                                        .order(input.order())
                                                                        .position(sortingsCount)
                                                                        .build();
         ret = getDao().createEntry(sorting);

         // The count is taken before creation, so trimming starts with the third sorting. The new
         // sorting has the highest position and is kept.
         if (sortingsCount.intValue() >= MAX_LENGTH_OF_SORTINGS.intValue()) {
            deleteAllExceedingByDeviceListId(deviceListId);
         }
      }

      return ret;
   }

}
