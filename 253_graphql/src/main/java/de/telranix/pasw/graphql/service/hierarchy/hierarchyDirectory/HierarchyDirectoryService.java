/*
 * Manages hierarchy directory entities through the directory DAO: it creates, reads, partially
 * updates, copies and deletes them, and filters them by what a user may see. Create and update
 * assemble a new value with the builder, stamp the current time as Instant text, and then write
 * it. Deletion by default asks the shared HierarchyService for the directory's node and deletes
 * that node recursively. Copy reuses create by turning the source entry plus any overrides into a
 * create input.
 */
package de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory;

import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodeException;
import de.telranix.pasw.graphql.service.hierarchy.exception.HierarchyNodePositionException;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.CopyHierarchyDirectoryInput;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.CreateHierarchyDirectoryInput;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.UpdateHierarchyDirectoryInput;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IHierarchyDirectoryDao;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;
import de.telranix.pasw.metadata.impl.entity.hierarchyDirectory.PersistedHierarchyDirectory;

import java.time.Instant;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class HierarchyDirectoryService {
    private static final Logger LOGGER = Logger.getLogger(HierarchyDirectoryService.class.getName());
    /**
     * One HierarchyService instance is shared by every instance of this class for node lookup and
     * recursive deletion.
     */
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();

    /**
     * Builds, without throwing, the unchecked exception that the read-before-write methods throw
     * for an unknown id; the id serves as both part of the message and the resource key.
     */
    private static MissingResourceException getMissingEntityException(String id) {
        return new MissingResourceException("The hierarchy directory '" +
                id + "' does not exist.", PersistedHierarchyDirectory.class.getName(), id);
    }

    private IHierarchyDirectoryDao getDao() {
        return DaoHelper.getDao(IHierarchyDirectoryDao.class);
    }

    /**
     * Flags absent from the input default to false, and createdAt is the current time as ISO-8601
     * text. The entry returned is the same value passed to createEntry.
     */
    public IPersistedHierarchyDirectory create(CreateHierarchyDirectoryInput input) {
        IPersistedHierarchyDirectory entry = PersistedHierarchyDirectory.builder()
                .name(input.getName())
                .isPublic(input.getIsPublic().orElse(false))
                .isDeleted(input.getIsDeleted().orElse(false))
                .createdByUserId(input.getCreatedByUserId())
                .createdAt(Instant.now().toString())
                .build();
        getDao().createEntry(entry);
        return entry;
    }

    public Optional<IPersistedHierarchyDirectory> read(String id) {
        return getDao().readEntry(id);
    }

    public Collection<IPersistedHierarchyDirectory> readAll() {
        return getDao().readAllEntries();
    }

    /**
     * Loads every directory and keeps, in memory, those created by userId or marked public;
     * isPermitted applies the same rule to a single entry.
     */
    public Collection<IPersistedHierarchyDirectory> getAllPermitted(String userId) {
        Collection<IPersistedHierarchyDirectory> hierarchyDirectories = getDao().readAllEntries();
        return hierarchyDirectories.stream()
                .filter(it -> it.createdByUserId().equals(userId) || it.isPublic()).collect(Collectors.toList());
    }

    /**
     * Fields left empty in the input keep their stored values. For example, an input carrying only
     * isPublic=true changes just that flag and lastUpdatedAt. An unknown id throws
     * MissingResourceException before any write.
     */
    public IPersistedHierarchyDirectory update(UpdateHierarchyDirectoryInput input) {
        IPersistedHierarchyDirectory entity = getDao()
                .readEntry(input.getId())
                .orElseThrow(() -> getMissingEntityException(input.getId()));
        IPersistedHierarchyDirectory updated = PersistedHierarchyDirectory.builder().from(entity)
                .name(input.getName().orElse(entity.name()))
                .isPublic(input.getIsPublic().orElse(entity.isPublic()))
                .isDeleted(input.getIsDeleted().orElse(entity.isDeleted()))
                .lastUpdatedAt(Instant.now().toString())
                .build();
        getDao().updateEntry(updated);
        return updated;
    }

    public boolean isPermitted(IPersistedHierarchyDirectory persistedHierarchyDirectory, String userId){
        return persistedHierarchyDirectory.createdByUserId().equals(userId) || persistedHierarchyDirectory.isPublic();
    }

    /**
     * Checks existence first, so an unknown id fails with MissingResourceException before
     * deleteEntry is reached.
     */
    private void deleteByIdInternal(String id){
        getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
        getDao().deleteEntry(id);
    }

    /**
     * An unknown id throws MissingResourceException first. With doPreserveHierarchyIntegrity set,
     * the directory's hierarchy node is deleted recursively, and in that branch this method does
     * not call deleteByIdInternal itself; checked hierarchy exceptions are rethrown wrapped in
     * RuntimeException. If no node is found, a SEVERE message is logged and the directory alone is
     * deleted. Without the flag, only the directory entry is deleted.
     */
    public void deleteById(String id, boolean doPreserveHierarchyIntegrity) {
        getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));

        if (doPreserveHierarchyIntegrity) {
            Optional<IPersistedHierarchyNode> optNode = HIERARCHY_SERVICE.getHierarchyNodeForObject(EHierarchyNodeObjectType.HIERARCHY_DIRECTORY, id);
            if (optNode.isPresent()) {
                try {
                    HIERARCHY_SERVICE.deleteNodeByIdRecursively(optNode.get().id());
                } catch (HierarchyNodeException | HierarchyNodePositionException ex) {
                    throw new RuntimeException(ex);
                }
            } else {
                LOGGER.log(Level.SEVERE, String.format("Illegal state during deletion of the hierarchyDirectory %s. A related hierarchy node to be deleted recursively was not found. The hierarchyDirectory will be deleted nevertheless.", id));
                deleteByIdInternal(id);
            }
        } else {
            deleteByIdInternal(id);
        }
    }

    /**
     * Passes true, so the default deletion goes through the hierarchy node path.
     */
    public void deleteById(String id) {
        deleteById(id, true);
    }

    public void deleteAll() {
        readAll().forEach(it -> {
            // Each entry is re-read just before deletion, so one that is no longer present by then
            // is skipped instead of making deleteById throw MissingResourceException.
            if (read(it.id()).isPresent()) {
                deleteById(it.id());
            }
        });
    }

    /**
     * Name and creator fall back to the source entry's values. The copy goes through create, so it
     * receives a fresh createdAt and the source entry is not written.
     */
    public IPersistedHierarchyDirectory copy(CopyHierarchyDirectoryInput input) {
        final IPersistedHierarchyDirectory entity = getDao()
                .readEntry(input.getId())
                .orElseThrow(() -> getMissingEntityException(input.getId()));

        final CreateHierarchyDirectoryInput createInput = new CreateHierarchyDirectoryInput(
                input.getName().orElse(entity.name()), input.getCreatedByUserId().orElse(entity.createdByUserId())
        );
        // Seeds the flags from the source before the overrides below, which replace them only when
        // the input carries a value.
        createInput.setIsPublic(Optional.of(entity.isPublic()));
        createInput.setIsDeleted(Optional.of(entity.isDeleted()));
        input.getIsPublic().ifPresent(v -> createInput.setIsPublic(Optional.of(v)));
        input.getIsDeleted().ifPresent(v -> createInput.setIsDeleted(Optional.of(v)));

        return create(createInput);
    }
}
