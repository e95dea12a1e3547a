package de.telranix.pasw.webconf.loading.core;

/**
 * Applies the comparator profiles the user selected.
 */
public interface IComparatorsSingleSelectProfileConfig extends ICore {

    void applySelectedProfile();
}
