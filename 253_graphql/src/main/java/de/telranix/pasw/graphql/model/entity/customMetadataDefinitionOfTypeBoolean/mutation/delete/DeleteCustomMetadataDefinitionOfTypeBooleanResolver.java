/*
 * Runs the delete mutation for a boolean custom metadata definition. It reads the "input"
 * argument, looks up the definition by id, stops when any assignment still points at it, and
 * otherwise deletes it and returns an empty output. Each failure comes back as an error inside
 * DataFetcherResult, not as a thrown exception.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.entity.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.CustomMetadataDefinitionOfTypeBooleanUsedByAssignmentGraphQLError;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.ICustomMetadataDefinitionOfTypeBooleanDao;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBoolean.IPersistedCustomMetadataDefinitionOfTypeBoolean;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.ICustomMetadataDefinitionOfTypeBooleanAssignmentDao;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.Optional;

/**
 * Acts as a graphql-java DataFetcher, so its get method runs once for each delete mutation field
 * that a request resolves.
 */
public class DeleteCustomMetadataDefinitionOfTypeBooleanResolver implements DataFetcher<DataFetcherResult<IDeleteCustomMetadataDefinitionOfTypeBooleanOutput>> {

	/**
	 * Returns either exactly one error with no data, or an empty output object after the delete.
	 */
	@Override
	public DataFetcherResult<IDeleteCustomMetadataDefinitionOfTypeBooleanOutput> get(DataFetchingEnvironment env) throws Exception {
		// Converts the "input" argument into the immutable input type, whose builder requires a
		// non-null id.
		DeleteCustomMetadataDefinitionOfTypeBooleanInput input = ArgumentHelper.getArgumentFromInputOrElseThrow(env,
				"input", DeleteCustomMetadataDefinitionOfTypeBooleanInput.class);

		ICustomMetadataDefinitionOfTypeBooleanDao dao = DaoHelper.getDao(ICustomMetadataDefinitionOfTypeBooleanDao.class);
		ICustomMetadataDefinitionOfTypeBooleanAssignmentDao assignmentDao = DaoHelper.getDao(ICustomMetadataDefinitionOfTypeBooleanAssignmentDao.class);

		// An empty Optional means no definition exists under this id.
		Optional<IPersistedCustomMetadataDefinitionOfTypeBoolean> entity = dao.readEntry(input.id());
		if (!entity.isPresent()) {
			// A missing entity produces an EntityNotFoundGraphQLError carrying the requested id,
			// and nothing is deleted.
			return DataFetcherResult.<IDeleteCustomMetadataDefinitionOfTypeBooleanOutput>newResult()
					.error(new EntityNotFoundGraphQLError(input.id())).build();
		}
		IPersistedCustomMetadataDefinitionOfTypeBoolean original = entity.get();
		
		// Loads every assignment and filters them in memory, so this step costs time in proportion
		// to the total number of assignments.
		Collection<IPersistedCustomMetadataDefinitionOfTypeBooleanAssignment> assignments = assignmentDao.readAllEntries();
		// Compares each assignment's assignObjectId with the definition's id. With no assignments
		// at all, anyMatch yields false and the delete goes ahead.
		Boolean isRequiredByAnAssignment = assignments.stream().anyMatch(ass -> ass.assignObjectId().equals(original.id()));
		
		// The reference check must run before deleteEntry. Without it, assignments could be left
		// pointing at a definition that no longer exists.
		if(isRequiredByAnAssignment) {
			return DataFetcherResult.<IDeleteCustomMetadataDefinitionOfTypeBooleanOutput>newResult()
					.error(new CustomMetadataDefinitionOfTypeBooleanUsedByAssignmentGraphQLError(original.id())).build();
		}

		// Deletes by the input id, which readEntry already matched to an existing definition.
		dao.deleteEntry(input.id());

		// Success returns an output with no stored fields; its only declared field is supplied
		// through a data fetcher.
		return DataFetcherResult.<IDeleteCustomMetadataDefinitionOfTypeBooleanOutput>newResult()
				.data(DeleteCustomMetadataDefinitionOfTypeBooleanOutput.builder().build())
				.build();
	}

}
