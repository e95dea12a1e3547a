/*
 * Pairs a fixed ID string with a supplier for its display name. Equality, hashing and toString all
 * use only the ID, so the display text can vary without changing identity in sets or maps.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import java.util.Objects;
import java.util.function.Supplier;

public class MeasurementGroupMode
implements IMeasurementGroupMode
{
	private final String m_Id;
	private final Supplier<String> m_DisplayNameSupplier;

	public MeasurementGroupMode(final String id,
	                            final Supplier<String> displayNameSupplier)
	{
		m_Id = id;
		m_DisplayNameSupplier = displayNameSupplier;
	}

	@Override
	public String getIDString()
	{
		return m_Id;
	}

	@Override
	public String getDisplayString()
	{
		// The supplier is invoked on each call and its result is not cached.
		return m_DisplayNameSupplier.get();
	}

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		final MeasurementGroupMode that = (MeasurementGroupMode) o;
		// Objects.equals also treats two modes whose IDs are both null as equal.
		return Objects.equals(m_Id, that.m_Id);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(m_Id);
	}

	@Override
	public String toString()
	{
		return "MeasurementGroupMode{" +
				"m_Id='" + m_Id + '\'' +
				'}';
	}
}
