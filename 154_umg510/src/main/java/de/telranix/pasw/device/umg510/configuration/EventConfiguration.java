/*
 * Converts event thresholds between the device's absolute values and the configuration's
 * percent-of-nominal values, and sets the per-event defaults. loadEventConfiguration reads the
 * "gevt all" voltage reply and the "gevt all I" current reply, then setEventsFromStrings and
 * toPercent store each threshold as a whole percent of the matching nominal.
 * saveEventConfiguration goes the other way: getConfigString turns each percent back into an
 * absolute value, four "sevt" commands are sent, and each element is committed after its command
 * returns. Both static paths act only when the configuration holds an event item, and they also
 * need the nominal current and voltage items.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IEventConfiguration;
import de.telranix.pasw.device.configuration.INominalCurrent;
import de.telranix.pasw.device.configuration.INominalVoltage;
import de.telranix.pasw.device.configuration.impl.BaseEvent;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Device;
import de.telranix.pasw.device.umg510.ICommandExecutor;
import de.telranix.pasw.device.values.EventType;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Class for managing the event detection configuration interface item.
 *
 */
public class EventConfiguration extends BaseEvent
{
	/**
	 * Only these two modes are offered, and the set cannot be modified by callers.
	 */
	private static final Set<IEventConfiguration.EventMode> EVENT_MODES = Collections
			.unmodifiableSet(EnumSet.of(IEventConfiguration.EventMode.Manual, IEventConfiguration.EventMode.Off));

	@Override
	public boolean validate(final IConfigurationItem configItem)
	{
		// Every configuration item passes validation here.
		return true;
	}

	@Override
	public Set<EventType> getEventTypes(final Input input)
	{
		// The input argument is ignored, so every input reports the same event types.
		return Device.getDeviceInformationStatic().getEventTypes();
	}

	@Override
	public Set<Input> getInputs()
	{
		return Device.INPUTS;
	}

	@Override
	public boolean supportsPre()
	{
		return false;
	}

	/**
	 * Set the default values.
	 */
	public void setDefaults()
	{
		// Each type starts at 100 percent, and the switch lowers or raises it. For example,
		// VoltageUnder gets 90 and VoltageOver or CurrentOver gets 110, while a type with no case
		// keeps 100.
		for (EventType eventType : Device.getDeviceInformationStatic().getEventTypes())
		{
			double defaultPercent = 100;
			switch (eventType)
			{
			case VoltageOutage:
				defaultPercent = 5;
				break;
			case VoltageUnder:
				defaultPercent = 90;
				break;
			case VoltageOver:
			case CurrentOver:
				defaultPercent = 110;
				break;
			case VoltageFastChange:
				defaultPercent = 10;
				break;
			}
			// Every input gets the same percent and Manual as its default mode for the current
			// event type.
			for (Input input : getInputs())
			{
				getEventPercent(eventType, input).setDefaultValue(defaultPercent);
				getEventMode(eventType, input).setDefaultValue(IEventConfiguration.EventMode.Manual);
			}
		}
	}

	@Override
	public EventDetectionResolution getEventDetectionResolution()
	{
		return EventDetectionResolution.FullWave;
	}

	@Override
	public Set<EventMode> getEventModes()
	{
		return EVENT_MODES;
	}

	public static void loadEventConfiguration(IConfiguration configuration, ICommandExecutor cmdExecutor) throws IOException
	{
		if (configuration.hasConfigurationItem(IEventConfiguration.class))
		{
			INominalCurrent nominalCurrent = configuration.getConfigurationItem(INominalCurrent.class);
			INominalVoltage nominalVoltage = configuration.getConfigurationItem(INominalVoltage.class);
			// These Doubles are unboxed in the percent divisions, so a null nominal throws
			// NullPointerException; a nonzero threshold over a zero nominal gives an infinite
			// quotient, which Math.round turns into Long.MAX_VALUE.
			Double nominalCurrentMain = nominalCurrent.getNominalCurrent(Input.Main).getValue().getValue();
			Double nominalCurrentAux = nominalCurrent.getNominalCurrent(Input.Aux).getValue().getValue();
			Double nominalVoltageA = nominalVoltage.getNominalVoltage(Input.Main).getValue().getValue();
			Double nominalVoltageN = nominalVoltage.getNominalVoltage(Input.Aux).getValue().getValue();
			IEventConfiguration eventConfig = configuration.getConfigurationItem(IEventConfiguration.class);
			String[] resultStrings = cmdExecutor.execStrings("gevt all", 4);
			String[] resultStringsI = cmdExecutor.execStrings("gevt all I", 4);
			// The loop is bounded by the voltage reply but also indexes the current reply, so the
			// current reply must have at least as many lines. Each line is trimmed and loses its
			// first two characters, and a line shorter than two characters after trimming throws
			// StringIndexOutOfBoundsException.
			for (int i = 0; i < resultStrings.length; i++)
			{
				resultStrings[i] = resultStrings[i].trim();
				resultStrings[i] = resultStrings[i].substring(2);
				resultStringsI[i] = resultStringsI[i].trim();
				resultStringsI[i] = resultStringsI[i].substring(2);
			}
			// Each input is paired with its own nominal current and voltage, so the percentages
			// are relative to that input.
			setEventsFromStrings(resultStrings[0], resultStringsI[0], Input.Main, eventConfig, nominalCurrentMain, nominalVoltageA);
			setEventsFromStrings(resultStrings[3], resultStringsI[3], Input.Aux, eventConfig, nominalCurrentAux, nominalVoltageN);
		}
	}

