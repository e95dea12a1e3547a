package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.immutables.value.Value;

/**
 * Group info of a time instant group; stored apart from the infos of the other kind of group.
 */
@JsonSerialize
@Value.Immutable
@Value.Style( jdkOnly = true )
public abstract class TIGroupInfo extends AbstractGroupInfo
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
