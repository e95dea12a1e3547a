package de.telranix.pasw.project.database.migration;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.database.BaseDatabaseManager;
import de.telranix.pasw.project.base.database.IDatabaseFactory;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.text.DateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Heartbeat service for migration warning.
 *
 */
public class MigrationHeartBeatService {

    private static final Logger LOGGER = Logger.getLogger(MigrationHeartBeatService.class.getName());
    /**
     * Instances whose last heartbeat is older than this many seconds (two minutes) are treated as
     * no longer running.
     */
    public static final int HEARTBEAT_THRESHOLD_OF_LAST_SECONDS = 120;

    private final Project project;
    private final DateFormat heartBeatDateFormat;

    /**
     * Creates a new heartbeat service.
     *
     * @param project The current project
     */
    public MigrationHeartBeatService(Project project) {
        this.project = project;
        this.heartBeatDateFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    }

    /**
     * Returns true if another instance is running.
     *
     * @return True if another instance is running
     */
    public boolean isAnotherInstanceRunning() {
        // Each call goes through loadDatabase, which creates and connects a new database every
        // time.
        return getHeartBeatsInThreshold().findAny().isPresent();
    }

    /**
     * Returns a list of all running instances in a heartbeat threshold as
     * strings.
     *
     * @return List of heartbeats
     */
    public String[] getHeartBeatsInThresholdStrings() {
        Stream<ServerData> filteredServerData = getHeartBeatsInThreshold();
        return mapServerDataToString(filteredServerData).toArray(String[]::new);
    }

    /**
     * Returns a list of all running instances in a heartbeat threshold.
     *
     * It also filters the current running instance out of the list.
     *
     * @return List of heartbeats
     */
    public Stream<ServerData> getHeartBeatsInThreshold() {
        ServerData thisInstanceServerData = project.getLookup().lookup(ServerData.class);
        // This instance is removed by server id before the time filter runs. If the project lookup
        // holds no ServerData, nothing is excluded.
        return filterServerDataByTimeThreshold(excludeServerData(getAllServerData(), thisInstanceServerData));
    }

    /**
     * Returns the current database.
     *
     * @return The current database
     * @throws NotLicensedException Thrown if not licensed
     */
    private IDatabase loadDatabase() throws NotLicensedException {
        // Returns null if the project lookup has no IProject, if the factory yields null for the
        // type, or if a StorageException occurs. NotLicensedException is rethrown. A missing
        // "database.type" reaches the factory as "".
        IDatabase result = null;
        IProject dbProj = project.getLookup().lookup(IProject.class);
        if (dbProj != null) {
            Lookup projectLookup = dbProj.getLookup();
            PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
            Configuration prjConfig = propertiesWrapper.getProperties();
            String dbType = prjConfig.getString("database.type", "");
            try {
                IDatabaseFactory factory = Lookup.getDefault().lookup(IDatabaseFactory.class);
                result = factory.createDatabase(dbType, dbProj);
                if (result != null) {
                    Map<ConfigurationItems, String> config = BaseDatabaseManager.convertProjectToDBConfig(prjConfig, dbProj);
                    result.setConfiguration(config);
                    result.connect();
                }
            } catch (NotLicensedException nle) {
                throw nle;
            } catch (StorageException ex) {
                Logger.getLogger(BaseDatabaseManager.class.getName()).log(Level.SEVERE, "Could not load database", ex);
                result = null;
            }
        }
        return result;
    }

    /**
     * Maps server data to readable string.
     *
     * @param serverData List of ServerData
     * @return List of strings
     */
    private Stream<String> mapServerDataToString(Stream<ServerData> serverData) {
        return serverData
                .map(it -> it.getType().name() + " [ID:" + it.getServerId() + "] " + convertDateToHeartBeatString(new Date(it.getHeartBeat())));
    }

    /**
     * Filters a list of ServerData by a given time threshold.
     *
     * @param serverData List of ServerData
     * @return Filtered list of ServerData
     */
    private Stream<ServerData> filterServerDataByTimeThreshold(Stream<ServerData> serverData) {
        // 120 * 1000 = 120000 ms. For example, at now = 1000000 only heartbeats at 880000 or later
        // are kept.
        long timeThreshold = System.currentTimeMillis() - (HEARTBEAT_THRESHOLD_OF_LAST_SECONDS * 1000);
        return serverData.filter(e -> e.getHeartBeat() >= timeThreshold);
    }

    /**
     * Excludes excludeServerData from the serverData list.
     *
     * @param serverData List of ServerData
     * @param excludeServerData ServerData which should be excluded
     * @return List of ServerData
     */
    private Stream<ServerData> excludeServerData(Stream<ServerData> serverData, ServerData excludeServerData) {
        if (excludeServerData != null) {
            return serverData.filter(e -> e.getServerId() != excludeServerData.getServerId());
        }
        return serverData;
    }

    /**
     * Returns a list of all ServerData.
     *
     * @return List of ServerData
     */
    private Stream<ServerData> getAllServerData() {
        try {
            IDatabase database = loadDatabase();
            if (database == null) {
                // A null database and the errors caught below both yield an empty stream, which
                // reads as "no other instance running".
                return Stream.empty();
            }
            return database.getServerDatabase().getServers().stream();
        } catch (StorageException | NotLicensedException ex) {
            LOGGER.log(Level.SEVERE, ex, () -> "Error retrieving ServerData from database.");
        }
        return Stream.empty();
    }

    /**
     * Converts a date to a heartbeat string.
     *
     * @param date Date to convert
     * @return Converted date to heartbeat string
     */
    private String convertDateToHeartBeatString(Date date) {
        TimeZone timezone = TimeZone.getDefault();

        // This resets the time zone on the shared DateFormat, and DateFormat is not thread-safe,
        // so concurrent calls must not share this service.
        heartBeatDateFormat.setTimeZone(timezone);

        // The offset is in minutes, truncated toward zero. For example, UTC+05:30 gives 19800000
        // ms, which is 330 and prints "+05:30". UTC-03:30 gives -210, which prints "-03:30".
        long timeOffset = (timezone.getOffset(date.getTime()) / 1000) / 60;

        String sign = timeOffset >= 0 ? "+" : "-";
        // The sign is printed separately, so hours and minutes use the absolute offset
        long absOffset = Math.abs(timeOffset);
        try (Formatter formatter = new Formatter()) {
            // The result looks like "(PASW): 14:05:09 CET (GMT+01:00) " with a trailing space. The
            // time part depends on the default locale.
            return formatter.format("%s: %s %tZ (%s%s%02d:%02d) ",
                    Bundle.MigrationHeartBeatServiceTimePrefix(),
                    heartBeatDateFormat.format(date),
                    date,
                    TimeZone.getTimeZone("GMT").getDisplayName(false, TimeZone.SHORT),
                    sign,
                    absOffset / 60,
                    absOffset % 60).toString();
        }
    }

}
