/*
 * Converts IDE project objects (IProject) into GraphQL Project entities and evaluates
 * ProjectFilter inputs against them. The build method reads id, name, path and state directly,
 * mapping the state's internal name through a fixed switch, and fetches extra data only for
 * requested fields. The filter side turns each set field into a test, ANDs those onto a
 * caller-supplied predicate and recursively folds in nested AND and OR lists.
 */
package de.telranix.pasw.graphql.model.entity.project;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.service.project.EProjectLicenseEdition;
import de.telranix.pasw.graphql.service.project.EProjectState;
import de.telranix.pasw.graphql.service.project.ProjectLicenseService;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.metadata.api.entity.projectMeta.IPersistedProjectMeta;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

import org.netbeans.api.project.ProjectUtils;

/**
 * This class provides handling help methods for opened projects.
 */
public class ProjectHelper extends AbstractEntityHelper<Project, ProjectFilter, EProjectOrderBy> implements IEntityHelper<Project, ProjectFilter, EProjectOrderBy> {

	/**
	 * Convenience method to deal with different state strings and handle them individually.
	 *
	 * @param state the state string to cast to a project state.
	 * @return the state object. Will not be <code>null</code>.
	 * @throws IllegalArgumentException if a project state is given which is unknown to this function.
	 */
	private static EProjectState getEnumValueForStateString ( String state ) {
		// Maps the state's internal name, not its display name, to the GraphQL enum; for example
		// "Ready" gives READY. Matching is exact and case-sensitive, and a null string throws from
		// the switch itself.
		EProjectState p;
		switch (state) {
			case "Ready" ->
				p = EProjectState.READY;
			case "CheckingMigrations" ->
				p = EProjectState.CHECKING_MIGRATIONS;
			case "ProjectClosed" ->
				p = EProjectState.PROJECT_CLOSED;
			case "LoadingDataSystem" ->
				p = EProjectState.LOADING_DATA_SYSTEM;
			case "LoadingSubsystemsOnce" ->
				p = EProjectState.LOADING_SUBSYSTEMS_ONCE;
			case "Unknown" ->
				p = EProjectState.UNKNOWN;
			// Any other name, including a differently cased one, throws, and the exception
			// propagates out of buildProjectFromIProject.
			default ->
				throw new IllegalArgumentException( "Unknown project state '" + state + "'." );
		}
		return p;
	}

	/**
	 * Id, name, path, state, stateDisplayName and isMainProject are always filled. The remaining
	 * fields are computed only when the query's selection set asks for them, each needing a
	 * further lookup, and unselected ones stay null.
	 */
	public Project buildProjectFromIProject ( IProject iProject, DataFetchingFieldSelectionSet selectionSet ) {
		final String projectId = ProjectService.getIdForProject( iProject );
		final String projectName = ProjectUtils.getInformation( iProject ).getDisplayName();
		final Project entity = new Project();

		entity.id = projectId;
		entity.isMainProject = ProjectService.isMainProject( projectId );
		entity.path = iProject.getProjectDirectory().getPath();
		entity.name = projectName;
		IProjectStateHandler projectStateHandler = iProject.getLookup().lookup( IProjectStateHandler.class );
		ProjectState state = projectStateHandler.getState();
		entity.state = ProjectHelper.getEnumValueForStateString( state.getName() );
		entity.stateDisplayName = state.getDisplayName();

		if ( selectionSet.contains( "isRequiringDatabaseMigration" ) ) {
			// Migration is only checked in the LoadingDataSystem state, where it is true only if
			// the database manager's last test reported OldFormat; every other state reports
			// false.
			if ( Objects.equals(state, DatabaseProjectState.LoadingDataSystem) ) {
				IDatabaseManager dbMgr = iProject.getLookup().lookup( IDatabaseManager.class );
				DatabaseTestResult lastTestResult = dbMgr.getLastTestResult();
				entity.isRequiringDatabaseMigration = DatabaseTestResult.OldFormat == lastTestResult;
			} else {
				entity.isRequiringDatabaseMigration = false;
			}
		}

		if (selectionSet.contains( "licenseEdition" )) {
			entity.licenseEdition = ProjectLicenseService.getLicenseEditionForProject( iProject );
		}

		// Both migration flags come from one persisted meta record, so a single lookup serves
		// either selection; a project without meta throws IllegalStateException.
		if (selectionSet.containsAnyOf( "isDevli1MigratingToDevli2", "isDevli1MigratedToDevli2" )) {
			ProjectService service = new ProjectService( iProject );
			Optional<IPersistedProjectMeta> optProjectMeta = service.getMetaById( projectId );
			IPersistedProjectMeta meta = optProjectMeta.orElseThrow( () -> new IllegalStateException( "No meta for project " + projectName + " exists." ) );

			entity.isDevli1MigratingToDevli2 = meta.isDevli1MigratingToDevli2();
			entity.isDevli1MigratedToDevli2 = meta.isDevli1MigratedToDevli2();
		}

		return entity;
	}

