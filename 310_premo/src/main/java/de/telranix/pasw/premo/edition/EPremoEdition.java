package de.telranix.pasw.premo.edition;

import java.util.function.Supplier;

/**
 * The GridVis editions Essentials, Standard, Expert and Hub. There are also
 * states, which reflect that a project is not licensed, needs a migration or
 * has an unknown edition.
 */
public enum EPremoEdition {

    /**
     * Edition values increase in declaration order, so getEditionValue() order matches ordinal
     * order. Keep that when adding editions. UNKNOWN is -1 and NOT_LICENSED is 0, below every
     * licensed edition.
     */
    UNKNOWN(-1, () -> Bundle.EPremoEdition_Unknown()),
    NOT_LICENSED(0, () -> Bundle.EPremoEdition_NotLicensed()),
    NEEDS_MIGRATION(5, () -> Bundle.EPremoEdition_NeedsMigration()),
    ESSENTIALS(10, () -> Bundle.EPremoEdition_Essentials()),
    STANDARD(100, () -> Bundle.EPremoEdition_Standard()),
    EXPERT(1000, () -> Bundle.EPremoEdition_Expert()),
    HUB(10000, () -> Bundle.EPremoEdition_Hub());

    private final Supplier<String> m_DisplayName;
    /**
     * The numeric value for the edition.
     */
    private final int m_EditionValue;

    private EPremoEdition(int value, Supplier<String> displayName) {
        this.m_EditionValue = value;
        this.m_DisplayName = displayName;
    }

    public String getDisplayName() {
        return this.m_DisplayName.get();
    }

    public int getEditionValue() {
        return this.m_EditionValue;
    }

    /**
     * Returns the localized name, so persist with name() or getEditionValue(), never toString().
     */
    @Override
    public String toString() {
        return getDisplayName();
    }

}
