package de.telranix.pasw.device.umg20cm.configuration.declarations;

/**
 * Interface für Konfigurationen des UMG20CM-Devices mit gemeinsamen Eigenschaften,
 * wie Default-Einstellungen
 */
public interface IConfigUMG20CM
{
	/**
	 * Implementations change their own state in place, and the interface returns nothing.
	 */
	void setDefaults();
}
