/*
 * Declares one device-specific reset item and places it in the events group and the RCM subgroup.
 * Its display text comes lazily from a Supplier that calls the Bundle lookup each time the text is
 * requested. The constant's name serves as its ID string and is also embedded in toString.
 */
package de.telranix.pasw.device.umg20cm.modbus.services.resetvalues;

import de.telranix.pasw.device.core.service.api.services.resetvalues.EResetItemGroup;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItemSubGroup;

import java.util.function.Supplier;

public enum ResetItemUMG20CM implements IResetItem {
	
	RESET_ALARM_CURRENT_VIOLATION(EResetItemGroup.GROUP_EVENTS, ResetItemSubGroup.RESETITEM_EVENT_RCM,
	                        () -> Bundle.ResetValuesService_ResetItem_RESET_ALARM_CURRENT()),

	/**
	 * This lone semicolon ends the constant list, so the fields and constructor can follow.
	 */
	;

	private final EResetItemGroup m_ItemGroup;
	private final ResetItemSubGroup m_ItemSubGroup;
	private final Supplier<String> m_Translator;

	ResetItemUMG20CM(EResetItemGroup itemGroup, ResetItemSubGroup itemSubGroup, Supplier<String> translator) {
		m_ItemGroup = itemGroup;
		m_ItemSubGroup = itemSubGroup;
		m_Translator = translator;
	}

	@Override
	public String toString() {
		return String.format("ResetItemUMG20CM.%s", name());
	}

	@Override
	public String getIDString() {
		return name();
	}

	@Override
	public String getDisplayString() {
		// The text is looked up again on every call rather than stored at construction.
		return m_Translator.get();
	}

	@Override
	public EResetItemGroup getItemGroup() {
		return m_ItemGroup;
	}

	@Override
	public ResetItemSubGroup getItemSubGroup() {
		return m_ItemSubGroup;
	}
}
