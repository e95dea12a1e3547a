/*
 * Models one analogue output channel of the device configuration. An outer channel object is bound
 * to one fixed connection usage and delegates its analogue settings to a nested settings item.
 * That item holds seven elements: enable flag, value type, value subtype, parameter address, start
 * value, end value and output range. Lifecycle calls and failure or change queries run on the
 * outer base state first and then on the nested item. A value type change in the nested item
 * rewraps the start and end values, switches which of subtype or parameter address is enabled, and
 * raises a value-changed event that the outer channel relays. Persistence goes through the outer
 * channel, which writes and reads the nested elements in one fixed order.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout.AnalogueOutputRange;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configuration.peripherals.analogueout.AnalogueOutDeclare;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class AnalogueOutConfigChannel extends BaseInOutConfigChannel implements IAnalogueOutputSettings {
	
	/**
	 * The only connection usage this channel offers; it is also the default set in setDefaults.
	 */
	private static final ConnUsageUMG103Plus CONNUSAGE_ANALOGUE_OUT = ConnUsageUMG103Plus.ANALOGUE_OUT;
	
	private static final Set<IConnUsage> CONN_USAGES = Collections.singleton(CONNUSAGE_ANALOGUE_OUT);
	
	private final AnalogueOutSettingsIntern m_AnalogOutIntern;
	
	/**
	 * Attached to the connection usage element in the constructor, so changing the usage triggers
	 * validation of this channel.
	 */
	private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
	
	/**
	 * Property name shared by the nested item and this channel, so listeners of either see the
	 * same event name.
	 */
	private static final String VALUE_CHANGED = "Value Changed";
	
	public AnalogueOutConfigChannel(IInOutChannelIndex channelIndex,
			INumericValueMap<ValueParams> valueMap,
			IValueSpecHelper valueSpecHelper)  {
		super(channelIndex);
		
		m_AnalogOutIntern = new AnalogueOutSettingsIntern(channelIndex, valueMap, valueSpecHelper);
		// Forward value changes of the intern item to the listeners of this channel.
		m_AnalogOutIntern.addPropertyChangeListener(VALUE_CHANGED, (e) -> getPropertyChangeSupport().firePropertyChange(VALUE_CHANGED, null, null));

    getConnUsage().addPropertyChangeListener(m_ValidationLstnr);
	}
	
  /**
   * The usage is fixed to the single analogue-out value, so no choice is offered.
   */
  public boolean supportsSelectionOfConnUsage() {
    return false;
  }
  
  /**
   * A channel has exactly one sub channel: its own index.
   */
  public Set<IInOutChannelIndex> getSubChannels() {
    return Collections.singleton(getChannelIndex());
  }
  
	/**
	 * Sets the default usage on the base element and then the defaults of every nested element.
	 */
	public void setDefaults() {
		getConnUsage().setDefaultValue(CONNUSAGE_ANALOGUE_OUT);
		m_AnalogOutIntern.setDefaults();
	}
	
	/**
	 * Each lifecycle step below runs on the base channel first and then on the nested item, so
	 * both halves go through the same step together.
	 */
	@Override
	public void assign(IConfigurationItem item) {
		super.assign(item);
		m_AnalogOutIntern.assign(item); 
	}
	
	@Override
	public void initWithDefaults() {
		super.initWithDefaults();
		m_AnalogOutIntern.initWithDefaults();
  }
  @Override
  public void resetToDefaults() {
    super.resetToDefaults();
    m_AnalogOutIntern.resetToDefaults();
  }
  @Override
  public void commit() {
    super.commit();
    m_AnalogOutIntern.commit();
  }
  @Override
  public void reset() {
    super.reset();
    m_AnalogOutIntern.reset();
	}
	
	/**
	 * True if either the base state or the nested item reports a failure.
	 */
	@Override
	public boolean hasFailure() {
		return super.hasFailure() || m_AnalogOutIntern.hasFailure();
	}
		
	@Override
	public boolean hasChanged() {
		return super.hasChanged() || m_AnalogOutIntern.hasChanged();
	}
	
	public Set<IConnUsage> getConnUsages() {
		return CONN_USAGES;
	}
	
	/**
	 * Both checks always run and no short-circuit is used, so the nested item refreshes its
	 * failure flags even when the usage check has already failed.
	 */
	@Override
  public boolean validate() {
		boolean result = validateConnUsage(this);
    
    boolean validIntern = m_AnalogOutIntern.validate();
		
    return result && validIntern;
  }
	
  /**
   * Only this channel's own index maps to the nested item; any other index, including null, yields
   * null.
   */
  @IgnoreForElementExtractor
	@Override
	public IAnalogueOutputSettings getAnalogueOutputSettings(IInOutChannelIndex subChannel) {
		return getChannelIndex().equals(subChannel) ? m_AnalogOutIntern : null;
	}
  
	/**
	 * The getters below hand out the nested item's own element objects, so changes made through
	 * them act directly on the nested settings.
	 */
	@Override
	public Element<Boolean> getAnalogueOutEnabled() {
		return m_AnalogOutIntern.getAnalogueOutEnabled();
	}
  
	@Override
	public Element<ValueType> getValueType() {
		return m_AnalogOutIntern.getValueType();
	}
	
  public Set<ValueType> getValueTypes() {
    return m_AnalogOutIntern.getValueTypes();
  }
  
	@Override
	public Element<Integer> getParamAddress() {
		return m_AnalogOutIntern.getParamAddress();
	}
	
	@IgnoreForElementExtractor
	public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
		return m_AnalogOutIntern.getValueSubTypes(vtype);
	}
	
	public Set<ValueSubType> getValueSubTypes() {
		return m_AnalogOutIntern.getValueSubTypes();
	}
	
	@Override
	public Element<ValueSubType> getValueSubType() {
		return m_AnalogOutIntern.getValueSubType();
	}
	
	@Override
	public Element<ISingleValue> getStartValue() {
		return m_AnalogOutIntern.getStartValue();
	}
	
	@Override
	public Element<ISingleValue> getEndValue() {
		return m_AnalogOutIntern.getEndValue();
	}
	
	public Set<AnalogueOutputRange> getOutputRanges() {
		return m_AnalogOutIntern.getOutputRanges();
	}
	
	@Override
	public Element<AnalogueOutputRange> getOutputRange() {
		return m_AnalogOutIntern.getOutputRange();
	}
	
	/**
	 * Delegated to the nested item, so an index whose ID string is 2 gives the save ID Analog_2.
	 */
	@Override
	public String getSaveID() {
		return m_AnalogOutIntern.getSaveID();
	}
	
	private String getSaveIDIntern() {
		return SaveTools.getSaveID();
	}

	/**
	 * Writes the seven nested elements in a fixed order that loadConfig reads back in the same
	 * order.
	 */
	public void saveConfig(IConfigWriter writer) {
		writer.saveBooleanElement(getSaveIDIntern(), getAnalogueOutEnabled());
		writer.saveVtypeElement(getSaveIDIntern(), getValueType());
		writer.saveIntegerElement(getSaveIDIntern(), getParamAddress());
		writer.saveEnumElement(getSaveIDIntern(), getValueSubType());
		writer.saveSingleValueElement(getSaveIDIntern(), getStartValue());
		writer.saveSingleValueElement(getSaveIDIntern(), getEndValue());
		writer.saveEnumElement(getSaveIDIntern(), getOutputRange());
	}
	
	/**
	 * The value type is loaded before the start and end values because their loading takes the
	 * just-loaded value type as an argument.
	 */
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadBooleanElement(getSaveIDIntern(), getAnalogueOutEnabled());
		reader.loadVtypeElement(getSaveIDIntern(), getValueType());
		reader.loadIntegerElement(getSaveIDIntern(), getParamAddress());
		reader.loadEnumElement(getSaveIDIntern(), getValueSubType(), ValueSubType.class);
		reader.loadSingleValueElement(getSaveIDIntern(), getStartValue(), getValueType().getValue());
		reader.loadSingleValueElement(getSaveIDIntern(), getEndValue(), getValueType().getValue());
		reader.loadEnumElement(getSaveIDIntern(), getOutputRange(), AnalogueOutputRange.class);
	}
	
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {   
      return true;
    }
    // getClass equality means a subclass instance never equals an instance of this class.
    if ((obj != null) && (getClass() == obj.getClass())) {
      AnalogueOutConfigChannel other = (AnalogueOutConfigChannel) obj;
      return compareParameters(other);
    }
    
    return false;
  }

  /**
   * Compares the connection usage first and compares the settings elements only when the usages
   * match; all eight must be equal.
   */
  private boolean compareParameters(AnalogueOutConfigChannel other) { 
    boolean result = Objects.equals(getConnUsage(), other.getConnUsage());
    if (result) {
      result &= Objects.equals(getAnalogueOutEnabled(), other.getAnalogueOutEnabled());
      result &= Objects.equals(getValueType(), other.getValueType());
      result &= Objects.equals(getValueSubType(), other.getValueSubType());
      result &= Objects.equals(getParamAddress(), other.getParamAddress());
      result &= Objects.equals(getStartValue(), other.getStartValue());
      result &= Objects.equals(getEndValue(), other.getEndValue());
      result &= Objects.equals(getOutputRange(), other.getOutputRange());
    }
    return result;
  }

  /**
   * Hashes the same eight elements that compareParameters compares, so equal channels get equal
   * hash codes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(getConnUsage(), getAnalogueOutEnabled(), 
        getValueType(), getValueSubType(), getParamAddress(),
        getStartValue(), getEndValue(), getOutputRange());
  }
  
	/**
	 * Holds the analogue elements of one channel. The private constructor means only the enclosing
	 * class creates instances.
	 */
	public static class AnalogueOutSettingsIntern extends AbstractConfigurationItem implements IAnalogueOutputSettings, IConfigItemDefaultSetter {
	
		/**
		 * The only output ranges offered; validate requires the selected range to be one of these
		 * two.
		 */
		private static final Set<AnalogueOutputRange> ANALOGUE_OUT_RANGES = Collections.unmodifiableSet(
				EnumSet.of(AnalogueOutputRange.RANGE_0_20mA, AnalogueOutputRange.RANGE_4_20mA));
		
		
		private final IInOutChannelIndex m_ChannelIndex;

		private final Element<Boolean> m_AnalogueOutEnabled;
		private final Element<ValueType> m_ValueType;
		private final Element<Integer> m_ValueTypeModbusAddress;
		private final Element<ValueSubType>	m_ValueSubType;
		private final Element<ISingleValue> m_StartValue;
		private final Element<ISingleValue> m_EndValue;	
		private final Element<AnalogueOutputRange> m_OutputRange;
			
		/**
		 * Attached to all seven elements in the constructor, so any edit triggers validation of
		 * this item.
		 */
		private final ValidationListener m_ValidationLstnr = new ValidationListener(this);
		
		private final IValueSpecHelper m_ValueSpecHelper;
		
		private final INumericValueMap<ValueParams> m_ValueMap;
		
		private AnalogueOutSettingsIntern(IInOutChannelIndex channelIndex,
				INumericValueMap<ValueParams> valueMap,
				IValueSpecHelper valueSpecHelper) {	
			m_ChannelIndex = channelIndex;
			m_ValueSpecHelper = valueSpecHelper;
			m_ValueMap = valueMap;
			
			m_AnalogueOutEnabled = new Element<>("ANALOGUEOUT_ENABLED");
	
            putElement(m_AnalogueOutEnabled);
			
			m_ValueType = new Element<>("ANALOGUEOUT_VALUETYPE");

			// Value type edits also fire the shared value-changed event, which the outer channel
			// relays to its own listeners.
			m_ValueType.addPropertyChangeListener((e) -> getPropertyChangeSupport().firePropertyChange(VALUE_CHANGED, null, null));

            putElement(m_ValueType);
			
			m_ValueSubType = new Element<>("ANALOGUEOUT_VALUESUBTYPE");
            putElement(m_ValueSubType);
						
			m_StartValue = new Element<>("ANALOGUEOUT_STARTVALUE");
            putElement(m_StartValue);
			m_EndValue = new Element<>("ANALOGUEOUT_ENDVALUE");
            putElement(m_EndValue);
			m_OutputRange = new Element<>("ANALOGUEOUT_RANGE");
            putElement(m_OutputRange);
			m_ValueTypeModbusAddress = new Element<>("ANALOGUEOUT_MODBUSADDRESS");
            putElement(m_ValueTypeModbusAddress);

			m_AnalogueOutEnabled.addPropertyChangeListener(m_ValidationLstnr);
			m_ValueType.addPropertyChangeListener(m_ValidationLstnr);
			m_ValueSubType.addPropertyChangeListener(m_ValidationLstnr);
			
			m_StartValue.addPropertyChangeListener(m_ValidationLstnr);
			m_EndValue.addPropertyChangeListener(m_ValidationLstnr);
			m_OutputRange.addPropertyChangeListener(m_ValidationLstnr);
					
			m_ValueTypeModbusAddress.addPropertyChangeListener(m_ValidationLstnr);
			
			// Keeps subtype, address and start or end values consistent with the current value
			// type.
			m_ValueType.addPropertyChangeListener(new ValueTypeListener());
		}
	
		@Override
		public String getSaveID() {
			return String.format("Analog_%s", m_ChannelIndex.getIDString());
		}
		
		/**
		 * The defaults leave the output disabled with no value type, subtype or address, a 0.0 to
		 * 100.0 span without a value type, and the 4 to 20 mA range.
		 */
		@Override
		public void setDefaults() {
			getAnalogueOutEnabled().setDefaultValue(false);
			getValueType().setDefaultValue(null);
			getParamAddress().setDefaultValue(null);
			getValueSubType().setDefaultValue(null);
			getStartValue().setDefaultValue(new SingleValue(0.0, null));
			getEndValue().setDefaultValue(new SingleValue(100.0, null));
			getOutputRange().setDefaultValue(AnalogueOutputRange.RANGE_4_20mA);
		}
    
    public String getDisplayName() {
      return m_ChannelIndex.getDisplayString();
    }
    
		/**
		 * Returns false only when the output is enabled and a relevant element still carries a
		 * failure; a disabled output always validates as true.
		 */
		@Override
    public boolean validate() {
      boolean result = true;
			
      if (Boolean.TRUE.equals(getAnalogueOutEnabled().getValue())) {
				
				// The result is taken below from the elements' failure flags, not from return
				// values of these checks.
				CheckTools.validateValuePresent(getValueType());
				CheckTools.validateValuePresent(getValueSubType());
											
				CheckTools.validateValuePresent(getParamAddress());
				
				CheckTools.validateValuePresent(getStartValue());
				CheckTools.validateValuePresent(getEndValue());
				CheckTools.validateOneFromSet(getOutputRange(), getOutputRanges());
				
				//check input parameter 
				boolean isValueTypeSetAndKnown = AnalogueOutDeclare.isVTypeSetAndKnown(this);
		        boolean hasFailureInInputParam = isValueTypeSetAndKnown
						? getValueType().hasFailure() : getParamAddress().hasFailure();
				hasFailureInInputParam |= isValueTypeSetAndKnown && getValueSubType().hasFailure();
				if (!hasFailureInInputParam) {
					// the relevant input parameter is valid, so the unused alternatives carry no failure
					getValueType().resetFailure();
					getValueSubType().resetFailure();
					getParamAddress().resetFailure();
				}
				// Non-short-circuit operators evaluate every failure flag and combine them.
				final boolean hasFailure = hasFailureInInputParam
						| getStartValue().hasFailure() | getEndValue().hasFailure()
						| getOutputRange().hasFailure();
				
				result &= !hasFailure;
			} else {
				// A disabled output clears the failures so stale marks do not stay visible.
				getValueType().resetFailure();
				getValueSubType().resetFailure();
				getParamAddress().resetFailure();
				getStartValue().resetFailure();
				getEndValue().resetFailure();
				getOutputRange().resetFailure();
			}
      return result;
    }
		
		/**
		 * The nested elements are persisted by the enclosing channel's saveConfig and loadConfig
		 * through its getters.
		 */
		public void saveConfig(IConfigWriter writer) {
			// the intern settings are not saved
		}
		
		public void loadConfig(IConfigReader reader, List<Message> errList) {
			// the intern settings are not loaded
		}
		
		
		@Override
		public Element<Boolean> getAnalogueOutEnabled() {
			return m_AnalogueOutEnabled;
		}
    
		@Override
		public Element<ValueType> getValueType() {
			return m_ValueType;
		}
		
		/**
		 * Collects the value type of every entry in the value map, so entries sharing a type
		 * collapse to one member of the set.
		 */
		public Set<ValueType> getValueTypes() {
		    return m_ValueMap.getValueParams().stream().map(IValueParams::getValueType).collect(Collectors.toSet());
		}

		@Override
		public Element<Integer> getParamAddress() {
			return m_ValueTypeModbusAddress;
		}
		
		/**
		 * A null value type gives an empty set; otherwise the helper's subtypes are returned as a
		 * read-only view.
		 */
		public Set<ValueSubType> getValueSubTypes(ValueType vtype) {			
		    return (vtype == null ? Collections.emptySet()
		            : Collections.unmodifiableSet(m_ValueSpecHelper.getValueSubTypes(vtype)));
		}
		
		/**
		 * Uses the value type currently selected in the element.
		 */
		public Set<ValueSubType> getValueSubTypes() {
			ValueType vtype = m_ValueType.getValue();
			return getValueSubTypes(vtype);
		}
		
		
		@Override
		public Element<ValueSubType> getValueSubType() {
			return m_ValueSubType;
		}	

		@Override
		public Element<ISingleValue> getStartValue() {
			return m_StartValue;
		}
		
		@Override
		public Element<ISingleValue> getEndValue() {
			return m_EndValue;
		}
		
		public Set<AnalogueOutputRange> getOutputRanges() {
			return ANALOGUE_OUT_RANGES;
		}
		
		@Override
		public Element<AnalogueOutputRange> getOutputRange() {
			return m_OutputRange;
		}
	
		/**
		 * Runs on value type changes: a known type enables the subtype and disables the address,
		 * an unknown or missing one does the reverse.
		 */
		private class ValueTypeListener extends AbstractValueChangeListener {

			protected void doValueChangeEvent(PropertyChangeEvent evt) {
				boolean isVTypeSetAndKnown = AnalogueOutDeclare.isVTypeSetAndKnown(AnalogueOutSettingsIntern.this);
				getValueSubType().setEnabled(isVTypeSetAndKnown);
				getParamAddress().setEnabled(!isVTypeSetAndKnown);
				
				ValueType vType = getValueType().getValue();
				updateSingleValue(getStartValue(), 0., vType);
				updateSingleValue(getEndValue(), 100., vType);
			}
			
			/**
			 * Keeps the existing number and attaches the new value type. For example, a start
			 * value of 5.0 becomes 5.0 of the new type, while an unset end value becomes 100.0 of
			 * the new type.
			 */
			private void updateSingleValue(Element<ISingleValue> svEle, Double defaultValue, ValueType vt) {
				ISingleValue sv = svEle.getValue();
				Double value = sv != null ? sv.getValue() : defaultValue;
				svEle.setValue(new SingleValue(value, vt));
			}
			
		}
	
	}

}
