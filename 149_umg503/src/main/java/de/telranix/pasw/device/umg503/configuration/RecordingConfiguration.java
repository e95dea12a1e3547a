/*
 * Maps a device's recording setup between a stored configuration image and the editable recording
 * model, which has two value sets (average values and energy values) and an event buffer size.
 * loadRecordingConfiguration reads selection tables through a ConfigReader and fills both the
 * initial and current value lists. saveRecordingConfiguration flattens the current lists back into
 * those tables, writes them, and sets a flag byte when any write reported a change. A shared
 * TimeBaseConfig supplies time bases for average values and is told when they change. Device
 * version info sets the RAM-dependent event buffer limit in validate; save takes its own version
 * info argument.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration3;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingValueType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseRecordingConfiguration3;
import de.telranix.pasw.device.umg503.configuration.recording.AvgValueMap;
import de.telranix.pasw.device.umg503.configuration.recording.EnergyValueMap;
import de.telranix.pasw.device.umg503.configuration.recording.TimeBaseMap;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Recording configuration that also forwards property change events it receives to its own
 * listeners.
 */
public class RecordingConfiguration extends BaseRecordingConfiguration3
implements PropertyChangeListener
{
    //~ Static fields/initializers -------------------------------------------------------------------------------------------------------------------

    private static final Set<IRecordingConfiguration3.Valueset> VALUESETS;
    
    /**
     * Builds the supported value sets once for all instances.
     */
    static
    {
        final Set<IRecordingConfiguration3.Valueset> valuesets =
            EnumSet.of(
                IRecordingConfiguration3.Valueset.AVGVALUES,
                IRecordingConfiguration3.Valueset.ENERGYVALUES
            );
        // Wrapped as unmodifiable because getSupportedValueSets hands this one shared set to every
        // caller.
        VALUESETS = Collections.unmodifiableSet(valuesets);
    }

    //~ Instance fields ------------------------------------------------------------------------------------------------------------------------

    private final TimeBaseConfig         m_TimeBaseConfig;
    /**
     * Event buffer size counted in events; stored in the device image as eight times this value
     * (see load and save).
     */
    private final Element<Integer>       m_SizeEventBuf;
    /**
     * Stays null until setDeviceVersionInfo is called; validate then applies only the general
     * upper limit.
     */
    private DeviceVersionInfo            m_DeviceVersionInfo;


    //~ Constructors ---------------------------------------------------------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param  timebaseconfig
     */
    public RecordingConfiguration(final TimeBaseConfig timebaseconfig)
    {
        super();
        // The TimeBaseConfig is shared with load, timebasechanged and getPreferredTimeBase, so it
        // must be set before any of them run.
        m_TimeBaseConfig = timebaseconfig;
        // Gives the time-base config the AVG value list element itself, so both objects work on
        // the same element.
        m_TimeBaseConfig.setRecordingValueTypeEle(
            getRecordValueList(IRecordingConfiguration3.Valueset.AVGVALUES)
        );

        // The element reports its changes through this object's PropertyChangeSupport, so
        // listeners on the configuration see them.
        m_SizeEventBuf = new Element<Integer>("REC.SIZEEVENTBUF", getPropertyChangeSupport()); //NO I18N

        // New configurations start with 1000 events until load sets the initial value from the
        // device.
        m_SizeEventBuf.setDefaultValue(1000);
        // Registers the element with the base class's element set.
        putElement(m_SizeEventBuf);
    }


    //~ Methods --------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected Set<IRecordingConfiguration3.Valueset> getSupportedValueSets()
    {
        return VALUESETS;
    }

    /**
     * Checks only the event buffer size and sets or clears the element's failure text. For a 128K
     * RAM device the upper bound is 1999, and for any other device or unknown version it is 9999.
     * For example, 1500 on a 128K device passes both checks and reaches resetFailure.
     */
    @Override
    public boolean validate()
    {
        boolean result = true;

        // devices with 128K RAM allow a smaller event buffer
        if (m_DeviceVersionInfo != null && 
            m_DeviceVersionInfo.getRamSize() == 131072L 
            && m_SizeEventBuf.getValue() > 1999)
        {
            result = false;
            String errtext = Bundle.UMG503Config_ValueOutOfRange();
            // The message appends the allowed range and unit, for example "(0..1999 events)" if
            // the unit text reads "events".
            errtext = String.format("%s (%d..%d %s)", errtext, 0, 1999, getUnitSizeEventBuf());
            m_SizeEventBuf.setFailure(true, errtext);
        }
        else
            if (m_SizeEventBuf.getValue() > 9999)
            {
            result = false;
            String errtext = Bundle.UMG503_Config_ValueOutOfRange();
            errtext = String.format("%s (%d..%d %s)", errtext, 0, 9999, getUnitSizeEventBuf());
            m_SizeEventBuf.setFailure(true, errtext);
               }
            else
            {
            // Clears any earlier failure so a corrected value no longer shows the old error.
            m_SizeEventBuf.resetFailure();
            }

        return result;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt)
    {
        // Re-fires the received event unchanged to the listeners registered on this configuration.
        getPropertyChangeSupport().firePropertyChange(evt);
    }

    /**
     * Returns null for any value set other than AVGVALUES or ENERGYVALUES.
     */
    @Override
    public Map<Values, Set<Types>> getValueTypes(final IRecordingConfiguration3.Valueset valueset)
    {
        Map<Values, Set<Types>> result = null;

        if (IRecordingConfiguration3.Valueset.AVGVALUES.equals(valueset))
        {
            result = AvgTimeIndexMap.getValueTypes();
        }
        else if (IRecordingConfiguration3.Valueset.ENERGYVALUES.equals(valueset))
        {
            result = EnergyValueMap.getValueTypes();
        }

        return result;
    }

    public void setDeviceVersionInfo(final DeviceVersionInfo devversinfo)
    {
        m_DeviceVersionInfo = devversinfo;
    }

    /**
     * Static helper that does nothing unless the configuration holds a recording item of exactly
     * this class, so other recording implementations are left untouched.
     */
    public static void setDeviceVersionInfo(
        IConfiguration                  config,
        final DeviceVersionInfo devversinfo
    )
    {
        if (config.hasConfigurationItem(IRecordingConfiguration3.class))
        {
            IRecordingConfiguration3 recordconfig =
                config.getConfigurationItem(IRecordingConfiguration3.class);
            if (recordconfig instanceof RecordingConfiguration)
            {
                ((RecordingConfiguration)recordconfig).setDeviceVersionInfo(devversinfo);
            }
        }
    }

    @Override
    public Element<Integer> getSizeEventBuf()
    {
        return m_SizeEventBuf;
    }

    @Override
    public String getUnitSizeEventBuf()
    {
        return Bundle.RecordingConfig3_NumberEvents();
    }

    @Override
    public String getExplanationSizeEventBuf()
    {
        return Bundle.UMG503_Config_MaxSizeEventBuf();
    }

    @Override
    public String getRecordingInformation()
    {
        return Bundle.UMG503_RecordingConfig_ConfigHint();
    }
    
    /**
     * Fills the AVG and ENERGY lists and the event buffer size from the image, setting both the
     * initial and current values. It returns early when the configuration has no recording item.
     */
    public static void loadRecordingConfiguration(
	    final IConfiguration           config,
	    final ConfigReader configreader
            ) throws IOException
    {
        if (!config.hasConfigurationItem(IRecordingConfiguration3.class))
        {
            return;
        }
    	
        IRecordingConfiguration3 recordconfig = config.getConfigurationItem(IRecordingConfiguration3.class);
        TimeBaseConfig timebaseconfig = null;
        if (recordconfig instanceof RecordingConfiguration)
        {
            // Only this class exposes a TimeBaseConfig, so for other implementations
            // timebaseconfig stays null.
            timebaseconfig = ((RecordingConfiguration)recordconfig).m_TimeBaseConfig;
        }
        
        // Each table holds 160 entries, read as 100 shorts at block 11000 and 60 at block 11100,
        // with a byte offset of 2*i per entry. selecttab holds nonzero markers and selecttabwert
        // holds the value ids. selecttab1 holds one byte flag per energy value id.
        final int[] selecttab = new int[160];
        final int[] selecttabwert = new int[160];
        final byte[] selecttab1 = new byte[30];

        for (int i=0;i<100;i++){
          selecttab[i] = configreader.getShort(11000,2*i);
        }
        for (int i=0;i<60;i++){
          selecttab[100+i] = configreader.getShort(11100,2*i);
        }
        for (int i=0;i<100;i++) {
            selecttabwert[i] = configreader.getShort(12000,2*i);
        }
        for (int i=0;i<60;i++){
            selecttabwert[100+i] = configreader.getShort(12100,2*i);
        }
        for (int i=0;i<30;i++){
            selecttab1[i] = configreader.getByte(13000,i);
        }        

        List<RecordingValueType> initvalueset = new ArrayList<RecordingValueType>();
        List<RecordingValueType> valueset = new ArrayList<RecordingValueType>();
        for (int i=0;i<160;i++){
          // A zero marker means the slot is not selected.
          if (selecttab[i] != 0){
            int valueid = selecttabwert[i];
            ValueType vtype = AvgValueMap.convertValueId2ValueType(valueid);
            // Entries with an unknown value id or no known time base are logged and skipped, so
            // they do not appear in either list.
            if (vtype == null){
        	Logger.getLogger(RecordingConfiguration.class.getName()).log(
        		Level.SEVERE,
        		String.format("Can't decode value type (index=%d: %d %d)", //NOI18N
        		i, selecttab[i], valueid));
            }
            else if (timebaseconfig.getTimeBase(vtype) == null){
        	Logger.getLogger(RecordingConfiguration.class.getName()).log(
        		Level.SEVERE, 
        		String.format("Can't decode time base for value (index=%d: %d %d %s)",                                          //NOI18N
                    i, selecttab[i], valueid, vtype));
            }
            else{
                // Each selected average value is recorded with the time base the TimeBaseConfig
                // holds for its type.
                int timebase = timebaseconfig.getTimeBase(vtype);
                RecordingValueType recvtype =
                    new RecordingValueType(vtype, timebase);
                // Separate RecordingValueType instances are created for the initial and current
                // lists so the two lists share no objects.
                initvalueset.add(recvtype);
                recvtype = new RecordingValueType(vtype, timebase);
                valueset.add(recvtype);
            }
          }
        }
        // The initial value is set before the current value, matching the order used for the
        // energy list below.
        recordconfig.getRecordValueList(IRecordingConfiguration3.Valueset.AVGVALUES).setInitialValue(initvalueset);
        recordconfig.getRecordValueList(IRecordingConfiguration3.Valueset.AVGVALUES).setValue(valueset);

        initvalueset = new ArrayList<RecordingValueType>();
        valueset = new ArrayList<RecordingValueType>();
        // The slot index itself is the energy value id, because insertSelectTab1 stores a flag at
        // the index of the id.
        for(int i=0; i<30; i++){
          if (selecttab1[i] != 0){
            int valueid = i;
            ValueType vtype = EnergyValueMap.convertValueId2ValueType(valueid);
            // Energy values always get a time base of 3600, the same value getPreferredTimeBase
            // returns for non-AVG sets.
            RecordingValueType recvtype = new RecordingValueType(vtype, 3600);
            initvalueset.add(recvtype);

            recvtype = new RecordingValueType(vtype, 3600);
            valueset.add(recvtype);
          }
        }

        recordconfig.getRecordValueList(IRecordingConfiguration3.Valueset.ENERGYVALUES).setInitialValue(initvalueset);
        recordconfig.getRecordValueList(IRecordingConfiguration3.Valueset.ENERGYVALUES).setValue(valueset);

        // The device stores eight times the event count, so a stored 12000 loads as 1500 events.
        int eventbufsize = configreader.getInteger(5000,13, ByteOrder.BIG_ENDIAN);
        recordconfig.getSizeEventBuf().setInitialValue(eventbufsize/8);
    }

  /**
   * Writes the current AVG and ENERGY selections and, on firmware release 1600 or later, the event
   * buffer size. Each put call reports whether it changed the image, and those results are ORed
   * together.
   */
  public static void saveRecordingConfiguration(
             final IConfiguration           config,
             final ConfigReader configreader,
             final DeviceVersionInfo devversinfo)
	     throws IOException
     {
         if (!config.hasConfigurationItem(IRecordingConfiguration3.class))
         {
             return;
         }  

         IRecordingConfiguration3 recordconfig =
             config.getConfigurationItem(IRecordingConfiguration3.class);
        final int[] selecttab = new int[160];
        final int[] selecttabwert = new int[160];
        final byte[] selecttab1 = new byte[30];

        for (int i=0; i<160; i++){
           selecttab[i] = 0;
           selecttabwert[i] = 0;
        }
        for (int i=0; i<30; i++){
           selecttab1[i] = 0;
        }

        Element<List<RecordingValueType>> valuesetele =
            recordconfig.getRecordValueList(IRecordingConfiguration3.Valueset.AVGVALUES);
        List<RecordingValueType> valueset = valuesetele.getValue();
        // Average values fill selecttab and selecttabwert slots by value id; ids that match no
        // range are not written.
        insertSelectTab(valueset, selecttab, selecttabwert);

        valuesetele =
            recordconfig.getRecordValueList(IRecordingConfiguration3.Valueset.ENERGYVALUES);

        valueset = valuesetele.getValue();
        // Energy values set a byte flag at the index of their value id.
        insertSelectTab1(valueset, selecttab1);

        boolean changed = false;
        for (int i=0; i<100; i++)
        {
            // Writes the tables back in the same 100 plus 60 split and 2*i byte offsets that load
            // reads.
            changed |= configreader.putShort(11000, 2*i, (short)selecttab[i]);
        }

        for (int i=0; i<60; i++)
        {
            changed |= configreader.putShort(11100, 2*i, (short)selecttab[i+100]);
        }

        for (int i=0; i<100; i++)
        {
            changed |= configreader.putShort(12000, 2*i, (short)selecttabwert[i]);
        }

        for (int i=0; i<60; i++)
        {
            changed |= configreader.putShort(12100, 2*i, (short)selecttabwert[i+100]);
        }

        for (int i=0; i<30; i++)
        {
            changed |= configreader.putByte(13000, i, selecttab1[i]);
        }

        // Older firmware never gets the event buffer size written, so its stored value stays as it
        // was.
        if (devversinfo.getFWRelease() >= 1600)
        {
            int oldvalue = configreader.getInteger(5000, 13, ByteOrder.BIG_ENDIAN);
            // The event count is multiplied by 8 and capped by RAM size: 79992 (9999*8) for 524288
            // bytes and 15992 (1999*8) for 131072 bytes. For example, 2500 events on a 128K device
            // gives 20000, which is capped to 15992.
            int newvalue = recordconfig.getSizeEventBuf().getValue().intValue()*8;
            if (devversinfo.getRamSize()==524288L && newvalue > 79992)
                newvalue = 79992;
            else if (devversinfo.getRamSize()==131072L && newvalue> 15992)
                newvalue = 15992;

            // The integer is written only when it differs from the stored value.
            if (newvalue != oldvalue)
            {
                changed |= configreader.putInteger(5000, 13, newvalue, ByteOrder.BIG_ENDIAN);
            }
        }

        if (changed)
        {
            // Byte 0 of block 5000 is set to 1 only when at least one put reported a change.
            configreader.putByte(5000, 0, (byte)0x01);
        }
    }

  /**
   * Maps each average value id to a fixed slot. Ids inside a block keep their offset, for example
   * id 16 goes to slot (16-15)+3 = 4, and both tables receive 16. Outside the small blocks the
   * marker differs from the id: id 2305 goes to slot 35 with marker 520+5 = 525, while
   * selecttabwert keeps 2305.
   */
  private static void insertSelectTab(List<RecordingValueType> recordvtypeset, int[] selecttab, int[] selecttabwert)
  {
	  for (RecordingValueType recordvtype : recordvtypeset)
	  {
		  	ValueType vtype = recordvtype.getValueType();
	        int valueid = AvgValueMap.convertValueType2ValueId(vtype);

	        if (valueid>=3 && valueid<=5)
	        {
	        	selecttab[valueid-3] = valueid;
	        	selecttabwert[valueid-3] = valueid;
	        }else if (valueid>=15 && valueid<=17){
                          selecttab[(valueid-15)+3] = valueid;
                          selecttabwert[(valueid-15)+3] = valueid;
	        }else if (valueid>=27 && valueid<=29){
                          selecttab[(valueid-27)+6] = valueid;
                          selecttabwert[(valueid-27)+6] = valueid;
	        }else if (valueid>=39 && valueid<=41){
                          selecttab[(valueid-39)+9] = valueid;
                          selecttabwert[(valueid-39)+9] = valueid;
	        }else if (valueid>=51 && valueid<=53){
                          selecttab[(valueid-51)+12] = valueid;
                          selecttabwert[(valueid-51)+12] = valueid;
	        }else if (valueid>=63 && valueid<=65){
                          selecttab[(valueid-63)+15] = valueid;
                          selecttabwert[(valueid-63)+15] = valueid;
	        }else if (valueid>=75 && valueid<=77){
                          selecttab[(valueid-75)+18] = valueid;
                          selecttabwert[(valueid-75)+18] = valueid;
	        }else if (valueid>=87 && valueid<=89){
                          selecttab[(valueid-87)+21] = valueid;
                          selecttabwert[(valueid-87)+21] = valueid;
	        }else if (valueid == 1001){
                          // The single ids 1001 to 1017 each take a fixed slot from 24 to 28 and
                          // carry a fixed marker in selecttab.
                          selecttab[24] = 97;
                          selecttabwert[24] = valueid;
	        }else if (valueid == 1005){
                          selecttab[25] = 101;
                          selecttabwert[25] = valueid;
	        }else if (valueid == 1009){
                          selecttab[26] = 105;
                          selecttabwert[26] = valueid;
	        }else if (valueid == 1013){
                          selecttab[27] = 109;
                          selecttabwert[27] = valueid;
	        }else if (valueid == 1017){
                          selecttab[28] = 647;
                          selecttabwert[28] = valueid;
	        }else if (valueid>=2030 && valueid<=2032){
                          // Id 2031 goes to slot 151 with marker 391; the 2040 block fills slots
                          // 153 to 155.
                          selecttab[(valueid-2030)+150] = 390+(valueid-2030);
                          selecttabwert[(valueid-2030)+150] = valueid;
	        }else if (valueid>=2040 && valueid<=2042){
                          selecttab[(valueid-2040)+153] = 393+(valueid-2040);
                          selecttabwert[(valueid-2040)+153] = valueid;
	        }else if (valueid>=2300 && valueid<=2359){
                          // The two 60-entry blocks fill slots 30 to 89 and 90 to 149, adjacent to
                          // each other.
                          selecttab[(valueid-2300)+30] = 520+(valueid-2300);
                          selecttabwert[(valueid-2300)+30] = valueid;
	        }else if (valueid>=2400 && valueid<=2459){
                          selecttab[(valueid-2400)+90] = 580+(valueid-2400);
                          selecttabwert[(valueid-2400)+90] = valueid;
	        }else if (valueid == 4000){
                          selecttab[156] = 365;
                          selecttabwert[156] = 4000;
	        }
	  }
}

  /**
   * If the same value id appears twice, the flag is simply set to 1 again.
   */
  private static void insertSelectTab1(List<RecordingValueType> recordvtypeset, byte[] selecttab1)
  {
	  for (RecordingValueType recordvtype : recordvtypeset)
	  {
	  	ValueType vtype = recordvtype.getValueType();
        int valueid = EnergyValueMap.convertValueType2ValueID(vtype);
        selecttab1[valueid] = 1;
	  }
}

    public Set<TimeBaseValues> getTimeBaseValues()
    {
    	return TimeBaseMap.getTimeBaseValues();
    }
    /**
     * The maximum values for time based depends on the value type (e.g. PowerEMax has a maximum time base of 3600).
     *
     * @param   value
     *
     * @return
     */
   public int getMaxTimeBase(final Values value)
    {
        // Every value type is allowed a time base up to 65535 except PowerEmax, which is limited
        // to 3600.
        int result = 65535;

        if (Values.PowerEmax.equals(value))
        {
            result = 3600;
        }

        return result;
    }

    /**
     * Only a time base change in the AVG set is passed on to the TimeBaseConfig; changes in other
     * sets are ignored here.
     */
    @Override
    public void timebasechanged(final IRecordingConfiguration3.Valueset valueset)
    {
        if (IRecordingConfiguration3.Valueset.AVGVALUES.equals(valueset))
        {
            m_TimeBaseConfig.recordingValueTypesChanged();
        }
    }

    /**
     * For AVGVALUES the time base comes from the TimeBaseConfig's average time for this value
     * type; every other set gets 3600.
     */
    @Override
    public Integer getPreferredTimeBase(
        final IRecordingConfiguration3.Valueset valueset,
        final ValueType valuetype
    )
    {
        Integer result = null;

        if (IRecordingConfiguration3.Valueset.AVGVALUES.equals(valueset))
        {
            result = m_TimeBaseConfig.getAvgTime(valuetype).getTimeBase();
        }
        else
        {
            result = 3600;
        }

        return result;
    }
}
