/*
 * Holds the configuration of the clock timers ClockTimer1 through ClockTimer24 as one
 * SchaltUhrConfigChannel per timer, and moves it between the configuration model, a config file
 * and the device's Modbus registers. Lifecycle calls such as commit, reset, initWithDefaults,
 * resetToDefaults, assign and hasChanged run on the base item and then fan out to every channel in
 * the map. The static loadSchaltUhrConfig and saveSchaltUhrConfig look up the ISchaltUhrConfig
 * item in an IConfiguration and transfer eight 16-bit fields per timer, in blocks, through the
 * caller's ByteBuffer. Both do nothing when the configuration has no such item.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ISchaltUhrConfig;
import de.telranix.pasw.device.configuration.ISchaltUhrConfigChannel;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchaltUhrConfig extends AbstractConfigurationItem implements ISchaltUhrConfig
{
	/**
	 * Unmodifiable so getChannels can hand out this shared set directly; the Modbus routines do
	 * not use it and instead assume the timers are 24 consecutive Types constants starting at
	 * ClockTimer1.
	 */
	private static final Set<Types> CHANNELS = Collections.unmodifiableSet(EnumSet.range(Types.ClockTimer1, Types.ClockTimer24));
	private final Map<Types, SchaltUhrConfigChannel> m_ChannelMap = new HashMap<Types, SchaltUhrConfigChannel>(SchaltUhrConfig.CHANNELS.size());

	public SchaltUhrConfig()
	{
		super();
		// One channel is created per timer type, so getChannel returns a channel for every member
		// of CHANNELS and null for any other Types value.
		for (Types type : SchaltUhrConfig.CHANNELS) {
			m_ChannelMap.put(type, new SchaltUhrConfigChannel(type));
		}
	}

	public String getDisplayName()
	{
		return Bundle.Device_Timer();
	}

	public boolean validate(IConfigurationItem confItem)
	{
		Boolean result = true;

		// Only the argument's type is checked; the values validated are those of this object's own
		// channels.
		if (!(confItem instanceof ISchaltUhrConfig)) {
			throw new IllegalArgumentException("Must be of Type 'ISchaltUhrConfig'");
		}
		for(SchaltUhrConfigChannel configchannel : m_ChannelMap.values()){
			// The non-short-circuit &= lets every channel run its checks, so each out-of-range
			// element gets its failure marker even after an earlier channel has failed.
			result &= configchannel.validate(configchannel);
		}
		return result;
	}

	@Override
	public boolean hasChanged(){
		// Channels are only consulted when the base item reports no change of its own.
		boolean result = super.hasChanged();
		if (!result) {
			for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
				result |= configchannel.hasChanged();
			}
		}
		return result;
	}

	@Override
	public void commit(){
		super.commit();
		for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
			configchannel.commit();
		}
	}

	@Override
	public void initWithDefaults(){
		super.initWithDefaults();
		for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
			configchannel.initWithDefaults();
		}
	}

	@Override
	public void reset(){
		super.reset();
		for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
			configchannel.reset();
		}
	}

	@Override
	public void resetToDefaults(){
		super.resetToDefaults();
		for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
			configchannel.resetToDefaults();
		}
	}

	@Override
	public void assign(IConfigurationItem item){
		super.assign(item);
		// Channel values are copied only from a concrete SchaltUhrConfig; any other
		// ISchaltUhrConfig implementation gets just the base-class assignment.
		if (item instanceof SchaltUhrConfig) {
			SchaltUhrConfig otherItem = (SchaltUhrConfig) item;
			for (Types type : getChannels()) {
				getChannel(type).assign(otherItem.getChannel(type));
			}
		}
	}

	public Set<Types> getChannels()
	{
		return CHANNELS;
	}

	@Override
	public ISchaltUhrConfigChannel getChannel(Types channel)
	{
		return m_ChannelMap.get(channel);
	}

	public void setDefaults()
	{
		for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
			configchannel.setDefaults();;
		}
	}
	
	public static void loadSchaltUhrConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inbuffer) throws IOException{
		if (config.hasConfigurationItem(ISchaltUhrConfig.class)) {
			ISchaltUhrConfig schaltuhrconfig = config.getConfigurationItem(ISchaltUhrConfig.class);
			
			// 24 timers, 8 registers (16 bytes) each, read in blocks of at most 6 timers
			for (int schaltuhrreaded = 0; schaltuhrreaded < 24; ) {

				int schaltuhrtoread = Math.min(6, 24 - schaltuhrreaded);
				inbuffer.clear();
				// Sizes the buffer to the block: Long.SIZE >> 3 is 8 bytes, doubled to 16 per
				// timer, so a full block of 6 timers uses 96 bytes.
				inbuffer.limit(schaltuhrtoread * 2 * (Long.SIZE >> 3));
				// Timer n starts at register 2767 + 8n, so the four blocks begin at 2767, 2815,
				// 2863 and 2911.
				modbusService.readData((short) (2767 + (schaltuhrreaded * 8)), inbuffer, null);
				for (int i = schaltuhrreaded; i < schaltuhrreaded + schaltuhrtoread; i++) {
					// The i-th timer is taken as ClockTimer1's ordinal plus i, which relies on the
					// timer constants being consecutive in Types.
					Types type = Types.values()[Types.ClockTimer1.ordinal() + i];
					ISchaltUhrConfigChannel configchannel = schaltuhrconfig.getChannel(type);
					// Byte offset of this timer inside the block, e.g. the third timer of a block
					// starts at byte 32. Its eight fields follow every 2 bytes: start hour, start
					// minute, start first day, start last day, end hour, end minute, end first
					// day, end last day.
					int index = ((i - schaltuhrreaded) * (Long.SIZE >> 3) * 2);
					// Absolute getShort leaves the buffer position untouched and uses whatever
					// byte order the caller set; the value is signed, so a register of 0xFFFF
					// arrives as -1.
					int hon = (int)inbuffer.getShort(index);
					configchannel.getStartHours().setInitialValue(hon);
					int minon = (int)inbuffer.getShort(index + Short.SIZE / 8);
					configchannel.getStartMinutes().setInitialValue(minon);
					int dayon1 = (int)inbuffer.getShort(index + (Short.SIZE / 8) * 2);
					DayOfWeek dow = DayOfWeek.NotUsed;
					// Day codes 1 to 7 select the DayOfWeek constant with that ordinal; every
					// other code, including 0 and negatives, maps to NotUsed.
					if(dayon1 >= 1 && dayon1 <= 7){
						dow = DayOfWeek.values()[dayon1];
					}
					configchannel.getStartFirstDay().setInitialValue(dow);
					int dayon2 = (int)inbuffer.getShort(index + (Short.SIZE / 8) * 3);
					dow = DayOfWeek.NotUsed;
					if(dayon2 >= 1 && dayon2 <= 7){
						dow = DayOfWeek.values()[dayon2];
					}
					configchannel.getStartLastDay().setInitialValue(dow);
					int hoff = (int)inbuffer.getShort(index + (Short.SIZE / 8) * 4);
                    configchannel.getEndHours().setInitialValue(hoff);
                    int minoff = (int)inbuffer.getShort(index + (Short.SIZE / 8) * 5);
                    configchannel.getEndMinutes().setInitialValue(minoff);
                    int dayoff1 = (int)inbuffer.getShort(index + (Short.SIZE / 8) * 6);
                    dow = DayOfWeek.NotUsed;
                    if(dayoff1 >= 1 && dayoff1 <= 7){
                        dow = DayOfWeek.values()[dayoff1];
                    }
                    configchannel.getEndFirstDay().setInitialValue(dow);
                    int dayoff2 = (int)inbuffer.getShort(index + (Short.SIZE / 8) * 7);
                    dow = DayOfWeek.NotUsed;
                    if(dayoff2 >= 1 && dayoff2 <= 7){
                        dow = DayOfWeek.values()[dayoff2];
                    }
                    configchannel.getEndLastDay().setInitialValue(dow);
				}
                schaltuhrreaded += schaltuhrtoread;
			}
		}
	}
	
	public static void saveSchaltUhrConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outbuffer) throws IOException{
		if (config.hasConfigurationItem(ISchaltUhrConfig.class)) {
			ISchaltUhrConfig schaltuhrconfig = config.getConfigurationItem(ISchaltUhrConfig.class);
			
            for (int schaltuhrsended = 0; schaltuhrsended < 24; ) {

                int schaltuhrtosend = Math.min(6, 24 - schaltuhrsended);
                outbuffer.clear();
                outbuffer.limit(schaltuhrtosend * 2 * (Long.SIZE >> 3));
                for (int i = schaltuhrsended; i < schaltuhrsended + schaltuhrtosend; i++) {
                    Types type = Types.values()[Types.ClockTimer1.ordinal() + i];
                    ISchaltUhrConfigChannel configchannel = schaltuhrconfig.getChannel(type);
                    int index = ((i - schaltuhrsended) * (Long.SIZE >> 3) * 2);
                    // Unboxing throws if an element holds null; values outside the short range are
                    // truncated by the cast, e.g. 70000 is written as 4464.
                    int hon = (int)configchannel.getStartHours().getValue();
                    outbuffer.putShort(index, (short) hon);
                    int minon = (int)configchannel.getStartMinutes().getValue();
                    outbuffer.putShort(index + Short.SIZE / 8, (short) minon);
                    DayOfWeek dayon1 = configchannel.getStartFirstDay().getValue();
                    // Days are written as their ordinal, the inverse of the load mapping, so
                    // constants at ordinals 1 to 7 round-trip and anything else reads back as
                    // NotUsed.
                    outbuffer.putShort(index + (Short.SIZE / 8) * 2, (short) dayon1.ordinal());
                    DayOfWeek dayon2 = configchannel.getStartLastDay().getValue();
                    outbuffer.putShort(index + (Short.SIZE / 8) * 3, (short) dayon2.ordinal());
                    int hoff = (int)configchannel.getEndHours().getValue();
                    outbuffer.putShort(index + (Short.SIZE / 8) * 4, (short) hoff);
                    int minoff = (int)configchannel.getEndMinutes().getValue();
                    outbuffer.putShort(index + (Short.SIZE / 8) * 5, (short) minoff);
                    DayOfWeek dayoff1 = configchannel.getEndFirstDay().getValue();
                    outbuffer.putShort(index + (Short.SIZE / 8) * 6, (short) dayoff1.ordinal());
                    DayOfWeek dayoff2 = configchannel.getEndLastDay().getValue();
                    outbuffer.putShort(index + (Short.SIZE / 8) * 7, (short) dayoff2.ordinal());
                }
                // The block is sent only after all its timers are filled; absolute puts left the
                // position at 0, so the buffer still spans the whole block up to the limit set
                // above.
                modbusService.sendData((short) (2767 + (schaltuhrsended * 8)), outbuffer, null);
                schaltuhrsended += schaltuhrtosend;
            }
		}
	}

	public void loadConfig(IConfigReader reader, List<Message> errList){
		// Channels are visited in HashMap order, which does not follow timer numbering; each
		// channel reads its own eight elements.
		for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
			configchannel.loadConfig(reader, errList);
		}
	}

	public void saveConfig(IConfigWriter writer){
		for (SchaltUhrConfigChannel configchannel : m_ChannelMap.values()) {
			configchannel.saveConfig(writer);
		}
	}
}