	/**
	 * Fields 0, 1 and 3 of the comma-separated voltage line are the under, over and outage
	 * thresholds; field 2 is not read. "off" disables the event and sets its percent to 0.
	 * Otherwise the absolute threshold becomes a percent of nominal, rounded to a whole percent:
	 * 207 / 230 * 100 gives 90, and 58 % of 230 saved as 133.39999999999998 reads back as
	 * 57.999999999999986, which gives 58.
	 */
	private static void setEventsFromStrings(String voltageStrings, String currentString, Input mode, IEventConfiguration eventConfig, Double nominalCurrent, Double nominalVoltage) throws NumberFormatException
	{
		String[] voltageParts = voltageStrings.split(",");
		for (int i = 0; i < voltageParts.length; i++)
		{
			voltageParts[i] = voltageParts[i].trim();
		}
		// The split line needs at least four fields. With fewer, the field 3 lookup throws
		// ArrayIndexOutOfBoundsException after under and over have already been set.
		if (voltageParts[0].equals("off"))
		{
			eventConfig.getEventMode(EventType.VoltageUnder, mode).setInitialValue(EventMode.Off);
			eventConfig.getEventPercent(EventType.VoltageUnder, mode).setInitialValue(0d);
		}
		else
		{
			eventConfig.getEventMode(EventType.VoltageUnder, mode).setInitialValue(EventMode.Manual);
			// A field that is neither "off" nor a number throws NumberFormatException from
			// toPercent. Events handled before it keep their new initial values.
			eventConfig.getEventPercent(EventType.VoltageUnder, mode).setInitialValue(toPercent(voltageParts[0], nominalVoltage));
		}
		if (voltageParts[1].equals("off"))
		{
			eventConfig.getEventMode(EventType.VoltageOver, mode).setInitialValue(EventMode.Off);
			eventConfig.getEventPercent(EventType.VoltageOver, mode).setInitialValue(0d);
		}
		else
		{
			eventConfig.getEventMode(EventType.VoltageOver, mode).setInitialValue(EventMode.Manual);
			eventConfig.getEventPercent(EventType.VoltageOver, mode).setInitialValue(toPercent(voltageParts[1], nominalVoltage));
		}
		if (voltageParts[3].equals("off"))
		{
			eventConfig.getEventMode(EventType.VoltageOutage, mode).setInitialValue(EventMode.Off);
			eventConfig.getEventPercent(EventType.VoltageOutage, mode).setInitialValue(0d);
		}
		else
		{
			eventConfig.getEventMode(EventType.VoltageOutage, mode).setInitialValue(EventMode.Manual);
			eventConfig.getEventPercent(EventType.VoltageOutage, mode).setInitialValue(toPercent(voltageParts[3], nominalVoltage));
		}
		// The current line holds a single value, and only its outer whitespace was trimmed by the
		// caller.
		if (currentString.equals("off"))
		{
			eventConfig.getEventMode(EventType.CurrentOver, mode).setInitialValue(EventMode.Off);
			eventConfig.getEventPercent(EventType.CurrentOver, mode).setInitialValue(0d);
		}
		else
		{
			eventConfig.getEventMode(EventType.CurrentOver, mode).setInitialValue(EventMode.Manual);
			eventConfig.getEventPercent(EventType.CurrentOver, mode).setInitialValue(toPercent(currentString, nominalCurrent));
		}
	}

	/** The absolute threshold as a whole percent of nominal, e.g. "207" of 230 gives 90. */
	private static double toPercent(String threshold, Double nominal)
	{
		return Math.round(Double.parseDouble(threshold) / nominal * 100);
	}

