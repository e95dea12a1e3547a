/*
 * Declares an immutable value type whose single required GraphQL field wraps a
 * DeleteCostCenterInput object.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties( ignoreUnknown = true )
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteCostCenter
{
	/**
	 * Marked non-null in the schema, so a request must supply this input object.
	 */
	@GraphQLField
	@GraphQLNonNull
	DeleteCostCenterInput input( );
}
