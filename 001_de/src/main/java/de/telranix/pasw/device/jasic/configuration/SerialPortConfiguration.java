package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseSerialPortConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** {@link ISerialPortConfiguration} Implementierung fuer Telranix-Geraete.
 * 
 * @see ISerialPortConfiguration */
public class SerialPortConfiguration extends BaseSerialPortConfiguration {
    /** RS485-Para: Mode */
    private static final String KEY_RS485MODE = "_MODE485";

    /** RS485-Para: Baudrate */
    private static final String KEY_RS485BAUD = "_BAUD485";

    /** RS232-Para: Mode */
    private static final String KEY_RS232MODE = "_MODE232";

    /** RS232-Para: Baudrate */
    private static final String KEY_RS232BAUD = "_BAUD232";

    /** unterstuetzte Modi bei RS232 */
    private static final Set<ComPortMode> COMPORTMODES_RS232;
    static {
        // Only these three modes are offered for RS232. The EnumSet is wrapped read-only so no
        // caller can change this shared static set.
        final Set<ComPortMode> temp = EnumSet.of(ComPortMode.MODE_MODBUSSLAVE, ComPortMode.MODE_DEBUG, ComPortMode.MODE_SLIP);
        COMPORTMODES_RS232 = Collections.unmodifiableSet(temp);
    }

    /** unterstuetzte Baudraten bei RS485 */
    private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS485;
    static {
        // RS485 offers 921600 baud in addition to the five rates that RS232 supports.
        final Set<ComPortBaudRate> temp = EnumSet.of(ComPortBaudRate.BAUD9600, ComPortBaudRate.BAUD19200, ComPortBaudRate.BAUD38400, ComPortBaudRate.BAUD76800, ComPortBaudRate.BAUD115200,
            ComPortBaudRate.BAUD921600);
        COMPORTBAUDRATES_RS485 = Collections.unmodifiableSet(temp);
    }

    /** unterstuetzte Baudraten bei RS232 */
    private static final Set<ComPortBaudRate> COMPORTBAUDRATES_RS232;
    static {
        final Set<ComPortBaudRate> temp = EnumSet.of(ComPortBaudRate.BAUD9600, ComPortBaudRate.BAUD19200, ComPortBaudRate.BAUD38400, ComPortBaudRate.BAUD76800, ComPortBaudRate.BAUD115200);
        COMPORTBAUDRATES_RS232 = Collections.unmodifiableSet(temp);
    }

    /** Modes bei RS485 => haengt von COM232 ab. (unveraenderlich) */
    private final Set<ComPortMode> m_ComPortsModesRS485;

    /** Telranix Geraeteinformationen */
    final IJasicDeviceInformation m_DeviceInfo;

    /** Instanziert eine SerialPortConfiguration, die sich auf das Ger&#xE4;t <tt>device</tt> bezieht.
     * 
     * @param device
     *        Informationen &#xFC;ber das Ger&#xE4;t, auf welches sich diese Konfigurationsklasse bezieht. */
    public SerialPortConfiguration(final IJasicDeviceInformation device) {
        // The device info and the RS485 mode set must both be assigned before createElements()
        // runs.
        super(false);

        // getComPorts() reads this field directly, so it must be set before anything queries the
        // ports.
        this.m_DeviceInfo = device;

        // ComPortsModesRS485 einschalten, wobei Abhaengigkeit von RS232/RS485 im Geraet beruecksichtigt wird.
        final Set<ComPortMode> comboRS485 = EnumSet.of(ComPortMode.MODE_MODBUSSLAVE, ComPortMode.MODE_MODBUSMASTER);
        // The extra RS485 modes depend on whether the device has RS232. With RS232 they are
        // TRANSGATEWAY and BACNET, without it only PROFIBUS. The read and save mappings must
        // follow the same split, because mode code 2 means TRANSGATEWAY in one case and PROFIBUS
        // in the other.
        if (device.getComPorts().contains(ComPort.RS232)) {
            comboRS485.add(ComPortMode.MODE_TRANSGATEWAY);
            comboRS485.add(ComPortMode.MODE_BACNET);
        } else {
            comboRS485.add(ComPortMode.MODE_PROFIBUS);
        }

        // This is built per instance rather than as a static set, because its content depends on
        // the device passed in.
        this.m_ComPortsModesRS485 = Collections.unmodifiableSet(comboRS485);
        // This runs last, after getComPorts() and getComPortModes() have their fields set; called
        // earlier, they would see null.
        createElements();
    }

