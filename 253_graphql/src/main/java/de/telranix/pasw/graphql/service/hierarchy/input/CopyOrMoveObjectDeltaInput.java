package de.telranix.pasw.graphql.service.hierarchy.input;

import java.util.Optional;

/**
 * Changes applied to the objects of copied or moved hierarchy nodes; an empty Optional keeps the
 * object's value.
 */
public class CopyOrMoveObjectDeltaInput {
    private Optional<String> name = Optional.empty();
    private Optional<Boolean> isPublic = Optional.empty();
    private Optional<Boolean> isDeleted = Optional.empty();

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
}
