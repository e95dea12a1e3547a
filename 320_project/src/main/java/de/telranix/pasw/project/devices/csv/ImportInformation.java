/*
 * Holds the result counts of a CSV device import; both start at zero.
 */
package de.telranix.pasw.project.devices.csv;

/**
 * CSV-Geräteimport
 *
 */
public class ImportInformation {

    private int m_ImportedDevices = 0;
    private int m_SkippedDevices = 0;

    public void setNumberImportedDevices(int numImported) {
        m_ImportedDevices = numImported;
    }

    public void setNumberSkippedDevices(int numSkipped) {
        m_SkippedDevices = numSkipped;
    }

    public int getNumberImportedDevices() {
        return m_ImportedDevices;
    }

    public int getNumberSkippedDevices() {
        return m_SkippedDevices;
    }

    /**
     * Skips can be counted one at a time, while imports are set as one total.
     */
    public void incSkippedDevices() {
        m_SkippedDevices++;
    }

}
