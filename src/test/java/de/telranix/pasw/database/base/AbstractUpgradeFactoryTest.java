/*
 * Checks that AbstractUpgradeFactory.createUpgrade chains migrations in ascending version order
 * even when getMigrations returns a HashMap whose iteration order differs.
 */
package de.telranix.pasw.database.base;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class AbstractUpgradeFactoryTest {

    /**
     * Builds a migration to targetVersion whose upgrade does nothing; only its target version
     * matters for the chain.
     */
    private static IMigration step(int targetVersion) {
        return new AbstractUpgrade(null, targetVersion) {
            @Override
            protected void upgrade(Connection conn) {
            }

            @Override
            public String getDescription() {
                return "to " + targetVersion;
            }

            @Override
            public Duration getDuration() {
                return Duration.FewSeconds;
            }
        };
    }

    @Test
    public void upgradeChainIsAscendingForHashMap() {
        // A default HashMap iterates 16, 17, 14, 15 for these keys.
        final Map<Integer, IMigration> migrations = new HashMap<>();
        // Keys are the source versions 14 to 17, each mapped to a step that reaches the next
        // version.
        for (int version = 14; version < 18; version++) {
            migrations.put(version, step(version + 1));
        }
        AbstractUpgradeFactory factory = new AbstractUpgradeFactory() {
            @Override
            protected Map<Integer, IMigration> getMigrations() {
                return migrations;
            }
        };

        // From 14 to 18 the chain must run 15, 16, 17, 18, whatever order the map yields its keys
        // in.
        assertEquals(Arrays.asList(15, 16, 17, 18), factory.createUpgrade(14, 18).stream()
                .map(IMigration::getTargetVersion).collect(Collectors.toList()));
    }
}
