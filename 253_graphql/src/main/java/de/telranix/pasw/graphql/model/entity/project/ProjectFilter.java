package de.telranix.pasw.graphql.model.entity.project;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.entity.IEntityFilter;
import de.telranix.pasw.graphql.service.project.EProjectLicenseEdition;
import de.telranix.pasw.graphql.service.project.EProjectState;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * ProjectHelper combines the criteria. All set fields must match, AND entries must all match, and
 * OR entries are ORed with the rest. String criteria are case-sensitive, and unknown input
 * properties are ignored.
 */
@GraphQLType
@JsonIgnoreProperties( ignoreUnknown = true )
public class ProjectFilter implements IEntityFilter<Project, ProjectFilter> {
	@Override
	public final Optional<List<@GraphQLNonNull ProjectFilter>> getOR () {
		return OR;
	}

	/**
	 * Each AND entry is evaluated on its own as a full ProjectFilter, including its own AND and OR
	 * lists.
	 */
	@Override
	public final Optional<List<@GraphQLNonNull ProjectFilter>> getAND () {
		return AND;
	}

	// Logical concatenation of filters

	@GraphQLField
	/** OR Filter */
	public Optional<List<@GraphQLNonNull ProjectFilter>> OR = Optional.empty();
		/**
		 * This annotation applies to the AND field below, despite the blank line in between.
		 */
		@GraphQLField

	/** AND Filter */
	public Optional<List<@GraphQLNonNull ProjectFilter>> AND = Optional.empty();

	// Project fields

	/** Id of project is equal to */
	@GraphQLField
	public Optional<String> idIs = Optional.empty();

	/** Id of project is in */
	@GraphQLField
	public Optional<List<@GraphQLNonNull String>> idIsIn = Optional.empty();

	/** Name of project is equal to */
	@GraphQLField
	public Optional<String> nameIs = Optional.empty();

	/** Name of project contains string */
	@GraphQLField
	public Optional<String> nameContains = Optional.empty();

	/** Name of project starts with string */
	@GraphQLField
	public Optional<String> nameStartsWith = Optional.empty();

	/** Name of project ends with string */
	@GraphQLField
	public Optional<String> nameEndsWith = Optional.empty();

	/** Path of project is equal to */
	@GraphQLField
	public Optional<String> pathIs = Optional.empty();

	/** Path of project contains string */
	@GraphQLField
	public Optional<String> pathContains = Optional.empty();

	/** Path of project starts with string */
	@GraphQLField
	public Optional<String> pathStartsWith = Optional.empty();

	/** Path of project ends with string */
	@GraphQLField
	public Optional<String> pathEndsWith = Optional.empty();
	
	/** State of project is equal to */
	@GraphQLField
	public Optional<EProjectState> stateIs = Optional.empty();
	
	/** License edition of project is equal to */
	@GraphQLField
	public Optional<EProjectLicenseEdition> licenseEditionIs = Optional.empty();
	
	/** Whether is main project is equal to */
	@GraphQLField
	public Optional<Boolean> isMainProjectIs = Optional.empty();
}
