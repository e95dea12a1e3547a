/*
 * Keeps the latest readings of a measuring device for the value types and waveforms that clients
 * have registered, by reading the device's online data files. Clients register interest with
 * addValueType and addWaveform; both are reference-counted and undone by the matching remove
 * calls. Each updateValues call does four things in order: it builds the file layouts on first
 * use, reads the files that hold any registered type, refreshes the active waveforms, and then
 * fires a property change event. Callers then read the cached results through getValue,
 * getWaveform and the start and end times.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.OnlineHarmonicInfo;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlineDataService extends BaseService implements IOnlineDataService
{
    /**
     * Returned as is by getPreferredUpdateInterval; the 200000000 ns fallback span in updateTimes
     * is the same figure read as milliseconds.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;
    
    /**
     * Maps each supported waveform type to the device file it is read from. Its keys also fix
     * which types get a counter and an array in the constructor, and updateWaveforms walks it on
     * every update.
     */
    private static final Map<ValueType, String> FILE_NAME_MAP = new HashMap<ValueType, String>(); 
    /**
     * Registered alongside every waveform, because readWaveform derives element 0 of each waveform
     * array from this value.
     */
    private static final ValueType VT_FREQUENCY = ValueType.valueOf(Values.Frequency, Types.Overall);
    
    /**
     * Number of samples per waveform file; it sets the read buffer to 20 + 2 * size bytes and each
     * output array to size + 1 floats.
     */
    private final int m_WaveformSize;
    /**
     * Each entry adds one harmonics data file in createOnlineDataFiles.
     */
    private final Collection<OnlineHarmonicInfo> m_Harmonics;
    
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    private OnlineDataFileService m_OnlineDataFileService;
    private IFileService m_FileService;
    
    /**
     * Registered value types mapped to their cached reading; its keys decide which data files are
     * read, and getValue yields NaN for any type not present.
     */
    private final Map<ValueType, OnlineValue> m_ValueMap = new ConcurrentHashMap<ValueType, OnlineValue>(); 
    /**
     * Per waveform type, the count of addWaveform calls minus removeWaveform calls; a positive
     * count makes every update read that waveform file. Only the FILE_NAME_MAP types have entries.
     */
    private final Map<ValueType, AtomicInteger> m_WaveformTypes = new ConcurrentHashMap<ValueType, AtomicInteger>();
    /**
     * Holds an empty array until the first complete read replaces it with a size + 1 array, which
     * later reads overwrite in place.
     */
    private final Map<ValueType, float[]> m_WaveformValues = new ConcurrentHashMap<ValueType, float[]>(); 
    /**
     * Filled once, on the first updateValues call: first messwerte.dat, then energiewerte.dat,
     * then one file per harmonics entry.
     */
    private final List<OnlineDataFile> m_OnlineDataFiles = new ArrayList<OnlineDataFile>(20);
    /**
     * Start and end of the latest read span in nanoseconds, as set by updateTimes; both stay 0
     * until the first read that finds values.
     */
    private long m_StartTime = 0;
    private long m_EndTime = 0;
    
    /**
     * Reusable buffer for reading waveform files
     */
    private ByteBuffer m_WaveformBuffer = null;

    
    static
    {
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L2L1), "/data/online/wave_ull1.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L3L2), "/data/online/wave_ull2.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L1L3), "/data/online/wave_ull3.dat");
        
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L1), "/data/online/wave_uln1.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L2), "/data/online/wave_uln2.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L3), "/data/online/wave_uln3.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_U, Types.L4), "/data/online/wave_uln4.dat");
        
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L1), "/data/online/wave_iln1.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L2), "/data/online/wave_iln2.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L3), "/data/online/wave_iln3.dat");
        FILE_NAME_MAP.put(ValueType.valueOf(Values.waveform_I, Types.L4), "/data/online/wave_iln4.dat");
    }
    
    public OnlineDataService(IDevice device)
    {
        super(device);
        
        // Get waveform size and harmonics from the device information ...
        final IJasicDeviceInformation deviceInfo = (IJasicDeviceInformation)device.getDeviceInformation(); 
        m_WaveformSize = deviceInfo.getOnlineWaveformSize();
        m_Harmonics = deviceInfo.getOnlineHarmonics();
            
        // Look up the required services ...
        updateServices();

        // Creating a counter and an empty array for every waveform type up front lets addWaveform,
        // removeWaveform and getWaveform find an entry without further checks; the empty array
        // marks a waveform not yet read.
        for (ValueType type : FILE_NAME_MAP.keySet())
        {
            m_WaveformTypes.put(type, new AtomicInteger());
            m_WaveformValues.put(type, new float[0]);
        }
    }
    
	/*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.impl.BaseService#closeService()
     */
    @Override
    public void closeService()
    {
        // Do the base work.
        super.closeService();

        // Clean-up when device and all services have been invalidated ...
        if (!isValid())
        {
            m_FileService.closeService();
            m_OnlineDataFileService.closeService();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addPropertyChangeListener
     * (java.beans.PropertyChangeListener)
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addPropertyChangeListener
     * (java.lang.String, java.beans.PropertyChangeListener)
     */
    @Override
    public void addPropertyChangeListener(String propertyName,
            PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName,
                listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removePropertyChangeListener
     * (java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removePropertyChangeListener
     * (java.lang.String, java.beans.PropertyChangeListener)
     */
    @Override
    public void removePropertyChangeListener(String propertyName,
            PropertyChangeListener listener)
    {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName,
                listener);
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#updateValues()
     */
    @Override
    public synchronized void updateValues()
    {
        // The layouts are built on the first update rather than in the constructor; because the
        // method is synchronized, only one thread builds them.
        if (m_OnlineDataFiles.isEmpty())
        {
            createOnlineDataFiles();
        }

        try
        {
            // Scalar values are read first, so the frequency is current when updateWaveforms
            // computes element 0 of each waveform.
            updateValuesFromDevice();
            updateWaveforms();
            
            if (isValid())
            {
                // Old and new values are different, so PropertyChangeSupport never suppresses the
                // event as unchanged.
                m_PropertyChangeSupport.firePropertyChange("", 1, 2);
            }
        }
        catch (IOException e)
        {
            if (isValid())
            {
                // Read failures reach listeners as an event instead of an exception, and the
                // cached values keep their previous contents.
                m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
            }
        }
    }
    
    /**
     * Pairs the file's i-th value type with values[i] and copies the value only for registered
     * types. For example, with types [A, B, C] and only B registered, B receives values[1] and the
     * method returns true; with no registered type it returns false.
     */
    private boolean readFile(OnlineDataFile dataFile) throws IOException
    {
        boolean hasValues = false;
        final float[] values = dataFile.getValues();
        int i = 0;
        for (ValueType type : dataFile.getValueTypes())
        {
            OnlineValue onlineValue = m_ValueMap.get(type);
            if (onlineValue != null)
            {
                onlineValue.setValue(values[i]);
                hasValues = true;
            }
            
            ++i;
        }
        return hasValues;
    }
    
    /**
     * Declares the record layout of energiewerte.dat, where the order of addValueType calls gives
     * each value its position, so reordering them shifts every later value. Thirteen quantities
     * times six phases make 78 entries, followed by one per digital input, two runtimes and 6 × 6
     * = 36 tariff 3-4 entries. With two digital inputs that is 118 entries.
     */
    private OnlineDataFile setupEnergiewerteDat()
    {
        // An EnumSet iterates in Types declaration order, not in the order of these arguments, so
        // that order sets the position within each group.
        final EnumSet<Types> phases = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14);

        // Value types which are handled as Double
        final OnlineDataFile dataFile = m_OnlineDataFileService.createOnlineDataFile("/data/online/energiewerte.dat");
        final List<Values> valuesList = new ArrayList<Values>(25);
        valuesList.add(Values.ApparentEnergy);
        valuesList.add(Values.ActiveEnergy);
        valuesList.add(Values.ReactiveEnergy);
        valuesList.add(Values.ActiveEnergyConsumed);
        valuesList.add(Values.ActiveEnergySupplied);
        // energy values for tariffs 1-2
        valuesList.add(Values.ActiveEnergyConsumed_Tariff1);
        valuesList.add(Values.ActiveEnergyConsumed_Tariff2);
        valuesList.add(Values.ActiveEnergySupplied_Tariff1);
        valuesList.add(Values.ActiveEnergySupplied_Tariff2);
        // inductive and capacitive reactive energy
        valuesList.add(Values.ReactiveEnergyInd);
        valuesList.add(Values.ReactiveEnergyCap);
        // inductive reactive energy tariffs 1-2
        valuesList.add(Values.ReactiveEnergyInd_Tariff1);
        valuesList.add(Values.ReactiveEnergyInd_Tariff2);

        for (Values type : valuesList)
        {
            for (Types phase: phases)
            {
                dataFile.addValueType(ValueType.valueOf(type, phase), ValueKind.DoubleValue);
            }
        }

        // binary inputs
        for (Types phase: ((IJasicDeviceInformation)getDevice().getDeviceInformation()).getDigitalInputs())
        {
            // The number of these entries depends on the device's digital inputs, so the positions
            // of the runtime and tariff 3-4 entries vary from device to device.
            dataFile.addValueType(ValueType.valueOf(Values.BinInp_Counter, phase), ValueKind.DoubleValue);
        }

        // running hours
        dataFile.addValueType(ValueType.valueOf(Values.Runtime_Wh, Types.Overall), ValueKind.DoubleValue);
        dataFile.addValueType(ValueType.valueOf(Values.Runtime_Qh, Types.Overall), ValueKind.DoubleValue);
        
        valuesList.clear();
        // energy values for tariffs 3-4
        valuesList.add(Values.ActiveEnergyConsumed_Tariff3);
        valuesList.add(Values.ActiveEnergyConsumed_Tariff4);
        valuesList.add(Values.ActiveEnergySupplied_Tariff3);
        valuesList.add(Values.ActiveEnergySupplied_Tariff4);
        // inductive reactive energy tariffs 3-4
        valuesList.add(Values.ReactiveEnergyInd_Tariff3);
        valuesList.add(Values.ReactiveEnergyInd_Tariff4);
        
        // The list now holds only the tariff 3-4 entries, which this loop adds after the runtime
        // entries.
        for (Values type : valuesList)
        {
            for (Types phase: phases)
            {
                dataFile.addValueType(ValueType.valueOf(type, phase), ValueKind.DoubleValue);
            }
        }
        return dataFile;
    }
    
    /**
     * Takes the layout of messwerte.dat from the device information. State, output-status and
     * tariff values are read as shorts, ActivityTime as an unsigned int, and everything else as a
     * float.
     */
    private OnlineDataFile setupMesswerteDat()
    {
        final OnlineDataFile dataFile = m_OnlineDataFileService.createOnlineDataFile("/data/online/messwerte.dat");
        final IJasicDeviceInformation deviceInfo = (IJasicDeviceInformation)getDevice().getDeviceInformation();
        for (ValueType type : deviceInfo.getMesswerteDateiValueTypes())
        {
            ValueKind kind;
            switch (type.getValue())
            {
                case BinInp_State:
                case BinOutput_State:
                case OutputStatus:
                case Tariff_W:
                case Tariff_Q:
                    kind = ValueKind.ShortValue;
                    break;
                case ActivityTime:
                    kind = ValueKind.UnsignedIntValue;
                    break;
                default:
                    kind = ValueKind.FloatValue;
            }
            dataFile.addValueType(type, kind);
        }
        return dataFile;
    }
    
    /**
     * Groups entries by phase, and within each phase runs from startValue through endValue
     * inclusive in enum order. For example, three values and phases {L1, L2} give the first,
     * second and third value for L1, then the same three for L2. EnumSet.range throws if
     * startValue comes after endValue.
     */
    private OnlineDataFile setupHarmonicsDat(String fileName, Values startValue, Values endValue, EnumSet<Types> phases)
    {
        final OnlineDataFile dataFile = m_OnlineDataFileService.createOnlineDataFile(fileName);
        final EnumSet<Values> valueSet = EnumSet.range(startValue, endValue);
        
        for (Types phase : phases)
        {
            for (Values value : valueSet)
            {
                dataFile.addValueType(ValueType.valueOf(value, phase), ValueKind.FloatValue);
            }
        }
        return dataFile;
    }
    
    /**
     * Moves the previous end time to the start and sets the end to the current time in
     * nanoseconds. For example, calls at 1000 ms and 1200 ms give a start of 1.0e9 and an end of
     * 1.2e9. On the first call, or after a gap of more than 15 s, the start is instead set 200 ms
     * before the end.
     */
    private void updateTimes()
    {
        m_StartTime = m_EndTime;
        m_EndTime = System.currentTimeMillis();

        // Convert to nanoseconds ...
        m_EndTime = m_EndTime * 1000000;

        if (m_StartTime == 0 || (m_EndTime - m_StartTime > 15000000000L))
        {
            m_StartTime = m_EndTime - 200000000;
        }
    }
    
    private void updateValuesFromDevice() throws IOException
    {
        // With nothing registered, no file is read and the times stay unchanged.
        if (!m_ValueMap.isEmpty())
        {
            // Only files containing at least one of our ValueTypes are read
            final Set<ValueType> allTypes = m_ValueMap.keySet();
            
            boolean timesMustBeUpdated = false;
            for (OnlineDataFile dataFile : m_OnlineDataFiles)
            {
                boolean valueTypesFound = false;
                // The scan stops at the first registered type found, because one match is enough
                // to read the whole file.
                for (ValueType type : allTypes)
                {
                    if (dataFile.getValueTypes().contains(type))
                    {
                        valueTypesFound = true;
                        break;
                    }
                }
                
                if (valueTypesFound)
                {
                    timesMustBeUpdated = readFile(dataFile);
                }
            }

            if (timesMustBeUpdated)
            {
                updateTimes();
            }
        }
    }

    private void updateWaveforms() throws IOException
    {
        for (Map.Entry<ValueType, String> entry : FILE_NAME_MAP.entrySet())
        {
            // A positive count means at least one addWaveform call is still outstanding for this
            // type.
            if (m_WaveformTypes.get(entry.getKey()).get() > 0)
            {
                readWaveform(entry.getKey(), entry.getValue());
            }
        }
    }
    
    /**
     * Expects a 20-byte little-endian header (two longs, which are skipped, then a float
     * multiplier) followed by m_WaveformSize shorts. Element 0 becomes size × frequency / 10, for
     * example 512 × 50 / 10 = 2560, and elements 1 to size become multiplier × sample.
     */
    private void readWaveform(ValueType type, String fileName) throws IOException
    {
        // The buffer is allocated once and shared by all waveform types; calls come through the
        // synchronized updateValues, so they run one at a time.
        if (m_WaveformBuffer == null)
        {
            m_WaveformBuffer = ByteBuffer.allocateDirect(20 + 2*m_WaveformSize);
            m_WaveformBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        final ReadableByteChannel channel = Channels.newChannel(m_FileService.getFileStream(fileName));
        try
        {
            float[] waveformValues = m_WaveformValues.get(type);
            // On the first read the empty array is replaced by a size + 1 array stored in the map;
            // later reads fill that same array, which is the one getWaveform hands out.
            if (waveformValues.length == 0)
            {
                waveformValues = new float[m_WaveformSize + 1];
                m_WaveformValues.put(type, waveformValues);
            }
            // Resets the position and limit so the loop below can fill the whole buffer again.
            m_WaveformBuffer.clear();
            // Keeps reading until the buffer is full or the channel reports end of stream (-1); a
            // read that returns 0 simply repeats.
            for (int nRead = 0; m_WaveformBuffer.hasRemaining() && nRead >= 0; nRead = channel.read(m_WaveformBuffer));

            // If the file was shorter than the buffer, nothing is parsed and the array keeps its
            // previous samples.
            if (!m_WaveformBuffer.hasRemaining())
            {
                // We have the values. First element in array is derived from
                // the frequency and the waveform size.
                waveformValues[0] = m_WaveformSize * getValue(VT_FREQUENCY) / 10.0f;
                // Sets the limit to the bytes read and the position to 0, so parsing starts at the
                // header.
                m_WaveformBuffer.flip();
                // skip the two leading long values of the header
                m_WaveformBuffer.getLong();
                m_WaveformBuffer.getLong();
                final float mult = m_WaveformBuffer.getFloat();
                // Add waveform values to output array
                for (int i = 1; i < m_WaveformSize + 1; ++i)
                {
                    waveformValues[i] = mult * m_WaveformBuffer.getShort();
                }
            }
        }
        finally
        {
            channel.close();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addValueType(de.telranix
     * .pasw.device.ValueType)
     */
    @Override
    public void addValueType(ValueType type)
    {
        // The first call for a type creates an entry whose value is NaN until a file read fills
        // it; every call raises its reference count by one.
        OnlineValue onlineValue = m_ValueMap.get(type);
        if (onlineValue == null)
        {
            onlineValue = new OnlineValue();
            m_ValueMap.put(type, onlineValue);
        }
        onlineValue.addReference();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removeValueType(de
     * .telranix.pasw.device.ValueType)
     */
    @Override
    public void removeValueType(ValueType type)
    {
        // The entry is removed when its count reaches 0, after which getValue returns NaN;
        // removing a type that was never added does nothing.
        OnlineValue onlineValue = m_ValueMap.get(type);
        if (onlineValue != null)
        {
            onlineValue.removeReference();
            if (onlineValue.getRefCounter() == 0)
            {
                m_ValueMap.remove(type);
            }
        }    
    }
    
    /* (non-Javadoc) 
     * @see de.telranix.pasw.device.services.IOnlineDataService#supportsWaveforms()
     */
    @Override
    public boolean supportsWaveforms()
    {
        return true;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addWaveform(de.telranix
     * .pasw.device.ValueType)
     */
    @Override
    public void addWaveform(ValueType waveformType)
    {
        // Each waveform added also adds one frequency reference, and removeWaveform drops it
        // again, so the frequency stays registered while any waveform is active.
        m_WaveformTypes.get(waveformType).incrementAndGet();
        addValueType(VT_FREQUENCY);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removeWaveform(de.telranix
     * .pasw.device.ValueType)
     */
    @Override
    public void removeWaveform(ValueType waveformType)
    {
        m_WaveformTypes.get(waveformType).decrementAndGet();
        removeValueType(VT_FREQUENCY);
    }
    
    /* (non-Javadoc) 
     * @see de.telranix.pasw.device.services.IOnlineDataService#getWaveform(de.telranix.pasw.device.ValueType)
     */
    @Override
    public float[] getWaveform(ValueType waveformType)
    {
        // Returns the array held in the map, which stays empty until the first complete read and
        // is then updated in place by each refresh.
        return m_WaveformValues.get(waveformType);
    }


    /* (non-Javadoc) 
     * @see de.telranix.pasw.device.services.IOnlineDataService#getValue(de.telranix.pasw.device.ValueType)
     */
    @Override
    public float getValue(ValueType type)
    {
        // NaN marks a type that is not registered or has not been read yet.
        float value = Float.NaN;
        OnlineValue onlineValue = m_ValueMap.get(type);
        if (onlineValue != null)
        {
            value = onlineValue.getValue();
        }
        return value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#getPreferredUpdateInterval
     * ()
     */
    @Override
    public int getPreferredUpdateInterval()
    {
        return PREFERRED_UPDATE_INTERVAL;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IOnlineDataService#getStartTime()
     */
    @Override
    public long getStartTime()
    {
        return m_StartTime;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IOnlineDataService#getEndTime()
     */
    @Override
    public long getEndTime()
    {
        return m_EndTime;
    }
    
    private void createOnlineDataFiles()
    {
        m_OnlineDataFiles.add(setupMesswerteDat());
        m_OnlineDataFiles.add(setupEnergiewerteDat());
        
        for (OnlineHarmonicInfo info : m_Harmonics)
        {
            m_OnlineDataFiles.add(setupHarmonicsDat(info.getFileName(), info.getStartValue(), info.getEndValue(), info.getTypes()));
        }
    }

    private void updateServices()
    {
        // The two services fetched here are the ones closeService closes once this service is no
        // longer valid.
        m_OnlineDataFileService = getDevice().getService(OnlineDataFileService.class);
        m_FileService = getDevice().getService(IFileService.class);
    }

    /**
     * Holds one cached reading together with the number of outstanding registrations for its value
     * type.
     */
    private static final class OnlineValue
    {
        private int m_RefCounter = 0;
        private float m_Value = Float.NaN;
        
        public OnlineValue()
        {
        }

        public int getRefCounter()
        {
            return m_RefCounter;
        }

        public void addReference()
        {
            m_RefCounter++;
        }

        public void removeReference()
        {
            m_RefCounter--;
        }

        public float getValue()
        {
            return m_Value;
        }

        public void setValue(float value)
        {
            m_Value = value;
        }
    }
}
