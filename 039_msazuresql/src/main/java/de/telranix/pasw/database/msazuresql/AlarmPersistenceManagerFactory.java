/*
 * Supplies alarm persistence for databases of this package's Database type by reusing the SQL
 * Server alarm persistence factory. The nested Factory, registered as a lookup-provider service,
 * checks the database's type, reads an optional Project from its lookup and builds the manager
 * factory.
 */
package de.telranix.pasw.database.msazuresql;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.lookup.ServiceProvider;

public class AlarmPersistenceManagerFactory extends de.telranix.pasw.database.mssqlserver.AlarmPersistenceManagerFactory
{

	private AlarmPersistenceManagerFactory(Database db, Optional<Project> optProject){
		super(db);
	}
	
	@ServiceProvider(service = IDatabaseLookupProviderFactory.class)
	public static class Factory implements IDatabaseLookupProviderFactory
	{

		@Override
		public IDatabaseLookupProvider create(IDatabase db)
		{
			AlarmPersistenceManagerFactory factory = null;
			if(db instanceof Database)
			{
				// Optional.ofNullable turns a lookup without a Project into an empty Optional
				// instead of passing null on.
				Optional<Project> optProject = Optional.ofNullable(db.getLookup().lookup(Project.class));
				factory = new AlarmPersistenceManagerFactory((Database) db, optProject);
			}
			// Stays null for any other database type, including a null db, since instanceof fails
			// for null.
			return factory;
		}
	}
}
