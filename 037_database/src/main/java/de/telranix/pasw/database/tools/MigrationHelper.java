/*
 * Runs a set of migrations in ascending order of target version, so each migration sees the
 * results of every lower-version one.
 */
package de.telranix.pasw.database.tools;

import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MigrationHelper
{
    private MigrationHelper()
    {
    }
    
    public static void doMigrations( Collection<? extends IMigration> migrations )
        throws StorageException
    {
        doPreorderedMigration( sortMigrations( migrations ) );
    }
    
    public static List<IMigration> sortMigrations( Collection<? extends IMigration> migrations )
    {
        ArrayList<IMigration> sortedList = new ArrayList<>( migrations );
        // Collections.sort is stable, so migrations with equal target versions keep the
        // collection's iteration order. For example, targets 3, 1, 2 run as 1, 2, 3.
        Collections.sort( sortedList, new VersionComparator() );
        return( sortedList );
    }
    
    private static void doPreorderedMigration( List<? extends IMigration> sortedMigrations)
        throws StorageException
    {
        for( IMigration migration : sortedMigrations )
        {
            // A StorageException from one migration propagates at once, and the migrations after
            // it are not run.
            migration.migrate();
        }
    }
    
    
    // ------------------------------------------------------------------------
    // InnerClasses
    // ------------------------------------------------------------------------
    
    
    private static class VersionComparator implements Comparator<IMigration>
    {
        @Override
        public int compare( IMigration o1, IMigration o2 )
        {
            // Negative when o1 targets a lower version, which puts it first.
            return (o1.getTargetVersion() - o2.getTargetVersion());
        }

    }

}
