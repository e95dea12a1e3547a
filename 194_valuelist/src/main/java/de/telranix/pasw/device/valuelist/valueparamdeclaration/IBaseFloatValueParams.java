package de.telranix.pasw.device.valuelist.valueparamdeclaration;

/**
 * Die allgemeine Schnittstellenbeschreibung der Parameter eines Eintrages in
 * der Value-Map. Dieses Interface fasst die Float-Operationen zusammen.
 *
 */
public interface IBaseFloatValueParams<T> extends IValueParams<T> {

    /**
     * Liefert den Skalierungsfaktor des Wertes
     */
    public float getScaleFactor();

    /**
     * Determines the register size of the value via getSizeInWords.
     */
    ValueFormat getValueFormat();

}
