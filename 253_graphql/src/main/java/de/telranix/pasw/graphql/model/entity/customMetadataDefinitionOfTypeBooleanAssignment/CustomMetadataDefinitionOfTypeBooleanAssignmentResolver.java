/*
 * Resolves lists of boolean-definition assignments for GraphQL fields, choosing which rows to load
 * from the parent object. Root queries and deletion outputs get every stored entry, a Device
 * parent gets the entries assigned to that device, and a boolean definition parent gets the
 * entries that reference it. Every branch converts rows through the shared helper and then applies
 * the query's default arguments. Any other parent raises UnsupportedSourceException, and the
 * nested Single fetcher never returns a value.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBoolean;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete.DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.metadata.api.EAssignObjectType;
import de.telranix.pasw.metadata.api.entity.customMetadataDefinitionOfTypeBooleanAssignment.ICustomMetadataDefinitionOfTypeBooleanAssignmentDao;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CustomMetadataDefinitionOfTypeBooleanAssignmentResolver
		implements DataFetcher<List<CustomMetadataDefinitionOfTypeBooleanAssignment>> {

	/**
	 * One helper instance is shared by all calls; the helper declares no fields.
	 */
	private final static CustomMetadataDefinitionOfTypeBooleanAssignmentHelper HELPER = new CustomMetadataDefinitionOfTypeBooleanAssignmentHelper();

	public static class Single implements DataFetcher<CustomMetadataDefinitionOfTypeBooleanAssignment> {

		@Override
		public CustomMetadataDefinitionOfTypeBooleanAssignment get(DataFetchingEnvironment env) throws Exception {
			Object src = env.getSource();
			ICustomMetadataDefinitionOfTypeBooleanAssignmentDao dao = DaoHelper
					.getDao(ICustomMetadataDefinitionOfTypeBooleanAssignmentDao.class);
			// no source type supports resolving a single assignment
			throw new UnsupportedSourceException(env);
		}
	}

	@Override
	public List<CustomMetadataDefinitionOfTypeBooleanAssignment> get(DataFetchingEnvironment env) throws Exception {
		IDefaultQueryArgs<ECustomMetadataDefinitionOfTypeBooleanAssignmentOrderBy, ICustomMetadataDefinitionOfTypeBooleanAssignmentFilter> defaultArgs = ArgumentHelper
				.getDefaultQueryArguments(env, ICustomMetadataDefinitionOfTypeBooleanAssignmentFilter.class);
		Object src = env.getSource();

		ICustomMetadataDefinitionOfTypeBooleanAssignmentDao dao = DaoHelper
				.getDao(ICustomMetadataDefinitionOfTypeBooleanAssignmentDao.class);
		// This check comes first, so a root query or a deletion output reads the whole table
		// before any source type is tested.
		if (EnvironmentHelper.isParentTypeRootQuery(env)
				|| src instanceof DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentOutput) {
			return HELPER.reduceListByDefaultArgsToConcreteList(dao.readAllEntries().stream().map(entity -> {
				return HELPER.buildFromPersisted(entity);
			}).collect(Collectors.toList()), defaultArgs);
		}

		if (src instanceof Device) {
			String deviceId = ((Device) src).id();
			// Rows are looked up by assignObjectId alone and then kept only if their type is
			// DEVICE, since a matching id by itself does not show that the row belongs to a
			// device.
			return HELPER.reduceListByDefaultArgsToConcreteList(
					dao.readEntriesWhereColumnIs("assignObjectId", deviceId).stream()
							.filter(e -> e.assignObjectType() == EAssignObjectType.DEVICE).map(entity -> {
								return HELPER.buildFromPersisted(entity);
							}).collect(Collectors.toList()),
					defaultArgs);
		}

		if (src instanceof CustomMetadataDefinitionOfTypeBoolean) {
			String definitionId = ((CustomMetadataDefinitionOfTypeBoolean) src).id();
			// The definition id column already ties each row to this definition, so no further
			// type check follows.
			return HELPER.reduceListByDefaultArgsToConcreteList(
					dao.readEntriesWhereColumnIs("customMetadataDefinitionOfTypeBooleanId", definitionId).stream()
							.map(entity -> {
								return HELPER.buildFromPersisted(entity);
							}).collect(Collectors.toList()),
					defaultArgs);
		}

		throw new UnsupportedSourceException(env);
	}
}
