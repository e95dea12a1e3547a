/*
 * Removes the JanDb directories under sourceDir that the SQLite migration has copied. A global
 * switch in JanDbToSqliteManager can skip the whole step. Otherwise four flags decide separately
 * about the plugin config, the binstore, the server data (server and active-online-value
 * directories) and the alarm system, and each group that is skipped is logged at INFO. Every
 * requested deletion is attempted even after an earlier one fails, and the combined result says
 * whether all requested directories are gone.
 */
package de.telranix.pasw.database.jandb.upgrade.sqlite;

import de.telranix.pasw.database.jandb.sqlite.ESqliteTable;
import de.telranix.pasw.database.jandb.sqlite.JanDbToSqliteManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * This class is part of the JanDb -> SQLite migration. <br>
 *
 * Its responsibility is to delete all JanDb directories after they have been migrated to SQLite.
 */
public class SourceDataDeleter
{
    private static final Logger LOGGER = Logger.getLogger(SourceDataDeleter.class.getName());
    /**
     * Pattern for the INFO message about a kept table; %s takes the table name.
     */
    private static final String DELETION_STEP_SKIPPED_PATTERN = "Skipped Deletion of %s";

    public static boolean deleteJanDbDirectories(Path sourceDir)
    {
        if (!JanDbToSqliteManager.isSourceDataDeletionActive())
        {
            LOGGER.log(Level.INFO, String.format("Source Data Deletion completely skipped!"));
            // A fully skipped step returns false, the same value a failed deletion gives.
            return false;
        }

        // Each result is combined with &=, which still runs every deleteDirectory call; with && a
        // first failure would skip the remaining deletions.
        boolean ok = true;

        if (JanDbToSqliteManager.DELETE_JANDB_PLUGINCONFIG)
        {
            // Each table's directory is resolved by its ESqliteTable constant below sourceDir.
            Path pluginsDir = ESqliteTable.PluginConfig.getFullPath(sourceDir);
            ok &= deleteDirectory(pluginsDir);
        }
        else
        {
            LOGGER.log(Level.INFO, getDeletionStepSkippedMessage(ESqliteTable.PluginConfig));
        }

        if (JanDbToSqliteManager.DELETE_JANDB_BINSTORE)
        {
            Path binstoreDir = ESqliteTable.Binstore.getFullPath(sourceDir);
            ok &= deleteDirectory(binstoreDir);
        }
        else
        {
            LOGGER.log(Level.INFO, getDeletionStepSkippedMessage(ESqliteTable.Binstore));
        }


        if (JanDbToSqliteManager.DELETE_JANDB_SERVER_DATA)
        {
            Path serverDir = ESqliteTable.Server.getFullPath(sourceDir);
            ok &= deleteDirectory(serverDir);

            Path activeOnlineValuesDir = ESqliteTable.ActiveOnlineValue.getFullPath(sourceDir);
            ok &= deleteDirectory(activeOnlineValuesDir);
        }
        else
        {
            LOGGER.log(Level.INFO, getDeletionStepSkippedMessage(ESqliteTable.Server));
            LOGGER.log(Level.INFO, getDeletionStepSkippedMessage(ESqliteTable.ActiveOnlineValue));
        }


        if (JanDbToSqliteManager.DELETE_JANDB_ALARMSYSTEM)
        {
            // first sub-dirs, then base dir
            Path basePath = ESqliteTable.getAlarmSystemBasePath(sourceDir);

            // The alarm sub-directories are resolved against the alarm-system base path, not
            // against sourceDir.
            Path alarmActions = ESqliteTable.AlarmAction.getFullPath(basePath);
            ok &= deleteDirectory(alarmActions);

            Path alarmEscalators = ESqliteTable.AlarmEscalator.getFullPath(basePath);
            ok &= deleteDirectory(alarmEscalators);

            Path alarmPlans = ESqliteTable.AlarmPlan.getFullPath(basePath);
            ok &= deleteDirectory(alarmPlans);

            Path alarmEmitters = ESqliteTable.AlarmEmitter.getFullPath(basePath);
            ok &= deleteDirectory(alarmEmitters);

            Path alarms = ESqliteTable.Alarm.getFullPath(basePath);
            ok &= deleteDirectory(alarms);

            Path alarmsDetails = ESqliteTable.AlarmDetails.getFullPath(basePath);
            ok &= deleteDirectory(alarmsDetails);

            Path logs = ESqliteTable.AlarmLog.getFullPath(basePath);
            ok &= deleteDirectory(logs);

            // deleteDirectory walks the whole tree, so anything still left inside the base
            // directory is removed here too.
            ok &= deleteDirectory(basePath);
        }
        else
        {
            LOGGER.log(Level.INFO, "Skipped Deletion of AlarmManagement");
        }

        return ok;
    }

    /**
     * Deletes dir with everything below it and reports whether dir is gone afterwards; a directory
     * that does not exist counts as success.
     */
    private static boolean deleteDirectory(Path dir)
    {
        boolean exists = Files.exists(dir);
        if (exists)
        {
            try (Stream<Path> walk = Files.walk(dir))
            {
                // In reverse order children come before their parents (base/a/f, then base/a, then
                // base), so each directory is already empty when File.delete reaches it.
                // File.delete returns false instead of throwing, so a single file that cannot be
                // deleted is not reported here.
                walk
                        .sorted(Comparator.reverseOrder())
                        .map(Path::toFile)
                        .forEach(File::delete);

                LOGGER.log(Level.INFO, String.format("Successfully deleted Directory: %s.", dir));
            }
            catch (IOException ex)
            {
                // An IOException from Files.walk is only logged, not rethrown; the result still
                // comes from the existence check below.
                LOGGER.log(Level.WARNING,
                        String.format(
                                "Could not delete directory after migration to SQLite: %s! You can try to manually delete it.",
                                dir),
                        ex
                           );
            }

            // The result rests on this check and not on the walk, so a tree that is only partly
            // deleted yields false.
            return !Files.exists(dir);
        }
        else
        {
            return true;
        }
    }

    private static String getDeletionStepSkippedMessage(ESqliteTable table)
    {
        return String.format(DELETION_STEP_SKIPPED_PATTERN, table.getTableName());
    }
}
