/*
 * Supplies the localized caption texts for the display configuration entries of this package, one
 * static accessor per text. Each accessor passes a fixed key to NbBundle.getMessage together with
 * Bundle.class, so NetBeans resolves it against the Bundle properties resource of this same
 * package and picks the variant for the locale in effect. Nothing is cached here: every call
 * repeats the lookup. A key missing from the properties files surfaces as a
 * MissingResourceException only when that accessor runs, not when the class loads. The class and
 * all accessors are package-private, so only code in this package can reach them.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions;

import org.openide.util.NbBundle;

/**
 * Bundle methods class for the display caption messages.
 */
class Bundle {

	/**
	 * Each key string is the method name with every underscore turned into a dot, so
	 * DisplayConfiguration_UMG96RM_ActiveEnergyConsumed looks up
	 * DisplayConfiguration.UMG96RM.ActiveEnergyConsumed; keeping this pairing lets a maintainer
	 * find a properties entry from its accessor and back.
	 */
	static String DisplayConfiguration_UMG96RM_ActiveEnergyConsumed() {
		// The $NON-NLS-1$ marker only tells Eclipse's externalization check that the key literal
		// is not user-visible text; it has no effect at run time.
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyConsumed"); //$NON-NLS-1$
	}

	/**
	 * The L1, L2 and L3 variants each use their own key, so every one needs its own entry in the
	 * properties file; giving them the same wording means repeating the value, not sharing a key.
	 */
	static String DisplayConfiguration_UMG96RM_ActiveEnergyL1Consumed() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyL1Consumed"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ActiveEnergyL2Consumed() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyL2Consumed"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ActiveEnergyL3Consumed() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyL3Consumed"); //$NON-NLS-1$
	}

	/**
	 * The accessors are kept in alphabetical order of key, which is why ActiveEnergySum follows
	 * the L-numbered Consumed keys; placing new accessors by the same order keeps the list
	 * searchable.
	 */
	static String DisplayConfiguration_UMG96RM_ActiveEnergySum() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergySum"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ActiveEnergySupplied() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergySupplied"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ActiveEnergyTotal() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActiveEnergyTotal"); //$NON-NLS-1$
	}

	/**
	 * Because getMessage is called with no arguments, the stored value is returned exactly as
	 * written, with nothing filled in; any formatting of the text is left to the caller.
	 */
	static String DisplayConfiguration_UMG96RM_ActivePowerL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ActivePowerL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ActivePowerL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerL3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ActivePowerSum() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ActivePowerSum"); //$NON-NLS-1$
	}

	/**
	 * ApparentEnergy has only a Sum key, while ApparentPower has L1 to L3 plus Sum; a caller
	 * asking for a combination with no accessor gets a compile error rather than a failed lookup
	 * at run time.
	 */
	static String DisplayConfiguration_UMG96RM_ApparentEnergySum() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentEnergySum"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ApparentPowerL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ApparentPowerL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ApparentPowerL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerL3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ApparentPowerSum() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ApparentPowerSum"); //$NON-NLS-1$
	}

	/**
	 * AvgValue, MaxAvgValue, MaxIndValue, MaxValue, MinValue and MeasuredValue are separate keys;
	 * none is built from another, so rewording one leaves the others unchanged.
	 */
	static String DisplayConfiguration_UMG96RM_AvgValue() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.AvgValue"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_Comparator() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.Comparator"); //$NON-NLS-1$
	}

	/**
	 * ComparatorRuntime is looked up on its own, independently of Comparator; no text here is
	 * composed from the shorter key.
	 */
	static String DisplayConfiguration_UMG96RM_ComparatorRuntime() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ComparatorRuntime"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CosPhiL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CosPhiL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CosPhiL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiL3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CosPhiSum() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CosPhiSum"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CurrentL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CurrentL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CurrentL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL3"); //$NON-NLS-1$
	}

	/**
	 * The Current group runs on to L6 and also has a Neutral key, unlike the other numbered groups
	 * here, which stop at L3; each of these keys must exist for its accessor to succeed.
	 */
	static String DisplayConfiguration_UMG96RM_CurrentL4() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL4"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CurrentL5() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL5"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CurrentL6() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentL6"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_CurrentNeutral() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.CurrentNeutral"); //$NON-NLS-1$
	}

	/**
	 * EnergyTariff1 is the only tariff key; another tariff caption needs a new accessor and a new
	 * properties entry added together.
	 */
	static String DisplayConfiguration_UMG96RM_EnergyTariff1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.EnergyTariff1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_FrequencyL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.FrequencyL1"); //$NON-NLS-1$
	}

	/**
	 * The Harmonics keys and the THD keys further down use the same suffixes, from IL1 to IL3 and
	 * from UL1N to UL3L2; a suffix added to one group is not picked up by the other.
	 */
	static String DisplayConfiguration_UMG96RM_HarmonicsIL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsIL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsIL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsIL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsIL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsIL3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsUL1L3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL1L3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsUL1N() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL1N"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsUL2L1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL2L1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsUL2N() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL2N"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsUL3L2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL3L2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_HarmonicsUL3N() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.HarmonicsUL3N"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_MaxAvgValue() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MaxAvgValue"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_MaxIndValue() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MaxIndValue"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_MaxValue() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MaxValue"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_MeasuredValue() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MeasuredValue"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_MinValue() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.MinValue"); //$NON-NLS-1$
	}

	/**
	 * OperatingHours and OperatingHoursCounter are two distinct keys, so the properties file must
	 * define both.
	 */
	static String DisplayConfiguration_UMG96RM_OperatingHours() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.OperatingHours"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_OperatingHoursCounter() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.OperatingHoursCounter"); //$NON-NLS-1$
	}

	/**
	 * The ReacEnergy keys and ReactiveEnergySum below use different prefixes; the lookup matches
	 * the key string exactly, so one spelling cannot stand in for the other when renaming.
	 */
	static String DisplayConfiguration_UMG96RM_ReacEnergyCap() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyCap"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReacEnergyInd() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyInd"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReacEnergyL1Ind() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyL1Ind"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReacEnergyL2Ind() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyL2Ind"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReacEnergyL3Ind() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyL3Ind"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReacEnergyTotal() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReacEnergyTotal"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReactiveEnergySum() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactiveEnergySum"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReactivePowerL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReactivePowerL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReactivePowerL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerL3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_ReactivePowerSum() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.ReactivePowerSum"); //$NON-NLS-1$
	}

	/**
	 * RotFieldDir is a single key with no numbered variants.
	 */
	static String DisplayConfiguration_UMG96RM_RotFieldDir() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.RotFieldDir"); //$NON-NLS-1$
	}

	/**
	 * A key absent from a locale-specific properties file falls back to the base file through the
	 * usual ResourceBundle parent chain; only a key missing from every file in the chain fails.
	 */
	static String DisplayConfiguration_UMG96RM_THDIL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDIL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDIL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDIL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDIL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDIL3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDUL1L3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL1L3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDUL1N() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL1N"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDUL2L1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL2L1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDUL2N() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL2N"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDUL3L2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL3L2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_THDUL3N() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.THDUL3N"); //$NON-NLS-1$
	}

	/**
	 * The Voltage group pairs single names such as VoltageL1 with paired names such as
	 * VoltageL1L3, and alphabetical order puts each paired key right after its single one.
	 */
	static String DisplayConfiguration_UMG96RM_VoltageL1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_VoltageL1L3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL1L3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_VoltageL2() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL2"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_VoltageL2L1() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL2L1"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_VoltageL3() {
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL3"); //$NON-NLS-1$
	}

	static String DisplayConfiguration_UMG96RM_VoltageL3L2() {
		// The lookup locates the resource from the package of Bundle.class, so moving this class
		// to another package means moving its properties files with it.
		return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.UMG96RM.VoltageL3L2"); //$NON-NLS-1$
	}

	private void Bundle() {
	}

}
