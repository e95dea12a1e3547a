package de.telranix.pasw.device.core.api.connectiontype;

/**
 * Interface to give information about the connection type like an identifier
 * and name.
 *
 */
public interface IConnectionTypeDescr {

    /**
     * Returns an ID of the connection type.
     * The ID has to be unique within a module.
     *
     * @return ID of the connection type
     */
    public String getID();

    /**
     * Returns a translation of the connection type.
     *
     * @return Connection type translation.
     */
    public String getTranslation();

    /**
     * Returns an ID for the CSV-Export.
     *
     * @return ID of the connection type for the csv export.
     */
    public String getIdForCSVExport();
}
