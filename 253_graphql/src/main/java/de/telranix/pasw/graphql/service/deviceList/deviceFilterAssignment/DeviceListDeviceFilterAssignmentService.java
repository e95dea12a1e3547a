/*
 * Reads, creates, updates and deletes the assignments that attach device filters to device lists,
 * going through a DAO fetched from DaoHelper on each call. Create checks that the list and filter
 * exist and that the pair is not yet assigned before it builds and stores the entity. Update
 * copies the stored entity and overwrites only the fields the input supplies. Bulk deletes find
 * rows by column value and remove them one by one through deleteById, which throws
 * MissingResourceException for unknown ids.
 */
package de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment;

import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.metadata.api.entity.deviceFilter.IPersistedDeviceFilter;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.EDeviceListDeviceFilterAssignmentConcatType;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IDeviceListDeviceFilterAssignmentDao;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IPersistedDeviceListDeviceFilterAssignment;
import de.telranix.pasw.metadata.impl.entity.deviceList.deviceListDeviceFilterAssignment.PersistedDeviceListDeviceFilterAssignment;

import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListDeviceFilterAssignmentService {

  private static final DeviceFilterService DEVICE_FILTER_SERVICE = new DeviceFilterService();

  private static final DeviceListService DEVICE_LIST_SERVICE = new DeviceListService();

  /**
   * Builds the exception for an unknown assignment id without throwing it; the id goes into both
   * the message and the key, and the persisted entity class name is the class name.
   */
  public static MissingResourceException getMissingEntityException(String id) {
    return new MissingResourceException(
            "The DeviceListDeviceFilterAssignment '" + id + "' does not exist.",
            PersistedDeviceListDeviceFilterAssignment.class.getName(),
            id
    );
  }

  private IDeviceListDeviceFilterAssignmentDao getDao() {
    return DaoHelper.getDao(IDeviceListDeviceFilterAssignmentDao.class);
  }

  public Optional<IPersistedDeviceListDeviceFilterAssignment> getById(String id) {
    return this.getDao().readEntry(id);
  }

  public Collection<IPersistedDeviceListDeviceFilterAssignment> getAll() {
    return this.getDao().readAllEntries();
  }

  public Collection<IPersistedDeviceListDeviceFilterAssignment> getAllByDeviceListId(String deviceListId) {
    // Selects by exact value of the deviceListId column, so this string has to be the column name
    // the DAO uses.
    return this.getDao().readEntriesWhereColumnIs("deviceListId", deviceListId);
  }

  public Collection<IPersistedDeviceListDeviceFilterAssignment> getAllByDeviceFilterId(String deviceFilterId) {
    return this.getDao().readEntriesWhereColumnIs("deviceFilterId", deviceFilterId);
  }

  public void deleteById(String id) {
    // Reads first so that an unknown id fails with MissingResourceException instead of reaching
    // deleteEntry.
    this.getDao()
            .readEntry(id)
            .orElseThrow(() -> getMissingEntityException(id));

    this.getDao().deleteEntry(id);
  }

  /**
   * Resolves the filter an assignment points to, and throws the filter service's missing-entity
   * exception if that filter no longer exists.
   */
  public static IPersistedDeviceFilter getFilterByFilterAssignment(
          IPersistedDeviceListDeviceFilterAssignment assignment
  ) {
    return DEVICE_FILTER_SERVICE.getById(assignment.deviceFilterId())
            .orElseThrow(
                    () -> DeviceFilterService.getMissingEntityException(assignment.deviceFilterId())
            );
  }

  public Collection<IPersistedDeviceListDeviceFilterAssignment> deleteAllByDeviceListId(
          String id
  ) {
    var entries = this.getAllByDeviceListId(id);

    // The delete runs inside map, so it happens only as collect consumes the stream, and the
    // returned list holds the deleted entries. If one delete throws, the entries deleted before it
    // stay deleted.
    return entries.stream()
            .map(it -> {
              this.deleteById(it.id());

              return it;
            })
            .collect(Collectors.toList());
  }

  public Collection<IPersistedDeviceListDeviceFilterAssignment> deleteAllByDeviceFilterId(
          String id
  ) {
    var entries = this.getAllByDeviceFilterId(id);

    return entries.stream()
            .map(it -> {
              this.deleteById(it.id());

              return it;
            })
            .collect(Collectors.toList());
  }

  /**
   * True if any assignment of the list already points to the filter; create uses this to keep each
   * list and filter pair unique.
   */
  private boolean isAlreadyAssignedToList(String deviceListId, String deviceFilterId) {
    return this.getDao()
            .readEntriesWhereColumnIs("deviceListId", deviceListId)
            .stream()
            .anyMatch(it -> it.deviceFilterId().equals(deviceFilterId));
  }

  private Integer prepareFilterAssignmentsForNewFilterAssignment(String deviceListId, Optional<Integer> desiredPosition) {
    // positioning is not implemented; every new assignment gets position 0
    return 0;
  }

  public IPersistedDeviceListDeviceFilterAssignment create(CreateDeviceListDeviceFilterAssignmentInput input) {
    // make sure both entities exist before doing further work
    DEVICE_LIST_SERVICE.getById(input.getDeviceListId())
            .orElseThrow(() -> DeviceListService.getMissingEntityException(input.getDeviceListId()));

    DEVICE_FILTER_SERVICE.getById(input.getDeviceFilterId())
            .orElseThrow(() -> DeviceFilterService.getMissingEntityException(input.getDeviceFilterId()));

    // Runs after both existence checks, so a missing list or filter is reported before a duplicate
    // pair, and nothing is written unless all three checks pass.
    if (this.isAlreadyAssignedToList(input.getDeviceListId(), input.getDeviceFilterId())) {
      throw new IllegalArgumentException(
              "The device filter '" + input.getDeviceFilterId()
              + "' is already assigned to the device list '" + input.getDeviceListId() + "'."
      );
    }

    // Empty optionals fall back to an enabled assignment (isDisabled false) and concat type AND;
    // the position comes from the helper above.
    PersistedDeviceListDeviceFilterAssignment assignment
            = PersistedDeviceListDeviceFilterAssignment.builder()
                    .deviceListId(input.getDeviceListId())
                    .deviceFilterId(input.getDeviceFilterId())
                    .isDisabled(input.getIsDisabled().orElse(false))
                    .position(
                            this.prepareFilterAssignmentsForNewFilterAssignment(
                                    input.getDeviceListId(),
                                    input.getPosition()
                            )
                    )
                    .concatType(input.getConcatType().orElse(EDeviceListDeviceFilterAssignmentConcatType.AND))
                    .build();

    return this.getDao().createEntry(assignment);
  }

  public IPersistedDeviceListDeviceFilterAssignment update(UpdateDeviceListDeviceFilterAssignmentInput input) {
    var entity = this.getDao()
            .readEntry(input.getId())
            .orElseThrow(() -> getMissingEntityException(input.getId()));

    // Starts from a copy of the stored entity, so the id, list id and filter id stay as stored.
    // For example, an input carrying only position 3 changes the position and keeps isDisabled and
    // concatType as they were.
    var builder = PersistedDeviceListDeviceFilterAssignment.builder().from(entity);

    input.getIsDisabled().ifPresent(v -> builder.isDisabled(v));
    input.getPosition().ifPresent(v -> builder.position(v));
    input.getConcatType().ifPresent(v -> builder.concatType(v));

    var assignment = builder.build();
    return this.getDao().updateEntry(assignment);
  }
}
