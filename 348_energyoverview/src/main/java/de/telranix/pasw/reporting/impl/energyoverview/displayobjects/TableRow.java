package de.telranix.pasw.reporting.impl.energyoverview.displayobjects;

/**
 * Eine Zeile auf der Übersichtsseite
 *
 */
public class TableRow
{
    /**
     * Der Bezeichner - das Verbrauchsobjekt (Organisationseinheit)
     */
    private final String m_Description;
    /**
     * Der Wert in der Spalte
     */
    private final String m_Value1;
    /**
     * Der Wert in der Spalte
     */
    private final String m_Value2;
    /**
     * Der Wert in der Spalte
     */
    private final String m_Value3;
    /**
     * Der Wert in der Spalte
     */
    private final String m_Value4;

    /**
     * Konstruktor
     *
     * @param desc
     * @param v1
     * @param v2
     * @param v3
     * @param v4
     */
    public TableRow(String desc, String v1, String v2, String v3, String v4)
    {
        // Holds the description and four column texts, all final and set only here. Nothing is
        // checked, so null or empty texts are stored and returned as given.
        m_Description = desc;
        m_Value1 = v1;
        m_Value2 = v2;
        m_Value3 = v3;
        m_Value4 = v4;
    }

    /**
     * Liefert den Text der Bezeichnung, also die Organisationseinheit
     *
     * @return der Text der Bezeichnung
     */
    public String getDescription()
    {
        return m_Description;
    }

    /**
     * Liefert den Text der Spalte
     *
     * @return der Text der Spalte
     */
    public String getValue1()
    {
        return m_Value1;
    }

    /**
     * Liefert den Text der Spalte
     *
     * @return der Text der Spalte
     */
    public String getValue2()
    {
        return m_Value2;
    }

    /**
     * Liefert den Text der Spalte
     *
     * @return der Text der Spalte
     */
    public String getValue3()
    {
        return m_Value3;
    }

    /**
     * Liefert den Text der Spalte
     *
     * @return der Text der Spalte
     */
    public String getValue4()
    {
        return m_Value4;
    }

}
