/*
 * Holds twelve timezone settings as named elements on this configuration item: the base offset,
 * the daylight-saving offset, and a month, day, weekday, hour and minute for both the start and
 * the end of the daylight-saving period. All elements share one listener that re-runs validate.
 * validate checks only the four hour and minute fields and marks any that are out of range with a
 * range message. loadConfig and saveConfig read and write all twelve fields in the same order
 * under one save id, using enum calls for months and weekdays and integer calls for the rest.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.tools.Month;
import de.telranix.pasw.device.core.api.tools.WeekDay;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimezone;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.List;

public abstract class BaseTimezone extends AbstractConfigurationItem implements ITimezone {

	private final Element<Integer> m_TimezoneOffset;
	private final Element<Integer> m_DSTOffset;
	private final Element<Month> m_StartMonth;
	private final Element<Integer> m_StartDay;
	private final Element<WeekDay> m_StartWeekDay;
	private final Element<Integer> m_StartHour;
	private final Element<Integer> m_StartMinute;
	private final Element<Month> m_EndMonth;
	private final Element<Integer> m_EndDay;
	private final Element<WeekDay> m_EndWeekDay;
	private final Element<Integer> m_EndHour;
	private final Element<Integer> m_EndMinute;

	/**
	 * A single ValidationListener instance is shared by all twelve elements, so a change to any
	 * field revalidates all four time fields, not just the one that changed.
	 */
	public BaseTimezone() {
		ValidationListener validationLstnr = new ValidationListener();
		m_TimezoneOffset = addElement(new Element<>("TIMEZONE_OFFSET"), validationLstnr);
		m_DSTOffset = addElement(new Element<>("TIMEZONE_DST_OFFSET"), validationLstnr);
		m_StartMonth = addElement(new Element<>("TIMEZONE_START_MONTH"), validationLstnr);
		m_StartDay = addElement(new Element<>("TIMEZONE_START_DAY"), validationLstnr);
		m_StartWeekDay = addElement(new Element<>("TIMEZONE_START_WEEK_DAY"), validationLstnr);
		m_StartHour = addElement(new Element<>("TIMEZONE_START_HOUR"), validationLstnr);
		m_StartMinute = addElement(new Element<>("TIMEZONE_START_MINUTE"), validationLstnr);
		m_EndMonth = addElement(new Element<>("TIMEZONE_END_MONTH"), validationLstnr);
		m_EndDay = addElement(new Element<>("TIMEZONE_END_DAY"), validationLstnr);
		m_EndWeekDay = addElement(new Element<>("TIMEZONE_END_WEEK_DAY"), validationLstnr);
		m_EndHour = addElement(new Element<>("TIMEZONE_END_HOUR"), validationLstnr);
		m_EndMinute = addElement(new Element<>("TIMEZONE_END_MINUTE"), validationLstnr);
	}

	/**
	 * Registers the element through putElement before attaching the listener, and returns the same
	 * element so each final field can be assigned in one expression.
	 */
	private <T> Element<T> addElement(Element<T> ele, ValidationListener validationLstnr) {
		putElement(ele);
		ele.addPropertyChangeListener(validationLstnr);
		return ele;
	}

	public String getDisplayName() {
		return Bundle.Device_Timezone();
	}

	/**
	 * With these defaults the period starts in March on a Sunday, day 25, at 2:00, and ends in
	 * October on a Sunday, day 25, at 3:00. The offsets default to 3600 and 7200.
	 */
	public void setDefaults() {
		getDSTOffset().setDefaultValue(7200);
		getTimezoneOffset().setDefaultValue(3600);

		getStartMonth().setDefaultValue(Month.March);
		getStartDay().setDefaultValue(25);
		getWeekStartDay().setDefaultValue(WeekDay.Sunday);
		getStartHour().setDefaultValue(2);
		getStartMinute().setDefaultValue(0);

		getEndMonth().setDefaultValue(Month.October);
		getEndDay().setDefaultValue(25);
		getWeekEndDay().setDefaultValue(WeekDay.Sunday);
		getEndHour().setDefaultValue(3);
		getEndMinute().setDefaultValue(0);
	}

	public Element<Integer> getTimezoneOffset() {
		return m_TimezoneOffset;
	}

	public Element<Integer> getDSTOffset() {
		return m_DSTOffset;
	}

	public Element<Month> getStartMonth() {
		return m_StartMonth;
	}

	public Element<Integer> getStartDay() {
		return m_StartDay;
	}

	public Element<WeekDay> getWeekStartDay() {
		return m_StartWeekDay;
	}

	public Element<Integer> getStartHour() {
		return m_StartHour;
	}

	public Element<Integer> getStartMinute() {
		return m_StartMinute;
	}

	public Element<Month> getEndMonth() {
		return m_EndMonth;
	}

	public Element<Integer> getEndDay() {
		return m_EndDay;
	}

	public Element<WeekDay> getWeekEndDay() {
		return m_EndWeekDay;
	}

	public Element<Integer> getEndHour() {
		return m_EndHour;
	}

	public Element<Integer> getEndMinute() {
		return m_EndMinute;
	}

	/**
	 * Each check is combined with non-short-circuit &=, so all four always run even after one
	 * fails. This means every field gets its failure flag set or cleared on each pass. Months,
	 * days, weekdays and the two offsets are not checked here.
	 */
	@Override
	public boolean validate() {
		boolean result = true;
		result &= checkHour(getStartHour());
		result &= checkHour(getEndHour());
		result &= checkMinute(getStartMinute());
		result &= checkMinute(getEndMinute());
		return result;
	}

	/**
	 * A null value is replaced by the element's default before comparing. This relies on a default
	 * being present, because the value is unboxed for the comparison.
	 */
	public boolean checkHour(Element<Integer> hour) {
		boolean result = true;
		if (hour.getValue() == null) {
			hour.setToDefault();
		}
		// Accepts 0 to 23 inclusive. For example, 24 sets the failure with the HourRange text,
		// while 23 clears any earlier failure through resetFailure.
		if (hour.getValue() > 23 || hour.getValue() < 0) {
			result = false;
			String errtext = Bundle.Timezone_HourRange();
			hour.setFailure(true, errtext);
		} else {
			hour.resetFailure();
		}
		return result;
	}

	/**
	 * Works like checkHour but accepts 0 to 59. For example, 60 sets the failure with the
	 * MinuteRange text, and 59 clears it.
	 */
	public boolean checkMinute(Element<Integer> minute) {
		boolean result = true;
		if (minute.getValue() == null) {
			minute.setToDefault();
		}
		if (minute.getValue() > 59 || minute.getValue() < 0) {
			result = false;
			String errtext = Bundle.Timezone_MinuteRange();
			minute.setFailure(true, errtext);
		} else {
			minute.resetFailure();
		}
		return result;
	}

	/**
	 * Every load and save call in this class passes this id as its first argument.
	 */
	public String getSaveID() {
		return "Device_Timezone";
	}

	/**
	 * Enum fields pass their enum class so the reader can produce Month or WeekDay values. The
	 * order matches saveConfig, and errList is not used here.
	 */
	@Override
	public void loadConfig(IConfigReader reader, List<Message> errList) {
		reader.loadIntegerElement(getSaveID(), getTimezoneOffset());
		reader.loadIntegerElement(getSaveID(), getDSTOffset());

		reader.loadEnumElement(getSaveID(), getStartMonth(), Month.class);
		reader.loadIntegerElement(getSaveID(), getStartDay());
		reader.loadEnumElement(getSaveID(), getWeekStartDay(), WeekDay.class);
		reader.loadIntegerElement(getSaveID(), getStartHour());
		reader.loadIntegerElement(getSaveID(), getStartMinute());

		reader.loadEnumElement(getSaveID(), getEndMonth(), Month.class);
		reader.loadIntegerElement(getSaveID(), getEndDay());
		reader.loadEnumElement(getSaveID(), getWeekEndDay(), WeekDay.class);
		reader.loadIntegerElement(getSaveID(), getEndHour());
		reader.loadIntegerElement(getSaveID(), getEndMinute());

	}

	@Override
	public void saveConfig(IConfigWriter writer) {
		writer.saveIntegerElement(getSaveID(), getTimezoneOffset());
		writer.saveIntegerElement(getSaveID(), getDSTOffset());

		writer.saveEnumElement(getSaveID(), getStartMonth());
		writer.saveIntegerElement(getSaveID(), getStartDay());
		writer.saveEnumElement(getSaveID(), getWeekStartDay());
		writer.saveIntegerElement(getSaveID(), getStartHour());
		writer.saveIntegerElement(getSaveID(), getStartMinute());

		writer.saveEnumElement(getSaveID(), getEndMonth());
		writer.saveIntegerElement(getSaveID(), getEndDay());
		writer.saveEnumElement(getSaveID(), getWeekEndDay());
		writer.saveIntegerElement(getSaveID(), getEndHour());
		writer.saveIntegerElement(getSaveID(), getEndMinute());

	}

	/**
	 * Calls validate on the enclosing instance, so an override of validate in a subclass runs as
	 * well.
	 */
	private class ValidationListener extends AbstractValueChangeListener {

		@Override
		protected void doValueChangeEvent(PropertyChangeEvent evt) {
			BaseTimezone.this.validate();
		}

	}

}
