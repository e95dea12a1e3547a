package de.telranix.pasw.database;

/**
 * Die Anzungsart einer Datenbank bestimmen
 *
 */
public enum DatabaseType {
    /**
     * Ist eine datei Basierte Datenbank
     */
    FileBased,
    /**
     * Ist eine Verzeichnis basierte Datenbank
     */
    DirectoryBased,
    /**
     * Ist eine Datenbank auf einem Server
     */
    ServerBased,
    DatabaseSearch,
    /**
     * Verwendung eines Nutzernamens/Passworts an dem Server, um eine Datenbank zu lesen oder neu anzulegen
     */
    UserAuthentification
}
