/*
 * Defines an empty marker interface whose static factory returns a new anonymous instance.
 */
package de.telranix.pasw.extdevice.excelinputdevice.api;

public interface IMarkerMSCONS {

    static IMarkerMSCONS createNew() {

        // Each call yields a distinct object, so two results never compare equal.
        return new IMarkerMSCONS() {
        };
    }
}
