/*
 * Holds the settings of one external temperature input (Types.Temp_Extern1): sensor type, offset,
 * threshold, hysteresis, minimum exceed time and minimum run time. Each setting is an Element
 * registered with the base configuration. loadConfig fills the elements from two Modbus register
 * blocks, validate range-checks them and marks each one failed or clean, and saveConfig writes
 * back only the blocks whose elements changed. The type-keyed getters return elements only for the
 * single supported type. Any other type gets null, which the checks treat as nothing to validate.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITemperatureMonitorConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTempMonitorConfig;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.configuration.temperaturemonitor.SensorTypeHelper;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class TemperatureMonitorConfig extends BaseTempMonitorConfig implements IConfigModbus, IConfigProData2
{
	/**
	 * The only input type this configuration serves; every type-keyed getter compares against it.
	 */
	private static final Types TYPE = Types.Temp_Extern1;
	private static final Set<Types> TYPES = Collections.unmodifiableSet(EnumSet.of(TYPE));
	/**
	 * Sensor types accepted by validation and offered through getTempSensorTypes.
	 */
	private static final Set<ThermoSensorType> SENSORTYPES = Collections.unmodifiableSet(EnumSet.of(ThermoSensorType.PT100, ThermoSensorType.PT1000, ThermoSensorType.KTY83, ThermoSensorType.KTY84));

	/**
	 * Inclusive validation bounds in min/max pairs. Offset, threshold and hysteresis are in the
	 * temperature unit, and the two times are in the time unit from the bundle.
	 */
	private static final int OFFSETMIN = -50;
	private static final int OFFSETMAX = 50;
	private static final int THRESHOLDMIN = 0;
	private static final int THRESHOLDMAX = 500;
	private static final int HYSTERESISMIN = 0;
	private static final int HYSTERESISMAX = 500;
	private static final int MINEXCCEDTIMEMIN = 0;
	private static final int MINEXCCEDTIMEMAX = 3600;
	private static final int MINRUNTIMEMIN = 0;
	private static final int MINRUNTIMEMAX = 3600;

	private final Element<ThermoSensorType> m_TempSensor;
	private final Element<Double> m_TempOffset;
	private final Element<Double> m_Threshold;
	private final Element<Double> m_Hysteresis;
	private final Element<Integer> m_MinExceedTime;
	private final Element<Integer> m_MinRunTime;

	/**
	 * Builds one element per setting, keyed by a prefix plus the type name. All of them share this
	 * configuration's property change support and are registered through putElement.
	 */
	public TemperatureMonitorConfig()
	{
		super();
		m_TempSensor = new Element("TEMP_MEASSENSOR"+TYPE.name(), getPropertyChangeSupport());
		putElement(m_TempSensor);

		m_TempOffset = new Element("TEMP_MEASOFFSET"+TYPE.name(), getPropertyChangeSupport());
		putElement(m_TempOffset);

		m_Threshold = new Element("TEMP_MEASTHRESH"+TYPE.name(), getPropertyChangeSupport());
		putElement( m_Threshold );

		m_Hysteresis = new Element("TEMP_MEASHYST"+TYPE.name(), getPropertyChangeSupport());
		putElement(m_Hysteresis);

		m_MinExceedTime = new Element("TEMP_MINTIMEOVER"+TYPE.name(), getPropertyChangeSupport());
		putElement(m_MinExceedTime);

		m_MinRunTime = new Element("TEMP_MINRUNTIME"+TYPE.name(), getPropertyChangeSupport());
		putElement(m_MinRunTime);
	}


	/**
	 * Defaults are a PT100 sensor and zero for every numeric setting, which lies inside each
	 * checked range.
	 */
	@Override
	public void setDefaults()
	{
		m_TempSensor.setDefaultValue(ThermoSensorType.PT100);
		m_TempOffset.setDefaultValue(0.0);
		m_Threshold.setDefaultValue(0.0);
		m_Hysteresis.setDefaultValue(0.0);
		m_MinExceedTime.setDefaultValue(0);
		m_MinRunTime.setDefaultValue(0);
	}


	public Set<Types> getTypes()
	{
		return TYPES;
	}


	/**
	 * Runs the checks for every supported type. &= does not short-circuit, so every element gets
	 * its failure state set or reset even after an earlier one fails.
	 */
	@Override
	public boolean validate()
	{
		boolean result = true;

		for(Types type:getTypes())
		{
			result &= checkSettings(this, type);
		}

		return result;
	}



	private boolean checkSettings(ITemperatureMonitorConfiguration confItem,
								  Types type)
	{
		// Elements are fetched through the interface getters, so a type without a given setting
		// yields null and passes.
		boolean result = checkSensorType(confItem.getTempSensorType(type), confItem.getTempSensorTypes(type));

		result &= checkNumberElement(confItem.getTempOffset(type),  OFFSETMIN,OFFSETMAX, getTemperatureUnit(type));
		result &= checkNumberElement(confItem.getTempThreshold(type), THRESHOLDMIN, THRESHOLDMAX, getTemperatureUnit(type));
		result &= checkNumberElement(confItem.getTempHysteresis(type),HYSTERESISMIN, HYSTERESISMAX, getTemperatureUnit(type));
		result &= checkNumberElement(confItem.getMinExceedTime(type), MINEXCCEDTIMEMIN, MINEXCCEDTIMEMAX, getMinExceedTimeUnit(type));
		result &= checkNumberElement(confItem.getMinRunTime(type), MINRUNTIMEMIN, MINRUNTIMEMAX, getMinRunTimeUnit(type));

		return result;
	}


	/**
	 * A null element means the setting is absent and passes. A null value is flagged as not set,
	 * and a value outside the allowed set is flagged invalid. Otherwise any earlier failure is
	 * cleared.
	 */
	private boolean checkSensorType(Element<ThermoSensorType> sensorEle,
									Set<ThermoSensorType> sensorTypes)
	{
		boolean result;
		if(sensorEle == null)
		{
			result = true;
		}
		else
		{
			if(sensorEle.getValue() == null)
			{
				result = false;
				String errtext = Bundle.Device_Config_ValueNotSet();
				sensorEle.setFailure(true, errtext);
			}
			else
			{
				if(!sensorTypes.contains(sensorEle.getValue()))
				{
					result = false;
					String errtext = Bundle.Device_Config_InvalidValue();
					sensorEle.setFailure(true, errtext);
				}
				else
				{
					result = true;
					sensorEle.resetFailure();
				}
			}
		}

		return result;
	}

	/**
	 * Null handling matches checkSensorType; then the bounds are compared inclusively as floats.
	 * With offset limits -50 and 50, a value of 50.0 passes, while 50.1 fails with a too-high
	 * message built from "50" and the unit.
	 */
	private boolean checkNumberElement(Element<? extends Number> element, int minValue, int maxValue, String unit)
	{
		boolean result;
		if(element == null)
		{
			result = true;
		}
		else
		{
			if(element.getValue() == null)
			{
				result = false;
				String errtext = Bundle.Device_Config_ValueNotSet();
				element.setFailure(true, errtext);
			}
			else
			{
				if(element.getValue().floatValue() < minValue)
				{
					result = false;
					String errtext = Bundle.TemperatureMonitorValueTooSmall(String.format("%d %s",minValue,unit));
					element.setFailure(true, errtext);
				}
				else
				{
					if(element.getValue().floatValue() > maxValue)
					{
						result = false;
						String errtext = Bundle.TemperatureMonitorValueTooHigh(String.format("%d %s",maxValue,unit));
						element.setFailure(true, errtext);
					}
					else
					{
						result = true;
						element.resetFailure();
					}
				}
			}
		}

		return result;
	}


	/**
	 * True only for Temp_Extern1.
	 */
	private boolean isValidInput(Types type)
	{
		return TYPE.equals(type);
	}

	@Override
	public Set<ThermoSensorType> getTempSensorTypes(Types type)
	{
		return isValidInput(type) ? SENSORTYPES : null;
	}


	@Override
	// NB: Always accessed via ITemperatureMonitorConfiguration!!!
	public Element<ThermoSensorType> getTempSensorType(Types type)
	{
		return isValidInput(type) ? m_TempSensor : null;
	}


	@Override
	// NB: Always accessed via ITemperatureMonitorConfiguration!!! For this method we can't handle what types we don't have in our configuration
	public Element<Double> getTempOffset(Types type)
	{
		return isValidInput(type) ? m_TempOffset : null;
	}

	/**
	 * Returns an empty string for unsupported types, in step with the null elements the getters
	 * return for them.
	 */
	public String getTemperatureUnit(Types type)
	{
		return isValidInput(type)?Bundle.TemperatureMonitorTemperatureUnit():"";
	}


	@Override
	// NB: Always accessed via ITemperatureMonitorConfiguration!!!
	public Element<Double> getTempThreshold(Types type)
	{
		return isValidInput(type) ? m_Threshold : null;
	}


	@Override
	// NB: Always accessed via ITemperatureMonitorConfiguration!!!
	public Element<Double> getTempHysteresis(Types type)
	{
		return isValidInput(type) ? m_Hysteresis : null;
	}


	@Override
	// NB: Always accessed via ITemperatureMonitorConfiguration!!!
	public Element<Integer> getMinExceedTime(Types type)
	{
		return isValidInput(type) ? m_MinExceedTime : null;
	}


	public String getMinExceedTimeUnit(Types type)
	{
		return isValidInput(type)?Bundle.TemperatureMonitorTimeUnit():"";
	}


	@Override
	// NB: Always accessed via ITemperatureMonitorConfiguration!!!
	public Element<Integer> getMinRunTime(Types type)
	{
		return isValidInput(type) ? m_MinRunTime : null;
	}


	public String getMinRunTimeUnit(Types type)
	{
		return isValidInput(type)?Bundle.TemperatureMonitorTimeUnit():"";
	}




	/**
	 * Precondition: inbuffer can hold at least 16 bytes. The first read takes 4 bytes from
	 * register 0x007D, which hold the offset as a float.
	 */
	@Override
	public void loadConfig(IModbusService modbusService,
						   ByteBuffer inbuffer,
						   Task taskBar) throws IOException
	{
		inbuffer.clear();
		inbuffer.limit(4);
		modbusService.readData((short)0x007D, inbuffer, null);
		m_TempOffset.setInitialValue(getFloatValue(inbuffer));

		inbuffer.clear();
		// The 16 bytes from 0x076E are consumed in order: threshold float, hysteresis float,
		// sensor code int, then two 16-bit times (4+4+4+2+2). This is the same layout saveConfig
		// writes to that register.
		inbuffer.limit(16);
		modbusService.readData((short)0x076E, inbuffer, null);
		m_Threshold.setInitialValue(getFloatValue(inbuffer));
		m_Hysteresis.setInitialValue(getFloatValue(inbuffer));
		ThermoSensorType sensorType = SensorTypeHelper.convertIntValue2ThermoSensorType(inbuffer.getInt());
		m_TempSensor.setInitialValue( sensorType );
		// Masking with 0xFFFF reads the times unsigned, so a raw 0xFFFF becomes 65535 instead of
		// -1.
		m_MinExceedTime.setInitialValue( inbuffer.getShort() & 0xFFFF);
		m_MinRunTime.setInitialValue( inbuffer.getShort() & 0xFFFF);
	}



	/**
	 * Reads a float and rounds it to one decimal; magnitudes below 0.01 become exactly 0. For
	 * example, 0.004 gives 0, and 23.46 gives round(234.6) = 235, then 23.5.
	 */
	private double getFloatValue(ByteBuffer inbuffer)
	{
		float value = inbuffer.getFloat();
		double result;
		if(Math.abs(value)<0.01)
		{
			result = 0;
		}
		else
		{
			result =  Math.round(value*10.0)/10.0;
		}
		return result;
	}

	@Override
	public void saveConfig(IModbusService modbusService,
						   ByteBuffer outbuffer,
						   Task taskBar) throws IOException
	{
		// The offset has its own register, so it is written alone and only when it changed.
		if(m_TempOffset.hasChanged())
		{
			outbuffer.clear();
			outbuffer.putFloat(m_TempOffset.getValue().floatValue() );
			outbuffer.flip();
			modbusService.sendData((short)0x007D, outbuffer, null);
		}

		// The other five settings share one 16-byte register block, so a change to any of them
		// rewrites the whole block with the current values of all five. Each of them must
		// therefore hold a non-null value here.
		boolean hasChanged = m_Threshold.hasChanged();
		hasChanged |= m_Hysteresis.hasChanged();
		hasChanged |= m_TempSensor.hasChanged();
		hasChanged |= m_MinExceedTime.hasChanged();
		hasChanged |= m_MinRunTime.hasChanged();
		if(hasChanged)
		{
			outbuffer.clear();
			outbuffer.putFloat( m_Threshold.getValue().floatValue());
			outbuffer.putFloat( m_Hysteresis.getValue().floatValue());
			int intValue = SensorTypeHelper.convertThermoSensorType2IntValue(m_TempSensor.getValue());
			outbuffer.putInt(intValue);
			// shortValue keeps the low 16 bits, which is enough for every time up to the 3600
			// maximum.
			outbuffer.putShort(m_MinExceedTime.getValue().shortValue());
			outbuffer.putShort(m_MinRunTime.getValue().shortValue());
			outbuffer.flip();
			modbusService.sendData((short)0x076E, outbuffer, null);
		}
	}

}