	/**
	 * Builds one test per set filter field, in field order, and absent fields add nothing. String
	 * tests are case-sensitive, and an empty idIsIn list matches no project.
	 */
	private List<Function<Project, Boolean>> getFilterFunctions ( ProjectFilter filter ) {
		List<Function<Project, Boolean>> ret = new ArrayList<>();

		// id 
		if ( filter.idIs.isPresent() ) {
			final String f = filter.idIs.get();
			ret.add( ( e ) -> e.id.equals( f ) );
		}
		if ( filter.idIsIn.isPresent() ) {
			final List<String> f = filter.idIsIn.get();
			ret.add( ( e ) -> f.contains( e.id ) );
		}

		// name 
		if ( filter.nameIs.isPresent() ) {
			final String f = filter.nameIs.get();
			ret.add( ( e ) -> e.name.equals( f ) );
		}
		if ( filter.nameContains.isPresent() ) {
			final String f = filter.nameContains.get();
			ret.add( ( e ) -> e.name.contains( f ) );
		}
		if ( filter.nameStartsWith.isPresent() ) {
			final String f = filter.nameStartsWith.get();
			ret.add( ( e ) -> e.name.startsWith( f ) );
		}
		if ( filter.nameEndsWith.isPresent() ) {
			final String f = filter.nameEndsWith.get();
			ret.add( ( e ) -> e.name.endsWith( f ) );
		}

		// path 
		if ( filter.pathIs.isPresent() ) {
			final String f = filter.pathIs.get();
			ret.add( ( e ) -> e.path.equals( f ) );
		}
		if ( filter.pathContains.isPresent() ) {
			final String f = filter.pathContains.get();
			ret.add( ( e ) -> e.path.contains( f ) );
		}
		if ( filter.pathStartsWith.isPresent() ) {
			final String f = filter.pathStartsWith.get();
			ret.add( ( e ) -> e.path.startsWith( f ) );
		}
		if ( filter.pathEndsWith.isPresent() ) {
			final String f = filter.pathEndsWith.get();
			ret.add( ( e ) -> e.path.endsWith( f ) );
		}

		// state
		if ( filter.stateIs.isPresent() ) {
			final EProjectState f = filter.stateIs.get();
			ret.add( ( e ) -> e.state.equals( f ) );
		}

		// license edition
		if ( filter.licenseEditionIs.isPresent() ) {
			final EProjectLicenseEdition f = filter.licenseEditionIs.get();
			// Compares against Optional.of(f), so a project with an empty license edition never
			// matches.
			ret.add( ( e ) -> e.licenseEdition.equals( Optional.of(f) ) );
		}

		// is main project
		if ( filter.isMainProjectIs.isPresent() ) {
			final Boolean f = filter.isMainProjectIs.get();
			ret.add( ( e ) -> e.isMainProject.equals( f ) );
		}
		
		return ret;
	}

	/**
	 * Combines the caller's predicate with the field tests, then nested AND groups, then nested OR
	 * groups, each nested filter evaluated recursively on an always-true base. Example:
	 * {nameContains:"a", AND:[{stateIs:READY}], OR:[{isMainProjectIs:true}]} gives ((name has "a")
	 * && READY) || main project.
	 */
	@Override
	public Predicate<Project> getInputFilterPredicate ( ProjectFilter filter, Predicate<Project> predicate ) {
		List<Function<Project, Boolean>> funcs = getFilterFunctions( filter );
		// Stays false when no own field is set, and then a following AND or OR group replaces ret
		// instead of being combined with it.
		Boolean isFilterApplied = !funcs.isEmpty();
		Predicate<Project> ret = predicate.and(
			funcs
				// Map Function Type to Predicate
				.stream().map( f -> ( Predicate<Project> ) ( Project e ) -> f.apply( e ) )
				// Combine functions as predicates (default identity function = true for `and` and false for `or`)
				.reduce( ( Predicate<Project> ) ( t -> true ), Predicate::and )
		);

		if ( filter.getAND().isPresent() ) {
			Predicate<Project> andPredicate = filter.getAND().get().stream()
				.map( and -> getInputFilterPredicate( and, ( e ) -> true ) )
				.reduce( ( e ) -> true, Predicate::and );
			// Every filter in an AND list must match; an empty AND list reduces to true.
			ret = isFilterApplied ? ret.and( andPredicate ) : andPredicate;
			isFilterApplied = true;
		}

		if ( filter.getOR().isPresent() ) {
			Predicate<Project> orPredicate = filter.getOR().get().stream()
				.map( or -> getInputFilterPredicate( or, ( e ) -> true ) )
				.reduce( ( e ) -> false, Predicate::or );
			// OR is combined last and wraps the whole result, so matching any nested OR filter
			// admits a project even when its own field tests fail; an empty OR list reduces to
			// false.
			ret = isFilterApplied ? ret.or( orPredicate ) : orPredicate;
			isFilterApplied = true;
		}
		return ret;
	}
}
