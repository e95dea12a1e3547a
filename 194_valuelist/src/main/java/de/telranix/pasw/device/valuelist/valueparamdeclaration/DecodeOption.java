package de.telranix.pasw.device.valuelist.valueparamdeclaration;

/**
 * Die verfügbaren Optionen des Dekodierens von Bitwerten.
 *
 */
public enum DecodeOption {
    /** Wendet das Bitmuster bei der Dekodierung an */
    DECODE_ACCORDING_TO_BITPATTERN,
    /** Dekodiert den Wert ungeachtet des Musters direkt */
    DECODE_ACCORDING_TO_VALUE
}
