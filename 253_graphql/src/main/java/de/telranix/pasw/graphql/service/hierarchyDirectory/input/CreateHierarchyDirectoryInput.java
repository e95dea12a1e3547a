package de.telranix.pasw.graphql.service.hierarchyDirectory.input;

import java.util.Optional;

/**
 * Input used to create a hierarchy directory.
 */
public class CreateHierarchyDirectoryInput {

	/**
	 * The display name associated with the hierarchy directory.
	 */
	private final String name;
	/**
	 * The ID of the user who created this hierarchy directory.
	 */
	private final String createdByUserId;
	/**
	 * A flag determining whether this hierarchy directory is public or private.
	 */
	private Optional<Boolean> isPublic;
	/**
	 * A flag determining whether this hierarchy directory is deleted or not.
	 */
	private Optional<Boolean> isDeleted;

	/**
	 * Both flags start empty, meaning "not given". HierarchyDirectoryService.create turns an empty
	 * flag into false.
	 */
	public CreateHierarchyDirectoryInput(String name, String userId) {
		this.name = name;
		this.createdByUserId = userId;

		this.isPublic = Optional.empty();
		this.isDeleted = Optional.empty();
	}

	// Setters / Getters
	public String getName() {
		return name;
	}

	public String getCreatedByUserId() {
		return createdByUserId;
	}

	public Optional<Boolean> getIsPublic() {
		return isPublic;
	}

	/**
	 * This replaces the whole Optional. copy relies on this to seed the value from the source and
	 * then override it.
	 */
	public void setIsPublic(Optional<Boolean> isPublic) {
		this.isPublic = isPublic;
	}

	public Optional<Boolean> getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Optional<Boolean> isDeleted) {
		this.isDeleted = isDeleted;
	}
}
