package de.telranix.pasw.device;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * All states for a device ConnectionType
 *
 */
public enum ConnectionState {
	/**
	 * Device is disconnected
	 */
	Disconnected,
	/**
	 * Device is connected
	 */
	Connected,
	/**
	 * ConnectionState while testing a connection
	 */
	ConnectionTest,
	/**
	 * ConnectionState if called by a exception or not supportet
	 */
	ConnectionUnknown,
	/**
	 * ConnectionState if Hostname not found(TCP-Connection) or abvogesperrt
	 */
	NotConnectable,
	/**
	 * wrong PW or Baudrate or ConnectionSettings...
	 */
	ConnectionFailed;

	/**
	 * Label comes from bundle key "ConnectionState.<name>". A missing key is logged at WARNING and
	 * the key itself is returned, so renaming a constant needs a matching bundle entry.
	 */
	public String getTranslation() {
		String keyI18N, retI18N;
		keyI18N = "ConnectionState." + this.name();
		try {
			retI18N = NbBundle.getMessage(ConnectionState.class, keyI18N);
		} catch (MissingResourceException e) {
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		return retI18N != null ? retI18N : keyI18N;
	}
}
