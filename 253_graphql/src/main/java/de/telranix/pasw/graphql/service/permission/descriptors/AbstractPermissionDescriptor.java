/*
 * Template for permission descriptors: subclasses supply the parts, and getPermission joins
 * global, entity and permission with colons, for example 'energy', '*' and an action giving
 * 'energy:*:' plus that action.
 */
package de.telranix.pasw.graphql.service.permission.descriptors;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

public abstract class AbstractPermissionDescriptor implements IPermissionDescriptor {

    protected abstract String global();

    protected abstract String entity();

    protected abstract String permission();

    protected abstract String description();

    @Override
    public String getPermission() {
        return String.format("%s:%s:%s", this.global(), this.entity(), this.permission());
    }

    @Override
    public String getDescription() {
        return this.description();
    }
}
