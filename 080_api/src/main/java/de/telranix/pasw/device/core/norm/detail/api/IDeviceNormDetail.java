package de.telranix.pasw.device.core.norm.detail.api;

import de.telranix.pasw.device.core.api.IDeviceDetail;

import java.util.Optional;

/**
 * Liefert den Detail-Wert zur Prüfung gegen eine Norm.
 */
public interface IDeviceNormDetail extends IDeviceDetail {

    /**
     * Liefert die Klassifizierung eines Gerätes zur übergebenen Norm.
     * Es handelt sich dabei um eine Information ob und wie der Messwert eines Gerätes zur Prüfung gegen
     * die übergebene Norm geeignet ist.
     * Einige Normen erlauben die Klassifizierung in eine "Klasse", bzw "Genauigkeitsklasse".
     * Es kann aber auch die Info ersichtlich sein, dass diese Geräte-Art in der Norm nicht enthalten ist.
     *
     *
     * @param pNorm Norm, deren Klassifizierung gesucht wird.
     * @return Im Erfolgsfall die Klassifizierung für die Prüfung gegen die übergebene Norm, ansonsten leeres {@link Optional}.
     */
    Optional<INormClassification> getClassification(INorm pNorm);
}
