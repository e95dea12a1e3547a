package de.telranix.pasw.graphql.model.entity.project;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy;
import de.telranix.pasw.graphql.model.entity.installationInstance.EInstallationInstanceOrderBy;
import de.telranix.pasw.graphql.model.entity.installationInstance.InstallationInstance;
import de.telranix.pasw.graphql.model.entity.installationInstance.InstallationInstanceFilter;
import de.telranix.pasw.graphql.model.entity.installationInstance.InstallationInstanceResolver;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.EKeyPerformanceIndicatorOrderBy;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicator;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicatorFilter;
import de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator.KeyPerformanceIndicatorResolver;
import de.telranix.pasw.graphql.service.project.EProjectLicenseEdition;
import de.telranix.pasw.graphql.service.project.EProjectState;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;
import java.util.Optional;

/**
 * GraphQL view of one opened project, filled by ProjectHelper.buildProjectFromIProject. Core
 * fields are always set. isRequiringDatabaseMigration, licenseEdition and the two DevLi flags are
 * set only when the query selects them, and stay null otherwise.
 */
public class Project {
	@GraphQLField
	@GraphQLNonNull
	/** A unique id by which the project can be identified. */
	public @GraphQLID String id;
	@GraphQLField
	@GraphQLNonNull
	/** The name of the project. */
	public String name;
	@GraphQLField
	@GraphQLNonNull
	/** The absolute path of the project directory. */
	@GraphQLDescription( "The absolute path of the project directory." )
	public String path;
	@GraphQLField
	@GraphQLNonNull
	/** The project's state. */
	public EProjectState state;
	@GraphQLField
	@GraphQLNonNull
	/** The project's state's name. */
	public String stateDisplayName;
	@GraphQLField
	@GraphQLNonNull
	/** Whether the project is the main project of this installation. */
	public Boolean isMainProject;
	/**
	 * Set only when selected. It is true only in the LoadingDataSystem state when the last
	 * database test reported the old format.
	 */
	@GraphQLField
	@GraphQLNonNull
	/** Whether the project requires a database migration. */
	public Boolean isRequiringDatabaseMigration;
	/**
	 * Both DevLi flags are read together from the persisted project meta when either is selected.
	 */
	@GraphQLField
	@GraphQLNonNull
	/** Whether this project is running a DevLi1 to DevLi2 migration. */
	public Boolean isDevli1MigratingToDevli2;
	@GraphQLField
	@GraphQLNonNull
	/** Whether this project has run a DevLi1 to DevLi2 migration. */
	public Boolean isDevli1MigratedToDevli2;
	/**
	 * Stays null, not Optional.empty(), unless licenseEdition is selected in the query.
	 */
	@GraphQLField
	/** The project's license edition. */
	public Optional<EProjectLicenseEdition> licenseEdition;

	/**
	 * The body is never used because InstallationInstanceResolver supplies the value. The
	 * parameters only declare the GraphQL arguments limit, offset, orderBy and filter.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher( InstallationInstanceResolver.class )
	@GraphQLDescription( "A list of all installation instances that have ever loaded this project." )
	public List<@GraphQLNonNull InstallationInstance> loadedInstallationInstances ( @GraphQLName( "limit" ) int limit,
			@GraphQLName( "offset" ) int offset,
			@GraphQLName( "orderBy" ) List<@GraphQLNonNull EInstallationInstanceOrderBy> orderBy,
			@GraphQLName( "filter" ) InstallationInstanceFilter filter ) {
		return null; // Implementation shall be handled with a data fetcher
	}

	/**
	 * DeviceResolver supplies the value. The parameters only declare the GraphQL arguments.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher( DeviceResolver.class )
	public List<@GraphQLNonNull Device> devices (
		@GraphQLName( "limit" ) int limit,
		@GraphQLName( "offset" ) int offset,
		@GraphQLName( "orderBy" ) List<@GraphQLNonNull EDeviceOrderBy> orderBy,
		@GraphQLName( "filter" ) DeviceFilter filter ) {
		return null; // Implementation shall be handled with a data fetcher
	}

	/**
	 * KeyPerformanceIndicatorResolver supplies the value. The parameters only declare the GraphQL
	 * arguments.
	 */
	@GraphQLField
	@GraphQLNonNull
	@GraphQLDataFetcher( KeyPerformanceIndicatorResolver.class )
	public List<@GraphQLNonNull KeyPerformanceIndicator> keyPerformanceIndicators (
		@GraphQLName( "limit" ) int limit,
		@GraphQLName( "offset" ) int offset,
		@GraphQLName( "orderBy" ) List<@GraphQLNonNull EKeyPerformanceIndicatorOrderBy> orderBy,
		@GraphQLName( "filter" ) KeyPerformanceIndicatorFilter filter ) {
		return null; // Implementation shall be handled with a data fetcher
	}
}
