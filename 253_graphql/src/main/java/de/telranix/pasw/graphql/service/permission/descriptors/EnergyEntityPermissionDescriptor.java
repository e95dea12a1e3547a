/*
 * Descriptor whose global part is fixed to 'energy', with the entity name and the permission text
 * of an EPermissionType supplied at construction.
 */
package de.telranix.pasw.graphql.service.permission.descriptors;

public class EnergyEntityPermissionDescriptor extends AbstractPermissionDescriptor {

    private final String entity;

    private final String permission;

    public EnergyEntityPermissionDescriptor(String entityName, EPermissionType permissionName) {
        this.entity = entityName;
        // The permission text is resolved once here, so later calls to permission() never consult
        // the enum again.
        this.permission = permissionName.getPermission();
    }

    @Override
    protected String global() {
        return "energy";
    }

    @Override
    protected String entity() {
        return this.entity;
    }

    @Override
    protected String permission() {
        return this.permission;
    }

    @Override
    protected String description() {
        return "";
    }
}
