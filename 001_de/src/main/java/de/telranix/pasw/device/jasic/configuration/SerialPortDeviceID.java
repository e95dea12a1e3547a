package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISerialPortDeviceIDConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseSerialPortDeviceIDConfig;
import de.telranix.pasw.device.tools.ResourceTool;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** {@link ISerialPortDeviceIDConfiguration} Implementierung fuer Telranix-Geraete.
 * 
 * @see ISerialPortDeviceIDConfiguration */
public class SerialPortDeviceID extends BaseSerialPortDeviceIDConfig {
    /** unterstuetzte DeviceID's (hier immer nur Geraeteadresse) */
    private static final Set<DeviceID> DEVICE_IDS;
    static {
        // DEVICEADDRESS is the only ID offered. The set is wrapped read-only because it is shared
        // by all instances.
        final Set<DeviceID> temp = EnumSet.of(DeviceID.DEVICEADDRESS);
        DEVICE_IDS = Collections.unmodifiableSet(temp);
    }

    /** Es findet keine Pruefung statt; liefert immer <tt>true</tt>. */
    @Override
    public boolean validate(final IConfigurationItem item) {
        // TODO Konsistenzpruefung noch nicht umgesetzt
        return true;
    }

    // *****************************************************************************************************************************************
    // Bereichsabfragen, Konstanten, Kommentare, ...
    // *****************************************************************************************************************************************
    /** immer {@link DeviceID#DEVICEADDRESS} */
    @Override
    public Set<DeviceID> getDeviceIDs() {
        // The same read-only set is returned to every caller.
        return DEVICE_IDS;
    }

    /** Liefert fuer jede DeviceID denselben Kommentar aus den Ressourcen. */
    @Override
    public String getComment(final DeviceID com) {
        // The argument is ignored, so every DeviceID gets the same resource text.
        return ResourceTool.getResource("ComPortConfig.DeviceID.Use");
    }

    /** Liest die Geraeteadresse aus dem Textblock und setzt sie als Initialwert. */
    public static void loadSerialPortSettings(final IConfiguration cfg, final ConfigurationText text) throws IOException {
        // Nothing is read if the configuration has no device-ID item.
        if (cfg.hasConfigurationItem(ISerialPortDeviceIDConfiguration.class)) {
            ISerialPortDeviceIDConfiguration cfgGerSer = cfg.getConfigurationItem(ISerialPortDeviceIDConfiguration.class);

            // The integer from _MBUSADDR is passed on unchanged as the initial address, with no
            // range check here.
            int address = text.findLastInt("_MBUSADDR");

            cfgGerSer.getDeviceID(ISerialPortDeviceIDConfiguration.DeviceID.DEVICEADDRESS).setInitialValue(address);
        }
    }

    // **********************************************************************************************************************85
    // Schreiben von Konfigurations-Parametern
    // **********************************************************************************************************************85
    /** Schreiben der Geraeteadresse in den Textblock, sofern sie gesetzt ist.
     * 
     * @param text
     *        Textblock, in welchen die Konfigurationsparameter geschrieben werden
     * @param cfg
     *        Konfiguration, welche die Schnittstellenparameter enthaelt */
    public static void saveSerialPortSettings(final IConfiguration cfg, final ConfigurationText text) {
        if (cfg.hasConfigurationItem(ISerialPortDeviceIDConfiguration.class)) {
            ISerialPortDeviceIDConfiguration cfgGerSer = cfg.getConfigurationItem(ISerialPortDeviceIDConfiguration.class);

            // A null value means no address has been set.
            final Integer mbusAddr = cfgGerSer.getDeviceID(DeviceID.DEVICEADDRESS).getValue();

            // When the address is null, the existing _MBUSADDR entry in the text is kept as it is.
            if (mbusAddr != null) {
                text.setIntEntry("_MBUSADDR", mbusAddr);
            }
        }
    }
}
