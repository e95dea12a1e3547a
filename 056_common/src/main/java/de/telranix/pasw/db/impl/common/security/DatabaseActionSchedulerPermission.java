package de.telranix.pasw.db.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * Database Actions Scheduler permissions. All permissions of this list will be part of the system. They are
 * registered through {@link DatabaseActionPermissionProvider}.
 *
 * @see DatabaseActionPermissionProvider
 */
public enum DatabaseActionSchedulerPermission implements IProjectPermissionDescriptor {

    /**
     * name() keeps the Schedule_ prefix, so the permission string reads
     * "DatabaseActionScheduler:Schedule_CREATE".
     */
    Schedule_CREATE(Bundle.Schedule_CREATE()),
    Schedule_READ(Bundle.Schedule_READ()),
    Schedule_UPDATE(Bundle.Schedule_UPDATE()),
    Schedule_DELETE(Bundle.Schedule_DELETE());
    
    
    private static final String UNIQUE = "DatabaseActionScheduler";
    /**
     * Final and set only in the single constructor, so every constant must pass a description.
     */
    private final String m_Description; 

    /**
     * @param description Permission description.
     */
    private DatabaseActionSchedulerPermission(String description) {
        this.m_Description = description;
    }

    /**
     * Get a valid permission string in the form {@code UNIQUE:name}.
     *
     * @return Valid permission.
     * @see #UNIQUE
     */
    @Override
    public String getPermission() {
        return String.format("%s:%s", UNIQUE, name());
    }

    @Override
    public String getDescription() {
        return m_Description;
    }

}
