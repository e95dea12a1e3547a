/*
 * Filter input for column assignments. It matches by a single id or a list of ids, and nests
 * further filters through AND and OR lists that the helper combines recursively.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Unknown keys are skipped when Jackson deserializes this filter, instead of causing a failure.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceListColumnAssignmentFilter
    implements IEntityFilter<DeviceListColumnAssignment, DeviceListColumnAssignmentFilter> {

	@Override
	public final Optional<List<@GraphQLNonNull DeviceListColumnAssignmentFilter>> getOR() {
		return OR;
	}

	@Override
	public final Optional<List<@GraphQLNonNull DeviceListColumnAssignmentFilter>> getAND() {
		return AND;
	}

	/**
	 * Every field defaults to empty, so an omitted key adds no condition.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull DeviceListColumnAssignmentFilter>> OR = Optional.empty();

	@GraphQLField
	public Optional<List<@GraphQLNonNull DeviceListColumnAssignmentFilter>> AND = Optional.empty();

	@GraphQLField
	public Optional<String> idIs = Optional.empty();

	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();
}
