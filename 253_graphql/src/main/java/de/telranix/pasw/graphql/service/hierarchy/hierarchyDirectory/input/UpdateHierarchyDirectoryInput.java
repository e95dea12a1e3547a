/*
 * Carries the input for updating a hierarchy directory: an id fixed at construction and three
 * Optional fields that start empty and are replaced through their setters.
 */
package de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input;

import java.util.Optional;

public class UpdateHierarchyDirectoryInput {
    /**
     * Final and exposed only through getId, so the target id cannot change once the object is
     * built.
     */
    private final String id;
    private Optional<String> name;
    private Optional<Boolean> isPublic;
    private Optional<Boolean> isDeleted;

    public UpdateHierarchyDirectoryInput(String id) {
        this.id = id;
        // An empty Optional keeps the stored value
        this.name = Optional.empty();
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
