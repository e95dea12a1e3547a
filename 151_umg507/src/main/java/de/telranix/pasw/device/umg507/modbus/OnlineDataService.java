/*
 * Provides cached online readings for UMG507 value types. The constructor creates one OnlineValue
 * per type known to ValueMap, indexes the same objects by value type and by start register, and
 * groups registers into OnlineDataPackets. Callers mark types as active with addValueType and
 * removeValueType, which keep reference counts. updateValues then reads only the packets that hold
 * an active type, decodes each register run into the shared OnlineValue objects, records the time
 * window of the read in nanoseconds, and notifies listeners. getValue reads the cached value back,
 * and returns NaN for types that are not active.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service implementation for reading online data.
 *
 */
public class OnlineDataService extends BaseService implements IOnlineDataService
{
    /**
     * Returned by getPreferredUpdateInterval. It matches the 200 ms fallback window used for the
     * start time in updateValuesFromDevice.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200; // in ms

    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Holds only the active types, meaning those with a reference count above zero. Its keySet is
     * iterated during an update, and ConcurrentHashMap iteration does not throw when types are
     * added or removed meanwhile.
     */
    private final Map<ValueType,OnlineValue> m_ValueMap = new ConcurrentHashMap<ValueType,OnlineValue>();
    private final List<OnlineDataPacket> m_OnlineDataPackets = new ArrayList<OnlineDataPacket>(20);
    /**
     * Both index maps point at the same OnlineValue objects, so decoding by address updates
     * exactly what getValue reads by type.
     */
    private final Map<Integer,OnlineValue> m_Address2ValueMap = new HashMap<Integer,OnlineValue>();
    private final Map<ValueType,OnlineValue> m_ValueType2ValueMap = new HashMap<ValueType,OnlineValue>();
    private long m_StartTime = 0;
    private long m_EndTime = 0;
    private final IModbusService m_ModbusService;

    /**
     * Create a new instance of the online data service for the given device.
     *
     * @param device The device this service is for
     */
    public OnlineDataService(IDevice device)
    {
        super(device);
        // Fetched once and kept for every packet read. It is closed only from closeService.
        m_ModbusService = this.getDevice().getService(IModbusService.class);
        // Create a map to find the current values by register address
        Map<ValueType,Integer> valueaddressmap = ValueMap.getModbusAddressMap();
        OnlineValue onlinevalue;
        ValueType valuetype;
        for (Map.Entry<ValueType,Integer> entry : valueaddressmap.entrySet())
        {
            valuetype = entry.getKey();
            // The scale factor and format chosen here decide how many bytes setValue consumes and
            // how it converts them.
            onlinevalue = new OnlineValue(ValueMap.getScaleFactor(valuetype), ValueMap.getValueFormat(valuetype));
            m_ValueType2ValueMap.put(valuetype, onlinevalue);
            // If two types share a start address, the later entry replaces the earlier one in the
            // address map.
            m_Address2ValueMap.put(entry.getValue(),onlinevalue);
        }
        this.createOnlineDataPackets();
    }

