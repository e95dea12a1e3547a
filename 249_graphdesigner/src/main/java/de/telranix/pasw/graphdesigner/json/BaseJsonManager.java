package de.telranix.pasw.graphdesigner.json;

import de.telranix.pasw.graphdesigner.ItemIdParts;
import de.telranix.pasw.graphdesigner.spi.IConfigFromDbLoader;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

/**
 * Base class for JsonManagers
 * <p>
 */
public class BaseJsonManager {

    /**
     * Utility-Methode zum Laden einer GraphDesigner-Config
     * über den Config-Loader basierend auf einer ID.
     * <p>
     *
     * @param id Die ID der Config, aus der Projekt und Item-ID ermittelt werden
     * @param cfgLoader Der Loader für die Config
     * @param configNamespace Der Namespace der Config
     * @return Die Config als JSON-String
     * @throws IOException Falls das Projekt nicht aufgelöst werden kann
     */
    public static String getConfigJson(String id, IConfigFromDbLoader cfgLoader, final String configNamespace) throws IOException {
        // Projekt und Item-ID aus der ID via ItemIdParts ermitteln
        ItemIdParts parts = new ItemIdParts(id);
        // Project and item ID both come from the parsed ID; only the project is checked for null,
        // the item ID goes to the loader as returned.
        IProject p = parts.getProject();
        String itemId = parts.getItemId();

        // An unresolved project is reported as an IOException rather than as a null return.
        if (p != null) {
            // Wenn Projekt aufgelöst werden konnte, fetche JSON
            return cfgLoader.getConfig(p, configNamespace, itemId);
        } else {
            // Ohne Projekt kann keine Config geladen werden
            throw new IOException("Could not resolve Project for ID " + id);
        }
    }
}
