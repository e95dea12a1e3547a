/*
 * Declares the STATICFIXED1 display profile as one eagerly created instance that callers reach
 * only through getInstance. The private constructor builds the caption set with initDisplays and
 * hands the type and set to BaseProfileDeclaration. The captions cover voltages, currents, active,
 * apparent and reactive power, THD and THD maxima, cos phi, frequency, energy sums and the base
 * runtime, with no harmonic entries.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;

import java.util.LinkedHashSet;
import java.util.Set;

public final class StaticProfile1 extends BaseProfileDeclaration {

	/**
	 * Created while the class initializes, so getInstance never returns null and initDisplays runs
	 * exactly once per loaded class.
	 */
	private static final StaticProfile1 INSTANCE = new StaticProfile1();

	/**
	 * Private, so no further instance can be made from outside. Because initDisplays is static, it
	 * may run as an argument to the super call before the object exists.
	 */
	private StaticProfile1() {
		super(IDisplayConfiguration.ProfileType.STATICFIXED1, initDisplays());
	}

	private static Set<IDisplayCaptions> initDisplays() {
		// LinkedHashSet keeps insertion order and ignores repeats. The order of the add calls
		// below is therefore the iteration order any consumer sees, and a caption added twice
		// stays at its first position. There are 59 add calls in all.
		Set<IDisplayCaptions> activepos = new LinkedHashSet<IDisplayCaptions>();
		// all Voltages
		activepos.add(DisplayCaptions.DISP_ULN);
		activepos.add(DisplayCaptions.DISP_ULN_AVG);
		activepos.add(DisplayCaptions.DISP_ULN_MAX);
		activepos.add(DisplayCaptions.DISP_ULN_MIN);

		// Line-to-line voltages repeat the four variants of the line-to-neutral group in the same
		// order.
		activepos.add(DisplayCaptions.DISP_ULL);
		activepos.add(DisplayCaptions.DISP_ULL_AVG);
		activepos.add(DisplayCaptions.DISP_ULL_MAX);
		activepos.add(DisplayCaptions.DISP_ULL_MIN);

		// Currents
		activepos.add(DisplayCaptions.DISP_IL123);
		activepos.add(DisplayCaptions.DISP_IL123_AVG);
		activepos.add(DisplayCaptions.DISP_IL123_MAX);
		activepos.add(DisplayCaptions.DISP_IL123_MAXAVG);
		activepos.add(DisplayCaptions.DISP_IN);
		activepos.add(DisplayCaptions.DISP_IN_AVG);
		activepos.add(DisplayCaptions.DISP_IN_MAX);
		activepos.add(DisplayCaptions.DISP_IN_MAXAVG);

		// Active power
		activepos.add(DisplayCaptions.DISP_PL);
		activepos.add(DisplayCaptions.DISP_PL_AVG);
		activepos.add(DisplayCaptions.DISP_PL_MAX);
		activepos.add(DisplayCaptions.DISP_PSUM);
		activepos.add(DisplayCaptions.DISP_PSUM_AVG);
		activepos.add(DisplayCaptions.DISP_PSUM_MAX);
		activepos.add(DisplayCaptions.DISP_PSUM_MAXAVG);

		// apparent power
		activepos.add(DisplayCaptions.DISP_SL);
		activepos.add(DisplayCaptions.DISP_SL_AVG);
		activepos.add(DisplayCaptions.DISP_SL_MAX);
		activepos.add(DisplayCaptions.DISP_SSUM);
		activepos.add(DisplayCaptions.DISP_SSUM_AVG);
		activepos.add(DisplayCaptions.DISP_SSUM_MAX);

		// reactive power
		activepos.add(DisplayCaptions.DISP_QL);
		activepos.add(DisplayCaptions.DISP_QL_AVG);
		// Reactive power uses a MAXIND variant where active and apparent power use the plain MAX.
		activepos.add(DisplayCaptions.DISP_QL_MAXIND);
		activepos.add(DisplayCaptions.DISP_QSUM);
		activepos.add(DisplayCaptions.DISP_QSUM_AVG);
		activepos.add(DisplayCaptions.DISP_QSUM_MAXIND);
		// thd values
		activepos.add(DisplayCaptions.DISP_THDU_L1N);
		activepos.add(DisplayCaptions.DISP_THDU_L2N);
		activepos.add(DisplayCaptions.DISP_THDU_L3N);

		activepos.add(DisplayCaptions.DISP_THDI_L1);
		activepos.add(DisplayCaptions.DISP_THDI_L2);
		activepos.add(DisplayCaptions.DISP_THDI_L3);
		// thd max values
		activepos.add(DisplayCaptions.DISP_THDU_L1N_MAX);
		activepos.add(DisplayCaptions.DISP_THDU_L2N_MAX);
		activepos.add(DisplayCaptions.DISP_THDU_L3N_MAX);

		activepos.add(DisplayCaptions.DISP_THDI_L1_MAX);
		activepos.add(DisplayCaptions.DISP_THDI_L2_MAX);
		activepos.add(DisplayCaptions.DISP_THDI_L3_MAX);
		// cosphi values
		activepos.add(DisplayCaptions.DISP_COSPHI_L);
		activepos.add(DisplayCaptions.DISP_COSPHI_SUM);
		activepos.add(DisplayCaptions.DISP_COSPHI_SUM_AVG);
		// frequency
		activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR);
		// active energies sum
		activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUM);
		activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_SUM);
		activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUPPL_SUM);
		// apparent energies sum
		activepos.add(DisplayCaptionsEnergy.DISP_APPENERGY_SUM);
		// reactive energies sum
		activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_IND_SUM);
		activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_CAP_SUM);
		activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_SUM);
		// runtime
		activepos.add(DisplayCaptions.DISP_RUNTIME);
		return activepos;
	}

	/**
	 * Returns the shared instance typed as the interface, so StaticDisplayProfiles depends only on
	 * IProfileDeclaration.
	 */
	public static IProfileDeclaration getInstance() {
		return INSTANCE;
	}
}
