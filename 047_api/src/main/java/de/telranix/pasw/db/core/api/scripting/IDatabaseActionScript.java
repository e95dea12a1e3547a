package de.telranix.pasw.db.core.api.scripting;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;

import java.util.List;

/**
 * Implementations must keep getUniqueName stable and unique across scripts and return a
 * non-negative getSortIndex, because lower values sort first.
 */
public interface IDatabaseActionScript {

	/**
	 * Erzeugt die Einstellungen für das Projekt oder die IDatabaseActionConfiguration
	 * 
	 * @param gridvisData Zugriff auf GridVIS-Objekte, die zur Erzeugung der Einstellungen benötigt wird
	 * @return Die Liste der erzeugten Einstellungen
	 */
	List<IConfigurationItem> createConfigurationItems(IDataProvider gridvisData);

	/**
	 * Returns true for every type, null included, unless an implementation overrides it to
	 * restrict databases.
	 */
	default boolean supportsDatabaseType(String databaseType) {
		return true;
	}

	/**
	 * Wird genutzt um das Skript intern eindeutig zu identifizieren.
	 * 
	 * @return Eindeutiger Schlüssel, der zur Identifizierung des Skriptes genutzt wird.
	 */
	String getUniqueName();

	/**
	 * Führt das Skript aus
	 * 
	 * @param configuration
	 * @throws Exception
	 */
	void execute(IDatabaseActionConfiguration configuration) throws Exception;

	String getDisplayName();

	String getDescription();

	/**
	 * Liefert einen Index zum Sortieren von Skripten
	 * 
	 * @return Sortierindex. Je geringer der Wert, desto weiter oben im sortierten Kontext das Skript. Negative Werte sind nicht erlaubt
	 */
	public int getSortIndex();
}
