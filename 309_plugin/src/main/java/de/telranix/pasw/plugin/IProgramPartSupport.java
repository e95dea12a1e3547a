package de.telranix.pasw.plugin;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;

public interface IProgramPartSupport extends IProgramPart
{

	/**
	 * returns an initialized IProgramPart.
	 *
	 * @throws NotLicensedException
	 */
	IProgramPart createPart(IInformationResolver infoResolver) throws NotLicensedException;

	/**
	 * The PluginFactory this instance belongs to.
	 */
	PluginFactory getPluginFactory();
}
