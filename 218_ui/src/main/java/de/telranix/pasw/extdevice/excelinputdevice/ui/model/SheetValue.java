/*
 * Holds one sheet row's start, end, comment and value in JavaFX properties, so a table can bind to
 * them while the ISheetValue and IMeasureTime accessors read the same state. Times are reported as
 * epoch nanoseconds, and the single value serves as the average, with maximum and minimum left
 * undefined. Equality uses start, end and average, while hashing and ordering use only times.
 */
package de.telranix.pasw.extdevice.excelinputdevice.ui.model;

import de.telranix.pasw.extdevice.excelinputdevice.api.ISheetValue;
import de.telranix.pasw.value.core.measure.api.IMeasureTime;

import java.time.ZonedDateTime;
import java.util.Objects;
import java.util.Optional;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class SheetValue implements ISheetValue {

	private final ObjectProperty<ZonedDateTime> m_Start;
	private final ObjectProperty<ZonedDateTime> m_End;
	private final StringProperty m_Comment;
	private final DoubleProperty m_Value;

	public SheetValue(ZonedDateTime start, ZonedDateTime end, Double value, Optional<String> comment) {
		m_Start = new SimpleObjectProperty<>(start);
		m_End = new SimpleObjectProperty<>(end);
		// An absent comment is stored as null, and getComment turns it back into an empty
		// Optional.
		m_Comment = new SimpleStringProperty(comment.isPresent() ? comment.get() : null);
		// The Double is unboxed here, so a null value throws a NullPointerException.
		m_Value = new SimpleDoubleProperty(this, "value", value);
	}

	public ObjectProperty<ZonedDateTime> getStartProperty() {
		return m_Start;
	}

	public void setStart(ZonedDateTime start) {
		m_Start.set(start);
	}

	public ZonedDateTime getStart() {
		return m_Start.get();
	}

	public ObjectProperty<ZonedDateTime> getEndProperty() {
		return m_End;
	}

	public void setEnd(ZonedDateTime start) {
		m_End.set(start);
	}

	public ZonedDateTime getEnd() {
		return m_End.get();
	}	
	
	public DoubleProperty getValueProperty() {
		return m_Value;
	}

	public void setValue(double value) {
		m_Value.set(value);
	}

	@Override
	public int hashCode() {
		// Equal objects share start and end, so their hashes agree; the hash changes whenever
		// either time is set.
		return Objects.hash(getStart(), getEnd());
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final SheetValue other = (SheetValue) obj;
		
		if (!Objects.equals(getStart(), other.getStart()))
			return false;
		if (!Objects.equals(getEnd(), other.getEnd()))
			return false;
		// Comparing boxed doubles makes NaN equal to NaN but keeps 0.0 and -0.0 apart.
		if (!Objects.equals(getAverage(), other.getAverage()))
			return false;
	
		
		return true;
	}

	// Epoch seconds converted to nanoseconds
	@Override
	public long getStartDate() {		
		// Start must be set. Sub-second parts are dropped, so 12:00:00.7 and 12:00:00.2 give the
		// same result, and epoch second 5 becomes 5_000_000_000.
		return m_Start.get().toEpochSecond() * 1_000_000_000;
	}

	@Override
	public long getEndDate() {		
		ZonedDateTime zonedDateTime = m_End.get();
		// A missing end yields 0 instead of throwing.
		return zonedDateTime == null ? 0 : zonedDateTime.toEpochSecond() * 1_000_000_000;
	}

	public StringProperty getCommentProperty() {
		return m_Comment;
	}

	public void setComment(String comment) {
		m_Comment.set(comment);
	}

	@Override
	public Optional<String> getComment() {
		return Optional.ofNullable(m_Comment.get());
	}

	@Override
	public double getAverage() {
		return m_Value.get();
	}

	public double getMaximum() {
		// Only one value is held per row, so the extremes are NaN.
		return Double.NaN;
	}

	public double getMinimum() {
		return Double.NaN;
	}

	

	@Override
	public int compareTo(IMeasureTime o) {
		// Rows and other measures are ordered by end date alone.
		return IMeasureTime.comparatorEndDate().compare(this, o);
	}

}
