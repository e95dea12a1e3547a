/*
 * StaticProfile3 builds the fixed display profile of type STATICFIXED3 and keeps one shared
 * instance of it, returned by getInstance. The private constructor fills a new LinkedHashSet
 * through initDisplays before calling the base constructor, so insertion order is kept. The public
 * constructor passes the caller's set to the base class unchanged. initDisplays adds the same
 * captions at positions 0 to 57 as StaticProfile2 but no runtime captions. It then appends only
 * the voltage and current harmonics lists, each with its _01 and _15 entries per phase removed.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsEnergy;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.displaycaptions.DisplayCaptionsHarmonics;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * <code>StaticProfile3</code><br>
 * Profildeklaration Profil 3
 *
 */
public class StaticProfile3 extends BaseProfileDeclaration {

	/**
	 * Created when the class is initialised, so initDisplays runs once and getInstance always
	 * returns this object.
	 */
	private static final StaticProfile3 INSTANCE = new StaticProfile3();

	/**
	 * <code>StaticProfile3</code><br>
	 * Konstruktor (private)
	 */
	private StaticProfile3() {
		// initDisplays must be static to be called in the super(...) argument. The LinkedHashSet
		// keeps the order in which captions are added.
		super(IDisplayConfiguration.ProfileType.STATICFIXED3, initDisplays(new LinkedHashSet<IDisplayCaptions>( )));
	}

	/**
	 * <code>StaticProfile3</code><br>
	 * Konstruktor und Übergabe der aktiven Meldungen
	 * @param activepos - Set der aktiven Displaymeldungen
	 */
	public StaticProfile3(final Set<IDisplayCaptions> activepos) {
		// No defaults are added here, so the profile holds exactly the captions in the given set,
		// including none if it is empty.
		super(IDisplayConfiguration.ProfileType.STATICFIXED3, activepos);
	}

