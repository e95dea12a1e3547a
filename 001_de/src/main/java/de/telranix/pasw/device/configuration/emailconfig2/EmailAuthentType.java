package de.telranix.pasw.device.configuration.emailconfig2;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum EmailAuthentType {
    None,        // Bei diesem Typ wird der Server nicht nach dem Benutzernamen/Passwort gefragt
    Plain,       // eigentlich: "AUTH PLAIN"
    Login,		 // eigentlich: "AUTH LOGIN"
    CramMD5;	 // eigentlich: "AUTH CRAM-MD5"
	
	/**
	 * The key is "EmailConfig.AuthentificationType." plus the constant name, so the mixed-case
	 * constant names are part of the key. A missing key logs a warning and is shown as is.
	 */
	@Override
	public String toString()
	{
		String retI18N = null;
	    String keyI18N = "EmailConfig.AuthentificationType." + this.name();
			try {
				retI18N = NbBundle.getMessage(EmailAuthentType.class, keyI18N);
			} catch(MissingResourceException e) {
			      retI18N = keyI18N;
			      Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N!=null?retI18N:keyI18N;	
	}
}
