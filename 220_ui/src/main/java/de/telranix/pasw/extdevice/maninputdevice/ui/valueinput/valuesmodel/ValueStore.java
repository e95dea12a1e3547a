/*
 * Holds the editable state of one manual value entry: the last synced time and value read from the
 * input service, and the start time, end time and end value the user enters. Property change
 * events report each change to listeners. loadInit fills the sync data, and reset derives the
 * default start time from it. Each setter stores its field, re-runs validation through
 * InputValueChecker, and fires the input-state event when the error message or end-value validity
 * changes. An external error message set through setExtErrorMessage takes priority over the
 * validation message. saveSettings writes the entry through the service, and commitEntry makes the
 * entered end time and value the new sync baseline and clears the inputs.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput.valuesmodel;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.service.api.services.IValueInputService.IValueEntry;
import de.telranix.pasw.device.core.service.api.services.IValueInputService.InsertMethod;
import de.telranix.pasw.extdevice.maninputdevice.IDateInputValidator;
import de.telranix.pasw.extdevice.maninputdevice.InputValidationException;
import de.telranix.pasw.extdevice.maninputdevice.InputValueChecker;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Value for a {@link IValueEntry}
 *
 */
public class ValueStore
{

	private static final String PROP_ENDVALUE = "Prop_EndValue";

	private static final String PROP_INTERVALSTART = "Prop_IntervalStart";

	private static final String PROP_INTERVALEND = "Prop_IntervalEnd";

	private static final String PROP_INPUTSSTATE = "Prop_InputState";

	private final static String CAPTION_VALDIFFNOTDEF = "-";

	/**
	 * Number format for the default locale, used only to render the value difference in
	 * getValueDiffString.
	 */
	private final static NumberFormat DOUBLE_FORMAT = NumberFormat.getNumberInstance();

	/**
	 * Null means no sync has happened; loadInit maps a service time of 0 to null.
	 */
	private Long m_LastSyncTime = null;

	private Float m_LastSyncValue = null;
	private Long m_StartTime = null;
	private Long m_EndTime = null;
	private Float m_EndValue = null;

	/**
	 * Effective message: the external message if one is set, otherwise the validation result from
	 * checkSettingsForErrors.
	 */
	private String m_ErrMsg = null;
	/**
	 * Message from outside this class. While it is non-null it overrides the validation message
	 * and makes hasValidEndValue false.
	 */
	private String m_ExtErrMsg = null;

	/**
	 * True whenever the last setEndValue call got a non-null value.
	 */
	private boolean m_IsEndValueSetted = false;

	private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport( this);

	private final IValueEntry m_ValueEntry;

	public ValueStore( IValueEntry valueEntry)
	{
		m_ValueEntry = valueEntry;
	}

	/**
	 * Name of end value property. Fired if {@link #setEndValue(java.lang.Float)
	 * } is called
	 *
	 * @return Name of end value property
	 */
	public static String getPropEndValue()
	{
		return PROP_ENDVALUE;
	}

	/**
	 * Name of interval start property. Fired if {@link #setStartTime(java.lang.Long)
	 * } is called
	 *
	 * @return Name of interval start property
	 * @see #getStartTime()
	 */
	public static String getPropIntervalStart()
	{
		return PROP_INTERVALSTART;
	}

	/**
	 * Name of interval end property. Fired if {@link #setEndTime(java.lang.Long)
	 * } is called
	 *
	 * @return Name of interval end property
	 */
	public static String getPropIntervalEnd()
	{
		return PROP_INTERVALEND;
	}

	/**
	 * Name of input state property. Fired if error message/ validation state
	 * change. Eg. new values can be inserted.
	 *
	 * @return Name of input state property.
	 */
	public static String getPropInputsState()
	{
		return PROP_INPUTSSTATE;
	}

	/**
	 * Resets start/ end time and value
	 */
	private void reset()
	{
		// A new interval starts at the last synced time. A null or 0 sync time leaves the start
		// unset.
		m_StartTime = (m_LastSyncTime == null || m_LastSyncTime == 0) ? null : m_LastSyncTime;
		m_EndTime = null;
		m_EndValue = null;
		// reset fires no property events, so listeners are not told about these cleared fields.
		m_IsEndValueSetted = false;
		m_ExtErrMsg = null;
		m_ErrMsg = null;
	}

	/**
	 * {@code true} if a proper end value is set and it validity is OK, else
	 * false.
	 *
	 * @return {@code true} if a proper end value is set and it validity is OK,
	 *         else false.
	 */
	public boolean hasValidEndValue()
	{
		// An end value that is set still counts as invalid while an external error message is
		// present.
		return m_IsEndValueSetted && m_ExtErrMsg == null;
	}

	public boolean hasError()
	{
		return m_ErrMsg != null;
	}

	public String getErrorString()
	{
		return m_ErrMsg;
	}