	/**
	 * <code>initDisplays</code><br>
	 * @param activepos - Set-Container für die Meldungen des aktiven Profils
	 * @return <code>Set<IDisplayCaptions></code> - aktive Meldungen (befüllt)
	 */
	public static Set<IDisplayCaptions> initDisplays(final Set<IDisplayCaptions> activepos) {
		// Positions in the trailing comments hold only when the set starts empty. A caption that
		// is already present keeps its earlier place because adding it again does nothing.
		activepos.add(DisplayCaptions.DISP_ULN); //0: U_L-N
		activepos.add(DisplayCaptions.DISP_ULN_AVG); //1: U_L-N Mittelwert
		activepos.add(DisplayCaptions.DISP_ULN_MAX); //2: U_L-N Maximum
		activepos.add(DisplayCaptions.DISP_ULN_MIN); //3: U_L-N Minimum

		activepos.add(DisplayCaptions.DISP_ULL); //4: U_L-L
		activepos.add(DisplayCaptions.DISP_ULL_AVG); //5: U_L-L Mittelwert
		activepos.add(DisplayCaptions.DISP_ULL_MAX); //6: U_L-L Maximum
		activepos.add(DisplayCaptions.DISP_ULL_MIN); //7: U_L-L Minimum

		activepos.add(DisplayCaptions.DISP_IL123); // 8
		activepos.add(DisplayCaptions.DISP_IL123_AVG); //9
		activepos.add(DisplayCaptions.DISP_IL123_MAX); //10
		activepos.add(DisplayCaptions.DISP_IL123_MAXAVG);//11

		activepos.add(DisplayCaptions.DISP_IN); //12
		activepos.add(DisplayCaptions.DISP_IN_AVG); //13
		activepos.add(DisplayCaptions.DISP_IN_MAX); //14
		activepos.add(DisplayCaptions.DISP_IN_MAXAVG);//15

		activepos.add(DisplayCaptions.DISP_PL); //16
		activepos.add(DisplayCaptions.DISP_PL_AVG); //17
		activepos.add(DisplayCaptions.DISP_PL_MAX); //18

		activepos.add(DisplayCaptions.DISP_PSUM); //19
		activepos.add(DisplayCaptions.DISP_PSUM_AVG); //20
		activepos.add(DisplayCaptions.DISP_PSUM_MAX); //21
		activepos.add(DisplayCaptions.DISP_PSUM_MAXAVG); //22

		activepos.add(DisplayCaptions.DISP_SL); //23
		activepos.add(DisplayCaptions.DISP_SL_AVG); //24
		activepos.add(DisplayCaptions.DISP_SL_MAX); //25

		activepos.add(DisplayCaptions.DISP_SSUM); //26
		activepos.add(DisplayCaptions.DISP_SSUM_AVG); //27
		activepos.add(DisplayCaptions.DISP_SSUM_MAX); //28

		activepos.add(DisplayCaptions.DISP_QL); //29
		activepos.add(DisplayCaptions.DISP_QL_AVG); //30
		activepos.add(DisplayCaptions.DISP_QL_MAXIND); //31

		activepos.add(DisplayCaptions.DISP_QSUM); //32
		activepos.add(DisplayCaptions.DISP_QSUM_AVG); //33
		activepos.add(DisplayCaptions.DISP_QSUM_MAXIND); //34

		activepos.add(DisplayCaptions.DISP_THDU_L1N); //35
		activepos.add(DisplayCaptions.DISP_THDU_L2N); //36
		activepos.add(DisplayCaptions.DISP_THDU_L3N); //37
		activepos.add(DisplayCaptions.DISP_THDI_L1); //38
		activepos.add(DisplayCaptions.DISP_THDI_L2); //39
		activepos.add(DisplayCaptions.DISP_THDI_L3); //40

		activepos.add(DisplayCaptions.DISP_THDU_L1N_MAX); //41
		activepos.add(DisplayCaptions.DISP_THDU_L2N_MAX); //42
		activepos.add(DisplayCaptions.DISP_THDU_L3N_MAX); //43
		activepos.add(DisplayCaptions.DISP_THDI_L1_MAX); //44
		activepos.add(DisplayCaptions.DISP_THDI_L2_MAX); //45
		activepos.add(DisplayCaptions.DISP_THDI_L3_MAX); //46

		activepos.add(DisplayCaptions.DISP_COSPHI_L); //47
		activepos.add(DisplayCaptions.DISP_COSPHI_SUM); //48
		activepos.add(DisplayCaptions.DISP_COSPHI_SUM_AVG); //49
		activepos.add(DisplayCaptions.DISP_FREQ_ROTDIR); //50

		// The energy group ends at 57, where this profile's fixed captions stop; unlike
		// StaticProfile2, no runtime captions follow.
		activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUM); //51
		activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_CONS_SUM); //52
		activepos.add(DisplayCaptionsEnergy.DISP_ACTENERGY_SUPPL_SUM); //53
		activepos.add(DisplayCaptionsEnergy.DISP_APPENERGY_SUM); //54
		activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_IND_SUM); //55
		activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_CAP_SUM); //56
		activepos.add(DisplayCaptionsEnergy.DISP_REACTENERGY_SUM); //57

		// getDFTU supplies the full voltage list, so the unwanted entries must be removed after
		// addAll. Removing from a LinkedHashSet leaves the other entries in their relative order.
		// If these six entries were in the caller's set before the call, they are removed as well.
		activepos.addAll(DisplayCaptionsHarmonics.getDFTU());
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_UL1N_01);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_UL1N_15);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_UL2N_01);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_UL2N_15);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_UL3N_01);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_UL3N_15);

		// The same add-then-remove pattern for the current list. It runs after the voltage
		// removals, but the two steps touch different captions, so their order does not change the
		// result.
		activepos.addAll(DisplayCaptionsHarmonics.getDFTI());
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_IL1_01);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_IL1_15);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_IL2_01);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_IL2_15);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_IL3_01);
		activepos.remove(DisplayCaptionsHarmonics.DISP_DFT_IL3_15);


		// Returns the caller's set, now filled, rather than a copy.
		return activepos;
	}

	/**
	 * Returns the shared instance as IProfileDeclaration; profiles built with the public
	 * constructor are separate objects.
	 */
	public static IProfileDeclaration getInstance() {
		return INSTANCE;
	}
}
