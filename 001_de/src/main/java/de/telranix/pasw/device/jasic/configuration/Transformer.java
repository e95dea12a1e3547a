/*
 * Holds voltage and current transformer values for each input reported by the Jasic device
 * information, and uses the same input set for both voltage and current. The static load and save
 * methods walk the device's input array by position. For each position they read or write four
 * doubles under "_vtprim", "_vtsec", "_ctprim" and "_ctsec" in a ConfigurationText, using the
 * array position as the entry index. The validate method accepts every input.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ITransformer;
import de.telranix.pasw.device.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.util.Set;

/**
 * Implementation für die Geräteparametrisierung von Wandlerverhältnissen
 *
 */
public class Transformer extends BaseTransformer
{
    /** Geräteinformationen */
    private final IJasicDeviceInformation m_DeviceInfo;

    /**
     * Konstruktor
     *
     * @param info Geräteinformationen
     */
    public Transformer(final IJasicDeviceInformation info)
    {
        // createElements runs only after m_DeviceInfo is assigned. Any call it makes into
        // getVoltageInputs or getCurrentInputs therefore finds the device information present.
        super(false);
        m_DeviceInfo = info;
        super.createElements();
    }

    @Override
    public boolean validate(IConfigurationItem ciu)
    {
        // No check is made on the ratios, so every value passes.
        return true;
    }

    @Override
    public Set<Input> getVoltageInputs()
    {
        // getVoltageInputs and getCurrentInputs return the same set taken from the device
        // information.
        return m_DeviceInfo.getConfigInputs();
    }

    @Override
    public Set<Input> getCurrentInputs()
    {
        return m_DeviceInfo.getConfigInputs();
    }

    /**
     * Einlesen der Daten
     *
     * @param config     die Configuration
     * @param cOD        Configurationdata
     * @param devInfo    die DeviceInformations
     */
    public static void loadTransformer(IConfiguration config, ConfigurationText cOD, IJasicDeviceInformation devInfo)
            throws IOException
    {
        if (config.hasConfigurationItem(ITransformer.class))
        {
            //Vorbereitungen
            ITransformer tr = config.getConfigurationItem(ITransformer.class);
            // The position of each input in this array is its index in every file array. For
            // example, ips[1] reads and writes the second entry of each of the four keys.
            Input[] ips = devInfo.getInputArray();
            //Lesen der Daten
            for (int a = 0; a < ips.length; a++)
            {
                // All four values for one input are read before any of them is assigned to the
                // item.
                double vtprim = cOD.findLastDoubleArray("_vtprim", a);
                double vtsec = cOD.findLastDoubleArray("_vtsec", a);
                double ctprim = cOD.findLastDoubleArray("_ctprim", a);
                double ctsec = cOD.findLastDoubleArray("_ctsec", a);
                tr.getVoltagePrimary(ips[a]).setInitialValue(vtprim);
                tr.getVoltageSecondary(ips[a]).setInitialValue(vtsec);
                tr.getCurrentPrimary(ips[a]).setInitialValue(ctprim);
                tr.getCurrentSecondary(ips[a]).setInitialValue(ctsec);
            }
        }
    }

    /**
     * Speichert <b>in</b> die Datei
     *
     * @param config     die Configuration
     * @param cOD        Configurationdata
     * @param devInfo    die DeviceInformations
     */
    public static void saveTransformer(IConfiguration config, ConfigurationText cOD, IJasicDeviceInformation devInfo)
    {
        if (config.hasConfigurationItem(ITransformer.class))
        {
            //Vorbereitungen
            ITransformer tr = config.getConfigurationItem(ITransformer.class);
            Input[] ips = devInfo.getInputArray();
            //Speichern
            for (int a = 0; a < ips.length; a++)
            {
                // A null value is skipped, so the existing array entry at that index stays as it
                // is.
                Double tmp;
                tmp = tr.getVoltagePrimary(ips[a]).getValue();
                if (tmp != null)
                {
                    writeTransformerEntry(a, "_vtprim", tmp, cOD);
                }
                tmp = tr.getVoltageSecondary(ips[a]).getValue();
                if (tmp != null)
                {
                    writeTransformerEntry(a, "_vtsec", tmp, cOD);
                }
                tmp = tr.getCurrentPrimary(ips[a]).getValue();
                if (tmp != null)
                {
                    writeTransformerEntry(a, "_ctprim", tmp, cOD);
                }
                tmp = tr.getCurrentSecondary(ips[a]).getValue();
                if (tmp != null)
                {
                    writeTransformerEntry(a, "_ctsec", tmp, cOD);
                }
            }
        }
    }

    /**
     * Werte <b>in</b> die Datei schreiben
     *
     * @param line       Input
     * @param tag        Schlüssel
     * @param value      Wert
     * @param cDate     Textdatei
     */
    public static void writeTransformerEntry(int line, String tag, double value, ConfigurationText cDate)
    {
        // Writes the double at position line of the named array entry in the text.
        cDate.setFloatArrayEntry(tag, line, value);
    }
}