	public String getValueDiffString()
	{
		String valDiffString;
		// A difference is shown only for the DIVIDE insert method. Other methods always get "-".
		if (InsertMethod.DIVIDE.equals( m_ValueEntry.getInsertMethod()))
		{
			final Float lastVal = getLastSyncValue();
			final Float newVal = getEndValue();
			// Example: a last value of 120.5 and an end value of 130.0 give 9.5, formatted for the
			// default locale. A null or NaN value, or an invalid end value, gives "-".
			valDiffString = isValueValid( lastVal) && isValueValid( newVal) && hasValidEndValue()
							? DOUBLE_FORMAT.format( newVal - lastVal)
							: CAPTION_VALDIFFNOTDEF;
		}
		else
		{
			valDiffString = CAPTION_VALDIFFNOTDEF;
		}
		return valDiffString;
	}

	private boolean isValueValid( final Float value)
	{
		return value != null && !Float.isNaN( value);
	}

	public boolean hasValueWarning()
	{
		final boolean result;
		if (InsertMethod.DIVIDE.equals( m_ValueEntry.getInsertMethod()))
		{
			final Float lastVal = getLastSyncValue();
			final Float newVal = getEndValue();
			// Warns when the new value is below the last synced one. For example, last 100 and new
			// 95 gives true. Any missing, NaN or invalid value gives false.
			result = hasValidEndValue() && isValueValid( lastVal) && isValueValid( newVal)
							? newVal < lastVal
							: false;
		}
		else
		{
			result = false;
		}
		return result;
	}

	public Long getStartTime()
	{
		return m_StartTime;
	}

	public void setStartTime( Long startTime)
	{
		final Long oldStartTime = m_StartTime;
		m_StartTime = startTime;

		// The error state is updated before the interval event fires, so listeners of that event
		// already see the new validation result.
		checkErrorChange();
		m_PropChgSupport.firePropertyChange( getPropIntervalStart(), oldStartTime, startTime);
	}

	public Long getEndTime()
	{
		return m_EndTime;
	}

	public void setEndTime( Long endTime)
	{
		final Long oldEndTime = m_EndTime;
		m_EndTime = endTime;

		checkErrorChange();
		m_PropChgSupport.firePropertyChange( getPropIntervalEnd(), oldEndTime, endTime);
	}

	public Float getEndValue()
	{
		return m_EndValue;
	}

	public void setEndValue( Float value)
	{
		final Float oldValue = m_EndValue;
		// Captured before the change so that a flip in validity alone fires the input-state event,
		// even when the error message stays the same.
		final boolean oldHasValueState = hasValidEndValue();

		m_EndValue = value;
		m_IsEndValueSetted = (value != null);

		final String newErrMsg = checkSettingsForErrors();
		// The external message wins, and the validation message is used only when no external one
		// is set.
		final boolean errChanged = setErrorMessageInt( Optional.ofNullable( m_ExtErrMsg)
						.orElse( newErrMsg));
		if (errChanged || oldHasValueState != hasValidEndValue())
		{
			// The values 0 and 1 always differ, so PropertyChangeSupport never suppresses this
			// event the way it would for equal old and new values.
			m_PropChgSupport.firePropertyChange( getPropInputsState(), 0, 1);
		}
		m_PropChgSupport.firePropertyChange( getPropEndValue(), oldValue, value);
	}

	private Long getLastSyncTime()
	{
		return m_LastSyncTime;
	}

	/**
	 * Returns last value, which was synced with device. May be {@code null},
	 * which means, that there was no sync happen. If it is not null, the value
	 * should be between startTime and endTime
	 *
	 * @return Value, synced with device. May be {@code null}
	 */
	public Float getLastSyncValue()
	{
		return m_LastSyncValue;
	}

	public IValueEntry getValueEntry()
	{
		return m_ValueEntry;
	}

	public void loadInit( final IValueInputService valInpSrvc)
					throws StorageException
	{
		// Checked only when assertions are enabled. Callers must run this outside the Swing event
		// thread.
		assert !SwingUtilities.isEventDispatchThread() : "Not in EDT may be lengthy operation due to database access";
		final long lastSyncTime = valInpSrvc.getLastSync( m_ValueEntry);
		// The service reports 0 when no sync exists, and this is stored as null.
		m_LastSyncTime = (lastSyncTime == 0) ? null : lastSyncTime;
		m_LastSyncValue = valInpSrvc.getLastValue( m_ValueEntry);
		// reset must follow the sync fields, because it takes the default start time from the
		// freshly loaded m_LastSyncTime.
		reset();
	}

	public void saveSettings( final IValueInputService valInpSrvc)
					throws StorageException
	{
		assert !SwingUtilities.isEventDispatchThread() : "Not in EDT may be lengthy operation due to database access";
		// Unset fields are written as 0 and 0.0f.
		final long startTime = Optional.ofNullable( m_StartTime).orElse( 0L);
		final long endTime = Optional.ofNullable( m_EndTime).orElse( 0L);
		final float newValue = Optional.ofNullable( m_EndValue).orElse( 0.0f);

		valInpSrvc.insertValue( m_ValueEntry, startTime, endTime, newValue);
	}

