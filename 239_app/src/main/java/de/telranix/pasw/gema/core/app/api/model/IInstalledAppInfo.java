package de.telranix.pasw.gema.core.app.api.model;

import java.util.List;
import java.util.Optional;

/**
 * Informationen über die installierte Applikation.
 */
@SuppressWarnings({"MethodName"})
public interface IInstalledAppInfo {

    /**
     * Identifikation.
     *
     * @return Bezeichner
     */
    String id();

    /**
     * Name des Ordners, aus dem die App installiert wurde.
     *
     * @return Pfad im Dateisystem
     */
    Optional<String> installationFolder();

    /**
     * Artikelnummer.
     *
     * @return Artikelnummer
     */
    String articleNumber();

    /**
     * Name.
     *
     * @return Name
     */
    String name();

    /**
     * Kurzform der Beschreibung.
     *
     * @return Kurzform der Beschreibung.
     */
    String shortDescription();

    /**
     * Ausfuehrliche Beschreibung.
     *
     * @return ausführliche Beschreibung
     */
    String description();

    /**
     * Version.
     *
     * @return Version
     */
    String version();

    /**
     * Installation möglich?
     *
     * @return Installierbar?
     */
    boolean installable();

    /**
     * Anzahl der vom JASIC-Programm belegten Slots.
     *
     * @return Belegte Slots
     */
    int slotsUsed();

    /**
     * IDs der vom Jasic-Programm belegten Slots.
     *
     * @return Liste von IDs der belegten Slots
     */
    List<Integer> listOfUsedSlots();

    /**
     * Hat die App einen eigenständigen Slot?
     *
     * @return Eigenständig?
     */
    boolean standalone();

    /**
     * Hersteller.
     *
     * @return Hersteller
     */
    String company();

    /**
     * Id des Herstellers.
     *
     * @return Id des Herstellers
     */
    String companyId();

    /**
     * Werden die JASIC- oder QML-Dateien der App verschlüsselt vorgehalten?
     *
     * @return JASIC- oder QML-Dateien verschlüsselt?
     */
    boolean encoded();

    /**
     * Ist die App kostenpflichtig?
     *
     * @return ist die App kostenpflichtig?
     */
    boolean feeBased();

    /**
     * Icon als Base64 Code.
     *
     * @return das Icon als Base64 Code
     */
    String icon();

    /**
     * Modbus und Variables Resourcen Informationen der App (optional)
     */
    Optional<IProgramResourceInfo> programResourceInfo();
}