	/**
	 * Sends every voltage and current threshold for both inputs each time, whether or not anything
	 * changed. If exec throws, the elements for that command and all later commands stay
	 * uncommitted.
	 */
	public static void saveEventConfiguration(IConfiguration configuration, ICommandExecutor cmdExecutor) throws IOException, CommandException
	{
		if (configuration.hasConfigurationItem(IEventConfiguration.class))
		{
			INominalCurrent nominalCurrent = configuration.getConfigurationItem(INominalCurrent.class);
			INominalVoltage nominalVoltage = configuration.getConfigurationItem(INominalVoltage.class);
			Double nominalCurrentMain = nominalCurrent.getNominalCurrent(Input.Main).getValue().getValue();
			Double nominalCurrentAux = nominalCurrent.getNominalCurrent(Input.Aux).getValue().getValue();
			Double nominalVoltageMain = nominalVoltage.getNominalVoltage(Input.Main).getValue().getValue();
			Double nominalVoltageAux = nominalVoltage.getNominalVoltage(Input.Aux).getValue().getValue();
			IEventConfiguration eventConfig = configuration.getConfigurationItem(IEventConfiguration.class);

			// After the input name, the command lists under, over, a fixed "off" and outage. This
			// matches the field order that setEventsFromStrings reads, including the slot it
			// skips.
			cmdExecutor.exec(String.format("sevt %s,%s,%s,off,%s", "main", getConfigString(eventConfig, EventType.VoltageUnder, Input.Main, nominalVoltageMain), getConfigString(eventConfig, EventType.VoltageOver, Input.Main, nominalVoltageMain),
					getConfigString(eventConfig, EventType.VoltageOutage, Input.Main, nominalVoltageMain)));
			// Commits come only after the command has returned without an exception, so the
			// committed state matches what the device accepted.
			eventConfig.getEventMode(EventType.VoltageUnder, Input.Main).commit();
			eventConfig.getEventMode(EventType.VoltageOutage, Input.Main).commit();
			eventConfig.getEventMode(EventType.VoltageOver, Input.Main).commit();
			eventConfig.getEventPercent(EventType.VoltageUnder, Input.Main).commit();
			eventConfig.getEventPercent(EventType.VoltageOutage, Input.Main).commit();
			eventConfig.getEventPercent(EventType.VoltageOver, Input.Main).commit();

			cmdExecutor.exec(String.format("sevt %s,%s,%s,off,%s", "aux", getConfigString(eventConfig, EventType.VoltageUnder, Input.Aux, nominalVoltageAux), getConfigString(eventConfig, EventType.VoltageOver, Input.Aux, nominalVoltageAux),
					getConfigString(eventConfig, EventType.VoltageOutage, Input.Aux, nominalVoltageAux)));
			eventConfig.getEventMode(EventType.VoltageUnder, Input.Aux).commit();
			eventConfig.getEventMode(EventType.VoltageOutage, Input.Aux).commit();
			eventConfig.getEventMode(EventType.VoltageOver, Input.Aux).commit();
			eventConfig.getEventPercent(EventType.VoltageUnder, Input.Aux).commit();
			eventConfig.getEventPercent(EventType.VoltageOutage, Input.Aux).commit();
			eventConfig.getEventPercent(EventType.VoltageOver, Input.Aux).commit();

			// Current has a single over threshold per input, sent in its own command marked with
			// I.
			cmdExecutor.exec(String.format("sevt %s,I,%s", "main", getConfigString(eventConfig, EventType.CurrentOver, Input.Main, nominalCurrentMain)));
			eventConfig.getEventMode(EventType.CurrentOver, Input.Main).commit();
			eventConfig.getEventPercent(EventType.CurrentOver, Input.Main).commit();

			cmdExecutor.exec(String.format("sevt %s,I,%s", "aux", getConfigString(eventConfig, EventType.CurrentOver, Input.Aux, nominalCurrentAux)));
			eventConfig.getEventMode(EventType.CurrentOver, Input.Aux).commit();
			eventConfig.getEventPercent(EventType.CurrentOver, Input.Aux).commit();
		}
	}

	/**
	 * Returns "off" when the mode is null, is not Manual, or has no percent. Otherwise it returns
	 * percent / 100 * nominal as Java's double text, so 90 percent of 230 gives "207.0".
	 */
	public static String getConfigString(IEventConfiguration config, EventType type, Input mode, double nominal)
	{
		String returnValue = "off";
		EventMode eventMode = config.getEventMode(type, mode).getValue();
		Double percent = config.getEventPercent(type, mode).getValue();
		if (eventMode != null)
		{
			if (EventMode.Manual.equals(eventMode) && percent != null)
			{
				double threshold = percent / 100.0d * nominal;
				returnValue = threshold + "";
			}
		}
		return returnValue;
	}
}