	public void commitEntry()
	{
		// The entered end becomes the baseline, so the following reset makes the old end time the
		// new start time, unless it is null or 0.
		m_LastSyncTime = m_EndTime;
		m_LastSyncValue = m_EndValue;
		reset();
	}

	@Override
	public int hashCode()
	{
		// Hash and equality depend only on the value entry, so two stores for the same entry are
		// equal whatever values they hold.
		return Objects.hashCode( getValueEntry());
	}

	@Override
	public boolean equals( Object obj)
	{
		boolean result;

		if (obj == this)
		{
			result = true;
		}
		else if (obj == null)
		{
			result = false;
		}
		else if (getClass() != obj.getClass())
		{
			result = false;
		}
		else
		{
			final ValueStore other = (ValueStore) obj;
			result = Objects.equals( other.getValueEntry(), getValueEntry());
		}
		return result;
	}

	public void addDataPropertyChangeListner( final PropertyChangeListener propertyChange)
	{
		m_PropChgSupport.addPropertyChangeListener( propertyChange);
	}

	public void addDataPropertyChangeListner( final String propName, final PropertyChangeListener propertyChange)
	{
		m_PropChgSupport.addPropertyChangeListener( propName, propertyChange);
	}

	public void removeDataPropertyChangeListner( final PropertyChangeListener propertyChange)
	{
		m_PropChgSupport.removePropertyChangeListener( propertyChange);
	}

	public void removeDataPropertyChangeListner( final String propName, final PropertyChangeListener propertyChange)
	{
		m_PropChgSupport.removePropertyChangeListener( propName, propertyChange);
	}

	public IDateInputValidator getStartTimeValidator()
	{
		return new StartTimeValidator();
	}

	/**
	 * The validator reads the store's fields on each call, so it checks against the current end
	 * time and last sync time, not those at creation.
	 */
	private class StartTimeValidator implements IDateInputValidator
	{

		@Override
		public String getDateError( long time)
		{
			return InputValueChecker.checkStartTime( getValueEntry(), getLastSyncTime(), getEndTime(), time);
		}
	}

	public IDateInputValidator getEndTimeValidator()
	{
		return new EndTimeValidator();
	}

	private class EndTimeValidator implements IDateInputValidator
	{

		@Override
		public String getDateError( long time)
		{
			// The end time is checked against the last sync time and the current start time.
			return InputValueChecker.checkEndTime( getValueEntry(), getLastSyncTime(), getStartTime(), time);
		}
	}

	private void checkErrorChange()
	{
		final String newErrMsg = checkSettingsForErrors();
		final boolean errChanged = setErrorMessageInt( Optional.ofNullable( m_ExtErrMsg)
						.orElse( newErrMsg));
		if (errChanged)
		{
			m_PropChgSupport.firePropertyChange( getPropInputsState(), 0, 1);
		}
	}

	private String checkSettingsForErrors()
	{
		String newErrMsg;
		// Interval validation runs only while a valid end value exists. Without one the result is
		// null, meaning no error.
		if (hasValidEndValue())
		{
			try
			{
				InputValueChecker.checkInputValue( m_ValueEntry, m_LastSyncTime, m_StartTime, m_EndTime);
				newErrMsg = null;
			}
			catch (InputValidationException ex)
			{
				// Validation failures are expected user input, so they are logged at FINE and
				// their localized message becomes the error text.
				Logger.getLogger( ValueStore.class.getName()).log( Level.FINE, "Validation error", ex);
				newErrMsg = ex.getLocalizedMessage();
			}
		}
		else
		{
			newErrMsg = null;
		}
		return newErrMsg;
	}

	public void setExtErrorMessage( final String errMsg)
	{
		// Captured first, because changing the external message flips hasValidEndValue and that
		// change alone must also fire the input-state event.
		final boolean oldHasValueState = hasValidEndValue();
		m_ExtErrMsg = errMsg;
		final String newErrMsg = checkSettingsForErrors();
		final boolean errChanged = setErrorMessageInt( Optional.ofNullable( m_ExtErrMsg)
						.orElse( newErrMsg));
		if (errChanged || oldHasValueState != hasValidEndValue())
		{
			m_PropChgSupport.firePropertyChange( getPropInputsState(), 0, 1);
		}
	}

	private boolean setErrorMessageInt( String errMsg)
	{
		final String oldErrMsg = m_ErrMsg;
		m_ErrMsg = errMsg;
		// Reports true only when the message really changed. Objects.equals treats two nulls as
		// equal.
		return !Objects.equals( oldErrMsg, m_ErrMsg);
	}

	public void clearExtErrorMessage()
	{
		setExtErrorMessage( null);
	}
}
