package de.telranix.pasw.value.impl.format.i18n;

/**
 * The class is intentionally empty.
 */
final class TranslationValuesShort {
}
