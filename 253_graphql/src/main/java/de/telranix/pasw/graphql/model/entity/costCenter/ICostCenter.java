/*
 * An immutable cost center value, built by the Immutables library in the project's style, is
 * exposed as a GraphQL object type, and Jackson skips unknown JSON properties when reading it. The
 * id, label and color fields are read straight from the value. The assignments field is resolved
 * at query time by CostCenterAssignmentResolver, which takes paging, ordering and filter
 * arguments.
 */
package de.telranix.pasw.graphql.model.entity.costCenter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.ECostCenterAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICostCenter {

	@GraphQLField
	@GraphQLNonNull
	@GraphQLID
	String id();

	@GraphQLField
	@GraphQLNonNull
	String label();

	/**
	 * An unset color is Optional.empty. The 3- or 6-digit hex rule is only stated in the schema
	 * description, and the accessor returns whatever value the object holds.
	 */
	@GraphQLField
	@GraphQLDescription("A valid HEX color with 3 or 6 digits (case-insensitive). Example: '#AFFE42'.")
	Optional<String> color();

	/**
	 * Nullable lets the Java default body return null while the schema still declares a non-null
	 * list, because the data fetcher supplies the real list. Clients pass limit, offset, orderBy
	 * and filter as field arguments, for example limit 10 and offset 20 for the third page of ten.
	 */
	@Nullable
	@GraphQLNonNull
	@GraphQLField
	@GraphQLDataFetcher(CostCenterAssignmentResolver.class)
	default List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(
			@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset,
			@GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
			@GraphQLName("filter") CostCenterAssignmentFilter filter) {
		return null; // DataFetcher is responsible, not static resolver
	}

}
