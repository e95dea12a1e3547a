/*
 * Lists the parts of a device that an upgrade handles.
 */
package de.telranix.pasw.device.upgrade;

public enum EUpgradeItem {

    FIRMWARE, SYSTEMFILES, HOMEPAGE, DISPLAYFILES, STATE_APPMANAGEMENT

}
