package de.telranix.pasw.device.jasic.configuration.bacnet.configitems;

/**
 *         <p>
 *         Bildet ein spezifisches Feld eines Konfigurationstexts für einen
 *         Bacnet-Record, also für die Speicherung von Bacnet-Konfigurationsdaten.
 *         </p>
 * 
 */
public class BacnetRecordField<T> {
    /** Name des Feldes */
    private String m_FieldName = null;

    /** Wert des Feldes */
    private T m_Value = null;

    /** Typ des Feldes */
    private final String m_FieldType;

    /** Standardname des Feldes */
    private final String m_DefaultFieldName;

    /**
     * <p>
     * public Konstruktor {@link #BacnetRecordField(String, String)}
     * </p>
     * 
     * @param fieldtype
     *            Der Typ des Feldes.
     * @param defaultFieldName
     *            Standardname des Feldes.
     */
    public BacnetRecordField(String fieldtype, String defaultFieldName) {
        // The field name starts as null, so getFieldName returns the default name until
        // setFieldName is called.
        this.m_FieldType = fieldtype;
        this.m_DefaultFieldName = defaultFieldName;
    }

    /**
     * <p>
     * Gibt den Typen des Feldes zurück.
     * </p>
     * 
     * @return Typ des Feldes.
     */
    public String getFieldTypeString() {
        return m_FieldType;
    }

    /**
     * Gibt den Standardnamen des Feldes zurück.
     * 
     * @return Standardname des Feldes.
     */
    public String getDefaultFieldName() {
        return m_DefaultFieldName;
    }

    /**
     * Setzt den Namen des Feldes.
     * 
     * @param fieldName
     *            Name des Feldes.
     */
    public void setFieldName(String fieldName) {
        // Passing null restores the default name.
        this.m_FieldName = fieldName;
    }

    /**
     * Gibt den Namen des Feldes zurück, ohne gesetzten Namen den Standardnamen.
     * 
     * @return Name des Feldes.
     */
    public String getFieldName() {
        // For example, the COV record uses "var_nr" unless the field has been renamed.
        return this.m_FieldName == null ? getDefaultFieldName() : this.m_FieldName;
    }

    /**
     * Getter für den jeweiligen Feldwert.
     * 
     * @return Feldwert.
     */
    public T getValue() {
        return this.m_Value;
    }

    /**
     * Setter für den Feldwert.
     * 
     * @param value
     *            Feldwert.
     */
    public void setValue(T value) {
        // The value is not checked. A null value makes the save methods skip this field.
        this.m_Value = value;
    }
}
