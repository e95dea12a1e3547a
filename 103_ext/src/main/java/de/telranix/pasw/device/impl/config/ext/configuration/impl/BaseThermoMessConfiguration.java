package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IThermoMessConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class BaseThermoMessConfiguration extends AbstractConfigurationItem implements
        IThermoMessConfiguration
{

    /**
     * Only channels returned by getTypes() get an entry. get returns null for every other channel.
     */
    private final Map<Types, Element<ThermoSensorType>> m_ThermoMessTypes = new EnumMap<>(Types.class);


    protected final Map<Types, Element<ISingleValue>> m_TempMeasOffsets = new EnumMap<>(Types.class);

    public BaseThermoMessConfiguration()
    {
        this(false);
    }

    /**
     * getTypes() is called during construction, before subclass fields are set, so it must not
     * depend on them.
     */
    public BaseThermoMessConfiguration(
            boolean hasTempOffset)
    {
        for (Types type : getTypes())
        {
            // The element name is the prefix followed by the channel's enum constant name, so each
            // channel's element name is distinct.
            createElement("THERM_MESSIN", type, m_ThermoMessTypes);
            if (hasTempOffset)
            {
                // Without offsets the map stays empty, so getTempMeasOffset returns null for every
                // channel.
                createElement("PROP_TEMPMEASOFFSET", type, m_TempMeasOffsets);
            }
        }
    }

    private <T> void createElement(
            String propName,
            Types conn,
            Map<Types, Element<T>> eleMap)
    {
        Element<T> ele = new Element<>(propName + conn.name());
        eleMap.put(conn, ele);
        putElement(ele);
    }

    @Override
    public String getDisplayName()
    {
        return Bundle.Device_ThermoMess();
    }

    /**
     * Hole das {@link Element} mit dem Sensortyp, das dem Anschluss {@code type} zugeordnet ist
     *
     * @param type
     *            Der Anschluss für den der Sensortyp gesucht wird
     * @return Das Element mit dem Sensortyp oder {@code null}
     */
    @Override
    public Element<ThermoSensorType> getThermoMessType(
            Types type)
    {
        return m_ThermoMessTypes.get(type);
    }

    /**
     * Default kann die Methode keinen Test-Mode. Falls erforderlich muss die
     * Methode in der Klasse, die die {@link BaseThermoMessConfiguration} verwendet, überladen werden.
     */
    @Override
    public Element<Integer> getTestModeValue(
            Types type)
    {
        return null;
    }

    /**
     * Holt einen {@link Element} mit dem auf {@code conn} zugeschitten
     * Abgleichoffset1-4 für die Thermo-Messeingänge.
     *
     * @param conn
     *            ist der Typ für den die Daten zurückgegeben werden.
     * @return Das gewünschte {@link Element} oder {@code null}, wenn keine
     *         Temperatur-Messeingänge vorhanden sind, bzw. ein ungütiger
     *         {@code conn} übergeben wird.
     */
    @Override
    public Element<ISingleValue> getTempMeasOffset(
            Types conn)
    {
        return m_TempMeasOffsets.get(conn);
    }

    /**
     * Hole ein {@link Element} das mit dem {@link Types} {@code type} verknüpft
     * ist. Das Element enthält die Skalierung des Messwertes. Default kann die
     * Methode keine Skalierung. Falls erforderlich muss die Methode in der
     * Klasse, die die {@link BaseThermoMessConfiguration} verwendet, überladen
     * werden.
     * 
     * @param type
     *            Der Ganzzahl Kanal der verknüpft werden soll
     * @return in der Basisimplementierung immer {@code null}
     */
    @Override
    public Element<Double> getScalingIntegervalue(
            Types type)
    {
        return null;
    }

    @Override
    public String getSaveID()
    {
        return "Device_ThermoMess";
    }




    @Override
    public void loadConfig(
            IConfigReader reader,
            List<Message> errList)
    {
        for (Types type : getTypes())
        {
            // In this class, getTestModeValue and getScalingIntegervalue return null, and
            // getTempMeasOffset does too when there are no offsets. These nulls go to the reader
            // as they are, so overriding subclasses are handled by the same loop.
            reader.loadEnumElement(getSaveID(), getThermoMessType(type), ThermoSensorType.class);
            reader.loadIntegerElement(getSaveID(), getTestModeValue(type));
            reader.loadDoubleElement(getSaveID(), getScalingIntegervalue(type));
            reader.loadSingleValueElement(
                    getSaveID(),
                    getTempMeasOffset(type),
                    ValueType.valueOf(Values.Temperature, type));
        }
    }

    @Override
    public void saveConfig(
            IConfigWriter writer)
    {
        for (Types type : getTypes())
        {
            // Same elements as loadConfig, over the same getTypes() channels.
            writer.saveEnumElement(getSaveID(), getThermoMessType(type));
            writer.saveIntegerElement(getSaveID(), getTestModeValue(type));
            writer.saveDoubleElement(getSaveID(), getScalingIntegervalue(type));
            writer.saveSingleValueElement(getSaveID(), getTempMeasOffset(type));
        }
    }
}
