/*
 * Enumerates four constants naming the overview, install, upgrade and delete modes.
 */
package de.telranix.pasw.gema.impl.app.model;

public enum Mode {
    OVERVIEW, INSTALL, UPGRADE, DELETE
}
