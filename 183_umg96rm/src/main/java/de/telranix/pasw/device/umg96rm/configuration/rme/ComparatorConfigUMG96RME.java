package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.CommonComparatorActions;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.comparatorconfiguration.OutputActionSaver;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import org.openide.util.Lookup;

public class ComparatorConfigUMG96RME extends BaseComparatorConfig_SubComparators implements IConfigUMG96RM
{
	private static final int NRSUBCOMPS = 10;
	private static final int SHORT_TO_UNSIGNEDINTEXT = 0xff_ff;
	private static final int LEADTIME_MAX = 32000;
	private static final int LEADTIME_MIN = 0;
	private static final int MINACTTIME_MIN = 0;
	private static final int MINACTIME_MAX = 32000;
	private static final Set<Types> COMPARATORS;
	private static final Set<ResultOperationType> RESULTOPERTYPES;
	private static final Set<IComparatorAction> OUTPUTACTIONS = Collections.singleton(CommonComparatorActions.FLASHDISPLAY);
	static
	{
		Set<Types> comparators = EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02, Types.ComparatorGroup03, Types.ComparatorGroup04, Types.ComparatorGroup05);
		COMPARATORS = Collections.unmodifiableSet(comparators);

		Set<ResultOperationType> myset = EnumSet.of(ResultOperationType.LOGIC_AND, ResultOperationType.LOGIC_OR);
		RESULTOPERTYPES = Collections.unmodifiableSet(myset);
	}
	private static final Map<Types, Set<ISubComparator>> TYPESSUBCOMPS;  // für IComparatorConfig-Methoden
	private static final Map<Types, List<ISubComparator>> TYPESSUBCOMPS2;  // für private load/save-Methoden
	static // static initializer : auch für Listen mit Comparatoren/Subcomparatoren
	{
		Map<Types,Set<ISubComparator>> typessubcomps = new EnumMap<Types, Set<ISubComparator>>(Types.class);
		Map<Types,List<ISubComparator>> typessubcomps2 = new EnumMap<Types, List<ISubComparator>>(Types.class);

		final Types[] subtypes = new Types[]{Types.ComparatorA, Types.ComparatorB, Types.ComparatorC,
			Types.ComparatorD, Types.ComparatorE, Types.ComparatorF, Types.ComparatorG,	Types.ComparatorH, Types.ComparatorI, Types.ComparatorJ};

		for (Types compGrp : COMPARATORS)
		{	// für jede Comparator-Gruppe alle Sub-Comparatoren erzeugen

			List<ISubComparator> indexList = new ArrayList<ISubComparator>(subtypes.length);
			Set<ISubComparator> subCompSet = new TreeSet<ISubComparator>();
			for (int subCompNr = 0; subCompNr < subtypes.length; subCompNr++)
			{	// alle Unter-Comparatoren bestimmen
				Types subtype = subtypes[subCompNr];
				SubComparator subcomp = new SubComparator(compGrp, subCompNr+1, subtype);
				// The list keeps positional order 0..9, which matches the buffer offsets used by
				// load and save. The sorted set is what getSubComparators returns.
				subCompSet.add(subcomp);				// Typen werden in Sortierreihenfolge angelegt, ToDo:warum sowohl Liste und Menge ?
				indexList.add(subcomp);
			}
			typessubcomps2.put(compGrp, indexList);
			typessubcomps.put(compGrp, subCompSet);
		}
		TYPESSUBCOMPS = Collections.unmodifiableMap(typessubcomps);		// Aufbau der Maps im Inlizialisierer
		TYPESSUBCOMPS2 = Collections.unmodifiableMap(typessubcomps2);
	}

	// nonStatic fields und initializer:
	private final Map<ISubComparator, IComparatorSettings> m_ComparatorSettings = new HashMap<ISubComparator, IComparatorSettings>(ComparatorConfigUMG96RME.COMPARATORS.size());
	private final Map<ISubComparator, SubComparatorUMG96RME> m_ComparatorUMG96RMSettings = new HashMap<ISubComparator, SubComparatorUMG96RME>(ComparatorConfigUMG96RME.COMPARATORS.size());
	private final Map<Types, Element<ResultOperationType>> m_ResultOperationType = new EnumMap<Types, Element<ResultOperationType>>(Types.class);
	private final Map<Types, Element<Integer>> m_LeadTime = new EnumMap<Types, Element<Integer>>(Types.class);
	private final Map<Types, Element<Integer>> m_MinActTime = new EnumMap<Types, Element<Integer>>(Types.class);
	private final Map<Types, Element<Set<IComparatorAction>>> m_OutputActions = new EnumMap<Types, Element<Set<IComparatorAction>>>(Types.class);
	{	// initialize all fields
		for (Types type: ComparatorConfigUMG96RME.COMPARATORS)
		{
			for (ISubComparator subcomp: TYPESSUBCOMPS.get(type))
			{
				// Both maps get the same instance, so settings reached through either map stay in
				// step.
				SubComparatorUMG96RME subcompimpl = new SubComparatorUMG96RME(type,
						subcomp.getSubComparator());
				m_ComparatorSettings.put(subcomp, subcompimpl);
				m_ComparatorUMG96RMSettings.put(subcomp, subcompimpl);
				// Each subcomparator listens to changes of its own value type.
				subcompimpl.getValueType().addPropertyChangeListener(subcompimpl);
			}
			Element<ResultOperationType> resultOperationTypeEle =
					new Element<ResultOperationType>("COMPARATOR_RESULTOPERATIONTYPE"+type.name(), getPropertyChangeSupport());
			m_ResultOperationType.put(type, resultOperationTypeEle);


			putElement(resultOperationTypeEle.getName(), resultOperationTypeEle);
			Element<Integer> leadTimeEle =
					new Element<Integer>("COMPARATOR_LEADTIME"+type.name(), getPropertyChangeSupport());
			m_LeadTime.put(type, leadTimeEle);

			putElement(leadTimeEle.getName(), leadTimeEle);
			Element<Integer> minActTimeEle =
					new Element<Integer>("COMPARATOR_MINACTTIME"+type.name(), getPropertyChangeSupport());
			m_MinActTime.put(type, minActTimeEle);
			putElement(minActTimeEle.getName(), minActTimeEle);

			Element<Set<IComparatorAction>> outputActionsEle =
					new Element<Set<IComparatorAction>>("COMPARATOR_OUTPUTACTION"+type.name(), getPropertyChangeSupport());
			m_OutputActions.put(type, outputActionsEle);
			putElement(outputActionsEle);
		}
	}

	/** Constructor (parameterless)
	 */
	public ComparatorConfigUMG96RME()
	{
		super();
	}

	/** Constructor with preselected ValueTypes
	 * @param valueTypes ValueTypes passed to the settings of all subcomparators
	 */

	public ComparatorConfigUMG96RME(Set<ValueType> valueTypes)
	{
		this();
		// Both maps hold the same settings objects, so every subcomparator receives the given
		// value types.
		m_ComparatorUMG96RMSettings.entrySet().stream().forEach((input) -> {m_ComparatorUMG96RMSettings.get(input.getKey()).setValueTypes(valueTypes);});
		m_ComparatorSettings.entrySet().stream().forEach((input) -> {m_ComparatorSettings.get(input.getKey()).setValueTypes(valueTypes);});
	}

	public Set<Types> getComparators()
	{
		return Collections.unmodifiableSet(COMPARATORS);
	}

	@Override
	public Set<ISubComparator> getSubComparators(Types comparator)
	{
		return TYPESSUBCOMPS.get(comparator);
	}

	public Set<ResultOperationType> getResultOperationTypes(Types comparator)
	{
		// All groups offer the same AND/OR choice, whatever group is passed.
		return Collections.unmodifiableSet(RESULTOPERTYPES);
	}

	@Override
	public Element<Integer> getLeadTime(Types comparator)
	{
		return m_LeadTime.get(comparator);
	}

	@Override
	public String getLeadTimeUnit(Types comparator)
	{
		return Bundle.UMG96RM_ComparatorConfig_LeadTimeUnit();
	}

	@Override
	public Element<Integer> getMinActTime(Types comparator)
	{
		return m_MinActTime.get(comparator);
	}

	@Override
	public String getMinActTimeUnit(Types comparator)
	{
		return Bundle.UMG96RM_ComparatorConfig_MinActTimeUnit();
	}

	@Override
	public void setDefaults()
	{
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp: getSubComparators(type))
			{
				m_ComparatorUMG96RMSettings.get(subcomp).setDefaults();
			}
			// OR is the default, matching logic code 0 on the device.
			getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
			getLeadTime(type).setDefaultValue(LEADTIME_MIN);
			getMinActTime(type).setDefaultValue(MINACTTIME_MIN);
			getSelectedActions(type).setDefaultValue(Collections.<IComparatorAction>emptySet());
		}
	}

	@Override
	public IComparatorSettings getSubComparatorSettings(ISubComparator subitem)
	{
		return m_ComparatorSettings.get(subitem);
	}

	/** Returns the ResultOperationTypen-Element of a Comparator-Group
	 * @param comparator Comparator-group
	 * @return Element holding the logical operation (AND, OR) for all Subcomparators of Comparator-Group
	 */
	public Element<ResultOperationType> getResultOperationType(Types comparator)
	{
		return m_ResultOperationType.get(comparator);
	}

	/**
	 *  <p> Checks the configuration concerning Comparator-Logic,
	 *  flags parameters with failures (and error-messages) if correctness requirements are violated:
	 *  </p>
	 *  <ul><li> Subcomparators: are the settings of each subcomparator valid ? </li>
	 *  <li> Is the value of leadtime (Element) defined ? Between the valid range ?</li>
	 *  <li> Is the value of minactTime (Element) defined ? Between the valid range ?</li>
	 *  @return true if all components of configuration are valid, else false
     */
	@Override
	public boolean validate() {
		boolean result = true;

		for (Types type : getComparators())
		{
			// The non-short-circuit &= makes every group validate, so all failing elements get
			// flagged, not only the first.
			result &= validateComparatorGroup(this,type);
		}
		return result;
	}

	private boolean validateComparatorGroup(IComparatorConfiguration_SubComparators compconfig, Types type)
	{
		boolean result = true;
		for (ISubComparator subcomp: compconfig.getSubComparators(type))
		{
			// Every subcomparator is validated even after one fails, so each gets its own failure
			// flag.
			result &= validateSubComparator(compconfig, subcomp);
		}

		result &= validateLeadTime(compconfig, type);
		result &= validateMinActTime(compconfig, type);
		return result;
	}

	private boolean validateSubComparator(IComparatorConfiguration_SubComparators compconfig, ISubComparator subcomp)
	{
		IComparatorSettings settings = compconfig.getSubComparatorSettings(subcomp);
		return settings.validate();
	}

	private boolean validateLeadTime(IComparatorConfiguration_SubComparators compconfig, Types type)
	{
		Element<Integer> leadTimeEle =  compconfig.getLeadTime(type);
		String errtext;
		boolean result;
		if (leadTimeEle.getValue() == null)
		{	// Wert der Vorlaufzeit nicht vorgegeben ?
			errtext = Bundle.Configuration_NoValueSpecified();
			result = false;
			leadTimeEle.setFailure(true, errtext);
		}
		else if( (leadTimeEle.getValue()<LEADTIME_MIN) || (leadTimeEle.getValue()>LEADTIME_MAX))
		{	// Vorlaufzeit außerhalb gültiger Bereichs?
			errtext = String.format("%s (%d..%d) %s",
					Bundle.Configuration_ValueOutOfRange(),
					LEADTIME_MIN, LEADTIME_MAX,
					compconfig.getLeadTimeUnit(type));
			result = false;
			leadTimeEle.setFailure(true, errtext);
		}
		else
		{
			// Clears a failure flag left by an earlier validation once the value is back in range.
			leadTimeEle.resetFailure();		// Fehler müssen gelöscht werden !!
			result = true;
		}
		return result;
	}

	private boolean validateMinActTime(IComparatorConfiguration_SubComparators compconfig, Types type)
	{
		Element<Integer> minActTimeEle = compconfig.getMinActTime(type);
		String errtext;
		boolean result;
		if (minActTimeEle.getValue() == null)
		{	// Wert der minimalen Schaltzeit nicht vorgegeben ?
			errtext = Bundle.Configuration_NoValueSpecified();
			result = false;
			minActTimeEle.setFailure(true, errtext);
		}
		else if( (minActTimeEle.getValue()<MINACTTIME_MIN) || (minActTimeEle.getValue()>MINACTIME_MAX))
		{	// minimale Schaltzeit außerhalb gültiger Bereichs?
			errtext = String.format("%s (%d..%d) %s",
					Bundle.Configuration_ValueOutOfRange(),
					MINACTTIME_MIN, MINACTIME_MAX,
					compconfig.getMinActTimeUnit(type));
			result = false;
			minActTimeEle.setFailure(true, errtext);
		}
		else
		{
			// Clears a failure flag left by an earlier validation once the value is back in range.
			minActTimeEle.resetFailure();		// Fehler müssen gelöscht werden !!
			result = true;
		}
		return result;
	}

	/**
	 * Liest alle Parameter der Comparator-Gruppen.
	 *
	 * <ul>	Für jede Comparatorgruppe:
	 * <li>der Sub-Comparatoren:
	 *  <ul><li>Grenzwert (Threshold)</li>
	 * 	<li>BereichsCode (hier EntryId)</li>
	 * 	<li>TypCode </li>
	 * 	<li>Messgröße per (ValueType, ValueSubType) aus 'EntryID'</li>
	 *  </ul></li>
	 * <li>allgemeine Parameter:
	 *  <ul><li>Vorlaufzeit
	 * 	<li>Min-Betriebszeit</li>
	 * 	<li>Logikverknpfung (OR/AND)</li>
	 *  </ul></li>
	 * </ul>
	 * @param inbuffer Buffer containing binary data of configuration
	 * @param modbusService current ModbusService (level:managed Device-object)
	 * @param taskBar object to be notified of progress
	 * @throws IOException Exception, if failed to transmit modbusBuffer to modbusService
	 */
	@Override
	public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException

	{
		// EnumSet iterates in enum declaration order, so index i ties each group to a fixed
		// register block. saveConfig builds the array the same way, so both directions use the
		// same mapping.
		final Types[] compGrps = COMPARATORS.toArray(new Types[COMPARATORS.size()]); // -> for-each with index
		for (int i = 0; i < compGrps.length; i++)
		{
			Types compGrp = compGrps[i];
			// Group i starts at 0x50E7 + i×0x2B. For the fifth group (i = 4) that is 0x50E7 + 0xAC
			// = 0x5193. The blocks are contiguous, so this stride must stay equal to the 86-byte
			// block size.
			loadComparatorGroup(inbuffer, modbusService, 0x50E7+i*0x002B, compGrp);
		}
		// Output actions are loaded after all groups, using the same group order.
		OutputActionSaver.loadSelectedOutputActions(this, compGrps, inbuffer, modbusService);
		taskBar.progress();
	}

	/** Receive data from one Comparator-group of device-object
	 *
	 * @param inbuffer
	 * @param modbusService
	 * @param baseModbusReg Startposition des modbusBuffers
	 * @param compGrp  Logical representation of Comparator-group
	 * @throws IOException
	 */
	private void loadComparatorGroup(ByteBuffer inbuffer, IModbusService modbusService, int baseModbusReg, Types compGrp) throws IOException
	{	//Comparator- Gruppe += Parameter(Vorlaufzeit,minact.Zeit, Logik(OR/AND) + Sub-Comparatoren : Grenzwert, EntryId/Messgröße, Vergleichstyp
		// clear resets position and limit. The limit of 86 then restricts the buffer to exactly
		// one group block.
		inbuffer.clear();
		// A group block is 6 + 10×4 + 10×2 + 10×2 = 86 bytes, which is 43 sixteen-bit registers
		// (0x2B). That is the register stride used by loadConfig and saveConfig. Threshold n sits
		// at byte 6+4n, entry id n at 46+2n and type code n at 66+2n. For n = 9 these are bytes
		// 42, 64 and 84.
		final int compGroupBytes = 86;		// 6 Byte allgemeine Parameter + pro Sub-Comparator 4 Byte Grenzwert, 2 Byte EntryId, 2 Byte Vergleichstyp
		inbuffer.limit(compGroupBytes);
		modbusService.readData((short) baseModbusReg, inbuffer, null);

		final HashMap<String,Integer> enabledSettingsCount = new HashMap<String,Integer>();
		enabledSettingsCount.put(compGrp.name(), 0);				// Belegung der Map-Elemente
		// The register is read as a signed short. The valid range 0..32000 fits without sign
		// issues.
		getLeadTime(compGrp).setInitialValue((int)inbuffer.getShort(0));
		getMinActTime(compGrp).setInitialValue((int)inbuffer.getShort(2));

		// resultOperationType: (AND, OR)
		short logictype = inbuffer.getShort( 4);
		// Any nonzero code is read as AND and only 0 as OR. saveComparatorGroup writes 1 or 0.
		ResultOperationType operType = logictype == 0 ? ResultOperationType.LOGIC_OR : ResultOperationType.LOGIC_AND;
		getResultOperationType(compGrp).setInitialValue(operType);

		List<ISubComparator> subCompsOfGroup = TYPESSUBCOMPS2.get(compGrp);	// Liste der (ComparatorA, B, C...)
		for( int compNr=0, compNrMax=NRSUBCOMPS;compNr<compNrMax; compNr++)
		{	// Holt die Attribute für jeden der 10 Vergleicher
			final ISubComparator subcomp = subCompsOfGroup.get(compNr);
			final IComparatorSettings subCompSettings = getSubComparatorSettings(subcomp);

			// Limit (Float):
			final float threshold = inbuffer.getFloat(6+compNr*4);
			// Widens the stored float to the double kept by the threshold element.
			subCompSettings.getThreshold().setInitialValue(threshold*1.0);

			// ValueId (Short) und daraus DisplayChannel:
			final int entryId = inbuffer.getShort(46+compNr*2) & SHORT_TO_UNSIGNEDINTEXT;	// Konvertiere von signed Short nach unsigned Integer mit gleicher Zeichenfolge
			IValueSpecHelper valueSpecHelper = getValueSpecHelper();
			ValueIdMap valspec = valueSpecHelper == null ? null : valueSpecHelper.getValueSpecification(entryId);
			ValueType vType = valspec == null ? null : valspec.getValueType();
			ValueSubType valSubtype = valspec == null ? null : valspec.getValueSubType(getSubTypeReplacer());
			subCompSettings.getValueType().setInitialValue(vType);
			subCompSettings.getValueSubType().setInitialValue(valSubtype);

			// ComparatorType:
			ComparatorType comptype;
			// An entry id that maps to no value specification marks the subcomparator NOTUSED. In
			// that case the stored type code is ignored.
			if ( ((vType == null) || (valSubtype == null)))
				comptype = ComparatorType.NOTUSED;
			else
			{
				if(inbuffer.getShort(66+compNr*2) == 0)			// Vergleichstyp, 0=Überschreitung, 1=Unterschreitung
				{
					comptype = ComparatorType.ABOVETHRESHOLD;
				}
				else
				{
					comptype = ComparatorType.BELOWTHRESHOLD;
				}
			}
			subCompSettings.getComparatorType().setInitialValue(comptype);

			// Only subcomparators whose loaded values differ from their defaults start out
			// enabled.
			subCompSettings.getEnabled().setInitialValue(!isSettingsWithDefaultValues(subCompSettings));

			if(subCompSettings.getEnabled().getInitialValue())
			{
				enabledSettingsCount.put(compGrp.name(), enabledSettingsCount.get(compGrp.name())+1);
			}

		} // for compNr
		// After loading, at least three subcomparators per group are enabled. If fewer than three
		// differ from defaults, the first disabled ones are enabled in index order.
		enablesMinimumComparatorNumber(enabledSettingsCount, this, compGrp, compGrp.name(), transforListeToArray(subCompsOfGroup));
	} // private loadComparatorGroup

	/** Prueft, ob der Initialwert des Elements seinem Defaultwert entspricht.
	 *
	 * @param element    Das gebundene Listenelement
	 * @param currentSettingsEnabled TRUE wenn die Einstellungen 'enabled' sind
	 * @return           TRUE wenn die Einstellungen mit Defaultwerten belegt sind
	 */
	public static boolean isSettingWithDefaultValue(Element element, boolean currentSettingsEnabled)
	{
		if (element!=null)
		{
			if(element.getInitialValue()!=null)
				return currentSettingsEnabled && element.getInitialValue().equals(element.getDefaultValue());
			else if(element.getDefaultValue()!=null)
				return currentSettingsEnabled && element.getDefaultValue().equals(element.getInitialValue());
		}
		return currentSettingsEnabled;
	}

	public static boolean isSettingsWithDefaultValues(IComparatorSettings s)
	{
		/*  testet, ob Hysterese, Threshold, ... alle mit Defaultwerten belegt sind.
		 Solche Eintraege werden beim Laden nicht aktiviert.
		*/
		boolean isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getHysteresis(), true);
		isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getThreshold(), isSettingsWithDefaultValues);
		isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getMinActTime(), isSettingsWithDefaultValues);
		isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getVorlaufzeit(), isSettingsWithDefaultValues);
		isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getComparatorType(), isSettingsWithDefaultValues);
		isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getValueType(), isSettingsWithDefaultValues);
		isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getValueSubType(), isSettingsWithDefaultValues);
		isSettingsWithDefaultValues = isSettingWithDefaultValue(s.getName(), isSettingsWithDefaultValues);

		return isSettingsWithDefaultValues;
	}

	/** Searches the subcomparator (A,B,) of the parameterised comparatorconfig.
	 * @param comparatorConfig current configuration of the managed device
	 * @param compGroup The requested Comparator-Group
	 * @param subCompIndex IntegerIndex of requested Subcomparator
	 * @return subcomparator of the requested Comparator-Group, if it exists, null otherwise
	 */
	@IgnoreForElementExtractor
	public static ISubComparator getSubComparator(IComparatorConfiguration_SubComparators comparatorConfig, Types compGroup,int subCompIndex)
	{
		// Returns null for a number outside the group's subcomparator numbers.
		return comparatorConfig.getSubComparators(compGroup).stream().filter(
					(subComp) -> subComp.getSubComparator()==subCompIndex).findFirst().orElse(null);
	}

	/** Searches the subcomparatorsettings (A,B,) of the parameterised comparatorconfig.
	 * @param comparatorConfig current configuration of the managed device
	 * @param compGroup The requested Comparator-Group
	 * @param subCompIdx IntegerIndex of requested Subcomparator (internal for-loops onsidered to start with 0,
	 *                Methode getSubComparator requires IntegerIndex 1,2,3,..
	 * @return settings of the subcomparator of the requested Comparator-Group, if it exists, null otherwise
	 */
	@IgnoreForElementExtractor
	public static IComparatorSettings getSubCompSettings(IComparatorConfiguration_SubComparators comparatorConfig, Types compGroup,int subCompIdx)
	{
		// Loop indices start at 0, but SubComparator numbers are 1..10, as assigned in the static
		// initializer.
		final ISubComparator subcomp = getSubComparator(comparatorConfig, compGroup, subCompIdx+1);
		return comparatorConfig.getSubComparatorSettings(subcomp);
	}

	/**
	 * Converts a List<ISubComparator> to Array of Subtypes
	 *
	 * @param list a List<ISubComparator>
	 * @return an Array of Subtypes
	 */
	public static Types[] transforListeToArray(List<ISubComparator> list)
	{
		return list.stream().map(item -> item.getSubType()).toArray(Types[]::new);
	}

	/** Checks the comparator-group with configured count of enabled comparators :
	 * <p> As long as fewer than three subcomparators are enabled,
	 *  a further not enabled Subcomparator is searched and its (enabled-)settings are modified (and counted).
	 * </p>
	 *
	 * @param enabledSettingsCount Map indexed  by comparatorGroup-name, value: count of enabled settings for an existing comparatorgroup
	 * @param compCfg current configuration of the managed device
	 * @param compGroup   The requested Comparator-Group
	 * @param comparatorName Name of available comparatorgroup
	 * @param subComparators subtypes of the comparatorgroup
	 */
	public static void enablesMinimumComparatorNumber(HashMap<String,Integer> enabledSettingsCount,
										IComparatorConfiguration_SubComparators compCfg, Types compGroup,
										String comparatorName, Types[] subComparators)
	{
		// Each pass enables the first subcomparator that is still disabled and adds one to the
		// count. This relies on the group having at least three subcomparators.
		while (enabledSettingsCount.get(comparatorName)<3)
		{
			for (int subCompIdx=0;subCompIdx<subComparators.length;subCompIdx++)
			{
				final IComparatorSettings settings = getSubCompSettings(compCfg, compGroup, subCompIdx);

				if(!settings.getEnabled().getInitialValue())
				{
					settings.getEnabled().setInitialValue(true);
					enabledSettingsCount.put(comparatorName, enabledSettingsCount.get(comparatorName)+1);
					break;
				}
			}
		}
	}

	@Override
	public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException
	{
		final Types[] compGrps = COMPARATORS.toArray(new Types[COMPARATORS.size()]); // -> for-each with index
		for (int i = 0; i < compGrps.length; i++)
		{
			Types compGrp = compGrps[i];
			saveComparatorGroup(outbuffer, modbusService, 0x50E7+(i*0x002B), compGrp);
		}
		// Output actions are saved after all group blocks, using the same group order as the
		// register blocks.
		OutputActionSaver.saveSelectedOutputActions(this, compGrps, outbuffer, modbusService);
		taskBar.progress();
	}

	/** Send data of one Comparator-group to device-object
	 *
	 * @param outbuffer
	 * @param modbusService
	 * @param baseModbusReg Startposition des modbusBuffers
	 * @param compGrp  Logical representation of Comparator-group
	 * @throws IOException
	 */
	private void saveComparatorGroup(ByteBuffer outbuffer,
			IModbusService modbusService, int baseModbusReg, Types compGrp) throws IOException
	{	// Speichert Parameter/Comparator-Gruppe (Vorlaufzeit, min.sch.Zeit, Logik(OR/AND) + Sub-Comparatoren : Grenzwert, EntryId/Bereich, Vergleichstyp
		// Reset before each group so offsets start at 0 and the limit covers exactly one 86-byte
		// block.
		outbuffer.clear();
		final int compGroupBytes = 86;		// 6 Byte allgemeine Parameter + pro Sub-Comparator 4 Byte Grenzwert, 2 Byte EntryId, 2 Byte Vergleichstyp
		outbuffer.limit(compGroupBytes);

		// LeadTime and MinActTime per ElementName / Element
		outbuffer.putShort(0, Optional.ofNullable(getLeadTime(compGrp).getValue()).orElse(0).shortValue());
		outbuffer.putShort(2, (Optional.ofNullable(getMinActTime(compGrp).getValue()).orElse(0).shortValue()));

		// resultOperationType: (AND, OR)
		ResultOperationType resOptype = getResultOperationType(compGrp).getValue();
		// Writing 0 into byte 4 and the code into byte 5 gives the short 0 or 1 that
		// loadComparatorGroup reads at offset 4, for a big-endian buffer (the ByteBuffer default).
		byte bytevalue = ResultOperationType.LOGIC_AND.equals(resOptype) ? (byte)1 : (byte)0;
		outbuffer.put(4, (byte) 0);
		outbuffer.put(5, bytevalue);
		//  die Attribute für jeden der 10 Vergleicher
		List<ISubComparator> subCompsOfGroup = TYPESSUBCOMPS2.get(compGrp);	// Liste der (ComparatorA, B, C...)
		for( int compNr=0, compNrMax=NRSUBCOMPS; compNr<compNrMax; compNr++)
		{
			final ISubComparator subcomp = subCompsOfGroup.get(compNr);
			final IComparatorSettings subCompSettings = getSubComparatorSettings(subcomp);

			final ValueType vType = subCompSettings.getValueType().getValue();
			final ValueSubType valSubtype = subCompSettings.getValueSubType().getValue();

			// Limit (Float):
			Double limit = subCompSettings.getThreshold().getValue();
			// The double threshold is narrowed to the device's 32-bit float, so precision beyond
			// float is lost on a save/load round trip.
			float limitVal = limit == null ? 0f :limit.floatValue();
			outbuffer.putFloat(6 +compNr*4, limitVal);

			// ValueId (Short)
			ComparatorType comptype = subCompSettings.getComparatorType().getValue();
			// Unused or incomplete entries, and measured values with no Modbus address, are all
			// written as entry id 0.
			Integer entryId = ComparatorType.NOTUSED.equals(comptype) || (vType == null) || (valSubtype == null)
							? null : getValueSpecHelper().findModbusAddress(vType, valSubtype);
			outbuffer.putShort(46+compNr*2, entryId == null ? (short)0 : entryId.shortValue());


			// ComparatorType:
			short shortvalue = ComparatorType.ABOVETHRESHOLD.equals(comptype) || ComparatorType.NOTUSED.equals(comptype)
					? (short)0: (short)1;
			outbuffer.putShort(66+compNr*2, shortvalue);	// Überschreitungs-Type
		} // for compNr
		modbusService.sendData((short) baseModbusReg, outbuffer, null);
	}

	private IValueSpecHelper getValueSpecHelper()
	{
		IModuleHelper moduleHelper = Modules.MODULE_RME.getModuleHelper();
		return moduleHelper.getValueSpecHelper();
	}

	private Function<ValueSubType, ValueSubType> getSubTypeReplacer()
	{
		// On load, MEASVALUE is replaced by ACTMEASVALUE. Every other subtype passes through
		// unchanged.
		return input -> ValueSubType.MEASVALUE.equals(input) ? ValueSubType.ACTMEASVALUE : input;
	}

	public Element<String> getRCMHint()
	{
		// A new element is built on each call and is not registered with putElement.
		Element<String> rcmHint = new Element<>("COMPARATOR_RCM_HINT");
		IApplicationNameService service = Lookup.getDefault().lookup(IApplicationNameService.class);
		rcmHint.setInitialValue(Bundle.UMG96RME_config_comparator_rcm_hint(service.getApplicationTitle()));
		return rcmHint;
	}

	public Set<IComparatorAction> getSelectableActions(Types comparator)
	{
		// Flashing the display is the only selectable action, for every group.
		return OUTPUTACTIONS;
	}

	@Override
	public Element<Set<IComparatorAction>> getSelectedActions(Types comparator)
	{
		return m_OutputActions.get(comparator);
	}

}
