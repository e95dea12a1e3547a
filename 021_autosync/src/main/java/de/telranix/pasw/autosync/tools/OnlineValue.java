package de.telranix.pasw.autosync.tools;

import de.telranix.pasw.application.device.OnlineDataServiceManager;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <b>Bedingungen</b><br>
 * Das Gerät besitzt einen {@link IOnlineDataService}<br>
 * Der ValueType wird vom Gerät unterstützt<br>
 *
 */
public class OnlineValue implements PropertyChangeListener {

    private final Log LOG = LogFactory.getLog(OnlineValue.class);
    
    private final ValueType m_ValueType;
    private final DeviceOfflineManager m_DeviceOfflineManager;
    private final DeviceInformation m_DeviceInformation;
    private final int m_Timebase;
    private final int m_ActiveOnlineValueID;
    private final IOnlineDataService m_OnlineService;
    /**
     * m_Sum, m_Counter, m_Min and m_Max cover the current window; a double sum keeps rounding
     * small over many float samples.
     */
    private double m_Sum = 0;
    private int m_Counter = 0;
    private float m_Min = Float.POSITIVE_INFINITY;
    private float m_Max = Float.NEGATIVE_INFINITY;
    private float m_Avg = 0;
    /**
     * Snapshot of the last closed window, returned by getMin and getMax.
     */
    private float m_MinFinal = Float.POSITIVE_INFINITY;
    private float m_MaxFinal = Float.NEGATIVE_INFINITY;
    private int m_ErrorCounter = 0;
    /**
     * Stays -1 until calcValue(true) has run once.
     */
    private int m_LastCounter = -1;

    /**
     * 
     * @param deviceInformation Das Geräte Informationsobejkt
     * @param deviceOfflineManager DeviceOfflineManager
     * @param valueType Der Wertetyp 
     * @param timebase die Zeitbasis in Sekunden
     * @param activeOnlineValueID ID des aktiven Online-Werts
     */
    public OnlineValue(DeviceInformation deviceInformation, DeviceOfflineManager deviceOfflineManager, ValueType valueType, int timebase, int activeOnlineValueID) {
        m_ValueType = valueType;
        m_Timebase = timebase;
        m_ActiveOnlineValueID = activeOnlineValueID;
        m_DeviceOfflineManager = deviceOfflineManager;
        m_DeviceInformation = deviceInformation;
        
        // Im Konstruktor den Service wegen seiner Unveränderlichkeit Service holen
        m_OnlineService = de.telranix.pasw.application.device.CoreDevice.of(deviceInformation).getService(IOnlineDataService.class);
        if (m_OnlineService != null) {
            OnlineDataServiceManager.getOnlineDataServiceManager().registerOnlineDataService(m_OnlineService);
            m_OnlineService.addValueType(m_ValueType);
            m_OnlineService.addPropertyChangeListener(this);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        // A connection error marks the device offline. Every other event from the service marks it
        // online and counts as a new reading of this value type.
        if ("ConnectionError".equals(pce.getPropertyName())) {
            m_ErrorCounter++;
            m_DeviceOfflineManager.setOffline(m_DeviceInformation);
        } else {
            m_DeviceOfflineManager.setOnline(m_DeviceInformation);

            final float value = m_OnlineService.getValue(m_ValueType);

            
            // Invalid readings are left out of the sum and min and max, and are counted as errors
            // instead.
            if(!Float.isNaN(value) && !Float.isInfinite(value)) { // Mit den Werten NaN und Infinity kann nicht gerechnet werden
                m_Sum += value;
                m_Counter++;
                m_Min = Math.min(m_Min, value);
                m_Max = Math.max(m_Max, value);
            }else {
                LOG.warn(m_DeviceInformation.getDisplayName()+ " value invalid " + m_ValueType.getName());
                m_ErrorCounter++; // Es gab einen Fehler
            }
        }
    }

    /**
     * Berechnet Mittelwert, Min. und Max. aus den bisher gesammelten Werten.<br>
     * Bei true werden die gesammelten Werte danach zurückgesetzt.
     * @param resetCounter boolean 
     */
    public void calcValue(boolean resetCounter) {

        // Example: readings 2, 4 and 9 give an average of 5, a minimum of 2 and a maximum of 9.
        // With no valid reading the average is NaN.
        if (m_Counter == 0) {
            m_Avg = Float.NaN;
        } else {
            m_Avg = (float) (m_Sum / m_Counter);
        }

        // Copied before the reset, so the getters return the closed window while new samples
        // gather.
        m_MaxFinal = m_Max;
        m_MinFinal = m_Min;

        if (resetCounter) {
            // Records the number of samples in the window just closed.
            m_LastCounter = m_Counter;
            m_Sum = 0;
            m_Counter = 0;
            m_Max = Float.NEGATIVE_INFINITY;
            m_Min = Float.POSITIVE_INFINITY;
        }
    }

    /**
     * Gibt den Fehlercounter zurück, der die anzahl die Fehler wieder spiegelt<br>
     * @return int 
     * * 0 keine Fehler<br>
     * * &gt; 0 nicht alle oder keine korrekten Werte vorhanden<br>
     */
    public int getErrorCounter() {
        // Not reset by calcValue; only resetErrorCounter clears it.
        return m_ErrorCounter;
    }

    /**
     * Setzt den Fehlercounter zurück
     */
    public void resetErrorCounter() {
        m_ErrorCounter = 0;
    }

    /**
     * Liefert Anzahl der ermittelten Werte
     * 
     * @return int 
     */
    public int getValueCounter() {
        // The count for the current window, which calcValue(true) sets back to 0.
        return m_Counter;
    }
    
    public int getLastValueCounter() {
        return m_LastCounter;
    }

    /**
     * Ermittelt den Mittelwert aller bisher ermittelten Werte
     * 
     * @return float  
     */
    public float getAvg() {
        return m_Avg;
    }

    /**
     * Ermittelt das Max. aller bisher ermittelten Werte
     * 
     * @return float  
     */
    public float getMax() {
        return m_MaxFinal;
    }

    /**
     * Ermittelt das Min. aller bisher ermittelten Werte
     * 
     * @return float  
     */
    public float getMin() {
        return m_MinFinal;
    }

    /**
     * Liefert die Zeitbasis
     * @return int Zeitbasis in Sekunden
     */
    public int getTimebase() {
        return m_Timebase;
    }

    /**
     * Liefert den verwendet ValueType
     * 
     * @return ValueType 
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * Liefert die aktiv verwendet Online-Value-ID
     * @return Online-Value-ID
     */
    public int getActiveOnlineValue() {
        return m_ActiveOnlineValueID;
    }

    /**
     * Undoes the registration from the constructor, so this value receives no further events.
     */
    void close() {
        if (m_OnlineService != null) {
            m_OnlineService.removePropertyChangeListener(this);
            m_OnlineService.removeValueType(m_ValueType);
            OnlineDataServiceManager.getOnlineDataServiceManager().unregisterOnlineDataService(m_OnlineService);
            m_OnlineService.closeService();
        }
    }
}
