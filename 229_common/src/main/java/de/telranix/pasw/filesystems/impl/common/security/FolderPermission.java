package de.telranix.pasw.filesystems.impl.common.security;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

/**
 * This permission enumerates all permissions available to manipulate folder (nodes).<br>
 */
public enum FolderPermission implements IProjectPermissionDescriptor {
	/**
	 * Descriptions are resolved once during enum initialization, so a missing bundle key makes the
	 * enum fail to load.
	 */
	CREATE(Bundle.CREATE()),
	READ(Bundle.READ()),
	UPDATE(Bundle.UPDATE()),
	DELETE(Bundle.DELETE());

	private FolderPermission(final String desc) {
		m_Description = desc;
	}

	private FolderPermission() {}

	@Override
	public String getPermission() {
		// Yields e.g. "Folder:CREATE"; the string comes from name(), so renaming a constant
		// changes the stored permission.
		return String.format("%s:%s", UNIQUE, name());
	}

	@Override
	public String getDescription() {
		return m_Description;
	}

	/*the description string*/
	private String m_Description = "";
	/*unique permission name part*/
	private static final String UNIQUE = "Folder";
}
