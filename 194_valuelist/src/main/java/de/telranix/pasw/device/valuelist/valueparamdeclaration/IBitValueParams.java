package de.telranix.pasw.device.valuelist.valueparamdeclaration;

/**
 * Bitwerte erhalten ein Bitmuster sowie eine Decode-Option, welche die
 * Art der Dekodierung festlegt.
 */
public interface IBitValueParams {

    public int getBitPattern();

    /**
     * Implementations that do not override this decode by bit pattern.
     */
    default DecodeOption getDecodeOption() {
        return DecodeOption.DECODE_ACCORDING_TO_BITPATTERN;
    }
}
