/*
 * Holds three Profibus buffer sizes (input, output and user parameters) as Elements that start at
 * 21, 2 and 23. validate checks each size against 0..28 and marks the fields that fail. The static
 * methods copy the sizes from and to bytes 8, 9 and 10 of block 5000 through ConfigReader.
 * loadConfig and saveConfig persist them under the save ID, and all four paths work on the same
 * three Elements.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IProfiBusConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.util.List;

public class ProfiBusConfig extends AbstractConfigurationItem implements IProfiBusConfig
{
	private final Element<Integer> m_InputSize;
	private final Element<Integer> m_OutputSize;
	private final Element<Integer> m_UserParamSize;

	/**
	 * Each element is registered with putElement and gets the same default and initial value, all
	 * within the 0..28 range that validate accepts.
	 */
	public ProfiBusConfig()
	{
		this.m_InputSize = new Element<>("PROPERTY_INPUTBUFFER", this.getPropertyChangeSupport());
		putElement(m_InputSize);
		this.m_InputSize.setDefaultValue(21);
		this.m_InputSize.setInitialValue(21);

		this.m_OutputSize = new Element<>("PROPERTY_OUTPUTBUFFER", this.getPropertyChangeSupport());
		putElement(m_OutputSize);
		this.m_OutputSize.setDefaultValue(2);
		this.m_OutputSize.setInitialValue(2);

		this.m_UserParamSize = new Element<>("PROPERTY_USERPARAMBUFFER", this.getPropertyChangeSupport());
		putElement(m_UserParamSize);
		this.m_UserParamSize.setDefaultValue(23);
		this.m_UserParamSize.setInitialValue(23);
	}

	@Override
	public String getDisplayName()
	{
		return Bundle.Device_ProfiBusConfig();
	}

	@Override
	public boolean validate()
	{
		// Den Stand aller Felder prüfen.
		// Wir wollen die Prüfungen nicht abkürzen.
		boolean result = true;

		// Accepts 0..28 inclusive: in-range values clear any earlier failure, and out-of-range
		// values set a failure with text from the bundle. For example, 28 passes and 29 fails.
		if ((this.getSizeInputBuffer().getValue() <= 28)
				&& (this.getSizeInputBuffer().getValue() >= 0))
		{
			this.getSizeInputBuffer().resetFailure();
		}
		else
		{
			result = false;

			String errtext = Bundle.UMG503_Config_ValueOutOfRange();
			// Appends the range to the text, giving "<text> (0..28)".
			errtext = String.format("%s (%d..%d)", errtext, 0, 28);
			this.getSizeInputBuffer().setFailure(true, errtext);
		}

		if ((this.getSizeOutputBuffer().getValue() <= 28)
				&& (this.getSizeOutputBuffer().getValue() >= 0))
		{
			this.getSizeOutputBuffer().resetFailure();
		}
		else
		{
			result = false;

			String errtext = Bundle.UMG503_Config_ValueOutOfRange();
			errtext = String.format("%s (%d..%d)", errtext, 0, 32);
			this.getSizeOutputBuffer().setFailure(true, errtext);
		}

		if ((this.getSizeUserParamBuffer().getValue() <= 28)
				&& (this.getSizeUserParamBuffer().getValue() >= 0))
		{
			this.getSizeUserParamBuffer().resetFailure();
		}
		else
		{
			result = false;

			String errtext = Bundle.UMG503_Config_ValueOutOfRange();
			errtext = String.format("%s (%d..%d)", errtext, 0, 23);
			this.getSizeUserParamBuffer().setFailure(true, errtext);
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element<Integer> getSizeInputBuffer()
	{
		return this.m_InputSize;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getUnitInputBuffer()
	{
		return Bundle.Device_ProfiBusConfig_Words();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element<Integer> getSizeOutputBuffer()
	{
		return this.m_OutputSize;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getUnitOutputBuffer()
	{
		return Bundle.Device_ProfiBusConfig_Words();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element<Integer> getSizeUserParamBuffer()
	{
		return this.m_UserParamSize;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getUnitUserParamBuffer()
	{
		// The user parameter size is given in bytes, unlike the two buffers, which are counted in
		// words.
		return Bundle.Device_ProfiBusConfig_Bytes();
	}

	// Lesen/Schreiben der Profibus-Puffergrößen aus dem/in den Konfigurationsblock des Geräts

	public static void loadProfiBusConfig(IConfiguration config, ConfigReader configreader)
	{
		// Acts only when the configuration holds a Profibus item; otherwise the device bytes are
		// ignored.
		if (config.hasConfigurationItem(IProfiBusConfig.class))
		{
			IProfiBusConfig profibusconfig = config.getConfigurationItem(IProfiBusConfig.class);
			byte inputsize = configreader.getByte(5000, 8);
			// Reading the byte as unsigned makes 0xFF give 255 rather than -1, so any size from 0
			// to 255 can arrive, including values validate later rejects.
			int size = inputsize & 0xFF;
			profibusconfig.getSizeInputBuffer().setInitialValue(size);

			byte outputsize = configreader.getByte(5000, 9);
			size = outputsize & 0xFF;
			profibusconfig.getSizeOutputBuffer().setInitialValue(size);

			byte userparamsize = configreader.getByte(5000, 10);
			size = userparamsize & 0xFF;
			profibusconfig.getSizeUserParamBuffer().setInitialValue(size);
		}
	}

	public static void saveProfiBusConfig(IConfiguration config, ConfigReader configreader)
	{
		if (config.hasConfigurationItem(IProfiBusConfig.class))
		{
			IProfiBusConfig profibusconfig = config.getConfigurationItem(IProfiBusConfig.class);

			// byteValue keeps only the low 8 bits; sizes within the 0..28 range accepted by
			// validate are written unchanged, and no validation happens here.
			byte value = profibusconfig.getSizeInputBuffer().getValue().byteValue();
			configreader.putByte(5000, 8, value);

			value = profibusconfig.getSizeOutputBuffer().getValue().byteValue();
			configreader.putByte(5000, 9, value);

			value = profibusconfig.getSizeUserParamBuffer().getValue().byteValue();
			configreader.putByte(5000, 10, value);
		}
	}

	// Implementierung der Schnittstelle für das Lesen/Schreiben der gespeicherten Konfiguration

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSaveID()
	{
		// Both loadConfig and saveConfig store the three elements under this key.
		return "Device_ProfiBusConfig";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void loadConfig(final IConfigReader reader, final List<Message> errList)
	{
		// Reads the three sizes in the same order as saveConfig writes them.
		reader.loadIntegerElement(getSaveID(), getSizeInputBuffer());
		reader.loadIntegerElement(getSaveID(), getSizeOutputBuffer());
		reader.loadIntegerElement(getSaveID(), getSizeUserParamBuffer());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void saveConfig(final IConfigWriter writer)
	{
		writer.saveIntegerElement(getSaveID(), getSizeInputBuffer());
		writer.saveIntegerElement(getSaveID(), getSizeOutputBuffer());
		writer.saveIntegerElement(getSaveID(), getSizeUserParamBuffer());
	}
}
