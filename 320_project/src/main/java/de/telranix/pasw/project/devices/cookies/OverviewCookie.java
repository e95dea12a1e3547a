/*
 * Wraps a device data object as an overview cookie, taking its project from the data object's
 * lookup and forwarding overview requests to an IDeviceOverviewService. That service is fetched
 * from the default lookup on every call, and it may be absent: getOverview then returns null and
 * closeOverview does nothing. getLookup combines the node delegate's lookup with the data object,
 * its node and its DeviceInformation.
 */
package de.telranix.pasw.project.devices.cookies;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.cookies.IOverviewCookie;
import de.telranix.pasw.project.devices.DeviceDataObject;

import java.util.Optional;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class OverviewCookie implements IOverviewCookie
{
    private final DeviceDataObject m_DataObject;

    public OverviewCookie(DeviceDataObject node)
    {
        m_DataObject = node;
    }

    @Override
    public Project getProject()
    {
        // Null when the data object's lookup holds no Project.
        return m_DataObject.getLookup().lookup(Project.class);
    }

    @Override
    public JComponent getOverview()
    {
        IDeviceOverviewService service = getOverviewService();
        return service == null ? null : service.getOverview(m_DataObject);
    }

    @Override
    public void closeOverview()
    {
        IDeviceOverviewService service = getOverviewService();
        if (service != null)
        {
            service.closeOverview();
        }
    }

    @Override
    public Lookup getLookup()
    {
        // The node lookup is listed first, so a single-instance query is answered from it before
        // the fixed items are consulted.
        return new ProxyLookup(
                m_DataObject.getNodeDelegate().getLookup(),
                Lookups.fixed(m_DataObject, m_DataObject.getNodeDelegate(), m_DataObject.getLookup().lookup(DeviceInformation.class)));
    }

    /**
     * This overview brings no toolbar of its own.
     */
    @Override
    public Optional<JComponent> getToolbar()
    {
        return Optional.empty();
    }

    private IDeviceOverviewService getOverviewService()
    {
        // Nothing is cached, so a service registered after construction is still found.
        return Lookup.getDefault().lookup(IDeviceOverviewService.class);
    }

    /**
     * Propagating overview requests to actual implementation, found via the
     * default lookup.
     */
    public static interface IDeviceOverviewService
    {
        /**
         * Get the overview component for given data object.
         */
        JComponent getOverview(DeviceDataObject dataObject);

        /**
         * Close the overview component.
         */
        void closeOverview();
    }
}
