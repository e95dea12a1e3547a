package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/** Abstract ntp server settings of a device. */
public abstract class BaseNTP extends AbstractConfigurationItem implements INTP
{

	/**
	 * <p>Abstract ntp server settings of a device. The server element is disabled initially.</p>
	 */
	public BaseNTP()
	{
		// m_NTPMode is set by its field initializer before this body runs, so it can be registered
		// here. m_NTPServer must be created in this body.
		super();

		putElement(m_NTPMode.getName(), m_NTPMode);

		m_NTPServer = new Element<String>("NTP_NTP_SERVER");
		putElement(m_NTPServer.getName(), m_NTPServer);

		// The server address stays disabled until NTPModeLstnr sees the mode become Active.
		m_NTPServer.setEnabled(false);

		// NTPModeLstnr reacts to every property change of the mode element. ValidationLstnr is
		// also attached to the server element.
		PropertyChangeListener lstnr = new NTPModeLstnr();

		m_NTPMode.addPropertyChangeListener(lstnr);

		lstnr = new ValidationLstnr();

		m_NTPMode.addPropertyChangeListener(lstnr);
		m_NTPServer.addPropertyChangeListener(lstnr);
	}

	@Override
	public String getDisplayName()
	{
		return Bundle.Device_NTP();
	}

	public void setDefaults()
	{
		// The default mode Listen leaves the server element disabled.
		m_NTPMode.setDefaultValue(NTPMode.Listen);
		m_NTPServer.setDefaultValue("");
	}

	@Override
	public Element<INTPMode> getNTPMode()
	{
		return m_NTPMode;
	}

	@Override
	public Set<INTPMode> getModesFallback()
	{
		return Collections.emptySet();
	}

	/**
	 * No fallback mode exists by default. loadOptionEle and saveOptionEle skip a null element.
	 */
	@Override
	public Element<INTPMode> getNTPModeFallback()
	{
		return null;
	}

	@Override
	public Element<Integer> getNTPTimeOut()
	{
		return null;
	}

	@Override
	public String getNTPTimeOutUnit()
	{
		return "";
	}

	@Override
	public Element<String> getNTPServer()
	{
		return m_NTPServer;
	}

	@Override
	public String getSaveID()
	{
		return "Device_NTP";
	}


	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList)
	{
		loadOptionEle(reader, this.getNTPMode(), this.getModes());
		reader.loadStringElement(getSaveID(), this.getNTPServer());
		loadOptionEle(reader, this.getNTPModeFallback(), this.getModesFallback());
		reader.loadIntegerElement(getSaveID(), this.getNTPTimeOut());
	}

	/** Loads the option ID of the element and sets the matching supported option, or null if none matches. */
	private <V extends ICommonOption> void loadOptionEle(IConfigReader reader, Element<V> element, Set<V> supportedOptions)
	{
		if (element != null)
		{
			// A missing key, or an ID not among the supported options, sets the value to null. A
			// stored mode the device does not support is therefore cleared.
			V readOption = Optional.ofNullable(reader.loadString(getSaveID(), element.getName(), null)) //
				.flatMap(readID -> findOptionByID(supportedOptions, readID)) //
				.orElse(null);
			element.setValue(readOption);
		}
	}


	/** Checks if the passed ID can be found in the options passed. */
	private <V extends ICommonOption> Optional<V> findOptionByID(Set<V> supportedOptions, String readID) {
		// Exact, case-sensitive match on the ID string; the first match wins.
		return supportedOptions.stream().filter(option -> option.getIDString().equals(readID)).findFirst();
	}


	@Override
	public void saveConfig(IConfigWriter writer)
	{
		saveOptionEle(writer, this.getNTPMode());
		writer.saveStringElement(getSaveID(), this.getNTPServer());
		saveOptionEle(writer, this.getNTPModeFallback());
		writer.saveIntegerElement(getSaveID(), this.getNTPTimeOut());
	}

	/** Saves the option ID of the element if the element and its value exist. */
	private <V extends ICommonOption> void saveOptionEle(IConfigWriter writer, Element<V> element)
	{
		// A null element or null value writes nothing, so a later load sets the value to null.
		Optional.ofNullable(element) //
			.filter(ele -> Objects.nonNull(ele.getValue())) //
			.ifPresent(ele -> writer.saveString(getSaveID(), ele.getName(), ele.getValue().getIDString()));
	}


	@Override
	public Element<ITimezone> getSelectedTimeZone()
	{
		return null;
	}


	@Override
	public List<ITimezone> getSupportedTimeZones()
	{
		return Collections.emptyList();
	}

	/**<p>
	 * Evaluates if the active mode is selected.
	 * </p>
	 *
	 * @return <code>true</code> if active mode is selected, <code>false</code> otherwise.
	 */
	protected boolean isModeNTPActive()
	{
		// A null mode value counts as not active.
		return NTPMode.Active.equals(this.getNTPMode().getValue());
	}

	/** <p> Changes if the address of the NTP server is enabled or not based on the selected
	 * NTP mode. </p>
	 */
	protected void changeNTPMode()
	{
		this.getNTPServer().setEnabled(this.isModeNTPActive());
	}


	private class NTPModeLstnr implements PropertyChangeListener
	{

		@Override
		public void propertyChange(PropertyChangeEvent evt)
		{
			changeNTPMode();
		}
	}

	private class ValidationLstnr extends AbstractValueChangeListener
	{

		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt)
		{
			validate();
		}
	}

	// MARK: Members

	/** Current NTP mode element. */
	private final Element<INTPMode> m_NTPMode = new Element<INTPMode>("NTP_NTP_MODE");

	/** Address of the ntp server element. */
	private final Element<String> m_NTPServer;

}
