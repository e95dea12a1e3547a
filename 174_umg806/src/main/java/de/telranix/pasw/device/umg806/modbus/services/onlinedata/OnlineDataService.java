/*
 * Supplies online values for the device by polling Modbus registers. addNewValueType builds a
 * value for each requested type and registers it in m_onlineValues; releaseValueType removes it.
 * Analogue-input types get a scaled float using the offset and factor read from the device; other
 * types get a copy of a template from ModbusValues.COMBINED. updateDataFromDevice reads every
 * registered value in turn through a Modbus service that is fetched on first use and released by
 * closeService. Waveforms are not supported.
 */
package de.telranix.pasw.device.umg806.modbus.services.onlinedata;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg806.modbus.ModbusValues;
import de.telranix.pasw.device.umg806.services.IAnalogueInputScaledValuesService;
import de.telranix.pasw.device.umg806.services.IAnalogueInputScaledValuesServiceFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** UMG 806 implementation of {@link IOnlineDataService} */
public class OnlineDataService extends AbstractOnlineDataService

{
    private static final Logger LOGGER = Logger.getLogger(OnlineDataService.class.getName());
    public static final int PREFERRED_UPDATE_INTERVAL = 200;
    /**
     * Holds the values read on each update, keyed by the type they were requested for.
     */
    private final Map<ValueType, ModbusOnlineValue> m_onlineValues = new HashMap<>();
    private IModbusService m_ModbusService;

    /**
     * @param device the device for which this online data service should read values
     */
    public OnlineDataService(IDevice device)
    {
        super(device);
    }

    @Override
    protected boolean updateDataFromDevice() throws IOException
    {
        // An IOException from any one value ends the loop, so later values are not read in that
        // round.
        readFromModbus();
        return true;
    }

    @Override
    protected void releaseValueType(ValueType vType, BaseImplOnlineValue onlValue)
    {
        m_onlineValues.remove(vType);
    }

    private void readFromModbus() throws IOException
    {
        // The service is fetched on the first read and reused for every later read.
        if (m_ModbusService == null)
        {
            m_ModbusService = getDevice().getService(IModbusService.class);
        }
        for (ModbusOnlineValue onlineValue : m_onlineValues.values())
        {
            onlineValue.update(m_ModbusService);
        }
    }

    @Override
    public void closeService()
    {
        super.closeService();
        // The Modbus service is closed only once the base close has left this service invalid, and
        // only if a read ever fetched it.
        if (!isValid() && m_ModbusService != null)
        {
            m_ModbusService.closeService();
        }
    }

    @Override
    protected BaseImplOnlineValue addNewValueType(ValueType valueType)
    {
        // Analogue inputs are recognized by their Types part alone; the same map gives the
        // register to read.
        if (ModbusValues.ANALOGUE_INPUT_TYPES.containsKey(valueType.getType()))
        {
            IAnalogueInputScaledValuesServiceFactory scaledValuesServiceFactory = getDevice().getService(IAnalogueInputScaledValuesServiceFactory.class);
            try
            {
                // Offsets and factors are read from the device again each time an analogue-input
                // type is added.
                IAnalogueInputScaledValuesService scaledValuesService = scaledValuesServiceFactory.loadService();
                // The Float results are unboxed into the float parameters, so a null offset or
                // factor throws here.
                ModbusOnlineValue modbusOnlineValue = new ModbusScaledFloatOnlineValue(valueType,
                        ModbusValues.ANALOGUE_INPUT_TYPES.get(valueType.getType()),
                        scaledValuesService.getOffset(valueType),
                        scaledValuesService.getFactor(valueType));
                m_onlineValues.put(valueType, modbusOnlineValue);
                return modbusOnlineValue;
            }
            catch (IOException e)
            {
                // After a load failure, control falls through to the template lookup below instead
                // of dropping the type.
                LOGGER.log(Level.WARNING, "Cannot load scaled values from device", e);
            }
            finally
            {
                // Close this factory, but not the service it created.
                scaledValuesServiceFactory.closeService();
            }
        }
        // Types without a template get null back, and nothing is registered for them.
        ModbusOnlineValue modbusOnlineValue = ModbusValues.COMBINED.getModbusOnlineValue(valueType);
        ModbusOnlineValue copy = null;
        if (modbusOnlineValue != null)
        {
            // Each registration gets its own copy, so releasing or updating one type does not
            // touch the shared template.
            copy = modbusOnlineValue.copy();
            m_onlineValues.put(valueType, copy);
        }
        return copy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean supportsWaveforms()
    {
        return false;
    }

    @Override
    public void addWaveform(ValueType valueType)
    {
        return;
    }

    @Override
    public void removeWaveform(ValueType valueType)
    {
        return;
    }

    @Override
    public float[] getWaveform(ValueType valueType)
    {
        return new float[0];
    }

    @Override
    public int getPreferredUpdateInterval()
    {
        return PREFERRED_UPDATE_INTERVAL;
    }

}
