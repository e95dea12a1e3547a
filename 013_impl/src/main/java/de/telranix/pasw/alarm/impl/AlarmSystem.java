/*
 * Per-project alarm system that builds one combined lookup and dispatches start and reload calls
 * through it. The constructor adds the project to its own instance content. It then asks every
 * globally registered IAlarmSystemLookupProviderFactory for a lookup for this system and places
 * its own lookup first, followed by all factory lookups, in the proxy. That makes managers such as
 * AlarmManager reachable through getLookup. start notifies every IStartNotification found there,
 * and reload triggers the IReloadDispatcher found there.
 */
package de.telranix.pasw.alarm.impl;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.IReloadDispatcher;
import de.telranix.pasw.alarm.api.IStartNotification;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.impl.spi.IAlarmSystemLookupProviderFactory;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.ChangeableProxyLookup;

import java.util.ArrayList;
import java.util.Collection;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

@ProjectServiceProvider(service = {IAlarmSystem.class, IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
public class AlarmSystem implements IAlarmSystem, IReloadHandler
{

    private final InstanceContent m_InstanceContent = new InstanceContent();

    private final AbstractLookup m_LookupFromInstanceContent = new AbstractLookup(m_InstanceContent);

    // At first this holds only the system's own lookup. Factories called in the constructor
    // receive this system before the swap, so lookups they make then only see the project.
    private final ChangeableProxyLookup m_Lookup
            = new ChangeableProxyLookup(new Lookup[]{m_LookupFromInstanceContent}
            );

    public AlarmSystem(Project project)
    {
        m_InstanceContent.add(project);
        Collection<? extends IAlarmSystemLookupProviderFactory> lookupAll = Lookup.getDefault().lookupAll(IAlarmSystemLookupProviderFactory.class);
        // Sized for the system's own lookup plus one lookup per factory.
        ArrayList<Lookup> arrayList = new ArrayList<>(1 + lookupAll.size());
        arrayList.add(m_LookupFromInstanceContent);
        lookupAll.forEach((iAlarmSystemLookupProviderFactory) ->
        {
            arrayList.add(iAlarmSystemLookupProviderFactory.createFor(this));
        });
        // Replaces the proxy's lookups in one step, with the system's own lookup ahead of every
        // factory lookup.
        m_Lookup.changeLookups(arrayList.toArray(new Lookup[arrayList.size()]));
    }

    public void start() throws AlarmException
    {
        notifyAllAboutStart();
    }

    @Override
    public Lookup getLookup()
    {
        return m_Lookup;
    }

    public int getPeriod()
    {
        return 1;
    }

    public void reload()
    {
        callTriggerInSystem();
    }

    public int getPosition()
    {
        return 90000;
    }

    private void notifyAllAboutStart()
    {
        Collection<? extends IStartNotification> lookupAll
                = getLookup().lookupAll(IStartNotification.class);
        // Notifies services in the order the combined lookup returns them. An exception from one
        // service stops the remaining notifications.
        lookupAll.forEach((iStartNotification) ->
        {
            iStartNotification.start();
        });
    }

    private void callTriggerInSystem()
    {
        // If no IReloadDispatcher is registered, lookup returns null and this call throws a
        // NullPointerException.
        m_Lookup.lookup(IReloadDispatcher.class).trigger();
    }

    public boolean isPersistenceAvailable()
    {
        // Passes this system to the helper, which decides whether all persistence managers are
        // loaded.
        return PersistenceManagerHelper.areAllPersistenceManagersLoaded(this);
    }

}
