package de.telranix.pasw.device.jasic.onlinevalues;

/**
 * Eine Klasse je Messgröße zum Halten der Werte.
 */
public class OnlineValue
{

    /**
     * The counter has no bounds check, so calling removeReference more often than addReference
     * makes it negative.
     */
    private int m_RefCounter = 0;
    /**
     * NaN until setValue is called.
     */
    private float m_Value = Float.NaN;

    /**
     * Diese Methode liefert den Referenzzähler zurück.
     * @return Zählerstand
     */
    public int getRefCounter()
    {
        return m_RefCounter;
    }

    /**
     * Erhöht den Counter
     */
    public void addReference()
    {
        m_RefCounter++;
    }

    /**
     * Verringert den Counter
     */
    public void removeReference()
    {
        m_RefCounter--;
    }

    /**
     * Liefert den Wert des Datenpunkts
     * @return Wert
     */
    public float getValue()
    {
        return m_Value;
    }

    /**
     * Setzt den Wert des Datenpunkts
     * @param value Wert
     */
    public void setValue(float value)
    {
        this.m_Value = value;
    }

}
