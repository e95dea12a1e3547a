/*
 * Four bare constants with no fields; callers rely only on names and ordinals.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons.enums;

public enum ApplicationRef {
    EM, TL, VL, LG; 
}
