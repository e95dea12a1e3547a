package de.telranix.pasw.extdevice.excelinputdevice;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/** Beschreibt das Gerät für externe Werte */
public class DeviceInformation implements IDeviceInformation {

    /**  Relativer Basispfad zu den Icons */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/extdevice/excelinputdevice/resources/";
    /**
     * Plain file names. getImagePath prefixes them with BASEPATH_ICONS.
     */
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "device_256x256.png";
    private static final String DEVICE_ICON_LARGE_NAME = "device_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "device_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "device_16x16.png";

    private static final String DEVICE_ICON_CSV_EXTRALARGE_NAME = "CSV_256x256.png";
    private static final String DEVICE_ICON_CSV_LARGE_NAME = "CSV_64x64.png";
    private static final String DEVICE_ICON_CSV_MEDIUM_NAME = "CSV_32x32.png";
    private static final String DEVICE_ICON_CSV_SMALL_NAME = "CSV_16x16.png";

    private static final String DEVICE_ICON_MSCONS_EXTRALARGE_NAME = "MSCONS_256x256.png";
    private static final String DEVICE_ICON_MSCONS_LARGE_NAME = "MSCONS_64x64.png";
    private static final String DEVICE_ICON_MSCONS_MEDIUM_NAME = "MSCONS_32x32.png";
    private static final String DEVICE_ICON_MSCONS_SMALL_NAME = "MSCONS_16x16.png";

    /** Device-Folder */
    private static final String DEVICE_FOLDER_ICON_SMALL_NAME = DEVICE_ICON_SMALL_NAME;

    /** Kompletter Bildpfad (mit Dateinamen) */
    private static String getImagePath(String _iconName)
    {
        // Example: device_16x16.png gives
        // de/telranix/pasw/extdevice/excelinputdevice/resources/device_16x16.png.
        return String.format("%s%s", BASEPATH_ICONS, _iconName);
    }

