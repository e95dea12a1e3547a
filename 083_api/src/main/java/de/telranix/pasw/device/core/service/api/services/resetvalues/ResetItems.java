/*
 * Enumerates the reset operations a device service can offer. Each one carries a required group,
 * an optional subgroup and an optional display-text supplier. getIDString yields the bare constant
 * name and toString a prefixed form. getDisplayString either calls the supplier or looks up a
 * bundle message keyed by the name. The per-input energy items reuse RESET_ENERGY's own display
 * text, so that constant's bundle entry feeds all twenty of them.
 */
package de.telranix.pasw.device.core.service.api.services.resetvalues;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.MissingResourceException;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public enum ResetItems implements IResetItem {
	
	/**
	 * Constants with a subgroup form finer clusters inside their group; those built without one
	 * report null from getItemSubGroup.
	 */
	RESET_MINIMA(EResetItemGroup.GROUP_MINMAX, ResetItemSubGroup.RESETITEM_MINIMA_MAXIMA),
	RESET_MAXIMA(EResetItemGroup.GROUP_MINMAX, ResetItemSubGroup.RESETITEM_MINIMA_MAXIMA),
	RESET_MAXIMA_EMAX(EResetItemGroup.GROUP_MINMAX, ResetItemSubGroup.RESETITEM_MINIMA_MAXIMA),
	RESET_MINIMA_MAXIMA(EResetItemGroup.GROUP_MINMAX, ResetItemSubGroup.RESETITEM_MINIMA_MAXIMA),
	RESET_ENERGY(EResetItemGroup.GROUP_ENERGY),
	RESET_WH(EResetItemGroup.GROUP_ENERGY),
	RESET_WH_VAH_COUNTDIGINPUT(EResetItemGroup.GROUP_ENERGY),
	RESET_WH_VAH(EResetItemGroup.GROUP_ENERGY),
	RESET_QH(EResetItemGroup.GROUP_ENERGY),
	RESET_ENERGY_COUNTDIGINPUT(EResetItemGroup.GROUP_ENERGY),
	RESET_RUNTIMESCOMP(EResetItemGroup.GROUP_RUNTIME),
	RESET_TRIGGERCOUNTCOMP(EResetItemGroup.GROUP_EVENTS),
	RESET_RECORDS(EResetItemGroup.GROUP_HISTORICAL),
	RESET_EVENTS(EResetItemGroup.GROUP_EVENTS),
	RESET_HISTORICALDATA(EResetItemGroup.GROUP_HISTORICAL),
	RESET_ALARMOVERCURRENTL5(EResetItemGroup.GROUP_EVENTS, ResetItemSubGroup.RESETITEM_EVENT_RCM),
	RESET_ALARMOVERCURRENTL5L6(EResetItemGroup.GROUP_EVENTS, ResetItemSubGroup.RESETITEM_EVENT_RCM),
	RESET_EVENTRECORDINGS(EResetItemGroup.GROUP_EVENTS),
	RESET_BININPUTCOUNTERS(EResetItemGroup.GROUP_ENERGY),
	RESET_MINMAX_CURRENT(EResetItemGroup.GROUP_MINMAX),	
	RESET_MINMAX_ACTIVEPOWER(EResetItemGroup.GROUP_MINMAX),
	/**
	 * Each numbered input gets its own supplier, so its label becomes the RESET_ENERGY text
	 * followed by that input's short translation instead of coming from a bundle key of its own.
	 */
	RESET_ENERGY_INPUT01(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input01)),
	RESET_ENERGY_INPUT02(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input02)),
	RESET_ENERGY_INPUT03(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input03)),
	RESET_ENERGY_INPUT04(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input04)),
	RESET_ENERGY_INPUT05(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input05)),
	RESET_ENERGY_INPUT06(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input06)),
	RESET_ENERGY_INPUT07(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input07)),
	RESET_ENERGY_INPUT08(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input08)),
	RESET_ENERGY_INPUT09(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input09)),
	RESET_ENERGY_INPUT10(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input10)),
	RESET_ENERGY_INPUT11(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input11)),
	RESET_ENERGY_INPUT12(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input12)),
	RESET_ENERGY_INPUT13(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input13)),
	RESET_ENERGY_INPUT14(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input14)),
	RESET_ENERGY_INPUT15(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input15)),
	RESET_ENERGY_INPUT16(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input16)),
	RESET_ENERGY_INPUT17(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input17)),
	RESET_ENERGY_INPUT18(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input18)),
	RESET_ENERGY_INPUT19(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input19)),
	RESET_ENERGY_INPUT20(EResetItemGroup.GROUP_ENERGY, new ResetEnergyTranslator(Types.Input20)),
	RESET_ALARM_OVERCURR_BROKENCONN_L5L6(EResetItemGroup.GROUP_EVENTS, ResetItemSubGroup.RESETITEM_EVENT_RCM),
	RESET_RUNTIME_OVERCURRENT_L5L6(EResetItemGroup.GROUP_EVENTS),
	RESET_ALARM_BROKENCONN_L5L6(EResetItemGroup.GROUP_EVENTS),
	RESET_RCM_FLAGS(EResetItemGroup.GROUP_EVENTS, ResetItemSubGroup.RESETITEM_EVENT_RCM),
	RESET_DRAG_INDICATORS(EResetItemGroup.GROUP_MINMAX, ResetItemSubGroup.RESETITEM_MINIMA_MAXIMA),
	/**
	 * A method reference serves as the supplier here, so this item's text comes from that call
	 * rather than from the name-based key lookup.
	 */
	RESET_SEQUENCE_RECORDINGS(EResetItemGroup.GROUP_EVENTS, Bundle::IResetValuesService_ResetItem_RESET_SEQUENCE_RECORDINGS);
	
	/**
	 * Null when the constant was declared without a supplier, which makes getDisplayString fall
	 * back to the bundle lookup.
	 */
	private final Supplier<String> m_Translator;
	
	private final EResetItemGroup m_ItemGroup;
	
	private final ResetItemSubGroup m_ItemSubGroup;

	private ResetItems(EResetItemGroup itemGroup) {
		this(itemGroup, null, null);
	}
	
	private ResetItems(EResetItemGroup itemGroup, ResetItemSubGroup itemSubGroup) {
		this(itemGroup, itemSubGroup, null);
	}
	
	private ResetItems(EResetItemGroup itemGroup, Supplier<String> translator) {
		this(itemGroup, null, translator);
	}
	
	private ResetItems(EResetItemGroup itemGroup, ResetItemSubGroup itemSubGroup, Supplier<String> translator) {
		m_ItemGroup = itemGroup;
		m_ItemSubGroup = itemSubGroup;
		m_Translator = translator;
	}
	
	@Override
	public String toString() {
		// Differs from getIDString: RESET_WH prints as ResetItem.RESET_WH but identifies as
		// RESET_WH.
		return String.format("ResetItem.%s", name());
	}
	
	//default bundle fetching
	private String getDisplayStringInternal() {
		// For RESET_QH the key is IResetValuesService.ResetItem.RESET_QH, looked up in the
		// resources of this class's package.
		String keyI18N = "IResetValuesService.ResetItem." + name();
		String retI18N;
		try {
			retI18N = NbBundle.getMessage(ResetItems.class, keyI18N);
		}
		catch (MissingResourceException e) {
			// A missing entry is not fatal: the raw key becomes the label and a warning goes to
			// the Resources logger, so the UI shows the key instead of failing.
			retI18N = keyI18N;
			Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
		}
		// Also covers a null lookup result, so this method never returns null.
		return retI18N != null ? retI18N : keyI18N;
	}
	
	@Override
	public String getIDString() {
		return name();
	}
	
	@Override
	public String getDisplayString() {
		return m_Translator == null ? getDisplayStringInternal() :  m_Translator.get();
	}

	@Override
	public EResetItemGroup getItemGroup() {
		return m_ItemGroup;
	}
	
	@Override
	public ResetItemSubGroup getItemSubGroup() {
		return m_ItemSubGroup;
	}
	
	/**
	 * Builds the label on each get call, so the RESET_ENERGY text it depends on is resolved at
	 * display time rather than during enum initialization.
	 */
	static class ResetEnergyTranslator implements Supplier<String> {
		private final Types m_Type;
		
		private ResetEnergyTranslator(Types type) {
			m_Type = type;
		}
		
		@Override
		public String get() {
			// With RESET_ENERGY reading "Reset energy" and a short translation of "In 3", the
			// result is "Reset energy In 3".
			return String.format("%s %s", RESET_ENERGY.getDisplayString(), m_Type.getTranslationShort());
		}
	}
	
}
