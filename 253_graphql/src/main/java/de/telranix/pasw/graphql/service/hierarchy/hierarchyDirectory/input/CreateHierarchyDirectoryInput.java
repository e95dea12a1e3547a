/*
 * Holds the fields for creating a hierarchy directory: name and creator are fixed at construction,
 * and the public and deleted flags can be set afterwards.
 */
package de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input;

import java.util.Optional;

public class CreateHierarchyDirectoryInput {
    private final String name;
    private final String createdByUserId;
    private Optional<Boolean> isPublic;
    private Optional<Boolean> isDeleted;

    public CreateHierarchyDirectoryInput(String name, String createdByUserId) {
        this.name = name;
        this.createdByUserId = createdByUserId;
        // Initialize with "None" Optionals to represent their defaults
        this.isPublic = Optional.empty();
        this.isDeleted = Optional.empty();
    }

    public String getName() {
        return name;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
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
