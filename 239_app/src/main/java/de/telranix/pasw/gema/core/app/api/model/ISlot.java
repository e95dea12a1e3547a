/*
 * Describes one program slot: its number, usage mode, the optional id and folder of the app that
 * owns it, its record counts and its status.
 */
package de.telranix.pasw.gema.core.app.api.model;

import java.util.Optional;

public interface ISlot {

    int slotNr();

    SlotMode slotUsage();

    Optional<String> usedByAppWithId();

    Optional<String> usedByAppWithInstallationFolder();

    int historicalRecords();

    int records();

    int graphRecords();

    int status();
}
