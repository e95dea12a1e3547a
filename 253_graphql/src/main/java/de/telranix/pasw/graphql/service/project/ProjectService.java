package de.telranix.pasw.graphql.service.project;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.graphql.service.installationInstance.InstallationInstanceService;
import de.telranix.pasw.metadata.api.entity.projectMeta.IPersistedProjectMeta;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.server.spi.IServerLookup;

import io.github.resilience4j.core.IntervalFunction;
import io.github.resilience4j.retry.Retry;
import io.github.resilience4j.retry.RetryConfig;
import io.github.resilience4j.retry.RetryRegistry;
import io.github.resilience4j.retry.event.RetryOnErrorEvent;
import io.github.resilience4j.retry.event.RetryOnRetryEvent;

import java.time.Duration;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ProjectService
{
	private static final Logger LOGGER = Logger.getLogger(ProjectService.class.getName());
	private final ProjectMetaService m_metaService;
	private static final Cache<String, HashMap<String, Optional<IProject>>> IPROJECT_CACHE = Caffeine.newBuilder()
			.expireAfterAccess(1, TimeUnit.MINUTES)
			.build();

	public ProjectService()
	{
		m_metaService = new ProjectMetaService();
	}

	public ProjectService(IProject project)
	{
		m_metaService = new ProjectMetaService(project);
	}

	public static Boolean isMainProject(String projectId)
	{
		Optional<String> optMainProjectId = ProjectService.getMainProject()
				.map(iProject -> ((IProjectUUIDProvider) iProject.getLookup().lookup(IProjectUUIDProvider.class)).getUUID());
		// Returns false when there is no server lookup or no main project.
		return optMainProjectId.map(projectId::equals).orElse(false);
	}

	private static IProjectListProvider getProjectListProvider()
	{
		return Lookup.getDefault().lookup(IProjectListProvider.class);
	}

	// returns the IMainProjectProvider of the current server, if there is any
	private static Optional<IMainProjectProvider> getMainProjectProvider()
	{
		Optional<IServerLookup> serverLookup = Optional.ofNullable(Lookup.getDefault().lookup(IServerLookup.class));
		// Optional.map turns a missing provider into an empty result, so callers get empty rather
		// than null.
		return serverLookup.map(it -> it.getDefault().lookup(IMainProjectProvider.class));
	}

	/**
	 * The exception is only created here; the caller decides whether to throw it.
	 */
	public static MissingResourceException getMissingEntityException(String id)
	{
		return new MissingResourceException("The Project '" + id + "' does not exist.", IProject.class.getName(), id);
	}

	public static Optional<IProject> getByName(String name)
	{
		return getProjectListProvider().forName(name);
	}

	public static Optional<String> getProjectIdByProjectName(String projectName)
	{
		return getByName(projectName).map(it -> ((IProjectUUIDProvider) it.getLookup().lookup(IProjectUUIDProvider.class)).getUUID());
	}

	public static Optional<IProject> getByName(String name, String cacheKey)
	{
		// Entries are grouped per cacheKey and expire one minute after their last access, so
		// frequent reads keep them alive.
		HashMap<String, Optional<IProject>> cacheProjectMap = IPROJECT_CACHE.getIfPresent(cacheKey);

		if (cacheProjectMap != null)
		{
			if (cacheProjectMap.containsKey(name))
			{
				return cacheProjectMap.get(name);
			}
			// Empty results are cached too, so a project that is missing at first stays missing
			// for this cacheKey until the entry expires.
			cacheProjectMap.put(name, getByName(name));
			IPROJECT_CACHE.put(cacheKey, cacheProjectMap);
			return cacheProjectMap.get(name);
		}
		else
		{
			var project = getByName(name);
			var projectMap = new HashMap<String, Optional<IProject>>();
			projectMap.put(name, project);
			IPROJECT_CACHE.put(cacheKey, projectMap);
			return project;
		}
	}

	public Optional<IPersistedProjectMeta> getMetaById(String id)
	{
		return m_metaService.getById(id);
	}

	public IPersistedProjectMeta updateMetaById(IUpdateProjectMetaInput input)
	{
		return m_metaService.update(input);
	}

	public static Map<String, IProject> getByNames(Collection<String> names)
	{
		IProjectListProvider projectListProvider = getProjectListProvider();
		// Names that match no project are dropped. A name that occurs twice makes Collectors.toMap
		// throw IllegalStateException.
		return names.stream()
				.map(it -> getProjectNameAndProjectEntry(it, projectListProvider))
				.filter(Optional::isPresent)
				.map(Optional::get)
				.collect(Collectors.toMap(
						AbstractMap.SimpleEntry::getKey,
						AbstractMap.SimpleEntry::getValue
				));
	}

	public static Map<String, IDBDeviceManager> getDeviceManagersByProjectNames(Collection<String> projectNames)
	{
		// A project without an IDBDeviceManager in its lookup yields a null value, which
		// Collectors.toMap rejects with a NullPointerException.
		return ProjectService.getByNames(projectNames)
				.entrySet()
				.stream()
				.collect(Collectors.toMap(
						Map.Entry::getKey,
						it -> it.getValue().getLookup().lookup(IDBDeviceManager.class)
				));
	}

	public static Optional<IProject> getById(String id)
	{
		// Only ready projects are searched, and the id is compared with each project's UUID, not
		// its name.
		return ProjectService.getAllReady()
				.stream()
				.filter(it -> ((IProjectUUIDProvider) it.getLookup().lookup(IProjectUUIDProvider.class)).getUUID().equals(id))
				.findFirst();
	}

	/**
	 * loads UUID from Lookup-Instance
	 *
	 * @param iProject the iProject you want the id for
	 * @return id of iProject
	 */
	public static String getIdForProject(IProject iProject)
	{
		IProjectUUIDProvider projectUuidProvider = (IProjectUUIDProvider) iProject.getLookup().lookup(IProjectUUIDProvider.class);
		return projectUuidProvider.getUUID();
	}

	public static Collection<IProject> getAllReady()
	{
		return getProjectListProvider().getAllReadyProjects();
	}

	public static Optional<IProject> getMainProject()
	{
		return ProjectService.getMainProjectProvider().flatMap(IMainProjectProvider::getMainProject);
	}

	public static Optional<IProject> getByInstanceId(String instanceId)
	{
		// The first part of the instance id is matched against project UUIDs by getById.
		final String projectName = InstallationInstanceService.splitId(instanceId).first();
		return getById(projectName);
	}

	private static Optional<AbstractMap.SimpleEntry<String, IProject>> getProjectNameAndProjectEntry(String projectName, IProjectListProvider projectListProvider)
	{
		Optional<IProject> project = projectListProvider.forName(projectName);
		return project.map(p -> new AbstractMap.SimpleEntry<>(projectName, p));
	}

	/**
	 * Executes a callback when the project is in the opened / ready state.
	 * It uses a Retry and the given RetryConfig to access the project.
	 * It is possible that the project is in an intermediate state and is not ready when calling the method.
	 *
	 * @param projectSupplier a Supplier which returns the project
	 * @param callback        which processes the project, will be called when project is ready
	 * @param config          the configuration how the retries will be performed
	 * @param <T>             type of returnValue
	 * @return the result of the callback
	 */
	public static <T> T executeWhenProjectIsReady(Supplier<Optional<IProject>> projectSupplier, Function<IProject, T> callback, RetryConfig config)
			throws IllegalStateException
	{

		var projectStateGetter = (Function<IProject, ProjectState>) it -> ((IProjectStateHandler) it.getLookup().lookup(IProjectStateHandler.class)).getState();

		// Only IllegalStateException is retried by the exponential variant, so one thrown by the
		// callback itself also triggers a retry and re-runs the callback.
		var caller = (Function<Optional<IProject>, T>) (pr) -> {
			if (pr.isEmpty())
				throw new IllegalStateException("Project is empty.");

			var state = projectStateGetter.apply(pr.get());

			// Readiness is decided by the state's name, so any state not named exactly "Ready"
			// counts as not ready.
			if (!state.getName().equals("Ready"))
				throw new IllegalStateException("Project is not ready.");
			return callback.apply(pr.get());
		};

		// A new registry and retry are built on every call, so no retry state or listeners carry
		// over between calls.
		RetryRegistry
				registry = RetryRegistry.of(config);

		Retry retry = registry.retry("custom", config);
		retry.getEventPublisher()
				.onRetry((retryEvent)
						 -> LOGGER.log(Level.INFO, String.format("%d. retry waiting for ready project ... next retry on fail in %ds", ((RetryOnRetryEvent) retryEvent).getNumberOfRetryAttempts(), ((RetryOnRetryEvent) retryEvent).getWaitInterval().getSeconds()))
				)
				.onError(errorEvent
						 -> LOGGER.log(Level.WARNING, String.format("Project still not ready after %d. retries !!! Trying since: %s", ((RetryOnErrorEvent) errorEvent).getNumberOfRetryAttempts(), ((RetryOnErrorEvent) errorEvent).getCreationTime().toString())));

		// The supplier is called again on every attempt, so a project that appears or changes
		// state between retries is picked up.
		Supplier<T> supplier = () -> caller.apply(projectSupplier.get());

		Supplier<T> decoratedSupplier = Retry.decorateSupplier(retry, supplier);

		return decoratedSupplier.get();
	}

	/**
	 * Executes the callback at continuously longer intervals until the project is in the opened / ready state.
	 * The initial interval is 2s, it grows by factor 1.5 up to 60s, with at most 10 attempts.
	 * It is possible that the project is in an intermediate state and is not ready when calling the method.
	 *
	 * @param projectSupplier a Supplier which returns the project
	 * @param callback        which processes the project, will be called when project is ready
	 * @param <T>             type of returnValue
	 * @return the result of the callback
	 */
	public static <T> T executeWhenProjectIsReadyWithExponentialInterval(Supplier<Optional<IProject>> projectSupplier, Function<IProject, T> callback)
	{
		int maxAttempts = 10;
		Duration initialRetryInterval = Duration.ofSeconds(2);
		Duration maxRetryInterval = Duration.ofSeconds(60);
		IntervalFunction intervalWithExponentialBackoff = IntervalFunction.ofExponentialBackoff(
				initialRetryInterval,
				1.5,
				maxRetryInterval
		);
		// Ten attempts mean nine waits of 2, 3, 4.5, 6.75, 10.1, 15.2, 22.8, 34.2 and 51.3
		// seconds, about 150 s in total, so the 60 s cap is never reached. After the tenth failure
		// the last IllegalStateException reaches the caller.
		return executeWhenProjectIsReady(
				projectSupplier,
				callback,
				RetryConfig.custom()
						.maxAttempts(maxAttempts)
						.failAfterMaxAttempts(true)
						.intervalFunction(intervalWithExponentialBackoff)
						.retryOnException((ex) -> ex instanceof IllegalStateException).build()
		);
	}

}
