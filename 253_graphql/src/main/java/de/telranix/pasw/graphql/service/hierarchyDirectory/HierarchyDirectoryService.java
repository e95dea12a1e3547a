/*
 * Builds, reads, updates, deletes and copies hierarchy directory records through a DAO fetched
 * from DaoHelper on every call. Update, copy and delete first read the stored record and throw a
 * MissingResourceException when the id is unknown. Copy turns the source record plus any overrides
 * into a create input and hands it to create.
 */
package de.telranix.pasw.graphql.service.hierarchyDirectory;

import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.service.hierarchyDirectory.input.CopyHierarchyDirectoryInput;
import de.telranix.pasw.graphql.service.hierarchyDirectory.input.CreateHierarchyDirectoryInput;
import de.telranix.pasw.graphql.service.hierarchyDirectory.input.UpdateHierarchyDirectoryInput;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IHierarchyDirectoryDao;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;
import de.telranix.pasw.metadata.impl.entity.hierarchyDirectory.PersistedHierarchyDirectory;

import java.time.Instant;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.Optional;

@SuppressWarnings("all")
public class HierarchyDirectoryService {
	// Helper Methods

	private static MissingResourceException getMissingEntityException(String id) {
		// The message names the id, and the exception also carries the entity class name and the
		// id as its key.
		return new MissingResourceException(
				"The hierarchy directory '" + id + "' does not exist.",
				PersistedHierarchyDirectory.class.getName(),
				id);
	}

	/**
	 * Looked up anew on each call; the service keeps no DAO reference of its own.
	 */
	private IHierarchyDirectoryDao getDao() {
		return DaoHelper.getDao(IHierarchyDirectoryDao.class);
	}

	// Services


	public IPersistedHierarchyDirectory create(CreateHierarchyDirectoryInput input) {

		// Absent flags default to false; createdAt is the current instant as ISO-8601 text from
		// Instant.toString.
		final IPersistedHierarchyDirectory entry = PersistedHierarchyDirectory.builder()
				.name(input.getName())
				.isPublic(input.getIsPublic().orElse(false))
				.isDeleted(input.getIsDeleted().orElse(false))
				.createdByUserId(input.getCreatedByUserId())
				.createdAt(Instant.now().toString())
				.build();

		getDao().createEntry(entry);

		// Returns the built entry itself, not a copy re-read from the DAO.
		return entry;
	}


	public Optional<IPersistedHierarchyDirectory> read(String id) {
		return getDao().readEntry(id);
	}


	public Collection<IPersistedHierarchyDirectory> readAll() {
		return getDao().readAllEntries();
	}


	public IPersistedHierarchyDirectory update(UpdateHierarchyDirectoryInput input) {

		final IPersistedHierarchyDirectory entity = getDao().readEntry(input.getId())
			.orElseThrow(() -> getMissingEntityException(input.getId()));

		// Starts from the stored record and replaces only the fields the input supplies; for
		// example, an input carrying only isPublic=true keeps the old name and isDeleted and gets
		// a fresh lastUpdatedAt.
		IPersistedHierarchyDirectory updated = PersistedHierarchyDirectory.builder()
			.from(entity)
			.name(input.getName().orElse(entity.name()))
			.isPublic(input.getIsPublic().orElse(entity.isPublic()))
			.isDeleted(input.getIsDeleted().orElse(entity.isDeleted()))
			.lastUpdatedAt(Instant.now().toString())
			.build();

		getDao().updateEntry(updated);

		return updated;
	}


	public void delete(String id) {
		// Existence check, so an unknown id throws here instead of reaching deleteEntry.
		getDao().readEntry(id).orElseThrow(() -> getMissingEntityException(id));
		getDao().deleteEntry(id);
	}


	public void deleteAll() {
		getDao().deleteAll();
	}


	public IPersistedHierarchyDirectory copy(CopyHierarchyDirectoryInput input) {

		final IPersistedHierarchyDirectory entity = getDao().readEntry(input.getId())
			.orElseThrow(() -> getMissingEntityException(input.getId()));

		// Name and creator fall back to the source record's values when the input omits them.
		CreateHierarchyDirectoryInput createInput =
			new CreateHierarchyDirectoryInput(
				input.getName().orElse(entity.name())
			,	input.getCreatedByUserId().orElse(entity.createdByUserId())
			);

		createInput.setIsPublic(Optional.of(entity.isPublic()));
		createInput.setIsDeleted(Optional.of(entity.isDeleted()));

		input.getIsPublic().ifPresent(v -> createInput.setIsPublic(Optional.of(v)));
		input.getIsDeleted().ifPresent(v -> createInput.setIsDeleted(Optional.of(v)));

		// Going through create gives the copy a new createdAt, and carries over no source fields
		// beyond the name, creator and flags set above, lastUpdatedAt included.
		IPersistedHierarchyDirectory copy = create(createInput);

		return copy;
	}
}
