/*
 * Defines the CRUD permissions for configuring online recordings. Each constant carries a
 * localized description and a one-letter CRUD code. The permission string joins a fixed prefix
 * with the constant name.
 */
package de.telranix.pasw.energy.security.onlinerecording;

import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;

/**
 * permissions for online recording
 */
public enum ConfigureOnlineRecordingPermission implements IEnergyPermissionDescriptorCRUD {
	/**
	 * The description arguments are evaluated once, when the enum is initialised. getDescription
	 * then returns that stored string unchanged.
	 */
	CREATE (Bundle.DeviceOnlineRecording_CREATE(), "C"),
	READ(Bundle.DeviceOnlineRecording_READ(), "R"),
	UPDATE (Bundle.DeviceOnlineRecording_UPDATE(), "U"),
	DELETE (Bundle.DeviceOnlineRecording_DELETE(), "D");
	
	private static final String IDENTIFIER = "ENERGY:DeviceOnlineRecordings";

	private final String m_Description;
	private final String m_CRUD;

	private ConfigureOnlineRecordingPermission (final String desc, final String crud) {
		m_Description = desc;
		m_CRUD = crud;
	}

	@Override
	public String getPermission() {
		// UPDATE, for example, yields "ENERGY:DeviceOnlineRecordings:UPDATE".
		return String.format("%s:%s", IDENTIFIER, this.name ());
	}

	@Override
	public String getDescription() {
		return m_Description;
	}

	@Override
	public String getCRUD() {
		return m_CRUD;
	}
}
