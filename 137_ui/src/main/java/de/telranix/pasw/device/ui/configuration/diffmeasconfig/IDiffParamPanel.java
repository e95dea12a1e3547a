package de.telranix.pasw.device.ui.configuration.diffmeasconfig;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

/** Interface for the differential type calculation parameter panel */
interface IDiffParamPanel {

	/**
	 * Set the used {@link IDevice}
	 * @param device {@link IDevice}
	 */
	public void setDevice(IDevice device);

	/**
	 * Set the {@link IInOutChannelIndex} to configure.
	 *
	 * @param type Type what shall be configured
	 */
	public void setType(final IInOutChannelIndex type);

	/**
	 * @param diffmeasconfig The {@link IDiffMeasConfig} to configure
	 */
	public void setConfiguration(final IDiffMeasConfig diffmeasconfig);

	/** Update the GUI (language) */
	public void updateLanguage();

	/** De-initialize the GUI (cleanup) */
	public void close();
}
