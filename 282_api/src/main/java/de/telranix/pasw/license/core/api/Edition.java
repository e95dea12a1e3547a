package de.telranix.pasw.license.core.api;

/**
 * all editions which are allowed / supported by the software
 */
public enum Edition {

    BASIC,
    PROFESSIONAL,
    ENTERPRISE,
    SERVICE,
    ULTIMATE;

    // editions are declared from lowest to highest
    public boolean isIncludedIn(Edition e) {
        // Example: BASIC.isIncludedIn(ENTERPRISE) holds, 0 <= 2; every edition includes itself.
        return this.ordinal() <= e.ordinal();
    }
}
