/*
 * Turns stored boolean-definition assignments into GraphQL model objects, and turns a filter input
 * into a predicate over them. buildFromPersisted copies the stored fields into the immutable
 * model. reduceListByDefaultArgsToConcreteList passes a list and the query's default arguments to
 * the inherited reduceListByDefaultArgs, then casts the result back to the concrete class.
 * getInputFilterPredicate recurses through nested AND and OR filters. The helper declares no
 * fields, so one instance can serve every call.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelperDeprecated;
import de.telranix.pasw.graphql.model.entity.IEntityHelperDeprecated;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class CustomMetadataDefinitionOfTypeBooleanAssignmentHelper extends
		AbstractEntityHelperDeprecated<ICustomMetadataDefinitionOfTypeBooleanAssignment, ICustomMetadataDefinitionOfTypeBooleanAssignmentFilter, ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy>
		implements
		IEntityHelperDeprecated<ICustomMetadataDefinitionOfTypeBooleanAssignment, ICustomMetadataDefinitionOfTypeBooleanAssignmentFilter, ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy> {

	public CustomMetadataDefinitionOfTypeBooleanAssignment buildFromPersisted(
			IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment persisted) {
		// Only the five stored columns are copied; the linked definition object is left to its own
		// data fetcher on the model interface.
		return CustomMetadataDefinitionOfTypeBooleanAssignment.builder().id(persisted.id())
				.customMetadataDefinitionOfTypeBooleanId(persisted.customMetadataDefinitionOfTypeBooleanId())
				.value(persisted.value()).assignObjectType(persisted.assignObjectType())
				.assignObjectId(persisted.assignObjectId()).build();
	}

	@Override
	public List<CustomMetadataDefinitionOfTypeBooleanAssignment> reduceListByDefaultArgsToConcreteList(
			List<ICustomMetadataDefinitionOfTypeBooleanAssignment> input,
			IDefaultQueryArgs<ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy, ICustomMetadataDefinitionOfTypeBooleanAssignmentFilter> defaultArgs) {
		
		// Each returned element is cast to the concrete class. That works for lists built by
		// buildFromPersisted; any other implementation of the interface would raise
		// ClassCastException here.
		return reduceListByDefaultArgs(input, defaultArgs).stream().map(obj -> 
		(CustomMetadataDefinitionOfTypeBooleanAssignment) obj
		).collect(Collectors.toList());
	}

	@Override
	public Predicate<ICustomMetadataDefinitionOfTypeBooleanAssignment> getInputFilterPredicate(
			ICustomMetadataDefinitionOfTypeBooleanAssignmentFilter filter,
			Predicate<ICustomMetadataDefinitionOfTypeBooleanAssignment> predicate) {
		
		// Field conditions are ANDed onto the incoming predicate. aFilterWasApplied records
		// whether any were added, so the AND and OR blocks know whether to combine with ret or
		// replace it.
		Predicate<ICustomMetadataDefinitionOfTypeBooleanAssignment> ret = predicate;
		Boolean aFilterWasApplied = false;

		if (filter.idIs().isPresent()) {
			ret = ret.and(e -> e.id().equals(filter.idIs().get()));
			aFilterWasApplied = true;
		}
		if (filter.idIsIn().isPresent()) {
			ret = ret.and(e -> filter.idIsIn().get().contains(e.id()));
			aFilterWasApplied = true;
		}

		if (filter.assignObjectTypeIs().isPresent()) {
			ret = ret.and(e -> e.assignObjectType().equals(filter.assignObjectTypeIs().get()));
			aFilterWasApplied = true;
		}

		if (filter.assignObjectIdIs().isPresent()) {
			ret = ret.and(e -> e.assignObjectId().equals(filter.assignObjectIdIs().get()));
			aFilterWasApplied = true;
		}
		if (filter.assignObjectIdContains().isPresent()) {
			ret = ret.and(e -> e.assignObjectId().contains(filter.assignObjectIdContains().get()));
			aFilterWasApplied = true;
		}
		if (filter.assignObjectIdStartsWith().isPresent()) {
			ret = ret.and(e -> e.assignObjectId().startsWith(filter.assignObjectIdStartsWith().get()));
			aFilterWasApplied = true;
		}
		if (filter.assignObjectIdEndsWith().isPresent()) {
			ret = ret.and(e -> e.assignObjectId().endsWith(filter.assignObjectIdEndsWith().get()));
			aFilterWasApplied = true;
		}

		if (filter.valueIs().isPresent()) {
			ret = ret.and(e -> e.value() == filter.valueIs().get());
			aFilterWasApplied = true;
		}
		if (filter.AND().isPresent()) {
			// Each nested filter is built from an always-true start, and the results are ANDed
			// together starting from true, so an empty AND list matches every entry. When no field
			// condition came before, this result replaces ret, including the incoming predicate.
			Predicate<ICustomMetadataDefinitionOfTypeBooleanAssignment> andPredicate = filter.AND().get().stream()
					.map(andFilter -> {
						return getInputFilterPredicate(andFilter, e -> true);
					}).reduce(e -> true, Predicate::and);
			if (aFilterWasApplied) {
				ret = ret.and(andPredicate);
			} else {
				ret = andPredicate;
			}
			aFilterWasApplied = true;
		}
		if (filter.OR().isPresent()) {
			// Nested filters are ORed together starting from false, so an empty OR list matches
			// nothing. The result is ORed with everything before it: {valueIs: true, OR: [{idIs:
			// "a"}]} accepts entries whose value is true or whose id is "a".
			Predicate<ICustomMetadataDefinitionOfTypeBooleanAssignment> orPredicate = filter.OR().get().stream()
					.map(orFilter -> {
						return getInputFilterPredicate(orFilter, e -> true);
					}).reduce(e -> false, Predicate::or);
			if (aFilterWasApplied) {
				ret = ret.or(orPredicate);
			} else {
				ret = orPredicate;
			}
			aFilterWasApplied = true;
		}
		
		return ret;
	}

}
