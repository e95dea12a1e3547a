/*
 * Models a cost center as a GraphQL object type with an id, a label and an optional color. Its
 * costCenterAssignments field declares the limit, offset, orderBy and filter arguments here, but
 * the data is supplied by CostCenterAssignmentResolver through the data fetcher annotation.
 */
package de.telranix.pasw.graphql.model.entity.costCenter;

import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.ECostCenterAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

/**
 * The fields are public and are set directly by CostCenterHelper.buildFromPersisted, and no
 * constructor checks them.
 */
public class CostCenter
{
	//@formatter:off
	@GraphQLField @GraphQLNonNull @GraphQLID	public String id;
	@GraphQLField @GraphQLNonNull				public String label;
	/**
	 * The description only documents the expected format; nothing in this class checks the value.
	 */
	@GraphQLField @GraphQLDescription("A valid HEX color with 3 or 6 digits (case-insensitive). Example: '#AFFE42'.")
												public Optional<String> color;
	//@formatter:on

	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher(CostCenterAssignmentResolver.class)
	public List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(@GraphQLName("limit") int limit,
																			@GraphQLName("offset") int offset,
																			@GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
																			@GraphQLName("filter") CostCenterAssignmentFilter filter)
	{
		//implementation at 'CostCenterAssignmentResolver'
		return null;
	}
}
