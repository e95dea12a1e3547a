/*
 * Caches the UMG510's groups behind a SoftReference and reads them from the device on demand.
 * getGroups, createGroup and killGroup reuse the cached list, or call loadGroups when the
 * reference is empty. loadGroups lists group names, reads each group's value names, resolves them
 * into value types and stores the new list in the reference. clearCache empties the reference so
 * the next access reloads; the garbage collector may clear it too, with the same effect.
 */
package de.telranix.pasw.device.umg510.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.Group;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Caching of Groups
 */
public class GroupService extends BaseService
{
    /**
     * Starts empty so the first access loads. getGroups returns the cached list itself, so callers
     * share and can change the same instance.
     */
    private SoftReference<List<Group>> m_GroupListRef = new SoftReference<List<Group>>(null);

    public GroupService(IDevice device)
    {
        super(device);
    }

    public List<Group> getGroups() throws IOException
    {
        List<Group> groupList = m_GroupListRef.get();

        // An empty reference means never loaded, cleared by clearCache or reclaimed by the garbage
        // collector; each case leads to a fresh read from the device.
        if (groupList == null) // null is used for invalidation
        {
            groupList = loadGroups();
        }

        return groupList;
    }

    /**
     * Creates the Group but does not create the Group in UMG510.
     */
    public Group createGroup(String groupName) throws IOException
    {
        // The group is added only to the cached list. Once the cache is cleared or collected, a
        // reload drops it unless it exists on the device.
        Group group = new Group(getDevice());
        group.setName(groupName);

        List<Group> groups = m_GroupListRef.get();
        if (groups == null)
        {
            groups = loadGroups();
        }
        groups.add(group);

        return group;
    }

    /**
     * Delete Group from Device
     *
     * @param group Group to kill
     */
    public void killGroup(Group group) throws IOException, CommandException
    {
        List<Group> groups = m_GroupListRef.get();
        if (groups == null)
        {
            groups = loadGroups();
        }
        // The group is removed from the cache before the device command runs, and that removal is
        // not undone if the command fails.
        groups.remove(group);

        ICommandExecutor cmdExecutor = getDevice().getService(ICommandExecutor.class);
        try
        {
            cmdExecutor.exec("kgrp " + group.getName()); // NO18N
        }
        catch (CommandException ex)
        {
            // Error number 17 is swallowed, so killGroup returns normally in that case; any other
            // CommandException propagates after the executor is closed.
            if (ex.getErrorNumber() != 17) // NO18N - error 17 is tolerated
            {
                throw ex;
            }
        }
        finally
        {
            cmdExecutor.closeService();
        }
    }

    /**
     * remove all cached stuff
     */
    public void clearCache()
    {
        m_GroupListRef = new SoftReference<List<Group>>(null);
    }

    private List<Group> loadGroups() throws IOException
    {
        // load groups
        List<Group> groups = new ArrayList<Group>(50);

        ICommandExecutor cmdExecutor = getDevice().getService(ICommandExecutor.class);
        IValueNameResolverService resolverService = getDevice().getService(IValueNameResolverService.class);
        try
        {
            // Only the text before the first ";" of each entry is used as the group name; for
            // example "G1;x" gives "G1", which is then queried with "ggrp G1".
            for (String name : cmdExecutor.execList("gnam type group")) // NO18N
            {
                String value = cmdExecutor.execString("ggrp " + name.split(";")[0]); // NO18N
                // The reply is a comma-separated list of value names. Each name can resolve to
                // several value types, and all of them are added to the group.
                String[] vals = value.split(","); // NO18N

                Group group = new Group(getDevice());
                group.setName(name.split(";")[0]); // NO18N the name should not contain a ";"

                for (String valueName : vals)
                {
                    // The result of parseValues is cast through a raw Collection to
                    // Collection<ValueType>, an unchecked cast.
                    for (ValueType valueType : (Collection<ValueType>) (Collection) resolverService.parseValues(valueName))
                    {
                        group.addValueType(valueType);
                    }
                }
                groups.add(group);
            }

            // The cache is replaced only after every group has loaded. If a command throws, the
            // old reference stays and the exception propagates after both services are closed.
            m_GroupListRef = new SoftReference<List<Group>>(groups);
        }
        finally
        {
            resolverService.closeService();
            cmdExecutor.closeService();
        }

        return groups;
    }

}
