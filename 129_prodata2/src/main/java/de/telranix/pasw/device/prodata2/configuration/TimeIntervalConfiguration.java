/*
 * Keeps one averaging interval per S0 counter input and transfers all of them as one block of
 * 16-bit seconds values starting at register 0x776. The static block builds a two-way map between
 * seconds and TimeBaseValues, plus one BinInp_S0Rate ValueType per S0 input in the order
 * S0InputTools returns them. That order is also each input's position in the register block.
 * loadConfig and saveConfig translate through the two maps and substitute the 15-minute default
 * for anything unmapped.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfigurationForValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAverageTimesConfiguration2;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TimeIntervalConfiguration  extends BaseAverageTimesConfiguration2 implements  IConfigModbus, IConfigProData2
{
	 private static final TimeBaseValues TIMEBASEDEFAULT = TimeBaseValues.TIMEBASE_15MIN;

		/**
		 * Value types in register order: index i matches the i-th short of the register block.
		 */
		private static final List<ValueType> VALUETYPES;
		/**
		 * The two maps are exact inverses of each other, filled together by addAvgTime.
		 */
		private static final Map<TimeBaseValues,Short> AVGTIME2AVGTIMEINDEX;
		private static final Map<Short, TimeBaseValues> AVGTIMEINDEX2AVGTIME;

		/**
		 * Count of shorts read and written; the loops expect VALUETYPES to hold at least this many
		 * entries.
		 */
		private static final int NUMBER_COUNTER_INPUTS = 15;
		private static final List<IAverageTimesConfigurationForValueType.ValueTypeIdentifier> VALUE_TYPE_IDENTIFIERS;

		private final Map<ValueType,Element<TimeBaseValues>> m_VType2AvgTimes = new HashMap<ValueType, Element<TimeBaseValues>>(VALUETYPES.size());

		private static final short MODBUS_REG_SO_POWER_AVG_INTVL = 0x776;

		static
		{
			// average times are stored on the device in seconds
			Map<Short, TimeBaseValues> map1 = new HashMap<Short, TimeBaseValues> (9);
			Map<TimeBaseValues, Short> map2 = new EnumMap<TimeBaseValues, Short>(TimeBaseValues.class);

			// The device stores seconds, so 15*60 = 900 maps to TIMEBASE_15MIN; six intervals are
			// supported.
			addAvgTime(map1, map2, (short)60, TimeBaseValues.TIMEBASE_60SEC);
			addAvgTime(map1, map2, (short)(5*60), TimeBaseValues.TIMEBASE_5MIN);
			addAvgTime(map1, map2, (short)(10*60), TimeBaseValues.TIMEBASE_10MIN);
			addAvgTime(map1, map2, (short)(15*60), TimeBaseValues.TIMEBASE_15MIN);
			addAvgTime(map1, map2, (short)(30*60), TimeBaseValues.TIMEBASE_30MIN);
			addAvgTime(map1, map2, (short)(60*60), TimeBaseValues.TIMEBASE_60MIN);

			AVGTIMEINDEX2AVGTIME = Collections.unmodifiableMap(map1);
			AVGTIME2AVGTIMEINDEX = Collections.unmodifiableMap(map2);


			List<ValueType> vTypes = new ArrayList<ValueType>(NUMBER_COUNTER_INPUTS);

			for(Types type : S0InputTools.getS0Inputs())
			{
				vTypes.add(ValueType.valueOf(Values.BinInp_S0Rate, type));
			}
			VALUETYPES = Collections.unmodifiableList(vTypes);
			// Pairs each value type with its name string, the same suffix that is used in the
			// element keys.
			VALUE_TYPE_IDENTIFIERS = VALUETYPES.stream().map(vType -> new IAverageTimesConfigurationForValueType.ValueTypeIdentifier(vType,createValueTypeIdentifier(vType))).toList();
		}

		/**
		 * Creates one element per value type, keyed "AVGTIME" plus the value name and type name,
		 * and registers it with the base configuration.
		 */
		public TimeIntervalConfiguration()
		{
			for(ValueType valuetype : VALUETYPES)
			{
				Element<TimeBaseValues> ele = new Element<TimeBaseValues>("AVGTIME"+createValueTypeIdentifier(valuetype), getPropertyChangeSupport());
				m_VType2AvgTimes.put(valuetype, ele);
				putElement(ele);
			}

			
		}

		
		private static String createValueTypeIdentifier(ValueType valuetype)
		{
			return valuetype.getValue().name()+valuetype.getType().name();
		}
		
		
		
		private static void addAvgTime(Map<Short, TimeBaseValues> map1,
									   Map<TimeBaseValues, Short> map2,
									   short index,
									   TimeBaseValues timebase)
		{
			map1.put(index, timebase);
			map2.put(timebase,index);
		}

		@Override
		public void setDefaults()
		{
			for(Element<TimeBaseValues> ele : m_VType2AvgTimes.values())
			{
				ele.setDefaultValue(TIMEBASEDEFAULT);
			}
		}


		/**
		 * No checks here, because saveConfig maps any interval without a seconds value to the
		 * default instead.
		 */
		@Override
		public boolean validate()
		{
			return true;
		}



		public List<ValueType> getValueTypes()
		{
			return Collections.unmodifiableList(VALUETYPES);
		}
		
		
		public List<IAverageTimesConfigurationForValueType.ValueTypeIdentifier> getValueTypeIdentifiers()
		{
			return VALUE_TYPE_IDENTIFIERS;
		}


		/**
		 * The six intervals that have a seconds value on the device.
		 */
		public Set<TimeBaseValues> getAverageTimes()
		{
			return AVGTIME2AVGTIMEINDEX.keySet();
		}


		public Element<TimeBaseValues> getAverageTime(ValueType valuetype)
		{
			return m_VType2AvgTimes.get(valuetype);
		}


		public String getSpecialHintRawText()
		{
			StringBuilder sbuild = new StringBuilder();
			sbuild.append(Bundle.TimeIntervalConfigProDataHintLine1());
			sbuild.append(" ");
			sbuild.append(Bundle.TimeIntervalConfigProDataHintLine2());

			return sbuild.toString();
		}


		/**
		 * Uses the same two hint lines as getSpecialHintRawText, but as HTML with a line break
		 * instead of a space.
		 */
		public String getSpecialHint()
		{
			StringBuilder sbuild = new StringBuilder("<html>");
			sbuild.append(Bundle.TimeIntervalConfigProDataHintLine1());
			sbuild.append("<br>");
			sbuild.append(Bundle.TimeIntervalConfigProDataHintLine2());

			return sbuild.toString();
		}




		/**
		 * Reads 2*15 = 30 bytes and decodes one short per input. A seconds value that is not in
		 * the map, such as 120, loads as TIMEBASE_15MIN.
		 */
		@Override
		public void loadConfig(IModbusService modbusService,
							   ByteBuffer inbuffer,
							   Task taskBar) throws IOException
		{
			inbuffer.clear();
			inbuffer.limit(2*NUMBER_COUNTER_INPUTS);
			modbusService.readData(MODBUS_REG_SO_POWER_AVG_INTVL, inbuffer, null);

			for(int i=0; i < NUMBER_COUNTER_INPUTS; i++)
			{
				ValueType valuetype = VALUETYPES.get(i);

				Short avgtimeindex = inbuffer.getShort();
				TimeBaseValues avgtime;

				if(AVGTIMEINDEX2AVGTIME.containsKey(avgtimeindex))
				{
					avgtime = AVGTIMEINDEX2AVGTIME.get(avgtimeindex);
				}
				else
				{
					avgtime = TIMEBASEDEFAULT;
				}

				getAverageTime(valuetype).setInitialValue(avgtime);
			}
		}


		/**
		 * Writes all fifteen intervals on every save, whether they changed or not.
		 */
		@Override
		public void saveConfig(IModbusService modbusService,
							   ByteBuffer outbuffer,
							   Task taskBar) throws IOException
		{
			outbuffer.clear();
			outbuffer.limit(2*NUMBER_COUNTER_INPUTS);

			for(int i=0;  i< NUMBER_COUNTER_INPUTS; i++)
			{
				ValueType valuetype = VALUETYPES.get(i);

				TimeBaseValues avgtime = this.getAverageTime(valuetype).getValue();
				short avgtimeindex;

				// EnumMap.containsKey returns false for null, so an unset element is written as
				// the default of 900 seconds.
				if(AVGTIME2AVGTIMEINDEX.containsKey(avgtime))
				{
					avgtimeindex = AVGTIME2AVGTIMEINDEX.get(avgtime).shortValue();
				}
				else
				{
					avgtimeindex = AVGTIME2AVGTIMEINDEX.get(TIMEBASEDEFAULT).shortValue();
				}

				outbuffer.putShort(avgtimeindex);
			}

			outbuffer.flip();
			modbusService.sendData(MODBUS_REG_SO_POWER_AVG_INTVL, outbuffer, null);

		}

}
