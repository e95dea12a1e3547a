/*
 * Configures comparators in which each comparator type owns several sub-comparators, and each
 * sub-comparator has its own IComparatorSettings item. commit, reset, resetToDefaults,
 * initWithDefaults, hasChanged and assign run the base item's version first and then visit every
 * sub-comparator of every comparator. validate visits only the sub-settings. Loading and saving go
 * comparator by comparator: first the sub-settings, then the result operation type, invert flag,
 * lead time, minimum active time and the selected output actions. Selected actions are persisted
 * as their ID strings, joined with the writer's list separator.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorAction;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class BaseComparatorConfig_SubComparators extends AbstractConfigurationItem implements IComparatorConfiguration_SubComparators
{
	public BaseComparatorConfig_SubComparators()
	{

	}

	
	public String getDisplayName()
	{
		return Bundle.Device_Comparators();
	}

	
	/**
	 * The per-comparator getters here return null, and loadConfig and saveConfig pass their
	 * results straight to the reader and writer.
	 */
	public Set<ResultOperationType> getResultOperationTypes(Types comparator)
	{
		return null;
	}

	
	public Element<ResultOperationType> getResultOperationType(Types comparator)
	{
		return null;
	}


	public Element<Boolean> getResultInvert(Types comparator)
	{
		return null;
	}

	
	public String getSpecialHint(Types type)
	{
		return null;
	}

	
	public Element<Integer> getLeadTime(Types type)
	{
		return null;
	}

	
	public String getLeadTimeUnit(Types type)
	{
		return null;
	}

	
	public Element<Integer> getMinActTime(Types type)
	{
		return null;
	}

	
	public String getMinActTimeUnit(Types type)
	{
		return null;
	}

	
	/**
	 * The base item's state is committed first, then each sub-comparator's settings are committed.
	 */
	public void commit()
	{
		super.commit();
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				getSubComparatorSettings(subcomp).commit();
			}
		}
	}

	
	public void reset()
	{
		super.reset();
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				getSubComparatorSettings(subcomp).reset();
			}
		}
	}

	
	public void resetToDefaults()
	{
		super.resetToDefaults();
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				getSubComparatorSettings(subcomp).resetToDefaults();
			}
		}
	}

	public void initWithDefaults()
	{
		super.initWithDefaults();
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				getSubComparatorSettings(subcomp).initWithDefaults();
			}
		}
	}

	
	public boolean hasChanged()
	{
		// Uses |= so that hasChanged runs on every sub-settings item; the result is true if the
		// base item or any sub-settings item changed.
		boolean result = super.hasChanged();
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				result |= getSubComparatorSettings(subcomp).hasChanged();
			}
		}
		return result;
	}

	
	/**
	 * The base item's validate is not called here. With &= every sub-settings item is validated,
	 * and the result is true when there are no comparators.
	 */
	public boolean validate()
	{
		boolean result = true;
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				IComparatorSettings settings = getSubComparatorSettings(subcomp);
				result &= settings.validate();
			}
		}
		return result;
	}

	
	/**
	 * Only sub-comparators whose comparator type and identity exist in both items are copied; the
	 * others keep their values. Matching relies on contains, and therefore on equals.
	 */
	public void assign(IConfigurationItem item)
	{
		super.assign(item);
		if (item instanceof BaseComparatorConfig_SubComparators)
		{
			BaseComparatorConfig_SubComparators otherItem = (BaseComparatorConfig_SubComparators)item;
			for(Types type : getComparators())
			{
				if(otherItem.getComparators().contains(type))
				{
					for(ISubComparator subcomp : getSubComparators(type))
					{
						if(otherItem.getSubComparators(type).contains(subcomp))
						{
							getSubComparatorSettings(subcomp).assign(otherItem.getSubComparatorSettings(subcomp));
						}
					}
				}
			}
		}
	}

	
	public String getSaveID()
	{
		return "Device_Comparators";
	}

	
	/**
	 * errList is passed only to the sub-settings loaders, and fields are read in the same
	 * comparator order that saveConfig writes them.
	 */
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				getSubComparatorSettings(subcomp).loadConfig(reader, errList);
			}
			reader.loadEnumElement(getSaveID(), getResultOperationType(type), ResultOperationType.class);
			reader.loadBooleanElement(getSaveID(), getResultInvert(type));
			reader.loadIntegerElement(getSaveID(), getLeadTime(type));
			reader.loadIntegerElement(getSaveID(), getMinActTime(type));
			loadOutputActionSelection(reader, type);
		}
	}

	private void loadOutputActionSelection(IConfigReader reader, Types comparator)
	{
		Element<Set<IComparatorAction>> actionsEle = getSelectedActions(comparator);
		// A comparator without an action element is skipped entirely.
		if(actionsEle != null)
		{
			// A missing, null or blank stored string gives an empty set instead of an attempt to
			// parse it.
			Set<IComparatorAction> actionsSet = Optional.ofNullable(reader.loadString(getSaveID(), actionsEle.getName(), null))
					.map(String::trim)
					.filter(s -> !s.isEmpty())
					.map(valueString -> evaluateActionSet(valueString, reader.getStringListSeparator(), comparator))
					.orElse(Collections.emptySet());
			actionsEle.setValue(actionsSet);
		}
	}

	private Set<IComparatorAction> evaluateActionSet(String valueString, String splitSequence, Types comparator)
	{
		// String.split treats the separator as a regular expression. IDs that match no selectable
		// action are dropped and duplicates collapse, so "A;B;X;A" with separator ";" and only A
		// and B selectable yields {A, B}.
		return Arrays.stream(valueString.split(splitSequence))
				.map(value -> findActionByID(comparator, value))
				.filter(Optional::isPresent)
				.map(Optional::get)
				.collect(Collectors.toSet());
	}

	/**
	 * The match is exact and case-sensitive, the pieces are not trimmed, and the first match in
	 * getSelectableActions order wins.
	 */
	private Optional<IComparatorAction> findActionByID(Types comparator, String idString)
	{
		return getSelectableActions(comparator).stream()
				.filter(action -> action.getIDString().equals(idString))
				.findFirst();
	}

	
	public void saveConfig(IConfigWriter writer)
	{
		for (Types type : getComparators())
		{
			for (ISubComparator subcomp : getSubComparators(type))
			{
				getSubComparatorSettings(subcomp).saveConfig(writer);
			}
			writer.saveEnumElement(getSaveID(), getResultOperationType(type));
			writer.saveBooleanElement(getSaveID(), getResultInvert(type));
			writer.saveIntegerElement(getSaveID(), getLeadTime(type));
			writer.saveIntegerElement(getSaveID(), getMinActTime(type));
			saveOutputActionSelection(writer, type);
		}
	}

	/**
	 * A null set is saved as "", which loadOutputActionSelection maps back to an empty set.
	 */
	protected void saveOutputActionSelection(IConfigWriter writer, Types comparator)
	{
		Element<Set<IComparatorAction>> actionsEle = getSelectedActions(comparator);
		if(actionsEle != null)
		{
			Set<IComparatorAction> actionsSet = actionsEle.getValue();
			String saveString = Optional.ofNullable(actionsSet)
					.map((Set<IComparatorAction> set) -> actionsToSaveString(set, writer.getStringListSeparator()))
					.orElse("");
			writer.saveString(getSaveID(), actionsEle.getName(), saveString);
		}
	}

	private String actionsToSaveString(Set<IComparatorAction> actionSet, String stringSeparator)
	{
		// IDs are joined in the set's iteration order, and an empty set also produces "".
		return actionSet.stream().map(action -> action.getIDString()).collect(Collectors.joining(stringSeparator));
	}

	
	public Element<String> getRCMHint()
	{
		return null;
	}

}
