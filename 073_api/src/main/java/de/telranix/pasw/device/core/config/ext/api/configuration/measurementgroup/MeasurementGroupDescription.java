/*
 * Describes one measurement group by its position. The group's ID is built once from that
 * position, and its display name is fetched from a supplier on every request. Equality and hashing
 * use only that ID.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup;

import java.util.Objects;
import java.util.function.Supplier;

public class MeasurementGroupDescription
implements IMeasurementGroupDescription
{
	private static final String                MEASUREMENT_GROUP_ID_PREFIX = "MeasurementGroup";

	private final int                          m_Position;
	private final String                       m_Id;
	private final Supplier<String>             m_NameSupplier;

	public MeasurementGroupDescription(final int position,
	                                   final Supplier<String> nameSupplier)
	{
		m_Position = position;
		// The ID is the prefix followed by the position, so position 3 gives "MeasurementGroup3".
		// Negative positions keep the sign, giving "MeasurementGroup-1".
		m_Id = MEASUREMENT_GROUP_ID_PREFIX + position;
		m_NameSupplier = nameSupplier;
	}

	@Override
	public int position()
	{
		return m_Position;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		final MeasurementGroupDescription that = (MeasurementGroupDescription) o;
		// The name supplier is ignored here, so two descriptions at the same position are equal
		// even if they show different names.
		return Objects.equals(m_Id, that.m_Id);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(m_Id);
	}

	@Override
	public String getIDString()
	{
		return m_Id;
	}

	@Override
	public String getDisplayString()
	{
		return m_NameSupplier.get();
	}
}
