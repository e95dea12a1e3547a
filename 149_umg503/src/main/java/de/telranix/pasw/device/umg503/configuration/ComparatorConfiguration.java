/*
 * Holds the comparator settings of a UMG503: two comparator groups with three sub comparators
 * each, so six settings objects, plus one result-operation element per group. The constructor
 * builds each settings object once and files it under two keys: its SubComparator, for the generic
 * getters, and its output type (Comparator1A to Comparator2C), for the buffer code. The static
 * load and save methods find this item in an IConfiguration. They move threshold, value type,
 * comparator type and minimum activation time between those settings and fixed offsets in a
 * ConfigReader's buffers. getSpecialHint joins relay and device-option notes into one HTML hint.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.umg503.commons.EDeviceOption;
import de.telranix.pasw.device.umg503.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg503.modbus.DeviceVersionInfo;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ComparatorConfiguration  extends BaseComparatorConfig_SubComparators
{
	/**
	 * Sub comparator types in order. The array index plus one is the sub comparator number, and
	 * the index itself is the offset from Comparator1A or Comparator2A that selects the output
	 * type.
	 */
	private static final Types SUBCOMPARATORS[] = new Types[]
	{
			Types.ComparatorA, Types.ComparatorB, Types.ComparatorC
	};

    private static final Set<ResultOperationType> RESULTOPERATIONTYPES;
    private static final Set<Types> COMPARATORS;
    /**
     * Per output, the value id that stands for no value type. Reading it yields a null value type
     * and subtype, and a null value type is written back as it. Holds all six outputs that load
     * and save use.
     */
    private static final Map<Types, Integer> MAP_OUTPUT2NOTASSVALID;
	static
	{
		Map<Types, Integer> mymap = new EnumMap<Types, Integer>(Types.class);
		mymap.put(Types.Comparator1A, 5300);
		mymap.put(Types.Comparator1B, 5400);
		mymap.put(Types.Comparator1C, 5402);
		mymap.put(Types.Comparator2A, 5301);
		mymap.put(Types.Comparator2B, 5401);
		mymap.put(Types.Comparator2C, 5403);
		MAP_OUTPUT2NOTASSVALID = Collections.unmodifiableMap(mymap);

		Set<Types> myset = EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02);
		COMPARATORS = Collections.unmodifiableSet(myset);

		// LOGIC_OR is the only result operation offered, for every comparator.
		Set<ResultOperationType> myset2 = EnumSet.of(ResultOperationType.LOGIC_OR);
		RESULTOPERATIONTYPES = Collections.unmodifiableSet(myset2);
	}

    /**
     * Group type to its sub comparators; the TreeSet keeps them in the ordering SubComparator
     * defines.
     */
    private final Map<Types, Set<ISubComparator>>    m_TypesSubComparators;
    /**
     * Sized for two groups of three entries and keyed by SubComparator; its values are the same
     * objects as in m_ComparatorSettings2.
     */
    private final Map<ISubComparator, IComparatorSettings>   m_ComparatorSettings  = new HashMap<>(COMPARATORS.size() * 3);
    /**
     * The same settings objects keyed by output type, used by the static load and save code.
     */
    private final Map<Types, IComparatorSettings> m_ComparatorSettings2;
    private final Map<Types, Element<ResultOperationType>>   m_ResultOperationType;

    /**
     * Stays null until setDeviceVersionInfo is called, which getSpecialHint reports as missing
     * device information.
     */
    private DeviceVersionInfo m_DeviceVersionInfo;


    /**
     * Creates a new {@code ComparatorConfiguration} instance.
     *
     */
    public ComparatorConfiguration()
    {
        m_TypesSubComparators = new EnumMap<>(Types.class);
        m_ComparatorSettings2 = new EnumMap<>(Types.class);
        m_ResultOperationType = new EnumMap<>(Types.class);

        for ( Types type : COMPARATORS )
        {
            Set<ISubComparator> myset = new TreeSet<>();

            for ( int i = 0; i < SUBCOMPARATORS.length; i++ )
            {
            	Types subtype = SUBCOMPARATORS[i];

                // For group 01 with i = 0 this creates SubComparator(ComparatorGroup01, 1,
                // ComparatorA).
                SubComparator subcomp = new SubComparator(type, i + 1, subtype);
                myset.add(subcomp);

                SubComparatorUMG503 subcompimpl = new SubComparatorUMG503(type, i+1);
                m_ComparatorSettings.put(subcomp, subcompimpl);

                // The ordinal arithmetic requires Comparator1A..1C and Comparator2A..2C to be
                // declared consecutively in Types; e.g. group 02 with i = 1 gives Comparator2B.
                // Any group other than ComparatorGroup01 maps to the 2x types.
                Types type2 =
                        (Types.ComparatorGroup01.equals(type))
                        ?              Types.values()[Types.Comparator1A.ordinal()+i]
                        : Types.values()[Types.Comparator2A.ordinal()+i];
                m_ComparatorSettings2.put( type2, subcompimpl );
            }

            m_TypesSubComparators.put(type, myset);

            // The name joins a fixed prefix with the group's enum name, so each group registers
            // its own element through putElement; both the default and the initial value start as
            // LOGIC_OR.
            Element<ResultOperationType> ele5 = new Element<>("COMPARATOR_RESULTOPERATIONTYPE"+type.name(), getPropertyChangeSupport());
            m_ResultOperationType.put(type, ele5);
            putElement(ele5.getName(), ele5);
            ele5.setDefaultValue(ResultOperationType.LOGIC_OR);
            ele5.setInitialValue(ele5.getDefaultValue());
        }
    }

    /**
     * Returns all comparators (type {@link Types#ComparatorGroup01} or {@link Types#ComparatorGroup02}).
     *
     * @return All comparators.
     */
    @Override
    public Set<Types> getComparators()
    {
        // COMPARATORS is already unmodifiable; this returns a further read-only view of it.
        return Collections.unmodifiableSet(COMPARATORS);
    }

    /**
     * Returns all sub comparators for a base comparator (type {@link Types#ComparatorGroup01} or {@link Types#ComparatorGroup02}).
     *
     * @param comparator The base comparator.
     *
     * @return Returns all sub comparators for the given base comparator.
     */
    @Override
    public Set<ISubComparator> getSubComparators(final Types comparator)
    {
        // Returns null for any type other than the two groups, since only they are keys.
        return m_TypesSubComparators.get(comparator);
    }

    /**
     * Sets all default values!
     */
    void setDefaults()
    {
    	// Package-private; Configuration calls it right after construction. Resets every settings
    	// object through SubComparatorUMG503.setDefaults and puts each group's default result
    	// operation back to LOGIC_OR.
    	for ( Types type : getComparators() )
    	{
            for ( ISubComparator subcomp : getSubComparators(type) )
            {
            	IComparatorSettings settings = m_ComparatorSettings.get(subcomp);
				SubComparatorUMG503.setDefaults(settings);
        	}

            getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
    	}
    }

	/**
	 * Yields null for a sub comparator that is not a key of the map.
	 */
	@Override
	public IComparatorSettings getSubComparatorSettings(final ISubComparator subitem)
	{
		return m_ComparatorSettings.get(subitem);
	}

	/**
	 * Ignores the argument; every group offers LOGIC_OR only.
	 */
	@Override
	public Set<ResultOperationType> getResultOperationTypes(Types comparator)
	{
		return Collections.unmodifiableSet(RESULTOPERATIONTYPES);
	}

	@Override
	public Element<ResultOperationType> getResultOperationType(Types comparator)
	{
		return m_ResultOperationType.get(comparator);
	}

	/**
	 * No comparator actions are offered: the selectable set is empty and the selected-actions
	 * element is null.
	 */
	@Override
	public Set<IComparatorAction> getSelectableActions(Types comparator)
	{
		return Collections.emptySet();
	}

	@Override
	public Element<Set<IComparatorAction>> getSelectedActions(Types comparator)
	{
		return null;
	}

	public void setDeviceVersionInfo(final DeviceVersionInfo devversinfo)
	{
		m_DeviceVersionInfo = devversinfo;
	}

    /**
     * Does nothing when the configuration has no comparator item or the item is another
     * implementation.
     */
    public static void setDeviceVersionInfo(final IConfiguration config, final DeviceVersionInfo devversinfo)
    {
		if ( config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class) )
		{
			IComparatorConfiguration_SubComparators comparatorConfig = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
			if ( comparatorConfig instanceof ComparatorConfiguration )
			{
				((ComparatorConfiguration)comparatorConfig).setDeviceVersionInfo(devversinfo);
			}
		}
    }

    /**
     * Casts the registered comparator item to ComparatorConfiguration without a type check. Reads
     * only from the reader's buffers, so they must already hold device data, e.g. after
     * ConfigReader.readConfig.
     */
    public static void loadComparatorConfiguration(final IConfiguration config, final ConfigReader configreader)
	{
		if ( config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class) )
		{
			IComparatorConfiguration_SubComparators comparatorConfig = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
			ComparatorConfiguration compconfig = (ComparatorConfiguration)comparatorConfig;

			// Each call gives the output and whether its value id sits in the 0x282E block (B and
			// C outputs) rather than 0x27AC (A outputs). It also gives byte offsets: thresholds
			// are 4-byte floats, and comparator type and minimum activation time fill consecutive
			// 2-byte slots 0 to 10.
			getCompsFromBuffer(configreader, compconfig, Types.Comparator1A, false, 0,  6,  0, 0);
			getCompsFromBuffer(configreader, compconfig, Types.Comparator2A, false, 4, 18,  2, 2);
			getCompsFromBuffer(configreader, compconfig, Types.Comparator1B,  true, 48,  6,  4, 4);
			getCompsFromBuffer(configreader, compconfig, Types.Comparator1C,  true, 52, 18,  6, 6);
			getCompsFromBuffer(configreader, compconfig, Types.Comparator2B,  true, 56, 30,  8, 8);
			getCompsFromBuffer(configreader, compconfig, Types.Comparator2C,  true, 60, 42, 10, 10);
		}
	}

	private static void getCompsFromBuffer(final ConfigReader configreader,
			final ComparatorConfiguration compConfig, final Types type,
			final boolean isExtComp, final int thresholdIndex,
			final int vTypeIndex, final int compTypeIndex, final int minActTimeIndex)
	{
		// Looks up the settings in the output-keyed map filled by the constructor.
		IComparatorSettings settings = compConfig.m_ComparatorSettings2.get(type);
		getThresholdFromBuffer(configreader, 0x055A, thresholdIndex, settings);
		getVtypeFromBuffer(configreader, isExtComp ? 0x282E : 0x27AC, vTypeIndex, type, settings);
		getComptypeFromBuffer(configreader, 0x1770, compTypeIndex, settings);

		// Runs after the comparator type was read, so that a null value type overrides the stored
		// type with NOTUSED.
		if ( settings.getValueType().getValue() == null )
		{
			settings.getComparatorType().setInitialValue( ComparatorType.NOTUSED );
		}
		getMinacttimeFromBuffer(configreader, 0x17D4, minActTimeIndex, settings);
	}


    /**
     * Mirrors loadComparatorConfiguration with identical offsets and only writes into the reader's
     * buffers; sending them to the device is a separate step.
     */
    public static void saveComparatorConfiguration(final IConfiguration config, final ConfigReader configreader)
    {
		if ( config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class) )
		{
			IComparatorConfiguration_SubComparators comparatorConfig = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
			ComparatorConfiguration compconfig = (ComparatorConfiguration)comparatorConfig;

			setCompsToBuffer(configreader, compconfig, Types.Comparator1A, false, 0,  6,  0, 0);
			setCompsToBuffer(configreader, compconfig, Types.Comparator2A, false, 4, 18,  2, 2);
			setCompsToBuffer(configreader, compconfig, Types.Comparator1B,  true, 48,  6, 4, 4);
			setCompsToBuffer(configreader, compconfig, Types.Comparator1C,  true, 52, 18, 6, 6);
			setCompsToBuffer(configreader, compconfig, Types.Comparator2B,  true, 56, 30, 8, 8);
			setCompsToBuffer(configreader, compconfig, Types.Comparator2C,  true, 60, 42, 10, 10);
		}
    }

	private static void setCompsToBuffer(final ConfigReader configreader,
			final ComparatorConfiguration compConfig, final Types type,
			final boolean isExtComp, final int thresholdIndex,
			final int vTypeIndex, final int compTypeIndex, final int minActTimeIndex)
	{
		IComparatorSettings settings = compConfig.m_ComparatorSettings2.get(type);
		putThresholdToBuffer(configreader, 0x055A, thresholdIndex, settings );
		putVtypeToBuffer(configreader,     isExtComp ? 0x282E : 0x27AC, vTypeIndex, type, settings);
		putComptypeToBuffer(configreader, 0x1770, compTypeIndex, settings);
		putMinactimeToBuffer(configreader, 0x17D4, minActTimeIndex, settings);
	}

	private static void getThresholdFromBuffer(final ConfigReader configreader,
			final int address, final int offset, final IComparatorSettings settings)
	{
		// Read with explicit little-endian order; the plain putFloat used for writing takes
		// ConfigReader's big-endian default.
		double threshold = configreader.getFloat(address, offset, ByteOrder.LITTLE_ENDIAN).floatValue();
		// Snaps tiny magnitudes to zero: a stored 0.0003 loads as 0.0, while 0.0005 is kept.
		if ( Math.abs(threshold) < 0.0005 )
		{
			threshold = 0.0;
		}
		settings.getThreshold().setInitialValue(threshold);
	}

	private static void putThresholdToBuffer(final ConfigReader configreader,
			final int address, final int offset, final IComparatorSettings settings)
	{
		Double threshold = settings.getThreshold().getValue();
		configreader.putFloat(address, offset, threshold.floatValue());
	}

	private static void getVtypeFromBuffer(final ConfigReader configreader,
			final int address, final int offset, final Types output,
			final IComparatorSettings compsettings)
	{
		int valueid = configreader.getShort(address, offset).shortValue();

		ValueType valuetype;
		ValueSubType valuesubtype;
		// The read id is compared with this output's not-assigned id. E.g. 5300 read for
		// Comparator1A gives a null type and subtype, while any other id is converted through
		// ValueIdMap.
		if ( valueid != MAP_OUTPUT2NOTASSVALID.get(output) )
		{
			valuetype = ValueIdMap.convertValueId2ValueType(valueid);
			valuesubtype = ValueIdMap.convertValueId2ValueSubType(valueid);
		}
		else
		{
			valuetype = null;
			valuesubtype = null;
		}

		compsettings.getValueType().setInitialValue(valuetype);
		compsettings.getValueSubType().setInitialValue(valuesubtype);
	}

	private static void putVtypeToBuffer(final ConfigReader configreader,
			final int address, final int offset, final Types output,
			final IComparatorSettings compsettings)
	{
		ValueType vtype;
		ValueSubType vsubtype;
		// A NOTUSED comparator is saved with its output's not-assigned id whatever its value type,
		// and so is any comparator whose value type is null; e.g. Comparator2B set to NOTUSED
		// writes 5401.
		if ( !ComparatorType.NOTUSED.equals(compsettings.getComparatorType().getValue()) )
		{
			vtype = compsettings.getValueType().getValue();
			vsubtype = compsettings.getValueSubType().getValue();
		}
		else
		{
	        vtype = null;
	        vsubtype = null;
		}

        Integer valueid;
        if ( vtype != null )
        {
            valueid = ValueIdMap.convertVType2ValueId(vtype, vsubtype);
        }
        else
        {
            valueid = MAP_OUTPUT2NOTASSVALID.get(output);
        }
		configreader.putShort(address, offset, valueid.shortValue());
	}

	private static void getComptypeFromBuffer(final ConfigReader configreader,
			final int address, final int offset, final IComparatorSettings settings)
	{
		ComparatorType comptype;
		short shortvalue = configreader.getShort(address, offset).shortValue();
		// Zero loads as BELOWTHRESHOLD; every other value, negative ones included, loads as
		// ABOVETHRESHOLD.
		comptype = shortvalue == 0 ? ComparatorType.BELOWTHRESHOLD : ComparatorType.ABOVETHRESHOLD;
		settings.getComparatorType().setInitialValue(comptype);
	}

	private static void putComptypeToBuffer(final ConfigReader configreader,
			final int address, final int offset, final IComparatorSettings settings)
	{
		Integer shortvalue;
		ComparatorType comptype = settings.getComparatorType().getValue();
		// Only BELOWTHRESHOLD is written as 0; ABOVETHRESHOLD, NOTUSED and a null type all become
		// 1.
		shortvalue = ComparatorType.BELOWTHRESHOLD.equals(comptype) ? 0 : 1;
		configreader.putShort(address, offset, shortvalue.shortValue(), ByteOrder.LITTLE_ENDIAN);
	}

	private static void getMinacttimeFromBuffer(final ConfigReader configreader,
			final int address, final int offset, final IComparatorSettings settings)
	{
		int time;
		Short shortvalue = configreader.getShort(address, offset);
		// The stored short holds two decimal fields: the part above the last two digits counts
		// units of 60, and the last two digits add directly; e.g. 130 loads as 1*60 + 30 = 90.
		time = ((shortvalue.shortValue() / 100) * 60) + (shortvalue.shortValue() % 100);
		settings.getMinActTime().setInitialValue(time);
	}

	private static void putMinactimeToBuffer(final ConfigReader configreader,
			final int address, final int offset, final IComparatorSettings settings)
	{
		int time = settings.getMinActTime().getValue();
		// Inverse packing: 90 becomes (90/60)*100 + 90%60 = 100 + 30 = 130.
		Integer shortvalue = ((time / 60) * 100) + (time % 60);
		configreader.putShort(address, offset, shortvalue.shortValue());
	}

	@Override
	public String getSpecialHint(final Types type)
	{
		// Stays null only when nothing is collected, i.e. for a type other than the two groups on
		// a device whose options include RELAISAUS.
		String result = null;
		List<String> stringlist = new ArrayList<>();

		if ( Types.ComparatorGroup01.equals(type) )
		{
			stringlist.add( Bundle.Configuration_UMG503_AssignedRelayOutK1() );
		}

		if ( Types.ComparatorGroup02.equals(type) )
		{
			stringlist.add( Bundle.Configuration_UMG503_AssignedRelayOutK2() );
		}

	 	// Without device version info the hint adds two notes: one that the data may not match
	 	// this device, one that no relay output information is available.
	 	if ( m_DeviceVersionInfo == null )
		{
	 		stringlist.add( Bundle.Configuration_UMG503_MaybeNotThisDevice() );

	 		stringlist.add( Bundle.Configuration_UMG503_NoInfoRelayOutAvail() );
		}
		else
		{
			Set<EDeviceOption> deviceoptions = m_DeviceVersionInfo.getDeviceOptions();
			if ( !deviceoptions.contains(EDeviceOption.RELAISAUS) )
			{
				String text = Bundle.ComparatorConfig_UMG503_NoRelayOutWarn();
				stringlist.add(text);
			}
		}

		if ( !stringlist.isEmpty() )
		{
			// Lines are joined with <br>, and one more <br> follows the last; e.g. a single note N
			// gives "<html>N<br>".
			StringBuilder sbuild = new StringBuilder("<html>");
			sbuild.append(stringlist.get(0));
			for ( int i=1; i<stringlist.size(); i++ )
			{
				sbuild.append("<br>");
				sbuild.append(stringlist.get(i));
			}
			sbuild.append("<br>");

			result = sbuild.toString();
		}

		return result;
	}

	/**
	 * Provides no RCM hint element.
	 */
	@Override
	public Element<String> getRCMHint()
	{
		return null;
	}
}