    /** Es findet keine Pruefung statt; liefert immer <tt>true</tt>. */
    @Override
    public boolean validate(final IConfigurationItem item) {
        // TODO Konsistenzpruefung noch nicht umgesetzt
        return true;
    }

    /** Liefert die <tt>ComPorts</tt>, welche das Ger&#xE4;t besitzt.
     * 
     * @return Set von ComPorts laut Geraeteinformationen */
    @Override
    public Set<ComPort> getComPorts() {
        return m_DeviceInfo.getComPorts();
    }

    /** Bestimmt die unterst&uuml;tzten Betriebsmodi eines COM-Ports.
     * 
     * @param type
     *        Art des Com-Ports
     * @return Set von ComPortModes - <tt>null</tt> fuer unbekannte COM-Ports */
    @Override
    public Set<ComPortMode> getComPortModes(final ComPort type) {
        // The value stays null for any port other than RS485 or RS232, including a null type.
        // equals is called on the constant, so a null type does not throw.
        Set<ComPortMode> ret = null;

        // abhaengig von definierter ComPortType
        if (ComPort.RS485.equals(type)) {
            ret = m_ComPortsModesRS485;
        }

        if (ComPort.RS232.equals(type)) {
            ret = COMPORTMODES_RS232;
        }

        return ret;
    }

    /** Bestimmt die unterst&uuml;tzten Baudraten eines COM-Ports.
     * 
     * @return Set von ComPortBaudRates - <tt>null</tt> fuer unbekannte COM-Ports */
    @Override
    public Set<ComPortBaudRate> getComPortBaudRates(final ComPort type) {
        // This follows the same rule as getComPortModes: the result is null for unknown or null
        // port types.
        Set<ComPortBaudRate> ret = null;

        if (ComPort.RS485.equals(type)) {
            ret = COMPORTBAUDRATES_RS485;
        }

        if (ComPort.RS232.equals(type)) {
            ret = COMPORTBAUDRATES_RS232;
        }

        return ret;
    }

    /** Liefert immer <tt>null</tt>. */
    @Override
    public Element<Integer> getDeviceID(final ComPort type) {
        // No per-port device ID is offered here; the device address is handled by
        // SerialPortDeviceID.
        return null;
    }

    // **********************************************************************************************************************85
    // Einlesen von Konfigurationsparametern
    // **********************************************************************************************************************85
    /** Liest RS232 - RS485 - Parameter ins {@link IConfigurationItem} ein, sofern die entsprechenden Schnittstellen unterstuetzt werden.
     * <p>
     * Werte werden nur als Initialwerte gesetzt (<tt>Element.setInitialValue(Object)</tt>).
     * 
     * @param cfg
     *        Konfiguration, in welche die Parameter gef&uuml;llt werden
     * @param text
     *        Textauszug aus einer Konfigurationsdatei
     * @param device
     *        Geraeteinformationen
     * @throws IOException
     *         falls Parameter nicht gelesen werden konnten */
    public static void loadSerialPortSettings(final IConfiguration cfg, final ConfigurationText text, final IJasicDeviceInformation device) throws IOException {
        // Nothing is read if the configuration has no serial-port item. A port the device lacks is
        // skipped, so its keys are never looked up.
        if (cfg.hasConfigurationItem(ISerialPortConfiguration.class)) {
            final ISerialPortConfiguration cfgGerSer = cfg.getConfigurationItem(ISerialPortConfiguration.class);

            if (device.getComPorts().contains(ComPort.RS485)) {
                readRS485Params(cfgGerSer, text, device);
            }
            if (device.getComPorts().contains(ComPort.RS232)) {
                readRS232Params(cfgGerSer, text);
            }
        }
    }

