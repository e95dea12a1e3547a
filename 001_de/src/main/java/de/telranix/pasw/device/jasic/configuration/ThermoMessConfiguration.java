/*
 * Configures thermo measurement for the single input Temp_Extern1, which allows four sensor types
 * and defaults to PT100. The static load and save methods translate the selected sensor type to
 * and from an integer under "_THERMOELEMENT" in a ConfigurationText. The codes are 0 for PT100, 1
 * for PT1000, 2 for KTY83 and 3 for KTY84. The validate method accepts every input.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.configuration.ThermoSensorType;
import de.telranix.pasw.device.configuration.impl.BaseThermoMessConfiguration;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Geräteparametrisierung für die Thermopt-Einheit
 */
public class ThermoMessConfiguration
        extends BaseThermoMessConfiguration
{
    /** Einganstypen mit Thermofunktion */
    private static final Set<Types> INPUTTYPES = Collections.unmodifiableSet(EnumSet.of(Types.Temp_Extern1));

    /** Erlaube Meßeinheiten */
    private static final Set<ThermoSensorType> MESSTYPES;

    /**
     * A LinkedHashSet keeps insertion order, so getMessTypes yields the four types in the order
     * listed here.
     */
    static
    {
        Set<ThermoSensorType> t = new LinkedHashSet<ThermoSensorType>();
        t.add(ThermoSensorType.PT100);
        t.add(ThermoSensorType.PT1000);
        t.add(ThermoSensorType.KTY83);
        t.add(ThermoSensorType.KTY84);

        MESSTYPES = Collections.unmodifiableSet(t);
    }

    /**
     * Konstruktor
     */
    public ThermoMessConfiguration()
    {
        // setDefaults repeats this step, so both give the input a PT100 default.
        getThermoMessType(Types.Temp_Extern1).setDefaultValue(ThermoSensorType.PT100);
    }

    public void setDefaults()
    {
        getThermoMessType(Types.Temp_Extern1).setDefaultValue(ThermoSensorType.PT100);
    }

    @Override
    public boolean validate(IConfigurationItem parameters)
    {
        // No check is made, so any sensor selection is accepted.
        return true;
    }

    @Override
    public Set<Types> getTypes()
    {
        return INPUTTYPES;
    }

    @Override
    public Set<ThermoSensorType> getMessTypes()
    {
        return MESSTYPES;
    }

    /**
     * Lädt in die Fileheader Configuration - Ascii
     *
     * @param config die Datentyp enthält seine Datenbeschreibung
     * @param cOD    sein Inhalt
     * @throws IOException nothing to do
     */
    public static void loadThermoMessConfiguration(IConfiguration config, ConfigurationText cOD)
            throws IOException
    {
        if (config.hasConfigurationItem(IThermoMessConfiguration.class))
        {
            IThermoMessConfiguration sdc = config.getConfigurationItem(IThermoMessConfiguration.class);
            // A code outside 0 to 3 sets the initial value to null, meaning no sensor type.
            int type = cOD.findLastInt("_THERMOELEMENT");
            ThermoSensorType tst = null;
            switch(type)
            {
            case 0:
                tst = ThermoSensorType.PT100;
                break;
            case 1:
                tst = ThermoSensorType.PT1000;
                break;
            case 2:
                tst = ThermoSensorType.KTY83;
                break;
            case 3:
                tst = ThermoSensorType.KTY84;
                break;
            default:
                tst = null;
                break;
            }
            sdc.getThermoMessType(Types.Temp_Extern1).setInitialValue(tst);
        }
    }

    /**
     * Speichert in die Configuration - Ascii
     *
     * @param config die Datentyp enthält seine Datenbeschreibung
     * @param cOD    sein Inhalt
     */
    public static void saveThermoMessConfiguration(IConfiguration config, ConfigurationText cOD)
    {
        if (config.hasConfigurationItem(IThermoMessConfiguration.class))
        {
            IThermoMessConfiguration sdc = config.getConfigurationItem(IThermoMessConfiguration.class);
            // ret starts at 0, so a null or unlisted type is written as 0 and read back as PT100.
            // A stored 7 therefore loads as null, saves as 0 and reloads as PT100.
            int ret = 0;
            ThermoSensorType tst = sdc.getThermoMessType(Types.Temp_Extern1).getValue();
            if (ThermoSensorType.PT100.equals(tst))
            {
                ret = 0;
            }
            if (ThermoSensorType.PT1000.equals(tst))
            {
                ret = 1;
            }
            if (ThermoSensorType.KTY83.equals(tst))
            {
                ret = 2;
            }
            if (ThermoSensorType.KTY84.equals(tst))
            {
                ret = 3;
            }
            cOD.setIntEntry("_THERMOELEMENT", ret);
        }
    }
}
