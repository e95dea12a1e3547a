/*
 * Thirteen bare constants; the leading underscore lets names start with digits.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons.enums;

public enum DocType {
    _BK,
    _Z06,
    _Z15,
    _Z16,
    _Z20,
    _Z21,
    _Z23,
    _Z24,
    _Z27,
    _Z28,
    _7,
    _270,
    _Z48;
}
