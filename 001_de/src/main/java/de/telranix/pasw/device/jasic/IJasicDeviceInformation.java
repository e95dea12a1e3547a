package de.telranix.pasw.device.jasic;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.configuration.recording.RecordedValues;
import de.telranix.pasw.device.values.TransientType;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Set;

/**
 * Fixed facts about one device model, queried by the device code.
 */
public interface IJasicDeviceInformation {
    Set<Input> getConfigInputs();


    boolean hasEventPrePost();

    float getSampleRate();

    IEventConfiguration.EventDetectionResolution getEventResolution();

    boolean hasExternalTemperature();

    /**
     * One OnlineHarmonicInfo per table of harmonic values.
     */
    Collection<OnlineHarmonicInfo> getOnlineHarmonics();

    /**
     * Maximale Größe der Tabelle MEAS_ONLINE_WAVEFORM für WaveformDeviceInfo in der MessageInfo. Dies
     * entspricht ( einer Viertel Anzahl von Datenpunkten pro Datenkanal im auswählbaren Fenster (bei UMG604= /4)
     * (bei UMG512= /4 , bei UMG509PRO=/4)
     * (bei UMG508= /1 ?) oder 400 oder 512 (bei UMG511= /1)
     *
     * @return die Größe
     */
    int getOnlineWaveformSize();

    boolean checkSerialNumber(String serialIdentifier) ;

    boolean checkFirmware(String version, String firmwareIdentifier);

    /**
     * Liefert alle von diesem Gerät unterstützten Datenreihen für Bodediagramme und Spannungsmerkmal
     *
     * @return die unterstützten Datenreihen
     */
    Set<RecordedValues> getSupportedRecordedValues();

    /**
     * Returns RegisterName (=Value) of the RecordedValue.
     * <p>REMARK: </p>
     * <ul>
     * <li>
     * RecordedValues=CrestFactors (there is no '_S_PHASE_RS2_CF_AT' in UC3configAbsoluteValues.xml !),
     * special register = "CrestFactor*100Ln_AT"
     * </li>
     * </ul>
     * @param transientType
     * @param value
     * @return null if there is no mapping
     */
    String getTransientConfigName(final TransientType transientType, final Values value);

    /**
     * @return Set all based from the device, supported ValueTypes of the .mwr values
     */
    Collection<ValueType> getMesswerteDateiValueTypes();

    ValueType getMinMaxMesswerteStopType();

    Set<Types> getDigitalInputs();

    Set<Types> getDigitalOutputs();

    Input[] getInputArray();

    String getRequiredFirmware();

    Set<ISerialPortConfiguration.ComPort> getComPorts();

    /**
     * @return true if the device is an D17 or a UMG51x
     */
    boolean isQualityDevice();


    /**
     * Get the name of theupdatefile f.e. update.ump
     *
     */
    String getUpdateFileName();

    /**
     * Charset for text exchanged with the device. As an interface field it is implicitly public,
     * static and final, so every implementation shares it.
     */
    Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

}
