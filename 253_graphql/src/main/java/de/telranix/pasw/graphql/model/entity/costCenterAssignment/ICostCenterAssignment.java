package de.telranix.pasw.graphql.model.entity.costCenterAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterResolver;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * CostCenterAssignment is generated from this interface. costCenterId carries no GraphQL field;
 * the schema reaches the cost center through costCenter().
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@TelranixGraphQLStyle
@Value.Immutable
public interface ICostCenterAssignment {

	/**
	 * @return the assignment id
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLID
	String id();

  /**
   * @return the costCenter id
   */
  String costCenterId();

  /**
	 * @return the linked costCenter for this assignment
	 */
  @Nullable
  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(CostCenterResolver.Single.class)
  default CostCenter costCenter() {
    // Always null here. The value the schema returns comes from CostCenterResolver.Single, so the
    // non-null guarantee depends on that fetcher.
    return null;
  }

  /**
   * @return the object type this assignment is connected to
   */
  @GraphQLField
  @GraphQLNonNull
  EAssignObjectType assignObjectType();

  /**
   * @return the object id this assignment is connected to
   */
  @GraphQLField
  @GraphQLNonNull
  String assignObjectId();

  /**
   * @return the percentage of assignment
   */
  @GraphQLField
  @GraphQLNonNull
  Double percentage();

}
