package de.telranix.pasw.device.ui.configuration.digitalinput;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * Schnittstelle für ein Panel, welches in der einem {@link SingleDigitalInputPanel} untergeordnet werden kann
 * 
 */
public interface IDigitalInPanel {
	
	/**
	 * Übergibt der einzustellenden Eingangsart, für die das Panel angezeigt werden soll
	 * 
	 * @param type	anzuzeigende Eingangsart
	 */
	public void setType(Types type);
	
	/**
	 * Übergibt den Eingänge-Konfigurations-Ausschnitt, für den angezeigt werden soll 
	 * 
	 * @param config	digitales Eingangskonfiguration
	 */
	public void setConfiguration(IDigitalInputsConfiguration config);
	
	/** Mitteilung zum Aktualisieren der Sprache */
	public void updateLanguage();
	
	/** Mitteilung zum Schließen */
	public void close();
	
}
