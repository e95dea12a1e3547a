/*
 * Supplies the bookkeeping shared by every migration: whether it has run, running it once, and
 * recording the outcome. applyIfNotYetApplied asks isApplied, which scans the migration DAO for an
 * entry with this version, and calls the subclass's apply only when none exists. The subclasses
 * call applyTeardown from inside their own apply, and that call writes the entry that makes
 * isApplied true on the next run.
 */
package de.telranix.pasw.metadata.impl.migration.executor;

import de.telranix.pasw.metadata.impl.migration.IPersistedMetadataMigration;
import de.telranix.pasw.metadata.impl.migration.PersistedMetadataMigration;

import java.time.Instant;
import java.util.Collection;
import java.util.logging.Level;

/**
 * Implements those IMetadataMigrationExecutor methods which are the
 * same for every real migration.
 * 
 */
public abstract class AbstractMetadataMigrationExecutor implements IMetadataMigrationExecutor {

    @Override
    public Boolean isApplied() {
        final Collection<IPersistedMetadataMigration> allMigrations =
                this.getMetadataMigrationDao().readAllEntries();

        // Only the version is compared and wasSuccessful is not checked, so an entry written after
        // a failed run also counts as applied.
        return allMigrations
                .stream()
                .anyMatch(entry -> entry.version().equals(this.getVersion()));
    }

    @Override
    public void applyIfNotYetApplied() {
        final String version = this.getVersion();

        if (!this.isApplied()) {
            // The logger formats with MessageFormat, where '' is a literal quote, so version v1 is
            // logged as 'v1'.
            this.getLogger().log(Level.FINE, "Applying new migration ''{0}''...", version);
            this.apply();
            this.getLogger().log(Level.FINE, "Migration ''{0}'' done.", version);
        } else {
            this.getLogger().log(Level.FINE, "Not applying migration ''{0}''. Already applied.", version);
        }
    }

    @Override
    public void applyTeardown(final Boolean wasSuccessfull, final Long executionTimeMs) {
        this.getLogger().log(Level.FINE, "Applying default migration teardown...");

        final PersistedMetadataMigration migration = PersistedMetadataMigration
                .builder()
                .version(this.getVersion())
                .description(this.getDescription())
                .appliedAt(Instant.now().toString())
                .executionTimeMs(executionTimeMs)
                .wasSuccessful(wasSuccessfull)
                .build();

        this.getMetadataMigrationDao().createEntry(migration);

        this.getLogger().log(Level.FINE, "Default migration teardown done. Migration took {0} milliseconds.", executionTimeMs);
    }
}
