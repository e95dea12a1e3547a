package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.JsonObject;

/**
 * Abstract base class for the device rows of the table.
 */
abstract class DeviceTableItem {

    private final int m_DevId;
    private final String m_Name;
    /**
     * Lowercased name followed by the device id, built once in the constructor; for example, name
     * "Main" with id 12 gives "main12".
     */
    private String m_Concat;

    /**
     * Flag fuer das Faerben der Zeile in der Tabelle, Initialisiert aber mit true abgelegt
     */
    private boolean m_GreyFLag = true;

    /**
     * Konstruktor fuer die abstract Klasse
     *
     * @param devName Displayname des Geraetes,
     * @param devId MeasurementId des Geraetes
     */
    public DeviceTableItem(final String devName, final int devId) {
        m_Name = devName;
        m_DevId = devId;
        // devName must not be null, because concat lowercases it.
        concat(devName, devId);

    }

    /**
     *
     * @return Getter fuer den Displayname
     */
    public String getDeviceName() {
        return m_Name;
    }

    /**
     *
     * @return Getter fuer das GreyFlag
     */
    public boolean getGreyFlag() {
        return m_GreyFLag;
    }

    /**
     *
     * @return Getter fuer die Measurement ID
     */
    public int getDevId() {
        return m_DevId;
    }

    /**
     * Prueft ob Name und ID des Geraetes (zusammengefuegt) das uebergebene String enthalten
     *
     * @param s String das gesucht wird
     * @return ob das String enthalten ist
     */
    public boolean contains(final String s) {
        // Only the stored text is lowercased; s is used as given, so it must already be lowercase
        // to match. A match may span name and id, for example "n12" in "main12".
        return m_Concat.toLowerCase().contains(s);
    }

    /**
     * Setzt das Objekt in einen JsonObject um
     *
     * @return Ein Json-Object
     */
    public abstract JsonObject toJson();

    /**
     * Setzt das GreyFlag, falls die Farbe der Zeile nachtraeglich geaendert werden muss
     *
     * @param greyFlag Flag, ob die Zeile mit grauem Hintergrund versehen wird
     */
    void setGreyFlag(final boolean greyFlag) {
        this.m_GreyFLag = greyFlag;
    }

    /**
     * Concats the Name in order to check if the search string section is contained.
     *
     * @param devName Displayname des Geraetes,
     * @param devId MeasurementId des Geraetes
     */
    private void concat(final String devName, final int devId) {
        // Locale.ENGLISH keeps the stored key independent of the server's default locale.
        m_Concat = devName.toLowerCase(Locale.ENGLISH) + Integer.toString(devId);
    }

    @Override
    public String toString() {
        return "DeviceTableItem{" + "m_DevId=" + m_DevId + ", m_Name=" + m_Name + ", m_Concat=" + m_Concat + ", m_GreyFLag=" + m_GreyFLag + '}';
    }

    private void logFine() {
        final Logger logger = Logger.getLogger(DeviceTableItem.class.getName());
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format("DeviceId: %d Name: %s", m_DevId, m_Name));
        }
    }

    /**
     * Hash and equality use only id and name, so changing the grey flag does not move an item
     * within a hash set.
     */
    @Override
    public int hashCode() {
        logFine();
        int hash = 3;
        hash = 13 * hash + m_DevId;
        hash = 13 * hash + Objects.hashCode(this.m_Name);
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison: a DeviceRow never equals a DeviceData, even with the same id and
        // name.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DeviceTableItem other = (DeviceTableItem) obj;
        if (m_DevId != other.m_DevId) {
            return false;
        }
        if (!Objects.equals(this.m_Name, other.m_Name)) {
            return false;
        }
        return true;
    }

}
