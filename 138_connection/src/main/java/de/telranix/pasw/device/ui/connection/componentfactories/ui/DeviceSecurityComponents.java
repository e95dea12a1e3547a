/*
 * Groups the login, password and encryption mode rows for connection types that provide
 * IDeviceSecurity. The rows and their unmodifiable lists are built once in the constructor, so the
 * getters always return the same lists. setConnectionConfig rebinds the same rows to another
 * security object. This class does not update language or close the rows itself.
 */
package de.telranix.pasw.device.ui.connection.componentfactories.ui;

import de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces.IDeviceSecurity;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.EncryptionModeRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.LoginRow;
import de.telranix.pasw.device.ui.connection.componentfactories.ui.subcomponents.PasswordRow;
import de.telranix.pasw.device.ui.connection.panelbuild.ComponentRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Inhalte:
 * - Zugriff auf Elemente, die {@link IDeviceSecurity} bereitstellt.
 */
public class DeviceSecurityComponents
{
	private final LoginRow m_LoginRow;
	private final PasswordRow m_PasswordRow;
	private final EncryptionModeRow m_EncryptionModeRow;
	private final List<ComponentRow> m_ConnectionSettings;
	private final List<ComponentRow> m_ExpertSettings;
	
	
	
	
	
	public DeviceSecurityComponents()
	{
		m_LoginRow = new LoginRow();
		m_PasswordRow = new PasswordRow();
		m_EncryptionModeRow = new EncryptionModeRow();
		
		// Login comes before password in the connection section. The expert section holds only the
		// encryption mode row.
		final List<ComponentRow> connectionSettings = new ArrayList<>();
		connectionSettings.add(m_LoginRow);
		connectionSettings.add(m_PasswordRow);
		m_ConnectionSettings = Collections.unmodifiableList(connectionSettings);
		
		final List<ComponentRow> expertSettings = new ArrayList<>();
		expertSettings.add(m_EncryptionModeRow);
		m_ExpertSettings = Collections.unmodifiableList(expertSettings);
	}
	
	
	
	
	
	public List<ComponentRow> getConnectionSettingComponents()
	{
		return m_ConnectionSettings;
	}
	
	public List<ComponentRow> getExpertSettingComponents()
	{
		return m_ExpertSettings;
	}
	
	/**
	 * connType must not be null. The elements are bound on the calling thread without switching to
	 * the event dispatch thread.
	 */
	public void setConnectionConfig(final IDeviceSecurity connType)
	{
		m_LoginRow.setElement(connType.getUsernameConfig());
		m_PasswordRow.setElement(connType.getPasswordConfig());
		m_EncryptionModeRow.setElement(connType.getEncryptionModeConfig(), connType.getEncryptionModes());
	}
}