    @Override
    public void closeService()
    {
        super.closeService();
        // The shared Modbus service is closed only once the base class reports this service as no
        // longer valid.
        if(!this.isValid())
        {
            m_ModbusService.closeService();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
    }

    public void updateValues()
    {
        // Serialises updates on this object, so reads, decoding and the timestamp shift from
        // different callers never interleave.
        synchronized(this)
        {
            try
            {
                // An invalid service is reported to listeners as a "ConnectionError" event rather
                // than thrown to the caller.
                if(!this.isValid()) throw new IOException("Service invalid");
                if(this.updateValuesFromDevice())
                    m_PropertyChangeSupport.firePropertyChange("",1,2);
            }
            catch (IOException ex)
            {
                m_PropertyChangeSupport.firePropertyChange("ConnectionError",1,2);
                // The trace is printed only if the service is still valid, so errors caused by
                // invalidation stay silent.
                if(this.isValid()) ex.printStackTrace();
            }
        }
    }

    private boolean updateValuesFromDevice() throws IOException
    {
        boolean result = false;
        // With no active types, nothing is read, the timestamps stay unchanged and the method
        // returns false.
        if(!m_ValueMap.isEmpty())
        {
            Set<ValueType> valueTypes = m_ValueMap.keySet();
            OnlineValue onlinevalue;
            boolean dataUpdated = false;
            int endaddress;
            for (OnlineDataPacket onlinedatapacket : m_OnlineDataPackets)
            {
                // Checked before every packet, so an invalidation during an update stops before
                // the next device request.
                if(!this.isValid()) throw new IOException("Service invalid");
                // Check if we want to read this data packet or not
                boolean readThisOnlineDataPacket = false;
                // A packet is read if at least one active type lies in its range.
                for (ValueType type : valueTypes)
                    if(onlinedatapacket.containsValue(type))
                    {
                        readThisOnlineDataPacket = true;
                        break;
                    }
                if(readThisOnlineDataPacket)
                {
                    // We want to read this online data packet
                    ByteBuffer bbuffer = onlinedatapacket.getValues();
                    // Overrides the packet's little-endian setting; every value is decoded
                    // big-endian.
                    bbuffer.order(ByteOrder.BIG_ENDIAN);
                    int address = onlinedatapacket.getStartRegister();
                    endaddress = onlinedatapacket.getLastRegister();
                    // Walks the block register by register. A mapped address decodes its value and
                    // advances by the registers consumed: 1 for Bool2Bytes or UInt16, 2 for UInt32
                    // or float, 4 for UInt64. For example, if a UInt32 is mapped at 0x018E, the
                    // next address checked is 0x0190.
                    while (bbuffer.hasRemaining() && address <= endaddress)
                    {
                        onlinevalue = m_Address2ValueMap.get(address);
                        if(onlinevalue != null)
                        {
                            address += onlinevalue.setValue(bbuffer);
                        }
                        else
                        {
                            // Unmapped registers are skipped two bytes at a time, so the buffer
                            // position and the address stay in step.
                            bbuffer.getShort(); // A padding value to stay aligned with the register addresses
                            address++;
                        }
                    }
                    dataUpdated = true;
                }
            }
            if(dataUpdated)
            {
                // The previous end becomes the new start, giving the interval between successive
                // reads.
                m_StartTime = m_EndTime; // Update time
                m_EndTime = System.currentTimeMillis(); // Is stored in ms but must be stored in ns
                m_EndTime *=1000000;
                // On the first update (start 0) or after a gap of more than 15 s, the start is set
                // 200 ms before the end. For example, an end of 10,000 ms becomes 10,000,000,000
                // ns, with a start of 9,800,000,000 ns.
                if((m_StartTime == 0) || ((m_EndTime - m_StartTime) > 15000000000l)) // 15s
                {
                    m_StartTime = m_EndTime - 200000000; // 200ms
                }
                result = true;
            }
        }
        return result;
    }

    public void addValueType(ValueType valueType)
    {
        // The first add copies the object from the full map into the active map. Every add,
        // including the first, increments the count. A type unknown to ValueMap is ignored.
        OnlineValue value = m_ValueMap.get(valueType);
        if(value == null)
        {
            // Value is not yet in use
            value = m_ValueType2ValueMap.get(valueType);
            if(value != null)
                m_ValueMap.put(valueType, value);
        }
        if(value != null)
        {
            value.addReference();
        }
    }

    public void removeValueType(ValueType valueType)
    {
        OnlineValue value = m_ValueMap.get(valueType);
        if(value != null)
        {
            value.removeReference();
            // The type leaves the active map at zero. The object keeps its last value and stays in
            // the full maps for a later add. Removing a type that is not active does nothing.
            if(value.getRefCounter() == 0)
            {
                m_ValueMap.remove(valueType);
            }
        }
    }

    /**
     * Waveforms are not supported. The waveform add and remove calls do nothing, and getWaveform
     * returns an empty array.
     */
    public boolean supportsWaveforms()
    {
        return false;
    }

    public void addWaveform(ValueType valueType)
    {
    }

    public void removeWaveform(ValueType valueType)
    {
    }

    public float[] getWaveform(ValueType valueType)
    {
            return new float[0];
    }

    @SuppressWarnings("FloatingPointEquality")
    public float getValue(ValueType valueType)
    {
        // NaN is returned for any type that is not currently active, even when the type is known.
        float result = Float.NaN;
        OnlineValue value = m_ValueMap.get(valueType);
        if(value != null)
        {
            // The sign is flipped for these two values only. A NaN value stays NaN after negation.
            if(de.telranix.pasw.device.Values.CosPhi_IND_CAP.equals(valueType.getValue()) || de.telranix.pasw.device.Values.PowerReactivefund.equals(valueType.getValue()))
                result = -value.getValue();
            else
                result = value.getValue();
        }
        return result;
    }

    public int getPreferredUpdateInterval()
    {
        return PREFERRED_UPDATE_INTERVAL;
    }

    public long getStartTime()
    {
        return m_StartTime;
    }

    public long getEndTime()
    {
        return m_EndTime;
    }

    private void createOnlineDataPackets()
    {
        int startregister;
        int endregister;
        // Builds one candidate range per loop index. Index 0 falls to the default range 0..69.
        for (int i = 0; i < 23; i++)
        {
            startregister = 0;
            endregister   = 0;
            switch(i)
            {
                case 1:
                    startregister = 0x0046;
                    endregister   = 0x00A5;
                    break;
                case 2:
                    startregister = 0x018E;
                    endregister   = 0x019D;
                    break;
                case 3:
                    startregister = 0x021C;
                    endregister   = 0x024F;
                    break;
                case 4:
                    startregister = 0x0250;
                    endregister   = 0x02AB;
                    break;
                case 5:
                    startregister = 0x02AC;
                    endregister   = 0x02F7;
                    break;
                case 6:
                    startregister = 0x0B8F;
                    endregister   = 0x0BBE;
                    break;
                case 7:
                    startregister = 0x0BBF;
                    endregister   = 0x0BFE;
                    break;
                case 8:
                    startregister = 0x0CCF;
                    endregister   = 0x0D16;
                    break;
                case 9:
                    startregister = 0x0D17;
                    endregister   = 0x0D5E;
                    break;
                case 10:
                    startregister = 0x0D5F;
                    endregister   = 0x0D76;
                    break;
                case 11:
                    startregister = 0x0D17;
                    endregister   = 0x0D5E;
                    break;
                case 12:
                    startregister = 0x0D5F;
                    endregister   = 0x0D76;
                    break;
                case 13:
                    startregister = 0x0D77;
                    endregister   = 0x0DBE;
                    break;
                case 14:
                    startregister = 0x0DBF;
                    endregister   = 0x0DEF;
                    break;
                case 15:
                    startregister = 0x13C8;
                    endregister   = 0x13EC;
                    break;
                case 16:
                    startregister = 0x190C;
                    endregister   = 0x1918;
                    break;
                case 17:
                    startregister = 0x1C1A;
                    endregister   = 0x1C1B;
                    break;
                case 18:
                    startregister = 0x2328;
                    endregister   = 0x2367;
                    break;
                case 19:
                    startregister = 0x2368;
                    endregister   = 0x23A7;
                    break;
                case 20:
                    startregister = 0x1CA1;
                    endregister   = 0x1CB0;
                    break;
                case 21:
                    startregister = 0x2328;
                    endregister   = 0x2367;
                    break;
                case 22:
                    startregister = 0x2368;
                    endregister   = 0x23A7;
                    break;
                default:
                    startregister = 0;
                    endregister   = 69;
                    break;
            }
            // A packet is created only when ValueMap reports at least one type in the range, so
            // empty ranges are never requested from the device.
            Set<ValueType> vtypeset = ValueMap.getAddressRange(startregister, endregister);
            if( (vtypeset != null) && (!vtypeset.isEmpty()) )
            {
                OnlineDataPacket onlinedatapacket = new OnlineDataPacket(this.getDevice(), startregister, endregister, vtypeset);
                m_OnlineDataPackets.add(onlinedatapacket);
            }
        }
    }
}
