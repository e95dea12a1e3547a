/*
 * Declares an input shape holding one required string id. Jackson serializes and deserializes it
 * through the DeleteCostCenterInput implementation, whose builder rejects a null or never-set id.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonSerialize( as = DeleteCostCenterInput.class )
@JsonDeserialize( as = DeleteCostCenterInput.class )
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteCostCenterInput
{
	/**
	 * Exposed to GraphQL as non-null; fromJson skips a null id, so the following build then throws
	 * IllegalStateException.
	 */
	@GraphQLField
	@GraphQLNonNull
	String id( );
}
