package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * A configuration properties interface for the device configuration that
 * handles the data base for different AuxInUsage configurations.
 *
 *
 */
public interface IAuxinUsageConfig extends IConfigurationItem
{
	/**
	 * This is the name of the configuration property to configure the
	 * function of the <b>Aux In Input</b>.
	 */
	public static final String PROPERTY_AUXINUSAGE = "PROPERTY_AUXINUSAGE";

	/**
	 * Retrieve the possible usage configurations.
	 *
	 * @return list containing the possible {@link AuxinUsage}.
	 */
	Set<AuxinUsage> getAuxinUsageTypes();

	/**
	 * Returns the configuration property for the Aux In usage.
	 * @return a readable/changeable property
	 */
	Element<AuxinUsage> getAuxinUsage();

	/**
	 * Returns an additional hint of the current GUI selection
	 * @return additional hint which should be displayed or <code>null</code>
	 */
	String getSpecialHint();



	public enum AuxinUsage
	{
		/**
		 * Only the three RESETEMAX combinations render as multi-line text; the rest are single
		 * bundle texts.
		 */
		NOTUSED,
		TARIFFSWITCH,
		CLOCKSYNC,
		RESETEMAX,
		RESETEMAX_SYNCCLOCK,
		RESETEMAX_TARIFSWITCH_CLOCKSYNCINT,
		RESETEMAX_TARIFSWITCH_CLOCKSYNCEXT;

		@Override
		public String toString() {
			String result;

			switch(this) {
			case NOTUSED:
				result = Bundle.Configuration_AuxinUsage_NotUsed();
				break;
			case TARIFFSWITCH:
				result = Bundle.Configuration_AuxinUsage_TariffSwitch();
				break;
			case CLOCKSYNC:
				result = Bundle.Configuration_AuxinUsage_ClockSync();
				break;
			case RESETEMAX:
				result = Bundle.Configuration_AuxinUsage_ResetEmax();
				break;
			case RESETEMAX_SYNCCLOCK:
				final String resetEmax_ClockSync = Bundle.Configuration_AuxinUsage_ResetEmax();
				final String clockSync = Bundle.Configuration_AuxinUsage_ClockSync();
				// Combined usages render as HTML with one line per function, for Swing components
				// that interpret a leading "<html>".
				result = String.format("<html>%s<br>%s", resetEmax_ClockSync, clockSync);
				break;
			case RESETEMAX_TARIFSWITCH_CLOCKSYNCINT:
				// Both combined tariff-switch usages use the Ext texts for reset and tariff
				// switch. They differ only in the clock sync line: plain here, ClockSyncExt for
				// the EXT variant.
				final String resetEmaxExt = Bundle.Configuration_AuxinUsage_ResetEmaxExt();
				final String tariffswitchExt = Bundle.Configuration_AuxinUsage_TariffSwitchExt();
				final String clockSyncInt = Bundle.Configuration_AuxinUsage_ClockSync();
				result = String.format("<html>%s<br>%s<br>%s", resetEmaxExt, tariffswitchExt, clockSyncInt);
				break;
			case RESETEMAX_TARIFSWITCH_CLOCKSYNCEXT:
				final String resetEmaxExtV = Bundle.Configuration_AuxinUsage_ResetEmaxExt();
				final String tariffswitchExtV = Bundle.Configuration_AuxinUsage_TariffSwitchExt();
				final String clockSyncExt = Bundle.Configuration_AuxinUsage_ClockSyncExt();
				result = String.format("<html>%s<br>%s<br>%s", resetEmaxExtV, tariffswitchExtV, clockSyncExt);
				break;
			default:
				// Every constant has a case, so this is reached only if a constant is added
				// without one.
				result = "";
			}
			return result;
		}
	}
}
