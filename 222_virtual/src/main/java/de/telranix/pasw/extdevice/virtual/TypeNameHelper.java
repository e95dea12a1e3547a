package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

/**
 * Diese Klasse ermöglicht den Zugriff auf die hinterlegten Typnamen des Geräts.
 *
 */
public final class TypeNameHelper extends BaseTypeNameHelper {

    /**
     * Pfad zu einer Konfigurrationsdatei im Module Jar.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-extdevice-virtual-DeviceCreator.instance";

    /**
     * Singleton Instanz.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    /**
     * Verhindert die Instanziierung von aussen.
     */
    private TypeNameHelper() {
        // Type names are read from the registration of this module's DeviceCreator.
        super(PATH_CONFIGFILE);
    }

    /**
     * Das Singleton der Klasse.
     *
     * @return das Singleton der Klasse.
     */
    public static TypeNameHelper getInstance() {
        // Created once when the class loads; all callers share this instance.
        return INSTANCE;
    }
}
