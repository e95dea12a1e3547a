/*
 * Holds the device's SNMP trap settings (trap server address, OID, lead time, hysteresis and a
 * list of trap values), each in a named Element registered with the base configuration. Each
 * element gets a property-change listener, so an edit re-runs either the range checks on lead time
 * and hysteresis or the check of the value list. validate runs both checks. In this class the trap
 * value list is only ever replaced, never changed in place: add, remove and assign build a new
 * list from copyValueList and set it wrapped as unmodifiable. Loading and saving are delegated to
 * SnmpConfigToolsUMG96RME, and loading ends with validate.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import com.google.common.base.Optional;

import de.telranix.pasw.configuration.DoubleElement;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISnmpConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.ISnmpTrapValueList;
import de.telranix.pasw.device.core.config.ext.api.configuration.snmp.TooManySnmpValuesException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSnmpConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListEmpty;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.SnmpTrapValueListUnmodifiable;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.itemfactory.SnmpItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools.SnmpConfigItemListTools;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.snmp.tools.SnmpConfigItemTools;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.rme.snmp.SnmpConfigToolsUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SnmpConfiguration extends BaseSnmpConfig implements IConfigUMG96RM
{

	/**
	 * Default hysteresis, inside the 0 to 3276 range that checkCommonSettings accepts, in the unit
	 * returned by getHysteresisUnit.
	 */
	private static final double DEFAULT_HYSTERESIS = 2d;
	/**
	 * Default lead time, in the unit named by getLeadTimeUnit and accepted by the check because it
	 * is not negative.
	 */
	private static final int DEFAULT_LEADTIME = 1000;

	private final Element<IPAddress> m_TrapServerID;
	private final Element<String> m_OID;
	private final Element<Integer> m_LeadTime;
	private final DoubleElement m_Hysteresis;
	private final Element<ISnmpTrapValueList> m_TrapValues;

	/**
	 * Used only to obtain the IValuesService in getAvailValueTypes.
	 */
	private final IDevice m_Device;

	/**
	 * One listener is shared by the four scalar elements and re-checks their ranges; the other
	 * watches only the trap value list.
	 */
	private final PropChgSnmpConfig m_PropChgSnmpConfig;
	private final PropChgValueListConfig m_PropChgValueListConfig;

	public SnmpConfiguration(final IDevice device)
	{
		super();

		m_Device = device;

		// The listeners must exist before the elements, because addElement attaches them as each
		// element is created.
		m_PropChgSnmpConfig = new PropChgSnmpConfig(this);
		m_PropChgValueListConfig = new PropChgValueListConfig(this);

		m_TrapServerID = this.addElement("Prop_TrapServer", m_PropChgSnmpConfig);
		m_OID = this.addElement("Prop_SNMP_OID", m_PropChgSnmpConfig);

		m_LeadTime = this.addElement("Prop_Trap_LeadTime", m_PropChgSnmpConfig);
		m_Hysteresis = this.addDoubleElement("Prop_Trap_Hysteresis", m_PropChgSnmpConfig);

		m_TrapValues = this.addElement("Prop_Trap_Values", m_PropChgValueListConfig);

	}

	/**
	 * Creates the named element, attaches the given listener and registers it with putElement; T
	 * is inferred from the field the result is assigned to.
	 */
	private <T> Element<T> addElement(final String eleName, final PropertyChangeListener propChgLstnr)
	{
		final Element<T> ele = new Element<>(eleName);
		ele.addPropertyChangeListener(propChgLstnr);
		this.putElement(ele);
		return ele;
	}

	private DoubleElement addDoubleElement(final String eleName, final PropertyChangeListener propChgLstnr)
	{
		final DoubleElement ele = new DoubleElement(eleName, 1);
		ele.addPropertyChangeListener(propChgLstnr);
		this.putElement(ele);
		return ele;
	}

	@Override
	public boolean validate()
	{
		// The non-short-circuit & makes both checks run, so every element gets its failure set or
		// cleared even when the first check already fails.
		return this.checkCommonSettings(this) & this.checkValueList(this);
	}

	private boolean checkCommonSettings(final ISnmpConfig snmpCfg)
	{
		boolean result;

		// The upper bound is Integer.MAX_VALUE, so for an Integer this only rejects a missing or
		// negative lead time.
		result = this.checkNumberEle(snmpCfg.getLeadTime(), 0, Integer.MAX_VALUE,
				Bundle.SnmpConfig_TrapValues_LeadTime_UnitMilliseconds());
		// &= evaluates this check even when the lead time failed, so the hysteresis always gets
		// its own failure mark; for example 3276.5 fails and 3276 passes.
		result &= this.checkNumberEle(snmpCfg.getHysteresis(), 0d, 3276d, "%");

		return result;

	}

	private boolean checkValueList(final ISnmpConfig snmpCfg)
	{
		final Element<ISnmpTrapValueList> valueListEle = snmpCfg.getSnmpTrapValues();
		boolean result;

		// A configuration without a trap value element counts as valid.
		if (valueListEle != null)
		{
			result = this.checkValueListIntern(valueListEle);
		}
		else
		{
			result = true;
		}

		return result;
	}

	private boolean checkValueListIntern(final Element<ISnmpTrapValueList> valueListEle)
	{
		final ISnmpTrapValueList valueList = valueListEle.getValue();
		boolean result;

		if (valueList != null)
		{

			boolean resultTemp = true;

			// The loop does not stop at the first bad entry, so every entry has its failure set or
			// reset in the same pass.
			for (final Element<ISnmpTrapValue> snmpValueEle : valueList)
			{
				if (!this.checkValueType(snmpValueEle))
				{
					resultTemp = false;
				}
				else
				{
					snmpValueEle.resetFailure();
				}
			}

			result = resultTemp;

			if (!result)
			{
				// The list element carries a summary failure in addition to the marks on the
				// individual entries.
				valueListEle.setFailure(Boolean.TRUE, Bundle.SnmpConfig_UMG96RME_ErrorInValueList());
			}
			else
			{
				valueListEle.resetFailure();
			}

		}
		else
		{
			// A null list clears any earlier failure on the list element and passes.
			valueListEle.resetFailure();
			result = true;
		}

		return result;
	}

	private boolean checkValueType(final Element<ISnmpTrapValue> snmpValueEle)
	{
		final ISnmpTrapValue snmpValue = snmpValueEle.getValue();
		final boolean result;

		// Only entries whose value class is ValueType or a subtype are checked; entries of any
		// other value class always pass.
		if (ValueType.class.isAssignableFrom(snmpValue.getValueClass()))
		{

			final ValueType vType = (ValueType) snmpValue.getValue();

			// A null ValueType, or one for which the RME module's value spec helper finds no
			// Modbus address, makes the entry invalid.
			if ((vType == null) || (this.getValueSpecHelper().findModbusAddress(vType) == null))
			{
				result = false;

				// An entry that already has a failure keeps its existing text instead of having it
				// replaced.
				if (!snmpValueEle.hasFailure())
				{

					final String errMsg = Bundle.SnmpConfig_UMG96RME_InvalidValueType();

					snmpValueEle.setFailure(Boolean.TRUE, errMsg);
				}

			}
			else
			{
				result = true;
			}

		}
		else
		{
			result = true;
		}

		return result;
	}

	private <T extends Number> boolean checkNumberEle(final Element<T> ele, final double minValue,
			final double maxValue, final String valueUnit)

	{
		final T eleValue = ele.getValue();

		final boolean result;
		// A missing value fails with the "no value" text instead of a range message.
		if (eleValue == null)
		{

			final String errtext = Bundle.Configuration_NoValueSpecified();
			result = false;

			ele.setFailure(Boolean.TRUE, errtext);
		}
		else if ((eleValue.doubleValue() < minValue) || (eleValue.doubleValue() > maxValue))
		{
			// With %f both bounds print with six decimals, so the hysteresis message reads like
			// "<text> (0.000000...3276.000000 %)", with the decimal separator taken from the
			// default locale.
			final String errtext = String.format("%s (%f...%f %s)", Bundle.Configuration_ValueOutOfRange(), minValue,
					maxValue, valueUnit);
			result = false;

			ele.setFailure(Boolean.TRUE, errtext);
		}
		else
		{
			result = true;
			ele.resetFailure();
		}

		return result;
	}

	@Override
	public void commit()
	{

		// The entries are committed before the base class commits the elements themselves; this
		// needs a non-null list value, which setDefaults provides as an empty list.
		for (final Element<ISnmpTrapValue> valueEle : this.getSnmpTrapValues().getValue())
		{
			valueEle.commit();
		}

		super.commit();
	}

	@Override
	public void assign(final IConfigurationItem otherItem)
	{
		// The base class copies the common state first; the trap list is then replaced separately.
		super.assign(otherItem);

		if (otherItem instanceof ISnmpConfig)
		{

			final ISnmpConfig other = (ISnmpConfig) otherItem;

			final Element<ISnmpTrapValueList> otherValueListEle = other.getSnmpTrapValues();

			// If the other configuration has no list element, this one gets an empty list rather
			// than keeping its old entries.
			final ISnmpTrapValueList newValueList = (otherValueListEle != null)
					? SnmpConfigItemListTools.copyValueList(otherValueListEle.getValue())
					: new SnmpTrapValueListEmpty();

			this.getSnmpTrapValues().setValue(new SnmpTrapValueListUnmodifiable(newValueList));

			// The list is re-checked so the failure marks match the entries just taken over.
			this.checkValueList(this);

		}

	}

	@Override
	public void setDefaults()
	{
		this.getTrapServerID().setDefaultValue(new IPAddress());
		this.getOID().setDefaultValue("Prop_SNMP_OID");
		this.getLeadTime().setDefaultValue(DEFAULT_LEADTIME);
		this.getHysteresis().setDefaultValue(DEFAULT_HYSTERESIS);

		this.getSnmpTrapValues().setDefaultValue(new SnmpTrapValueListEmpty());
	}

	@Override
	public Element<String> getOID()
	{
		return m_OID;
	}

	@Override
	public Element<IPAddress> getTrapServerID()
	{
		return m_TrapServerID;
	}

	@Override
	public Element<Integer> getLeadTime()
	{
		return m_LeadTime;
	}

	public String getLeadTimeUnit()
	{
		return Bundle.SnmpConfig_TrapValues_LeadTime_UnitMilliseconds();
	}

	public String getHysteresisUnit()
	{
		return "%";
	}

	@Override
	public DoubleElement getHysteresis()
	{
		return m_Hysteresis;
	}

	/**
	 * Adds a trap value for the given ValueType unless searchInList finds a matching entry, in
	 * which case the call silently does nothing.
	 */
	public void addValueType(final ValueType vType) throws TooManySnmpValuesException
	{
		final ISnmpTrapValue newItem = SnmpItemFactory.createSnmpItem(vType);

		final Optional<Element<ISnmpTrapValue>> oldValue = SnmpConfigItemListTools.searchInList(newItem,
				this.getSnmpTrapValues().getValue());

		// A null Optional is treated the same as "not found".
		if ((oldValue == null) || !oldValue.isPresent())
		{
			this.addValueTypeIntern(newItem);
		}

	}

	private void addValueTypeIntern(final ISnmpTrapValue newSnmpItem) throws TooManySnmpValuesException
	{
		final ISnmpTrapValueList oldSnmpValues = m_TrapValues.getValue();

		// Runs before anything is copied, so when the limit is hit the exception leaves the stored
		// list untouched.
		this.checkValuesNumberBeforeAdd(oldSnmpValues);

		final ISnmpTrapValueList newEleList = SnmpConfigItemListTools.copyValueList(oldSnmpValues);

		final Element<ISnmpTrapValue> newValueEle = SnmpConfigItemTools.createSnmpValueEle(newSnmpItem);
		newValueEle.setValue(newSnmpItem);
		newEleList.add(newValueEle);
		// The new list replaces the old value as a whole, wrapped unmodifiable like every other
		// list this class stores.
		m_TrapValues.setValue(new SnmpTrapValueListUnmodifiable(newEleList));

	}

	private void checkValuesNumberBeforeAdd(final List<Element<ISnmpTrapValue>> snmpValues)
			throws TooManySnmpValuesException
	{
		// A null list passes; otherwise a list with the maximum number of entries throws, because
		// one more entry would exceed the limit.
		if ((snmpValues != null) && (snmpValues.size() >= SnmpConfigToolsUMG96RME.getMaxSnmpValues()))
		{

			final String logMsg = String.format("Maximal number of values exceeded (Allowed : %d)",
					SnmpConfigToolsUMG96RME.getMaxSnmpValues());
			final String displayMsg = String.format("%s : %d", Bundle.SnmpConfig_UMG96RME_ExceedValuesNumber(),
					SnmpConfigToolsUMG96RME.getMaxSnmpValues());

			throw new TooManySnmpValuesException(logMsg, displayMsg);
		}

	}

	@Override
	public Element<ISnmpTrapValueList> getSnmpTrapValues()
	{
		return m_TrapValues;
	}

	/**
	 * An index at or past the end removes nothing, yet a fresh copy of the list is still set.
	 */
	public void remove(final int index)
	{
		final ISnmpTrapValueList snmpValues = m_TrapValues.getValue();
		final ISnmpTrapValueList newEleList = SnmpConfigItemListTools.copyValueList(snmpValues);

		if (index < newEleList.size())
		{
			newEleList.remove(index);
		}

		m_TrapValues.setValue(new SnmpTrapValueListUnmodifiable(newEleList));

	}

	/**
	 * Maps each value offered by the values service to the types whose ValueType is not forbidden;
	 * values left with no type are omitted, and the service is closed even if the lookup throws.
	 */
	public Map<Values, Set<Types>> getAvailValueTypes()
	{
		final Map<Values, Set<Types>> result = new EnumMap<>(Values.class);

		final IValuesService valService = m_Device.getService(IValuesService.class);

		try
		{
			final Set<ValueType> forbiddenVTypes = SnmpConfigToolsUMG96RME.getForbiddenVTypes();

			for (final Values value : valService.getValues())
			{

				final Set<Types> types = EnumSet.noneOf(Types.class);

				for (final Types type : valService.getTypes(value))
				{

					final ValueType vType = ValueType.valueOf(value, type);

					if (!forbiddenVTypes.contains(vType))
					{
						types.add(type);
					}

				}

				if (!types.isEmpty())
				{
					result.put(value, types);
				}

			}
		}
		finally
		{
			valService.closeService();
		}

		return result;

	}

	@Override
	public void loadConfig(final IModbusService modbusService, final ByteBuffer inbuffer, final Task taskBar)
			throws IOException
	{
		SnmpConfigToolsUMG96RME.loadConfig(this, modbusService, inbuffer);

		// Validation marks any loaded setting that is out of range or has no Modbus address; its
		// boolean result is not used here.
		this.validate();

		taskBar.progress();
	}

	@Override
	public void saveConfig(final IDevice device, final IModbusService modbusService, final ByteBuffer outbuffer,
			final Task taskBar) throws IOException
	{
		// Saving does not call validate first.
		SnmpConfigToolsUMG96RME.saveConfig(this, modbusService, outbuffer);

		taskBar.progress();

	}

	@Override
	public int hashCode()
	{
		// Hashes the same five elements that equals compares, keeping the two consistent.
		return Objects.hash(this.getOID(), this.getTrapServerID(), this.getLeadTime(), this.getHysteresis(),
				this.getSnmpTrapValues());
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		else
		{

			if (obj == null)
			{
				return false;
			}

			// An exact class match is required, so an instance of a subclass never equals an
			// instance of this class.
			if (this.getClass() != obj.getClass())
			{
				return false;
			}

			final SnmpConfiguration other = (SnmpConfiguration) obj;

			boolean result = Objects.equals(this.getOID(), other.getOID());
			result &= Objects.equals(this.getTrapServerID(), other.getTrapServerID());
			result &= Objects.equals(this.getLeadTime(), other.getLeadTime());
			result &= Objects.equals(this.getHysteresis(), other.getHysteresis());
			result &= Objects.equals(this.getSnmpTrapValues(), other.getSnmpTrapValues());

			return result;

		}

	}

	private IValueSpecHelper getValueSpecHelper()
	{
		return this.getModuleHelper().getValueSpecHelper();
	}

	private IModuleHelper getModuleHelper()
	{
		// Value specs always come from the RME module, whatever device this configuration belongs
		// to.
		return Modules.MODULE_RME.getModuleHelper();
	}

	/**
	 * Re-runs the lead time and hysteresis checks on any property change except failure, enabled
	 * and hint-text events, which keeps the failure marks the check sets from starting the check
	 * again.
	 */
	private static class PropChgSnmpConfig implements PropertyChangeListener
	{

		private final SnmpConfiguration m_SnmpConfig;

		private PropChgSnmpConfig(final SnmpConfiguration snmpConfig)
		{
			m_SnmpConfig = snmpConfig;
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt)
		{
			final String evtPropName = evt.getPropertyName();

			if (!evtPropName.endsWith(":Failure") && !evtPropName.endsWith(":Enabled")
					&& !evtPropName.endsWith(":HintText"))
			{
				m_SnmpConfig.checkCommonSettings(m_SnmpConfig);
			}

		}
	}

	/**
	 * Re-checks the trap value list on any property change except failure, enabled and hint-text
	 * events, in the same way as PropChgSnmpConfig.
	 */
	private static class PropChgValueListConfig implements PropertyChangeListener
	{

		private final SnmpConfiguration m_SnmpConfig;

		private PropChgValueListConfig(final SnmpConfiguration snmpConfig)
		{
			m_SnmpConfig = snmpConfig;
		}

		@Override
		public void propertyChange(final PropertyChangeEvent evt)
		{
			final String evtPropName = evt.getPropertyName();

			if (!evtPropName.endsWith(":Failure") && !evtPropName.endsWith(":Enabled")
					&& !evtPropName.endsWith(":HintText"))
			{
				m_SnmpConfig.checkValueList(m_SnmpConfig);
			}

		}
	}

}
