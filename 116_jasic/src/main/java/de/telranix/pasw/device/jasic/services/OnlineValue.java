/*
 * Holds a float reading, NaN until first set, with a reference count that callers raise and lower;
 * the count has no lower bound and does not touch the value.
 */
package de.telranix.pasw.device.jasic.services;

public class OnlineValue {
    private int m_RefCounter = 0;

    private float m_Value = Float.NaN;

    public int getRefCounter()
    {
        return m_RefCounter;
    }

    public void addReference()
    {
        m_RefCounter++;
    }

    public void removeReference()
    {
        m_RefCounter--;
    }

    public float getValue()
    {
        return m_Value;
    }

    public void setValue(float value)
    {
        m_Value = value;
    }
}
