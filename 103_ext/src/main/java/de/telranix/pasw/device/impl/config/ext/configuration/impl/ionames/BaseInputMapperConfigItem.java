/*
 * Holds a user-editable name for each input/output type of a device, one string Element for each
 * type. The constructor creates and registers these elements in the set's iteration order. Every
 * change to any element triggers validation of all names against a 255-character limit. Commit
 * turns the current values into the defaults. Assign copies values from another mapper for the
 * types both have. Save and load walk the types in that same order under one shared save ID.
 * Subclasses supply setDefaults and use cloneMappings so that a clone does not share its elements.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.ionames;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public abstract class BaseInputMapperConfigItem 
		extends AbstractConfigurationItem 
		implements Cloneable, IInputNameMapperConfig, IConfigItemDefaultSetter, IConfigItemFactory<IInputNameMapperConfig>{

	/**
	 * This prefix is joined with the legacy type name to build each element's name.
	 */
	private static final String PROP_MAPPINGENTRY = "INPUTMAPPING";
	private Map<IType, Element<String>> m_Mappings;
	private static final int NAME_LIMIT = 255;
	
	public BaseInputMapperConfigItem(Set<IType> ioTypes) {
		super();
		m_Mappings = new LinkedHashMap<>( ioTypes.size());
		for (IType type : ioTypes) {
			// For example, a type whose legacy enum constant is X gets the name "INPUTMAPPING"
			// followed by X. A type that has no legacy equivalent gets the bare prefix.
			String elename = String.format("%s%s", PROP_MAPPINGENTRY, TypesConverter.convertITypeToTypes(type).map(Enum::name).orElse(""));
			Element<String> ele = new Element<>(elename, getPropertyChangeSupport());
			// Any value change re-runs validation over all names, not just the one that changed.
			ele.addPropertyChangeListener(evt -> validate());
			m_Mappings.put(type, ele);
			// Registering the element with the base item ties it into the inherited commit and
			// reset handling.
			putElement(ele);
		}
	}

	public Class<IInputNameMapperConfig> getConfigClass() {
		return IInputNameMapperConfig.class;
	}

	public String getDisplayName() {
		return Bundle.InputMapperPanel_Title();
	}

	@Override
	public abstract void setDefaults(); 

	@Override
	public Set<IType> getTypes(){
		return m_Mappings.keySet();
	}

	@Override
	public Element<String> getMapping(IType type) {
		return m_Mappings.get(type);
	}

	
	@Override
	public boolean validate() {
		// The result is false as soon as any name fails the length check; the false argument is
		// passed as-is to CheckTools.
		return !m_Mappings.values().parallelStream().anyMatch(
			element-> !CheckTools.validateStringValueLength(element, NAME_LIMIT, false)
		);
	}

	@Override
	public void commit() {
		super.commit();
		// Each mapping's current value is copied into its default after the inherited commit.
		getTypes().forEach(iType->setValueAsDefault(getMapping(iType)));
		
	}

	protected void setValueAsDefault(Element<String> mapping) {
		mapping.setDefaultValue(mapping.getValue());
	}
		
	@Override
	public void assign(IConfigurationItem item) {
		if(item instanceof IInputNameMapperConfig){
			IInputNameMapperConfig otherItem = (IInputNameMapperConfig) item;
			for(IType type : otherItem.getTypes()){
				if(m_Mappings.containsKey(type)){
					// Only types present in both items are copied. Types found only in the other
					// item are ignored, and so is an item of any other kind.
					m_Mappings.get(type).setValue(otherItem.getMapping(type).getValue());
				}
			}
		}
	}

	@Override
	public void reset() {
		initWithDefaults();
	}

	@Override
	public void resetToDefaults() {
		for(Element<String> ele : m_Mappings.values()){
			// This clears each non-null name to an empty string rather than restoring the stored
			// default; null values stay null.
			if(ele.getValue() != null) ele.setValue("");
		}
	}

	protected void cloneMappings(BaseInputMapperConfigItem result) throws CloneNotSupportedException {
		// The clone gets a new map with cloned elements, so editing the clone leaves the
		// original's elements alone.
		result.m_Mappings = new LinkedHashMap<>(m_Mappings.size());
		for (Map.Entry<IType, Element<String>> entry : m_Mappings.entrySet()) {
			result.m_Mappings.put(entry.getKey(), entry.getValue().clone());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == this){
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final BaseInputMapperConfigItem other = (BaseInputMapperConfigItem) obj;
		// Two items are equal when they are the same class and their type-to-element maps are
		// equal.
		return Objects.equals(this.m_Mappings, other.m_Mappings);
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 13 * hash + Objects.hashCode(this.m_Mappings);
		return hash;
	}
	
	public String getSaveID(){
		return "INOUTMAPPING";
	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		for(IType type : getTypes()){
			// Every type's element is written under the same save ID, in key-set order, and
			// loadConfig reads them back in that same order.
			writer.saveStringElement(getSaveID(), getMapping(type));
		}
	}

	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		for(IType type : getTypes()){
			reader.loadStringElement(getSaveID(), getMapping(type));
		}
	}
	
}
