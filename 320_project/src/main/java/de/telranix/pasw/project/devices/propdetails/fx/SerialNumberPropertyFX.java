/*
 * Keeps a device's serial number as a string property and offers a comparator that orders serial
 * numbers numerically, ignoring hyphens.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;

import java.util.Comparator;

import javafx.beans.property.SimpleStringProperty;

import org.apache.commons.collections.comparators.NullComparator;

/**
 * Property who gets the serial number of the actual device.
 */
public class SerialNumberPropertyFX extends SimpleStringProperty
{

    private final DeviceInformation m_DeviceInfo;
    private static final Comparator COMPARATOR = new SerialNumberComparator();

    public SerialNumberPropertyFX(DeviceInformation devInfo)
    {
        m_DeviceInfo = devInfo;
        updateValue();
    }

    public final void updateValue()
    {
        // Device information must be non-null here, since it is used without a check.
        String serialNumber = m_DeviceInfo.getSerialNumber();
        setValue(serialNumber);
    }

    public static Comparator<String> getComparator()
    {
        return COMPARATOR;
    }

    public static class SerialNumberComparator implements Comparator<String>
    {

        private final static NullComparator NULLCOMPARATOR = new NullComparator(true);

        @Override
        public int compare(String o1, String o2)
        {

            // Hyphens are removed before parsing, so "12-34" becomes 1234 and sorts after "9" by
            // number, not by text.
            final String sn1Str = o1 == null ? null : o1.replace("-", "");
            final String sn2Str = o2 == null ? null : o2.replace("-", "");

            Long sn1 = null;
            Long sn2 = null;

            if (!Strings.isNullOrEmpty(sn1Str)) {
                sn1 = Long.valueOf(sn1Str);
            }
            if (!Strings.isNullOrEmpty(sn2Str)) {
                sn2 = Long.valueOf(sn2Str);
            }

            // Null or empty serials become null Longs, which this comparator places after all
            // numbers. Any character other than digits and hyphens makes Long.valueOf throw
            // NumberFormatException.
            return NULLCOMPARATOR.compare(sn1, sn2);
        }

    }
}
