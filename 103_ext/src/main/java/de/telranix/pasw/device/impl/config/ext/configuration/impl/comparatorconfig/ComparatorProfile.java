package de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorProfile;

import java.util.function.Supplier;

/**
 * This enum provides a collection of comparator profiles
 * for different use cases, e.g. Collective Fault Signal.
 */
public enum ComparatorProfile implements IComparatorProfile
{		
	/**
	 * Collective fault signal for the line-to-neutral voltages.
	 */
	CollectiveFaultSignalVoltageLN(Bundle::ComparatorConfig_Profile_CollectiveFaultSignalVoltageLN),
	
	/**
	 * Collective fault signal for the line-to-line voltages.
	 */
	CollectiveFaultSignalVoltageLL(Bundle::ComparatorConfig_Profile_CollectiveFaultSignalVoltageLL),
	
	/**
	 * Collective fault signal for the currents.
	 */
	CollectiveFaultSignalCurrent(Bundle::ComparatorConfig_Profile_CollectiveFaultSignalCurrent),
	
	/**
	 * Collective fault signal for the residual currents (RCM).
	 */
	CollectiveFaultSignalRCM(Bundle::ComparatorConfig_Profile_CollectiveFaultSignalRCM),
	

	/**
	 * This {@link ComparatorProfile} can be used for
	 * representing user defined {@link IComparatorProfile}s.
	 */
	USER_DEFINED(Bundle::ComparatorConfig_Profile_USER_DEFINED);
	
	
	/**
	 * This member supplies the translated display name of the profile.
	 */
	private final Supplier<String> m_NameSupplier;


	/**
	 * The supplier is stored, not called, so the translation is resolved each time
	 * getDisplayString runs, not when the enum loads.
	 */
	private ComparatorProfile(Supplier<String> nameSupplier)
	{
		m_NameSupplier = nameSupplier;
	}


	public String getIDString()
	{
		// The ID is the constant name, so renaming a constant changes its ID.
		return name();
	}


	public String getDisplayString()
	{
		return m_NameSupplier.get();
	}
}
