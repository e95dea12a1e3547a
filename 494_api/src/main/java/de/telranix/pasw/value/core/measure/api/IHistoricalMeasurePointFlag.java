package de.telranix.pasw.value.core.measure.api;

/**
 * Denotes a flag that can be attached to historical measure points.
 */
public interface IHistoricalMeasurePointFlag {

    /**
     * For HistoricalMeasurePointFlagType, this equals the constant's bundle key.
     */
    String getIDString();

    String getTranslation();

}
