package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.MissingResourceException;
import java.util.Set;

/**
 * Settings held per InterruptionType from getInterruptionTypes: threshold, Vorlaufzeit, actions
 * and Nachlaufzeit, each with its own unit getter.
 */
public interface IShortTermInterruptionConfiguration extends de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem {

	public static final String PROPERTY_THRESHOLD="IShortTermInterruptionConfig.THRESHOLD";	
	public static final String PROPERTY_VORLAUFZEIT="IShortTermInterruptionConfig.VORLAUFZEIT";	
	public static final String PROPERTY_INTERRUPTACTION="IShortTermInterruptionConfig.INTERRUPTACTION";
	public static final String PROPERTY_NACHLAUFZEIT="IShortTermInterruptionConfig.NACHLAUFZEIT";
	
		
	/**
	 * The enums here resolve their labels from "ShortTermInterruptConfig.<prefix>.<name>". If a
	 * key is missing, they log a warning and return the raw key, so renaming a constant breaks its
	 * lookup.
	 */
	public static enum InterruptionType {
		UNDERVOLTL1,
		UNDERVOLTL2,
		UNDERVOLTL3,
		OVERVOLTL1,
		OVERVOLTL2,
		OVERVOLTL3,
		OVERCURRL1,
		OVERCURRL2,
		OVERCURRL3;
		public String toString() {
			String keyI18N="ShortTermInterruptConfig.InterruptionType."+this.name();
			String retI18N=null;
			try {
				retI18N=org.openide.util.NbBundle.getMessage(IShortTermInterruptionConfiguration.class,keyI18N);
			} catch(MissingResourceException xcp) {
				// no translation for the key, fall back to the key itself
				retI18N=keyI18N;
				java.util.logging.Logger.getLogger("Resources").log(java.util.logging.Level.WARNING,"Key not found",xcp);
			}
			return (retI18N!=null)?retI18N:keyI18N;
		}
	};
	/**
	 * PERIODS is the only constant.
	 */
	public static enum LeadtimeTimeUnit {
		PERIODS;
		public String toString() {
			String keyI18N="ShortTermInterruptConfig.LeadtimeTimeUnit."+this.name();
			String retI18N=null;
			try {
				retI18N=org.openide.util.NbBundle.getMessage(IShortTermInterruptionConfiguration.class,keyI18N);
			} catch(MissingResourceException xcp) {
				// no translation for the key, fall back to the key itself
				retI18N=keyI18N;
				java.util.logging.Logger.getLogger("Resources").log(java.util.logging.Level.WARNING,"Key not found",xcp);
			}
			return (retI18N!=null)?retI18N:keyI18N;
		}
	};
	public static enum FollowupTimeUnit {
		MILLISECS;
		public String toString() {
			// The key prefix is "FollowuptimeTimeUnit", not the enum name FollowupTimeUnit. Bundle
			// entries must use this spelling.
			String keyI18N="ShortTermInterruptConfig.FollowuptimeTimeUnit."+this.name();
			String retI18N=null;
			try {
				retI18N=org.openide.util.NbBundle.getMessage(IShortTermInterruptionConfiguration.class,keyI18N);
			} catch(MissingResourceException xcp) {
				// no translation for the key, fall back to the key itself
				retI18N=keyI18N;
				java.util.logging.Logger.getLogger("Resources").log(java.util.logging.Level.WARNING,"Key not found",xcp);
			}
			return (retI18N!=null)?retI18N:keyI18N;
		}
	};
	
	
	public static enum InterruptionAction {
		
		SAVE_EFFECTIVEVALUES_UL1,
		SAVE_EFFECTIVEVALUES_UL2,
		SAVE_EFFECTIVEVALUES_UL3,
		SAVE_EFFECTIVEVALUES_IL1,
		SAVE_EFFECTIVEVALUES_IL2,
		SAVE_EFFECTIVEVALUES_IL3,		
		SAVE_WAVEFORM_UL1IL1,		
		SAVE_WAVEFORM_UL2IL2,		
		SAVE_WAVEFORM_UL3IL3,
		SET_DIGITOUT_DIGOUT1,
		SET_DIGITOUT_DIGOUT2,
		SET_DIGITOUT_DIGOUT3,
		SET_DIGITOUT_DIGOUT4,
		SET_DIGITOUT_DIGOUT5,
		SET_DIGITOUT_DIGOUT6,
		SET_DIGOUTINVERTED;
		
		public String toString() {
			// The key prefix is "InterruptAction", not the enum name InterruptionAction.
			String keyI18N="ShortTermInterruptConfig.InterruptAction."+this.name();
			String retI18N=null;
			try {
				retI18N=org.openide.util.NbBundle.getMessage(IShortTermInterruptionConfiguration.class,keyI18N);
			} catch(MissingResourceException xcp) {
				// no translation for the key, fall back to the key itself
				retI18N=keyI18N;
				java.util.logging.Logger.getLogger("Resources").log(java.util.logging.Level.WARNING,"Key not found",xcp);
			}
			return (retI18N!=null)?retI18N:keyI18N;
		}
	};
	
	/**
	 * Types for which the per-type getters below are meant to be called.
	 */
	public Set<InterruptionType> getInterruptionTypes();
	
	/*
	 * Schwellwert
	 */
	public de.telranix.pasw.configuration.Element<Double> getThreshold(InterruptionType interruptionType);
	public String getThresholdUnit(InterruptionType interruptionType);
	
	/*
	 * Vorlaufzeit	
	 */
	public de.telranix.pasw.configuration.Element<Integer> getVorlaufzeit(InterruptionType interruptionType);
	public String getVorlaufzeitUnit(InterruptionType interruptionType);
	
	/*
	 * Aktionen bei Unterbrechung
	 */
	
	public Set<InterruptionAction> getAvailInterruptActions();
	/**
	 * Actions for one type form a set, so adding an action twice keeps one entry. Choices come
	 * from getAvailInterruptActions.
	 */
	public de.telranix.pasw.configuration.Element<java.util.Set<InterruptionAction>> getInterruptActions(InterruptionType interruptionType);
	public boolean addInterruptAction(InterruptionType interruptionType, InterruptionAction interruptionAction);
	public boolean removeInterruptAction(InterruptionType interruptionType, InterruptionAction interruptionAction);
	
	
	/*
	 * Nachlaufzeit
	 */
	public de.telranix.pasw.configuration.Element<Integer> getNachlaufzeit(InterruptionType interruptionType);
	public String getNachlaufzeitUnit(InterruptionType interruptionType);
	
	/**
	 * Ob das Nachlauf für den gegebenen Interruption-Type aktiv oder nicht ist.
	 * @param interruptionType der InterruptionType zu dem das Nachlauf gehört
	 * @return true falls der ganze Nachlauf angezeigt werden soll, sonst false
	 */
	public boolean isNachlaufEnabled(InterruptionType interruptionType);
	
	/**
	 * Nachlaufzeit-Hinweis abrufen.
	 * @param interruptionType Interruption-Type zu dem das Nachlauf gehört
	 * @return Hinweis (darf null sein, falls nicht angezeigt werden muss)
	 */
	public String getNachlaufzeitHint(InterruptionType interruptionType);
}
