package de.telranix.pasw.project.base.online;

import de.telranix.pasw.tools.PropertiesWrapper;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;

/**
 * User settable project specific settings for the online service threads.
 */
public final class ProjectThreadPoolSettings
{

    /**
     * This key defines the user settable project specific key for max number threads for
     * online data services.
     */
    private static final String MAX_ONLINE_THREADS_KEY = "OnlineDataServiceManager.MaxThreads";

    /**
     * Default value for the max online data service thread count.
     */
    private static final int MAX_ONLINE_THREADS_DEFAULT = 10;

    /**
     * Lowest allowed value, User settings will be corrected if lower.
     */
    private static final int MAX_ONLINE_THREADS_LOWEST = 1;

    /**
     * Highest allowed value, User settings will be corrected if higher.
     */
    private static final int MAX_ONLINE_THREADS_HIGHEST = 50;

    /**
     * Hidden contructor to avoid any hidden instantiating.
     */
    private ProjectThreadPoolSettings()
    {
    }

    /**
     * Get the configured maximum number of threads used by the servicemanger pool service.
     * <p>
     * Values range between {@value ProjectThreadPoolSettings#MAX_ONLINE_THREADS_LOWEST} and
     * {@value ProjectThreadPoolSettings#MAX_ONLINE_THREADS_HIGHEST}.
     * <p>
     * According to a user {@link Configuration} for this.
     * @param project this the level, from that level (from its {@link PropertiesWrapper propertiesWrapper})
     * settings are taken
     * @return int number of threads
     */
    public static int getNrThreads(Project project )
    {
        // The project's lookup must hold a PropertiesWrapper; otherwise the next line fails with a
        // NullPointerException.
        final PropertiesWrapper propsFromproject = project.getLookup().lookup(PropertiesWrapper.class);
        final Configuration config = propsFromproject.getProperties();
        // Falls back to 10 when the key is absent. A value that is not an integer makes getInt
        // throw.
        final int maxThreadsUserWish = config.getInt(MAX_ONLINE_THREADS_KEY, MAX_ONLINE_THREADS_DEFAULT);
        
        // Clamps the wish into the range 1 to 50. For example, 0 becomes 1, 80 becomes 50, and 12
        // stays 12.
        return Math.max(Math.min(maxThreadsUserWish, MAX_ONLINE_THREADS_HIGHEST), MAX_ONLINE_THREADS_LOWEST);
    }

}
