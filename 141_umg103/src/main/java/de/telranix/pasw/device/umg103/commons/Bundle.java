package de.telranix.pasw.device.umg103.commons;

/**
 * Holder class for the package bundle. It is never instantiated.
 */
class Bundle {
    
    private Bundle() {
        // no direct use
    }
}
