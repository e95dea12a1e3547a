/*
 * Contributes a project's feature provider to the lookup of that project's database. The nested
 * Factory builds a provider only for databases whose lookup holds a Project. create exposes a
 * lookup backed by an InstanceContent, and afterSetConfiguration later adds the project's
 * IFeatureProvider to that content, so lookups made earlier see it afterwards.
 */
package de.telranix.pasw.project.base.projfeatures;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseLookupProviderFactory;
import de.telranix.pasw.database.featurecore.IFeatureProvider;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class ProjectFeaturesDBLookupFactory implements IDatabaseLookupProviderFactory.IDatabaseLookupProvider {
	
	private final InstanceContent	m_InstanceContent	=new InstanceContent();
	private final IDatabase			m_Database;
	
	private ProjectFeaturesDBLookupFactory(IDatabase db) {
		m_Database = db;
	}
	
	@Override
	public Lookup create() {
		return new AbstractLookup(m_InstanceContent);
	}
	
	@Override
	public void afterSetConfiguration() {
		final Project project=m_Database.getLookup().lookup(Project.class);
		// Adds nothing when the database has no project or the project offers no feature provider.
		Optional.ofNullable(project).map((proj) -> proj.getLookup().lookup(IFeatureProvider.class)).ifPresent((prov) -> {
			m_InstanceContent.add(prov);
		});
	}
	@ServiceProvider(service = de.telranix.pasw.database.IDatabaseLookupProviderFactory.class)
	
	public static class Factory implements IDatabaseLookupProviderFactory {

		@Override
		public IDatabaseLookupProvider create(IDatabase db) {
			IDatabaseLookupProvider ret;
			if(db.getLookup().lookup(Project.class)!=null){
				ret = new ProjectFeaturesDBLookupFactory(db);
			}
			else{
				// Databases without a project get no provider.
				ret=null;
			}
			return ret;
		}
	
	}
}
