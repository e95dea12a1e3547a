package de.telranix.pasw.devicesecurity;

import de.telranix.pasw.security.spi.permissions.IProjectPermissionDescriptor;

public enum DeviceConfigureOnlineRecordingPermission implements IProjectPermissionDescriptor {

    /** Permission to access and execute the create project properties informations of a Online Recording of a device. */
	CREATE(Bundle.DeviceOnlineRecording_CREATE()),
    /** Permission to access and execute the read project properties informations of a Online Recording of a device. */
    READ(Bundle.DeviceOnlineRecording_READ()),
    /** Permission to access and execute the update project properties informations of a Online Recording of a device. */
    UPDATE(Bundle.DeviceOnlineRecording_UPDATE()),
    /** Permission to access and execute the delete project properties informations of a Online Recording of a device. */
    DELETE(Bundle.DeviceOnlineRecording_DELETE());

	/**
	 * Prefix of every permission string of this enum; changing it changes all four.
	 */
	private static final String IDENTIFIER	= "DeviceOnlineRecordings";

	private String m_Description = "";

	private DeviceConfigureOnlineRecordingPermission() {
	}

	private DeviceConfigureOnlineRecordingPermission(final String description) {
		m_Description = description;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPermission() {
		// Yields e.g. "DeviceOnlineRecordings:DELETE". IDENTIFIER is plural, unlike the Bundle
		// keys "DeviceOnlineRecording.*".
		return String.format("%s:%s", IDENTIFIER, name());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDescription() {
		return m_Description;
	}
}
