/*
 * Reads the plugin configuration holding the old device lists of the main project, as a source for
 * migrating them. getDevLiPluginConfig asks a shared LazyInitializer whose first call resolves the
 * main project through the server lookup, then its database, then the configuration for the
 * namespace GridVisKeys.PLUGIN_CONFIG_NAME. getFilteredKeys selects configuration keys by
 * substring.
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.spi.IServerLookup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.openide.util.Lookup;

public class Devli1Collector {

    private static final Logger LOGGER = Logger.getLogger(Devli1Collector.class.getName());
    /**
     * Creating the initializer performs no lookup, so loading the class needs no main project; the
     * configuration is resolved on the first get() and reused afterwards.
     */
    private static final LazyInitializer<IPluginConfiguration> DEVLI_PLUGIN_CONFIG = getLazyPluginConfigForNamespace(
            GridVisKeys.PLUGIN_CONFIG_NAME);

    /**
     * Throws IllegalStateException when the provider has no main project, which surfaces on the
     * first configuration access.
     */
    private static IProject getMainProject() {
        final IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
        final IMainProjectProvider projectProvider = serverLookup.getDefault().lookup(IMainProjectProvider.class);

        return projectProvider.getMainProject()
                .orElseThrow(() -> new IllegalStateException("MainProject not found"));
    }

    private static LazyInitializer<IPluginConfiguration> getLazyPluginConfigForNamespace(String ns) {
        return new LazyInitializer<>() {
            @Override
            protected IPluginConfiguration initialize() {
                IDatabase db = getMainProject().getLookup().lookup(IDatabaseManager.class).getLookup()
                        .lookup(IDatabase.class);
                return db.getPluginConfiguration(ns);
            }
        };
    }

    /**
     * Turns the checked ConcurrentException into an unchecked IllegalStateException with the cause
     * kept.
     */
    private static IPluginConfiguration getDevLiPluginConfig() {
        try {
            return DEVLI_PLUGIN_CONFIG.get();
        } catch (ConcurrentException ex) {
            throw new IllegalStateException("Could not lazy initialize plugin config", ex);
        }
    }

    /**
     * Matching uses contains, not a prefix test: "FAVORITES" selects both "KEY_FAVORITES" and
     * "KEY_ACTIVE_FAVORITES"; keyFilter must not be null, since String.contains throws on null.
     */
    private static List<String> getFilteredKeys(final String keyFilter) {
        try {
            final Collection<String> keys = getDevLiPluginConfig().getKeys();
            final Predicate<String> streamsPredicate = item -> item.contains(keyFilter);

            return keys.stream()
                    .filter(streamsPredicate)
                    .collect(Collectors.toList());
        } catch (IOException ex) {
            // A read failure is logged and returns an empty list, indistinguishable to callers
            // from no matching keys.
            LOGGER.log(Level.WARNING, ex, () -> "Could not get filtered keys.");
            return new ArrayList<>();
        }
    }

    private static IMigrateableDevliV1DeviceList createDummy() {
        final List<String> deviceIds = Arrays.asList("Hello", "World!", "How", "Are", "You");
        final List<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column> columns = new ArrayList<>();

        return MigrateableDevliV1DeviceList.builder()
                .id("todo")
                .name("My List")
                .intervalStart(Optional.empty())
                .intervalEnd(Optional.empty())
                .relativeTimePeriod(Optional.empty())
                .shouldContainAllDevices(false)
                .assignedDeviceIds(deviceIds)
                .columns(columns)
                .build();
    }

    /**
     * Collections.emptyList() is immutable, so callers must copy it before adding.
     */
    public static List<IMigrateableDevliV1DeviceList> getAllMigrateableLists() {
        return Collections.emptyList();
    }

}
