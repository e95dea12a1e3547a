/*
 * Immutable pair of Double limits, either of which may be null, with value-based equality and
 * hashing.
 */
package de.telranix.pasw.configurationitems.spi.boundary;

import java.util.Objects;

public class Boundary
{
	private final Double m_Min;
	private final Double m_Max;

	public Boundary( Double min, Double max )
	{
		m_Min = min;
		m_Max = max;
	}

	public Double getMax()
	{
		return m_Max;
	}

	public Double getMin()
	{
		return m_Min;
	}

	/**
	 * Starts from 7 and folds in each limit with factor 17, and a null limit adds 0. So
	 * Boundary(null, null) hashes to (7*17+0)*17+0 = 2023.
	 */
	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 17 * hash + Objects.hashCode( this.m_Min );
		hash = 17 * hash + Objects.hashCode( this.m_Max );
		return hash;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( obj == null )
		{
			return false;
		}
		// Compares exact classes, so a subclass instance never equals a plain Boundary.
		if( getClass() != obj.getClass() )
		{
			return false;
		}
		final Boundary other = (Boundary)obj;
		if( !Objects.equals( this.m_Min, other.m_Min ) )
		{
			return false;
		}
		if( !Objects.equals( this.m_Max, other.m_Max ) )
		{
			return false;
		}
		return true;
	}

	@Override
	public String toString()
	{
		return "Boundary{" + "min=" + m_Min + ", max=" + m_Max + '}';
	}
}
