/*
 * Holds a ring number and a lookup, and records its construction time in epoch milliseconds.
 * toString renders that time through Date, which uses the default time zone.
 */
package de.telranix.pasw.sharedplugins.impl;

import java.util.Date;

import org.openide.util.Lookup;

public class SharedPluginRing {

    final int m_RingNumber;
    private Lookup m_Lookup;
    private long m_TimeStamp;

    public SharedPluginRing(int number, Lookup lkp) {
        m_RingNumber = number;
        m_Lookup = lkp;
        m_TimeStamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "SharedPluginRing{"
                + "m_RingNumber=" + m_RingNumber
                + ", m_Timestamp=" + new Date(m_TimeStamp).toString()
                + '}';
    }
}
