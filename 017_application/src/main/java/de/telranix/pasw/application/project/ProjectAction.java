package de.telranix.pasw.application.project;

/**
 * Enum mit Aktionen die das Projekt unterstützt.
 */
public enum ProjectAction {
   /**
    * Kommando um das initiale Gerät hinzuzufügen.
    */
   AddDevice,
   /**
    * Kommando um die Geräte für ein Projekt in eine Datei zu exportieren.
    */
   ExportDevices,
   /**
    * Kommando um die Geräte für ein Projekt aus einer Datei zu importieren.
    */
   ImportDevices,
   /**
    * Kommando um die Geräte für ein neues Projekt, aus einem anderen auf dem
    * gleichen Server herunter zu laden.
    */
   UpgradeDevices,
   /**
    * Kommando um den Event Browser anzuzeigen.
    */
   ShowEventBrowser,
   /**
    * Kommando um den Transient Browser anzuzeigen.
    */
   ShowTransientBrowser,
   /**
    * Kommando um die Graphen anzuzeigen.
    */
   ShowGraphs,
   /**
    * Kommando um den Flag Browser anzuzeigen.
    */
   ShowFlagBrowser,
   /**
    * Kommando um die Daten der Datenbank anzuzeigen
    */
   ViewDatabaseConfiguration,
   /**
    * Kommando um den Sequence Browser anzuzeigen.
    */
   ShowSequenceBrowser,
   /**
    * Kommando um den Eventlist Browser anzuzeigen.
    */
   ShowEventListBrowser,
   /**
    * Kommando um den ValueTree anzuzeigen.
    */
   ShowValueTree,
   /**
    * Kommando um die Online Werte anzuzeigen.
    */
   ShowOnlineValues,
   /**
    * Kommando um eine Egg Datei zu installieren.
    */
   InstallEgg;
}
