/*
 * Holds one plain password with its encrypted form, so callers can reuse the encryption while the
 * password stays the same.
 */
package de.telranix.pasw.device.impl.connectiontype.base.passwordencryption;

import java.util.Objects;

public class PasswordEncryptPair {
	private String m_Password;
	private String m_PasswordEncrypted;

	public String getPasswordEncrypted() {
		return m_PasswordEncrypted;
	}

	public void setEncryptedForPassword(String _Password, String _PasswordEncrypted) {
		m_Password = _Password;
		m_PasswordEncrypted = _PasswordEncrypted;
	}

	public boolean isEncryptionValidForPassword(String _Password) {
		// A null password matches a stored null, but only once an encrypted value has been set.
		return m_PasswordEncrypted != null && Objects.equals(_Password, m_Password);
	}
}
