/*
 * Resolves lists of hierarchy tree node elements for GraphQL fields. At the root query it reads
 * all DAO entries, converts each through the shared helper and reduces them by the query's default
 * arguments. For a HierarchyTreeNode or User parent it passes an empty list through the same
 * reduction. Any other parent raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.hierarchyTreeNodeElement;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.DaoHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.hierarchyTreeNode.HierarchyTreeNode;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNodeElement.IHierarchyTreeNodeElementDao;
import de.telranix.pasw.metadata.api.entity.hierarchyTreeNodeElement.IPersistedHierarchyTreeNodeElement;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class HierarchyTreeNodeElementResolver implements DataFetcher<List<HierarchyTreeNodeElement>>
{
	private final static HierarchyTreeNodeElementHelper HELPER = new HierarchyTreeNodeElementHelper();

	/**
	 * Special nested resolver for persistable entities with just one return value
	 */
	public static class Single implements DataFetcher <HierarchyTreeNodeElement>
	{
		/**
		 * Every call ends in UnsupportedSourceException, whatever the parent object is.
		 */
		@Override
		public HierarchyTreeNodeElement get(DataFetchingEnvironment env) throws Exception
		{
			Object source = env.getSource();
			throw new UnsupportedSourceException(env);
		}
	}

	@Override
	public List <HierarchyTreeNodeElement> get(DataFetchingEnvironment env) throws Exception
	{
		// Arguments are parsed before branching, so each branch reduces with the same order and
		// filter settings.
		IDefaultQueryArgs <EHierarchyTreeNodeElementOrderBy, IHierarchyTreeNodeElementFilter> defaultArgs = ArgumentHelper
				.getDefaultQueryArguments(env, IHierarchyTreeNodeElementFilter.class);
		Object source = env.getSource();
		IHierarchyTreeNodeElementDao dao = DaoHelper.getDao(IHierarchyTreeNodeElementDao.class);
		
		if (EnvironmentHelper.isParentTypeRootQuery(env))
		{
			// Converting each persisted entry with buildFromPersisted yields concrete
			// HierarchyTreeNodeElement objects, which the reduction's cast back to the concrete
			// list type requires.
			return HELPER.reduceListByDefaultArgsToConcreteList(
				((List<IPersistedHierarchyTreeNodeElement>) dao.readAllEntries())
					.stream()
					.map((entity) -> HELPER.buildFromPersisted(entity))
					.collect(Collectors.toList()),
				defaultArgs
			);
		}
		else if (source instanceof HierarchyTreeNode)
		{
			// No DAO lookup is made here; the reduction receives an empty list.
			List <IHierarchyTreeNodeElement> all = Collections.emptyList();
			return HELPER.reduceListByDefaultArgsToConcreteList(
				all,
				defaultArgs
			);
		}
		else if (source instanceof User)
		{
			List <IHierarchyTreeNodeElement> all = Collections.emptyList();
			return HELPER.reduceListByDefaultArgsToConcreteList(
				all,
				defaultArgs
			);
		}
		else
		{
			// Parents other than the root query, HierarchyTreeNode or User are rejected.
			throw new UnsupportedSourceException(env);
		}
	}
}
