package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.devicedeclaration;

/**
 * The action after a partition upgrade, carried by IPartitionUpgradeFinalizationParameters.
 */
public enum PartitionUpgradeFinalizationType
{
    /**
     * Es muss nichts weiter passieren
     */
    DO_NOTHING,

    /**
     * Das Gerät soll ein wenig warten, damit eine interne Operation abgeschlossen werden kann
     */
    DO_WAIT,

    /**
     * Das Gerät soll neu gestartet werden
     */
    DO_RESET
}
