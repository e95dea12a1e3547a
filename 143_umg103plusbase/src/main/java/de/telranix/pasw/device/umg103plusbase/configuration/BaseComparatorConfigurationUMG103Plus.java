/*
 * Builds the comparator configuration. For each comparator group it creates a numbered set of
 * sub-comparators, one settings object per sub-comparator, and two per-group elements: one for how
 * the sub-comparator results are combined and one for whether the combined result is inverted. The
 * group set and the sub-comparator types default to those from ComparatorHelper, but the widest
 * constructor accepts others. setDefaults applies the helper's defaults to every sub-comparator
 * and sets OR without inversion for each group. loadConfig wraps the inherited loading so that a
 * sub-comparator with a value type but no sub type ends up with ACTMEASVALUE.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IBaseComparatorConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig.SubComparator;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.comparators.RCMHintGenerator;
import de.telranix.pasw.device.umg103plusbase.configuration.comparators.SubComparatorUMG103Plus;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BaseComparatorConfigurationUMG103Plus extends BaseComparatorConfig_SubComparators implements IConfigItemDefaultSetter, IConfigItemFactory<IComparatorConfiguration_SubComparators>
{
	private static final Set<Types> COMPARATORS = ComparatorHelper.getComparators();

	protected static final Types[] SUBCOMPARATORS = ComparatorHelper.getSubComparators();

	private static final Set<ResultOperationType> RESULTOPERATIONTYPES = ComparatorHelper.getResultOperationTypes();

	/**
	 * These maps are filled once in the constructor and hold entries only for the groups in
	 * m_ComparatorGroups, so a lookup with any other group returns null.
	 */
	private final Map<Types, Set<ISubComparator>> m_TypesSubComparators;

	private final Map<ISubComparator, IComparatorSettings> m_ComparatorSettings;

	private final Map<Types, Element<ResultOperationType>> m_ResultOperationType;

	private final Map<Types, Element<Boolean>> m_ResultInvert;

	private final IDeviceModule m_DeviceModule;

	protected final Set<Types> m_ComparatorGroups;

	protected final Types[] m_SubComparators;

	public BaseComparatorConfigurationUMG103Plus(IValueSpecHelper valueSpecHelper, INumericValueMap<ValueParams> valueMap)
	{
		// Without a device module, getRCMHint always returns null.
		this(null, valueSpecHelper, valueMap);
	}

	public BaseComparatorConfigurationUMG103Plus(IDeviceModule deviceModule, IValueSpecHelper valueSpecHelper, INumericValueMap<ValueParams> valueMap)
	{
		this(deviceModule, valueSpecHelper, valueMap, COMPARATORS, SUBCOMPARATORS);
	}

	public BaseComparatorConfigurationUMG103Plus(IDeviceModule deviceModule, IValueSpecHelper valueSpecHelper, INumericValueMap<ValueParams> valueMap, Set<Types> comparatorGroups,
			Types[] subComparatorsPerGroup)
	{
		m_DeviceModule = deviceModule;
		m_ComparatorGroups = comparatorGroups;
		m_SubComparators = subComparatorsPerGroup;
		// The EnumMaps are keyed by the Types enum, while m_ComparatorSettings is a HashMap keyed
		// by sub-comparator objects.
		m_TypesSubComparators = new EnumMap<>(Types.class);
		m_ComparatorSettings = new HashMap<>();
		m_ResultOperationType = new EnumMap<>(Types.class);
		m_ResultInvert = new EnumMap<>(Types.class);
		for(Types type : comparatorGroups)
		{
			Set<ISubComparator> subComps = new TreeSet<>();
			// Sub-comparator numbers start at 1 while the array starts at 0. With three types in
			// subComparatorsPerGroup, numbers 1, 2 and 3 get the types at indexes 0, 1 and 2.
			for(int i = 1; i <= subComparatorsPerGroup.length; i++)
			{
				Types subtype = subComparatorsPerGroup[i - 1];
				// The SubComparator is the key that identifies this slot. Its settings live in a
				// separate SubComparatorUMG103Plus built with the same group and number.
				ISubComparator subcomp = new SubComparator(type, i, subtype);
				subComps.add(subcomp);
				SubComparatorUMG103Plus subcompimpl = new SubComparatorUMG103Plus(type, i, valueMap, valueSpecHelper);
				m_ComparatorSettings.put(subcomp, subcompimpl);
			}
			m_TypesSubComparators.put(type, subComps);

			// Each element name includes the group's enum name, so every group gets its own entry.
			// The element shares the item's property-change support and is registered with the
			// base item under that name.
			Element<ResultOperationType> ele1 = new Element<>("COMPARATOR_RESULTOPERATIONTYPE" + type.name(), getPropertyChangeSupport());
			m_ResultOperationType.put(type, ele1);
			putElement(ele1.getName(), ele1);

			Element<Boolean> ele2 = new Element<>("COMPARATOR_RESULTINVERT" + type.name(), getPropertyChangeSupport());
			m_ResultInvert.put(type, ele2);
			putElement(ele2.getName(), ele2);
		}
	}

	@Override
	public Class<IComparatorConfiguration_SubComparators> getConfigClass()
	{
		return IComparatorConfiguration_SubComparators.class;
	}

	@Override
	public IComparatorConfiguration_SubComparators getItem()
	{
		return this;
	}

	public Set<Types> getComparators()
	{
		return m_ComparatorGroups;
	}

	@Override
	public Set<ISubComparator> getSubComparators(Types comparator)
	{
		return m_TypesSubComparators.get(comparator);
	}

	@Override
	public void setDefaults()
	{
		getComparators().forEach(type ->
		{
			setDefaultsToSubComparators(type);
			// Each group defaults to OR-combining its sub-comparators, with no inversion.
			getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_OR);
			getResultInvert(type).setDefaultValue(Boolean.FALSE);
		});
	}

	private void setDefaultsToSubComparators(Types type)
	{
		// Looks up each sub-comparator's settings and lets ComparatorHelper fill in their
		// defaults.
		getSubComparators(type).stream().map(m_ComparatorSettings::get).forEach(ComparatorHelper::setComparatorDefaults);
	}

	@Override
	public IComparatorSettings getSubComparatorSettings(ISubComparator subitem)
	{
		return m_ComparatorSettings.get(subitem);
	}

	public Set<ResultOperationType> getResultOperationTypes(Types comparator)
	{
		// The parameter is ignored, so every group offers the same static set from
		// ComparatorHelper.
		return RESULTOPERATIONTYPES;
	}

	@Override
	public Element<ResultOperationType> getResultOperationType(Types comparator)
	{
		return m_ResultOperationType.get(comparator);
	}

	@Override
	public Element<Boolean> getResultInvert(Types comparator)
	{
		return m_ResultInvert.get(comparator);
	}

	/**
	 * Sub types are cleared before the inherited load. Afterwards, a null sub type can only mean
	 * the loaded data supplied none. Without this step, a sub type left from earlier state would
	 * survive and the fallback below would never apply.
	 */
	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		/*
		 * 1.) Die SubTypes zurücksetzen.
		 */
		for(Types type : getComparators())
			for(ISubComparator subcomp : getSubComparators(type))
			{
				IComparatorSettings settings = getSubComparatorSettings(subcomp);
				settings.getValueSubType().setValue(null);
			}
		/*
		 * 2.) Die Konfiguration einlesen
		 */
		super.loadConfig(reader, errList);

		/*
		 * 3.) Fehlenden SubType auf ACTMEASVALUE setzen.
		 * Voraussetzung ist dass SubType == null und ValType != null
		 */
		for(Types type : getComparators())
			for(ISubComparator subcomp : getSubComparators(type))
			{
				IComparatorSettings settings = getSubComparatorSettings(subcomp);
				// Only slots that have a value type get the ACTMEASVALUE fallback. A slot whose
				// value type is null keeps a null sub type.
				if(settings.getValueType().getValue() != null && settings.getValueSubType().getValue() == null)
					settings.getValueSubType().setValue(ValueSubType.ACTMEASVALUE);
			}
	}

	public IBaseComparatorConfiguration.RCMHintType getRCMHintType()
	{
		return IBaseComparatorConfiguration.RCMHintType.HTML_TEXT;
	}

	public Element<String> getRCMHint()
	{
		// The hint exists only when a device module is present and supports the RCM feature. A new
		// element is built on each call.
		if(m_DeviceModule != null && m_DeviceModule.supportsFeature(ExtensionModuleFeature.RCM))
		{
			Element<String> rcmHint = new Element<>("COMPARATOR_RCM_HINT");
			rcmHint.setInitialValue(RCMHintGenerator.createRCMHintText());
			return rcmHint;
		}
		else
			return null;
	}

	public Set<IComparatorAction> getSelectableActions(Types comparator)
	{
		// No actions are offered for any group, and getSelectedActions below returns null for
		// every group.
		return Collections.emptySet();
	}

	public Element<Set<IComparatorAction>> getSelectedActions(Types comparator)
	{
		return null;
	}

	public Boolean getExtendsConfigWithDigitalOutputPortDetails()
	{
		return true;
	}

}
