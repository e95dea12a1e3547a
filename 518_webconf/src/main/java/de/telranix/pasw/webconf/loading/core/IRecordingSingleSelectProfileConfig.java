package de.telranix.pasw.webconf.loading.core;

/**
 * Applies the recording profile the user selected.
 */
public interface IRecordingSingleSelectProfileConfig extends ICore {

    void applySelectedProfile();
}
