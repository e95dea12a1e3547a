package de.telranix.pasw.device.jasic.upgrade.infocache;

/**
 * Used as keys of an EnumMap, so available changelogs are listed in this declaration order.
 */
public enum EChangeLogType {
    /**
     * changelog in any culture. Most possibly in english.
     */
    ChangelogEn,
    /**
     * changelog in germen culture.
     */
    ChangelogDe;
}