    /** Aus einem Textblock werden RS485-Parameter extrahiert und in die Geraetekonfiguration gesetzt.
     * 
     * @param cfgGerSer
     *        Geraetekonfiguration, in welche gelesene Werte gesetzt werden.
     * @param text
     *        Konfigurationen, welcher eine Textentsprechung der Konfigurationsdaten enthaelt.
     * @param device
     *        Geraeteunterstuetzungsinformationen */
    private static void readRS485Params(final ISerialPortConfiguration cfgGerSer, final ConfigurationText text, final IJasicDeviceInformation device) {
        // Die Zuordnung der Modi haengt davon ab, ob das Geraet eine RS232-Schnittstelle besitzt.
        final int mode;

        // Only the mode codes listed below are mapped. Any other value leaves the initial value as
        // it was, and no default is applied.
        mode = text.findLastInt(KEY_RS485MODE);
        if (device.getComPorts().contains(ComPort.RS232)) {
            // With RS232 present, the codes are 0=MODBUSSLAVE, 1=MODBUSMASTER, 2=TRANSGATEWAY and
            // 5=BACNET. Codes 3 and 4 are not mapped.
            switch (mode) {
                case 0:
                    cfgGerSer.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSSLAVE);
                break;
                case 1:
                    cfgGerSer.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSMASTER);
                break;
                case 2:
                    cfgGerSer.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_TRANSGATEWAY);
                break;
                case 5:
                    cfgGerSer.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_BACNET);
                break;
            }
        } else {
            // Without RS232, code 2 means PROFIBUS instead of TRANSGATEWAY, and code 5 is not
            // mapped.
            switch (mode) {
                case 0:
                    cfgGerSer.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSSLAVE);
                break;
                case 1:
                    cfgGerSer.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_MODBUSMASTER);
                break;
                case 2:
                    cfgGerSer.getComPortMode(ComPort.RS485).setInitialValue(ComPortMode.MODE_PROFIBUS);
                break;
            }
        }

        // The baud value is an index, not a rate: for example 3 gives 76800 and 5 gives 921600.
        // Indices outside 0-5 leave the initial value unchanged.
        final int baud = text.findLastInt(KEY_RS485BAUD);
        switch (baud) {
            case 0:
                cfgGerSer.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD9600);
            break;
            case 1:
                cfgGerSer.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD19200);
            break;
            case 2:
                cfgGerSer.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD38400);
            break;
            case 3:
                cfgGerSer.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD76800);
            break;
            case 4:
                cfgGerSer.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD115200);
            break;
            case 5:
                cfgGerSer.getComPortBaudRate(ComPort.RS485).setInitialValue(ComPortBaudRate.BAUD921600);
            break;
        }
    }

    /** Aus einem Textblock werden RS232-Parameter extrahiert und in die Geraetekonfiguration gesetzt.
     * 
     * @param cfgGerSer
     *        Geraetekonfiguration, in welche gelesene Werte gesetzt werden.
     * @param text
     *        Konfigurationen, welcher eine Textentsprechung der Konfigurationsdaten enthaelt. */
    private static void readRS232Params(final ISerialPortConfiguration cfgGerSer, final ConfigurationText text) {
        // The RS232 mode codes are 0, 1, 2, 3 and 6; codes 4 and 5 are not mapped. Unmapped codes
        // leave the initial value unchanged.
        final int mode = text.findLastInt(KEY_RS232MODE);
        switch (mode) {
            case 0:
                cfgGerSer.getComPortMode(ComPort.RS232).setInitialValue(ComPortMode.MODE_MODBUSSLAVE);
            break;
            case 1:
                cfgGerSer.getComPortMode(ComPort.RS232).setInitialValue(ComPortMode.MODE_MODBUSMASTER);
            break;
            case 2:
                cfgGerSer.getComPortMode(ComPort.RS232).setInitialValue(ComPortMode.MODE_MODEM);
            break;
            case 3:
                cfgGerSer.getComPortMode(ComPort.RS232).setInitialValue(ComPortMode.MODE_DEBUG);
            break;
            case 6:
                cfgGerSer.getComPortMode(ComPort.RS232).setInitialValue(ComPortMode.MODE_SLIP);
            break;
        }

        // The RS232 baud index uses the same numbering as RS485, but only indices 0-4 are mapped
        // here.
        final int baud = text.findLastInt(KEY_RS232BAUD);
        switch (baud) {
            case 0:
                cfgGerSer.getComPortBaudRate(ComPort.RS232).setInitialValue(ComPortBaudRate.BAUD9600);
            break;
            case 1:
                cfgGerSer.getComPortBaudRate(ComPort.RS232).setInitialValue(ComPortBaudRate.BAUD19200);
            break;
            case 2:
                cfgGerSer.getComPortBaudRate(ComPort.RS232).setInitialValue(ComPortBaudRate.BAUD38400);
            break;
            case 3:
                cfgGerSer.getComPortBaudRate(ComPort.RS232).setInitialValue(ComPortBaudRate.BAUD76800);
            break;
            case 4:
                cfgGerSer.getComPortBaudRate(ComPort.RS232).setInitialValue(ComPortBaudRate.BAUD115200);
            break;
        }
    }

    // **********************************************************************************************************************85
    // Schreiben von Konfigurationsparametern
    // **********************************************************************************************************************85
    /** Schreiben der Konfigurationsdaten in den Textblock, sofern die entsprechenden Schnittstellen unterstuetzt werden.
     * 
     * @param text
     *        Textblock, in welchen die Konfigurationsparameter geschrieben werden
     * @param cfg
     *        Konfiguration, welche die Schnittstellenparameter enthaelt
     * @param device
     *        Geraeteinformationen */
    public static void saveSerialPortSettings(final IConfiguration cfg, final ConfigurationText text, final IJasicDeviceInformation device) {
        // This mirrors loadSerialPortSettings with the same guards: no serial item or a missing
        // port means nothing is written.
        if (cfg.hasConfigurationItem(ISerialPortConfiguration.class)) {

            final ISerialPortConfiguration cfgGerSer = cfg.getConfigurationItem(ISerialPortConfiguration.class);

            if (device.getComPorts().contains(ComPort.RS485)) {
                saveRS485Params(cfgGerSer, text, device);
            }
            if (device.getComPorts().contains(ComPort.RS232)) {
                saveRS232Params(cfgGerSer, text);
            }
        }
    }

    /** Aus der Geraetekonfiguration werden RS485-Parameter extrahiert und in einen ConfigurationText geschrieben.
     * 
     * @param cfgGerSer
     *        Geraetekonfiguration
     * @param text
     *        Entspechung der Konfigurationsdaten
     * @param device
     *        Geraeteunterstuetzungsinformationen */
    private static void saveRS485Params(final ISerialPortConfiguration cfgGerSer, final ConfigurationText text, final IJasicDeviceInformation device) {
        // --- PROTOKOLL RS 485-Schittstelle
        final ComPortMode comPort485Type = cfgGerSer.getComPortMode(ComPort.RS485).getValue();
        // A null mode writes nothing, so any existing _MODE485 entry in the text is kept.
        if (comPort485Type != null) {
            // Die Zuordnung der Modi haengt davon ab, ob das Geraet eine RS232-Schnittstelle besitzt.
            if (device.getComPorts().contains(ComPort.RS232)) {
                // These codes must stay the inverse of readRS485Params for devices with RS232: 0,
                // 1, 2 and 5.
                switch (comPort485Type) {
                    case MODE_MODBUSSLAVE:
                        text.setIntEntry(KEY_RS485MODE, 0);
                    break;
                    case MODE_MODBUSMASTER:
                        text.setIntEntry(KEY_RS485MODE, 1);
                    break;
                    case MODE_TRANSGATEWAY:
                        text.setIntEntry(KEY_RS485MODE, 2);
                    break;
                    case MODE_BACNET:
                        text.setIntEntry(KEY_RS485MODE, 5);
                    break;
                    // A mode outside this mapping leaves the text entry untouched rather than
                    // writing a code.
                    default: {
                        // hier sind andere Modi nicht zulaessig bei Geraeten mit RS232 (z.B. PROFIBUS)
                    }
                }
            } else {
                // Without RS232, PROFIBUS is written as 2, the same code that TRANSGATEWAY uses on
                // devices with RS232.
                switch (comPort485Type) {
                    case MODE_MODBUSSLAVE:
                        text.setIntEntry(KEY_RS485MODE, 0);
                    break;
                    case MODE_MODBUSMASTER:
                        text.setIntEntry(KEY_RS485MODE, 1);
                    break;
                    case MODE_PROFIBUS:
                        text.setIntEntry(KEY_RS485MODE, 2);
                    break;
                    default: {
                        // hier sind andere Modi nicht zulaessig bei Geraeten ohne RS232 (z.B. TRANSGATEWAY)
                    }
                }
            }
        }// endif(comPort485Type)

        // --- BAUDRATE RS485-Schittstelle
        final ComPortBaudRate comPort485BaudRate = cfgGerSer.getComPortBaudRate(ComPort.RS485).getValue();
        // A null baud rate leaves the existing _BAUD485 entry unchanged.
        if (comPort485BaudRate != null) {
            // The indices match readRS485Params: 9600=0 up to 921600=5.
            switch (comPort485BaudRate) {
                case BAUD9600:
                    text.setIntEntry(KEY_RS485BAUD, 0);
                break;
                case BAUD19200:
                    text.setIntEntry(KEY_RS485BAUD, 1);
                break;
                case BAUD38400:
                    text.setIntEntry(KEY_RS485BAUD, 2);
                break;
                case BAUD76800:
                    text.setIntEntry(KEY_RS485BAUD, 3);
                break;
                case BAUD115200:
                    text.setIntEntry(KEY_RS485BAUD, 4);
                break;
                case BAUD921600:
                    text.setIntEntry(KEY_RS485BAUD, 5);
                break;
                default:
                    // andere Baudraten werden nicht geschrieben.
                break;
            }

        }// endif(comPort485BaudRate)
    }

    /** Aus der Geraete-Konfiguration werden RS-232-Parameter extrahiert und in einen ConfigurationText geschrieben.
     * 
     * @param cfgGerSer
     *        Geraete-Konfiguration
     * @param text
     *        Textblock mit Konfigurationsdaten */
    private static void saveRS232Params(final ISerialPortConfiguration cfgGerSer, final ConfigurationText text) {
        // --- PROTOKOLL RS 232-Schittstelle
        final ComPortMode comPort232Type = cfgGerSer.getComPortMode(ComPort.RS232).getValue();
        // A null RS232 mode writes nothing and keeps the existing entry.
        if (comPort232Type != null) {
            // The codes must stay the inverse of readRS232Params; SLIP is written as 6, not 4.
            switch (comPort232Type) {
                case MODE_MODBUSSLAVE:
                    text.setIntEntry(KEY_RS232MODE, 0);
                break;
                case MODE_MODBUSMASTER:
                    text.setIntEntry(KEY_RS232MODE, 1);
                break;
                case MODE_MODEM:
                    text.setIntEntry(KEY_RS232MODE, 2);
                break;
                case MODE_DEBUG:
                    text.setIntEntry(KEY_RS232MODE, 3);
                break;
                case MODE_SLIP:
                    text.setIntEntry(KEY_RS232MODE, 6);
                break;
                default: {
                    // andere Modi werden nicht geschrieben.
                }
            }
        }// endif(comPort232Type)

        // --- BAUDRATE RS232-Schittstelle
        final ComPortBaudRate comPort232BaudRate = cfgGerSer.getComPortBaudRate(ComPort.RS232).getValue();
        // A null RS232 baud rate leaves the existing _BAUD232 entry unchanged.
        if (comPort232BaudRate != null) {
            // The index numbering is the same as for RS485.
            switch (comPort232BaudRate) {
                case BAUD9600:
                    text.setIntEntry(KEY_RS232BAUD, 0);
                break;
                case BAUD19200:
                    text.setIntEntry(KEY_RS232BAUD, 1);
                break;
                case BAUD38400:
                    text.setIntEntry(KEY_RS232BAUD, 2);
                break;
                case BAUD76800:
                    text.setIntEntry(KEY_RS232BAUD, 3);
                break;
                case BAUD115200:
                    text.setIntEntry(KEY_RS232BAUD, 4);
                break;
                case BAUD921600:
                    text.setIntEntry(KEY_RS232BAUD, 5);
                break;
                default:
                    // andere Baudraten werden nicht geschrieben.
            }
        }// endif(comPort232BaudRate)
    }
}