    /**
     * Liefert ein ImageIcon fuer den String-Bildpfad
     * @param key Dateiname des Icons
     * @return geladenes ImageIcon
     */
    private static ImageIcon loadImageIcon(String key) {
        // The true flag lets ImageUtilities look for a localized variant of the resource.
        return ImageUtilities.loadImageIcon(getImagePath(key), true);
    }
    /** Device Icons */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    /**
     * Icons are loaded once at class initialization and shared by all instances. The name
     * constants used here are compile-time constants, so they are set before these initializers
     * run.
     */
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    private static final ImageIcon DEVICE_IMAGE_CSV_XLARGE = loadImageIcon(DEVICE_ICON_CSV_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_CSV_LARGE = loadImageIcon(DEVICE_ICON_CSV_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_CSV_MEDIUM = loadImageIcon(DEVICE_ICON_CSV_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_CSV_SMALL = loadImageIcon(DEVICE_ICON_CSV_SMALL_NAME);

    private static final ImageIcon DEVICE_IMAGE_MSCONS_XLARGE = loadImageIcon(DEVICE_ICON_MSCONS_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MSCONS_LARGE = loadImageIcon(DEVICE_ICON_MSCONS_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MSCONS_MEDIUM = loadImageIcon(DEVICE_ICON_MSCONS_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_MSCONS_SMALL = loadImageIcon(DEVICE_ICON_MSCONS_SMALL_NAME);

    /** Folder Icon */
    private static final ImageIcon DEVICE_FOLDER_ICON_SMALL = loadImageIcon(DEVICE_FOLDER_ICON_SMALL_NAME);

    /** Wird von unserem Gerät unterstützte Inputs. <br/>
     * Wird von der Software (analyse) genutzt um festzustellen, welche Analysen (UserGui) nutzbar
     * sind.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.noneOf(Input.class));

    /** Statisches Set leerer IO Typen, da dieses Device keine IO Messgrößen beinhaltet */
    private static final Set<IType> IO_TYPES = Collections.emptySet();

    /**** EINRICHTEN NICHT VERGESSEN *****/
    /** Für dieses Device einen Nur-Geraetetyp eintragen.<br/><br/>
     * DIESER WERT MUSS IMMER IN GEKLEINSCHRIEBENER FORM ANGEGEBEN WERDEN !
     */
    private static final String UNIQUENAME = "extern-values-device";

    /**
     * Returned by getType. Unlike UNIQUENAME it is not lower case.
     */
    private static final String DEVICE_TYPE = "XXXExternValues";

    /** Device Creator */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /** Das Device */
    private final IDevice m_Device;

    /** Konstruktor mit zugehörigem Device */
    public DeviceInformation(IDevice device) {
        m_Device = device;
    }

    /** Konstruktor */
    public DeviceInformation() {
        // Without a device, getConnectionType falls back to ParentDevice, so the generic device
        // icons are used.
        m_Device = null;
    }

    /**
     * Liefert die URL des Bildes eines Gerätes.<br/>
     * 
     * @param size gewünschte Bildgröße
     * @return Bildpfad, leer bei unbekannter Größe
     */
    @Override
    public Optional<String> getImageUrl(EImageSize size) {
        // Per size, MSCONS gets its own file and CSV and None share the CSV file. Any other type
        // gets the generic file, including ParentDevice when no device is set.
        String imgName;
        switch (size) {
            case SMALL:
                switch (this.getConnectionType()) {
                    case MSCONS:
                        imgName = DEVICE_ICON_MSCONS_SMALL_NAME;
                        break;
                    case CSV:
                    case None:
                        imgName = DEVICE_ICON_CSV_SMALL_NAME;
                        break;
                    default:
                        imgName = DEVICE_ICON_SMALL_NAME;
                        break;
                }
                break;
            case MEDIUM:
                switch (this.getConnectionType()) {
                    case MSCONS:
                        imgName = DEVICE_ICON_MSCONS_MEDIUM_NAME;
                        break;
                    case CSV:
                    case None:
                        imgName = DEVICE_ICON_CSV_MEDIUM_NAME;
                        break;
                    default:
                        imgName = DEVICE_ICON_MEDIUM_NAME;
                        break;
                }
                break;
            case LARGE:
                switch (this.getConnectionType()) {
                    case MSCONS:
                        imgName = DEVICE_ICON_MSCONS_LARGE_NAME;
                        break;
                    case CSV:
                    case None:
                        imgName = DEVICE_ICON_CSV_LARGE_NAME;
                        break;
                    default:
                        imgName = DEVICE_ICON_LARGE_NAME;
                        break;
                }
                break;
            case EXTRA_LARGE:
                switch (this.getConnectionType()) {
                    case MSCONS:
                        imgName = DEVICE_ICON_MSCONS_EXTRALARGE_NAME;
                        break;
                    case CSV:
                    case None:
                        imgName = DEVICE_ICON_CSV_EXTRALARGE_NAME;
                        break;
                    default:
                        imgName = DEVICE_ICON_EXTRALARGE_NAME;
                        break;
                }
                break;
            default:
                // An unknown size yields an empty Optional instead of a path.
                imgName = null;
                break;
        }

        // Example: MEDIUM for an MSCONS device gives BASEPATH_ICONS followed by MSCONS_32x32.png.
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    /**
     * Liefert den Namen mit dem das Gerät auf der UserGui angezeigt wird
     * 
     * @return Kompletter Gerätename
     */
    @Override
    public String getDisplayName() {
        return Bundle.Device_Name_Short();
    }

    /**
     * Liefert den eindeutigen, lesbaren Namen des Gerätes (als String).
     * 
     * @return eindeutiger UniqueName
     * @see #getUniqueNameStatic()
     */
    @Override
    public String getUniqueName()
    {
        return getUniqueNameStatic();
    }

    /**
     * Liefert den Geraetetypen
     * 
     * @return Geraetetyp als String
     */
    @Override
    public String getType()
    {
        // Achtung CamelCase
        return DEVICE_TYPE;
    }

    /**
     * Liefert einen lesbaren UniqueName (als String)
     * 
     * @return lesbarer Geraetename
     */
    public static String getUniqueNameStatic()
    {
        return UNIQUENAME;
    }

    /**
     * Liefert den Benutzergruppennamen
     * 
     * @return Benutzergruppenname
     */
    @Override
    public String getGroup()
    {
        // use NbBundle
        return NbBundle.getMessage(DeviceInformation.class, "Devices.VirtualDevices");
    }

    /**
     * Wenn das ger&auml;t neu im TM (Stammdaten) angelegt werden kann, wird
     * hier ein true geliefert.
     * 
     * @return immer false
     */
    @Override
    public boolean isCreatable() {
        // Matches the IIsAutoGeneratedDevice trait of Device: not offered for manual creation in
        // master data.
        return false;
    }

    /**
     * Liefert Creator für einen Device.
     * 
     * @return der Device Creator
     */
    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    /**
     * Liefert ein ImageIcon fuer die Symbolik der Geraete in Stammdaten - XL
     * 
     * @return ImageIcon
     */
    @Override
    public ImageIcon getLargeImage()
    {
        // The large master-data image uses the 256x256 files.
        switch (this.getConnectionType()) {
            case MSCONS:
                return DEVICE_IMAGE_MSCONS_XLARGE;
            case CSV:
            case None:
                return DEVICE_IMAGE_CSV_XLARGE;
            default:
                return DEVICE_IMAGE_XLARGE;
        }
    }

    /**
     * Liefert ein ImageIcon fuer die Symbolik der Geraete in Stammdaten
     * 
     * @return ImageIcon
     */
    @Override
    public ImageIcon getSmallImage()
    {
        // The small master-data image uses the 64x64 files, not the 16x16 ones.
        switch (this.getConnectionType()) {
            case MSCONS:
                return DEVICE_IMAGE_MSCONS_LARGE;
            case CSV:
            case None:
                return DEVICE_IMAGE_CSV_LARGE;
            default:
                return DEVICE_IMAGE_LARGE;
        }
    }

    /**
     * Liefert eine ImageIcon fuer die Symbolik (klein) in den Favoriten
     * 
     * @return ImageIcon
     */
    @Override
    public ImageIcon getSmallIcon()
    {
        // The small icon uses the 16x16 files.
        switch (this.getConnectionType()) {
            case MSCONS:
                return DEVICE_IMAGE_MSCONS_SMALL;
            case CSV:
            case None:
                return DEVICE_IMAGE_CSV_SMALL;
            default:
                return DEVICE_IMAGE_SMALL;
        }
    }

    /**
     * Liefert eine ImageIcon fuer die Symbolik (mittlere Groesse) im Baum und zum Verwenden fuer die Uebersicht.
     * 
     * @return ImageIcon
     */
    @Override
    public ImageIcon getIcon()
    {
        // The tree icon uses the 32x32 files.
        switch (this.getConnectionType()) {
            case MSCONS:
                return DEVICE_IMAGE_MSCONS_MEDIUM;
            case CSV:
            case None:
                return DEVICE_IMAGE_CSV_MEDIUM;
            default:
                return DEVICE_IMAGE_MEDIUM;
        }
    }

    /**
     * Liefert eine ImageIcon fuer die Symbolik im Explorer
     * 
     * @return ImageIcon
     */
    @Override
    public ImageIcon getSmallFolderIcon()
    {
        // The same folder icon for every connection type.
        return DEVICE_FOLDER_ICON_SMALL;
    }

    /** Verbindungstyp des Gerätes, ParentDevice falls kein Gerät/Verbindungstyp gesetzt ist */
    private ConnectionTypes getConnectionType() {
        // Any missing step (no device, or no connection type on the device) yields ParentDevice.
        // valueOf requires the descriptor ID to equal an enum constant name exactly, otherwise it
        // throws IllegalArgumentException.
        return Optional.ofNullable(m_Device)
                .map(IDevice::getConnectionType)
                .map(IConnectionType::getConnectionType)
                .map(IConnectionTypeDescr::getID)
                .map(ConnectionTypes::valueOf)
                .orElse(ConnectionTypes.ParentDevice);
    }

    /**
     * Wird von unserem Gerät unterstützte Inputs.<br>
     * Wird von der Software (analyse) genutzt um festzustellen, welche
     * Analysen (UserGui) nutzbar sind.
     * 
     * @return Set von unterstützen Inputs
     */
    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    /**
     * Liefert die von diesem Gerät unterstützten Messgrößen für die
     * Transientenerkennung
     * 
     * @return Unterstützte Transienten Messgrößen (hier leer)
     */
    @Override
    public Set<Values> getTransientDetectionValues() {
        // Imported external values carry no transients, so this and the waveform sets stay empty.
        return Collections.emptySet();
    }

    /**
     * Liefert Set mit allen als kontinuierlich aufzeichenbare
     * Transienten-Messgrößen.
     */
    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    /**
     * Liefert Set mit allen während der Transientenaufzeichnung von Messgröße
     * {@code transientValue} benötigen Geräte-Messgrößen.
     * 
     * @param transientValue
     *            Zu betrachtende/r Messgröße
     * @return Abhängige Messgrößen
     */
    @Override
    public Set<Types> getWaveformRecorderInputs(Values transientValue) {
        return Collections.emptySet();
    }

    /**
     * Liefert eine Liste der verfügbaren Ereignisse dieses Gerätes
     * 
     * @return Liste der unterstützten Events
     */
    @Override
    public Set<EventType> getEventTypes() {
        // No events or sequences are produced by this device.
        return Collections.emptySet();
    }

    /**
     * Liefert eine Liste der verfügbaren Transientes dieses Gerätes
     * 
     * @return Set von ITransientType
     */
    @Override
    public Set<TransientType> getTransientTypes(Values _transientValues) {
        return Collections.emptySet();
    }

    /**
     * Liefert eine Liste der verfügbaren Sequenzen (IO)
     * 
     * @return Liste der unterstützten Sequencen
     */
    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    /**
     * Liefert Liste aller unterstützten UserGui unabhängiger IO Typen (z.b.
     * Input0, Input1,...)
     * 
     * @return Nicht modifizierabeles Set von unterstützten IOTypen
     */
    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }

    /**
     * Wenn true geliefert wird, wird das Device beim (neuen - nicht Upgrade -) Flaggen-
     * Updater ausgewählt
     * 
     * @return immer false
     */
    @Override
    public boolean hasFlags() {
        // Never picked by the flag updater.
        return false;
    }

    /**
     * Liefert Detailinformationen des Geraetes
     * 
     * @param cls
     *            Klasse, dessen Objekt gesucht wird
     * @return immer leeres Optional
     */
    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> cls)
    {
        return Optional.empty();
    }

    /**
     * Wird für das Discovery verwendet.
     *
     * @return immer leeres Optional, dieses Gerät wird nicht per Discovery gefunden
     */
    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Not found by network discovery, so there is no response parser.
        return Optional.empty();
    }
}
