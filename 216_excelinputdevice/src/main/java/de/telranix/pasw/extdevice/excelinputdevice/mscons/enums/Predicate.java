/*
 * Three bare constants; the simple name matches java.util.function.Predicate.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons.enums;

public enum Predicate {
    SMV,EMV,MRV;
}
