/*
 * Holds the 64 clock-timer channels of the device as one configuration item and forwards lifecycle
 * steps and persistence to each channel in list order. Most steps run the base-class version
 * first, but validate, setDefaults and the two loadConfig and saveConfig pairs touch only the
 * channels. Channels sit in a list indexed from zero, while getChannel numbers them from one. Over
 * Modbus the channels map to registers starting at 9000, four registers per channel. They are read
 * in blocks of 16 and written one at a time.
 */
package de.telranix.pasw.device.prodata2.configuration;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IClockTimerConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.clocktimer.IClockTimerConfigChannel;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.prodata2.configuration.clocktimer.ClockTimerChannel;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigProData2;
import de.telranix.pasw.device.prodata2.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ClockTimerConfig extends AbstractConfigurationItem implements IClockTimerConfig, IConfigProData2, IConfigModbus {

    private static final int CHANNELCOUNT = 64; //number of channels in  the ClockTimer

    /**
     * The constructor fills the list with one ClockTimerChannel per position and passes the
     * zero-based position, so list index and constructor argument match.
     */
    private final List<ClockTimerChannel> m_ChannelList = new ArrayList<>( CHANNELCOUNT );

    public ClockTimerConfig() {
        for ( int i = 0; i < CHANNELCOUNT; i++ ) {
            m_ChannelList.add( new ClockTimerChannel( i ) );
        }
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Timer();
    }

    @Override
    public boolean validate() {
        // &= does not short-circuit, so every channel is validated even after one fails. The
        // result is true only when all channels pass.
        boolean result = true;
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            result &= configchannel.validate();
        }
        return result;
    }

    @Override
    public void commit() {
        super.commit();
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            configchannel.commit();
        }
    }

    @Override
    public void assign( final IConfigurationItem item ) {
        super.assign( item );
        // Channels are copied only from another ClockTimerConfig; for any other item, only the
        // base-class part is assigned.
        if ( item instanceof ClockTimerConfig ) {
            ClockTimerConfig otherItem = (ClockTimerConfig) item;
            // copy channel by channel
            for ( int channelNr = 1; channelNr <= getChannelCount(); channelNr++ ) {
                this.getChannel( channelNr ).assign( otherItem.getChannel( channelNr ) );
            }
        }
    }

    @Override
    public boolean hasChanged() {
        // |= keeps asking every channel. A change in any channel, or in the base part, marks the
        // whole item as changed.
        boolean result = super.hasChanged();
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            result |= configchannel.hasChanged();
        }
        return result;
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            configchannel.initWithDefaults();
        }
    }

    @Override
    public void reset() {
        super.reset();
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            configchannel.reset();
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            configchannel.resetToDefaults();
        }
    }

    @Override
    public int getChannelCount() {
        return CHANNELCOUNT;
    }

    @Override
    public IClockTimerConfigChannel getChannel( final int channelnr ) {
        // Channel numbers run from 1 to 64: channel 1 is list index 0, and 0 or 65 makes the list
        // throw IndexOutOfBoundsException.
        return m_ChannelList.get( channelnr - 1 );
    }

    @Override
    public void setDefaults() {
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            configchannel.setDefaults();
        }
    }

    @Override
    public void loadConfig( final IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar ) throws IOException {
        final int channelIncr = 16; //number of channels to read at a time
        // Reads in four blocks of 16 channels. The step of 16 matches channelIncr, and both have
        // to change together or channels get skipped or read twice.
        for ( int startChannel = 0; startChannel < CHANNELCOUNT; startChannel += 16 ) {
            inbuffer.clear();
            // each channel takes 8 bytes (4 registers)
            inbuffer.limit( 8 * channelIncr );
            // The start register is 9000 plus four per channel, so startChannel 16 gives 9064. The
            // buffer limit for each read is 8 x 16 = 128 bytes.
            modbusService.readData( (short) ( 9000 + startChannel * 4 ), inbuffer, null );

            // The 16 channels of a block get the same buffer in ascending order, so this order has
            // to follow the block's register layout.
            for ( int channelOffset = 0; channelOffset < channelIncr; channelOffset++ ) {
                final int channelNr = startChannel + channelOffset;
                final ClockTimerChannel channel = m_ChannelList.get( channelNr );
                channel.loadConfig( inbuffer );
            }
        }
    }

    @Override
    public void saveConfig( final IModbusService modbusService, final ByteBuffer outbuffer, final Task taskBar ) throws IOException {
        final int channelIncr = 1; //number of channels to write at a time
        // Writes one channel per request: the buffer is cleared and limited to 8 bytes, the
        // channel fills it, and then it is sent. Channel index 5 goes to register 9000 + 5 x 4 =
        // 9020, and the last, index 63, goes to 9252, which still fits the short cast.
        for ( int startChannel = 0; startChannel < CHANNELCOUNT; startChannel++ ) {
            outbuffer.clear();
            // each channel takes 8 bytes (4 registers)
            outbuffer.limit( 8 * channelIncr );

            for ( int channelOffset = 0; channelOffset < channelIncr; channelOffset++ ) {
                final int channelNr = startChannel + channelOffset;
                final ClockTimerChannel channel = m_ChannelList.get( channelNr );
                channel.saveConfig( outbuffer );
            }
            modbusService.sendData( (short) ( 9000 + startChannel * 4 ), outbuffer, null );
        }
    }

    @Override
    public String getSaveID() {
        return "Device_Timer2";
    }

    @Override
    public void loadConfig( final IConfigReader reader, final List<Message> errList ) {
        // Channels read from the configuration reader in the same list order that saveConfig
        // writes them, and the same errList is handed to every channel.
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            configchannel.loadConfig( reader, errList );
        }
    }

    @Override
    public void saveConfig( final IConfigWriter writer ) {
        for ( ClockTimerChannel configchannel : m_ChannelList ) {
            configchannel.saveConfig( writer );
        }
    }
}
