/*
 * Carries the input for copying a hierarchy directory. It holds an id fixed at construction and
 * four Optional fields that start empty and can each be replaced later through its setter. The
 * class holds values only and applies none of them itself.
 */
package de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input;

import java.util.Optional;

public class CopyHierarchyDirectoryInput {
    /**
     * Set only by the constructor and never changed afterwards, unlike the four Optional fields
     * below.
     */
    private final String id;
    private Optional<String> name;
    /**
     * Only the copy input has this field; UpdateHierarchyDirectoryInput has no counterpart for it.
     */
    private Optional<String> createdByUserId;
    private Optional<Boolean> isPublic;
    private Optional<Boolean> isDeleted;

    public CopyHierarchyDirectoryInput(String id) {
        this.id = id;
        // An empty Optional keeps the value of the copied directory
        this.name = Optional.empty();
        this.createdByUserId = Optional.empty();
        this.isPublic = Optional.empty();
        this.isDeleted = Optional.empty();
    }

    public String getId() {
        return id;
    }

    public Optional<String> getName() {
        return name;
    }

    public void setName(Optional<String> name) {
        this.name = name;
    }

    public Optional<String> getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(Optional<String> createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public Optional<Boolean> getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Optional<Boolean> isPublic) {
        this.isPublic = isPublic;
    }

    public Optional<Boolean> getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Optional<Boolean> isDeleted) {
        this.isDeleted = isDeleted;
    }

};
