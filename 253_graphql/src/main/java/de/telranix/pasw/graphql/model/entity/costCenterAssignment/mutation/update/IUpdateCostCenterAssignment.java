/*
 * Wraps the update mutation's single required argument, input; Immutables generates the immutable
 * UpdateCostCenterAssignment class and its builder from it.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@TelranixGraphQLStyle
@Value.Immutable
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IUpdateCostCenterAssignment {

    /**
     * The builder rejects null here, and build() throws IllegalStateException if input was never
     * set.
     */
    @GraphQLField
    @GraphQLNonNull
    UpdateCostCenterAssignmentInput input();

}
