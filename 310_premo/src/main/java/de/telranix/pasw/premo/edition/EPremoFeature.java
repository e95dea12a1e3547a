package de.telranix.pasw.premo.edition;

/**
 * Features, which are available or not, based on the Premo edition.
 */
public enum EPremoFeature {
    /**
     * Passed to IProjectPremoManager.getFeatureValidator() to get a per-feature validator.
     */
    IDevice, IAlarmBase, IGridVisScript, IDatabaseActionScript
}
