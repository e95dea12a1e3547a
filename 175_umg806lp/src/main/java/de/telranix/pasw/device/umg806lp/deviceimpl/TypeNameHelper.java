package de.telranix.pasw.device.umg806lp.deviceimpl;

import de.telranix.pasw.device.impl.base.devicetypeinfo.BaseTypeNameHelper;

public final class TypeNameHelper extends BaseTypeNameHelper {
    
    /**
     * Pfad zur config-Datei der Implementierung. Dort ist der passende Device-Typ korrekt
     * hinterlegt.
     */
    private static final String PATH_CONFIGFILE = "Devices/Modules/de-telranix-pasw-device-umg806lp-DeviceCreator.instance";
    /**
     * Einzelne Instanz der Klasse.
     */
    private static final TypeNameHelper INSTANCE = new TypeNameHelper();

    
    private TypeNameHelper() {
        // The path mirrors the package and class name of DeviceCreator, so moving or renaming that
        // class means updating this path.
        super(PATH_CONFIGFILE);
    }
    
    
    /**
     * Liefert die einzelne Instanz der Klasse.
     * @return einzelne Instanz der Klasse.
     */
    public static TypeNameHelper getInstance() {
        return INSTANCE;
    }
}
