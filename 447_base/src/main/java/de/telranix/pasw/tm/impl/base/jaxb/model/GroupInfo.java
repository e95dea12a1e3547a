/*
 * Immutables-generated base for group information, written under JSON property "active";
 * @Value.Default makes it false whenever the builder or the JSON leaves it unset.
 */
package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * The {@link GroupInfo} class.
 *
 */
@JsonSerialize
@Value.Immutable
@Value.Style( jdkOnly = true )
public abstract class GroupInfo extends AbstractGroupInfo
{

	@Override
	@JsonProperty( "active" )
	@Value.Default
	public boolean isActive()
	{
		// inactive by default
		return false;
	}
}
