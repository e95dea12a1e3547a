package de.telranix.pasw.db.core.api.scripting;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.util.Set;

/**
 * <p>
 * Konfigurationselement für Veröffentlichungsmodule
 * <p>
 * 
 * <p>
 * Enthält ein Skript
 * </p>
 * 
 */
public interface IDatabaseActionScriptConfigurationItem extends IConfigurationItem {

	Element<ScriptElement> getScript();

	/**
	 * Pairs a script with the key and description stored alongside it.
	 */
	public interface ScriptElement {

		public IDatabaseActionScript getScript();

		public String getKey();
		
		public String getDescription();

	}

	/**
	 * Being a Set, elements that are equal by their equals method appear only once.
	 */
	Set<ScriptElement> getScripts();

	/**
	 * Identifiziert das Skript-Feld
	 */
	static final String PROPERTY_SCRIPT = "SCRIPT"; //$NON-NLS-1$
}
