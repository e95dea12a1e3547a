/*
 * Routes a data requestor to every IDataProvider found in the global lookup and the project's
 * lookup, skipping any MasterDataProvider, and reports whether at least one provider handled it.
 * Instances are built only by the static factory, which passes the project and a constructor
 * supplier to a shared helper keyed by project.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataRequestor;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

/**
 * MasterDataProvider cascades all existing data providers in a lookup.
 *
 */
public class MasterDataProvider implements IDataProvider {
    
    /**
     * Static, so a single helper is shared by every project's provider.
     */
    private static final One2OneInstanceHelper<Project, MasterDataProvider> HELPER = new One2OneInstanceHelper();
    
    private final Project m_Project;
    private final Lookup m_Lookup;
    
    private MasterDataProvider(Project project) {
        m_Project = project;
        // Merges the default global lookup with the project's own lookup, so providers registered
        // in either place are found.
        m_Lookup = new ProxyLookup(
            org.openide.util.Lookup.getDefault(),
            m_Project.getLookup()
        );
    }
    
    @Override
    public synchronized boolean provide(IDataRequestor request) {
        // Queried on each call, so providers added to or removed from the lookups later are taken
        // into account.
        Collection<? extends IDataProvider> lookupAll = m_Lookup.lookupAll(IDataProvider.class);
        // Every provider is asked, not only up to the first success, because reduce consumes the
        // whole stream; results false, true, false give true after all three calls. Excluding
        // MasterDataProvider instances keeps this method from calling itself.
        boolean ret = lookupAll.stream()
                .filter(prov -> !(prov instanceof MasterDataProvider))
                .map(provider -> provider.provide(request))
                .reduce(Boolean.FALSE, (a, b) -> a || b);
        
        // Also reached when the lookups hold no other provider at all; the whole collection is
        // logged.
        if(!ret){
            Logger.getLogger(MasterDataProvider.class.getName()).log(Level.SEVERE, ">>> No DataProvider found: " + lookupAll);
        }
        return ret;
    }
    
    /**
     * Registered as the MasterDataProvider service for projects of the named project type.
     */
    @ProjectServiceProvider(service = {MasterDataProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static MasterDataProvider oneInstancePerProject(Project project){
        return HELPER.get(project, () -> new MasterDataProvider(project));
    }
    
}
