package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Turns the offset of a legacy value, its ordinal in {@link Values}, into the hash of its name, the
 * key that {@link ValuesImporter} looks up.
 */
final class Offset2HashConverter {

    private Offset2HashConverter() {
    }

    /**
     * @param offset ordinal of the legacy {@link Values} constant
     * @return String hash code of the constant's name
     */
    static int convertToHash(int offset) {
        return Values.values()[offset].name().hashCode();
    }
}
