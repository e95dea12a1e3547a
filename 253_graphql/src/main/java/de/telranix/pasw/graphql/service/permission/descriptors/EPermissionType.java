package de.telranix.pasw.graphql.service.permission.descriptors;

/**
 * The CRUD types of an entity permission; each is the last part of the permission string.
 */
public enum EPermissionType {
    READ,
    CREATE,
    UPDATE,
    DELETE;

    /**
     * The permission part, for example "READ". Renaming a constant changes the string.
     */
    public String getPermission() {
        return this.name();
    }
}
