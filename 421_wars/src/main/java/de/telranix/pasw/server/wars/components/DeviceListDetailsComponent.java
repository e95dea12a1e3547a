/*
 * Builds a device details panel with a close container, an actions component, a details component
 * limited to the "Name" field and a label describing automatic synchronisation. The
 * synchronisation text is produced by getAutoSyncDescription from the DeviceConfig found in the
 * device's project lookup. Because the label uses a detachable model, the text is recomputed on
 * each render instead of being fixed when the panel is built.
 */
package de.telranix.pasw.server.wars.components;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.modelobjects.SimpleDevice;
import de.telranix.scheduling.autosync.DeviceConfig;

import java.util.Date;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;

public class DeviceListDetailsComponent extends Panel
{
    /**
     * Created in the constructor and exposed through getClose, so a parent can attach behaviour to
     * the "close" markup.
     */
    private WebMarkupContainer m_CloseComp;

    public DeviceListDetailsComponent(String id, final IModel<SimpleDevice> dev)
    {
        super(id);
        setVisible(true);

        m_CloseComp = new WebMarkupContainer("close");
        add(m_CloseComp);

        add(new DeviceActionsComponent("actions", dev));

        add(new DeviceComponent("devdetails", dev, new String[]
                {
                "Name"
                }));

        // LoadableDetachableModel calls load once per request and drops the string on detach, so
        // schedule changes show up on the next render.
        add(new Label("autosync", new LoadableDetachableModel<String>()
        {

            @Override
            protected String load()
            {
                return getAutoSyncDescription(dev);
            }
        }));
    }

    public void onClose()
    {

    }

    public WebMarkupContainer getClose()
    {
        return m_CloseComp;
    }

    /**
     * Returns the localized "NotConfigured" text when the device has no schedule. Otherwise it
     * returns "TimePlan : schedule NextRun : next LastRun : previous", with "Error : message"
     * inserted after the schedule when a last error is recorded.
     */
    private String getAutoSyncDescription(IModel<SimpleDevice> dev)
    {
        String result = "";

        IProject project = dev.getObject().getProject();
        // The device id from the device info is the key for every DeviceConfig query below.
        DeviceConfig autosynccnfg = project.getLookup().lookup(DeviceConfig.class);

        int devId = dev.getObject().getDevInfo().getDeviceId();

        if (autosynccnfg.getSchedule(devId) != null) {
            String schedule = autosynccnfg.getSchedule(devId);
            String lastError = autosynccnfg.getLastError(devId);
            Date nextSyncDate = autosynccnfg.getNextSync(devId);
            Date prevSyncDate = autosynccnfg.getLastSync(devId);
            // "--" stays in place when no next or last sync date is known.
            String nextDate = "--";
            String prevDate = "--";
            if (nextSyncDate != null) {
                // Date.getTime gives milliseconds; multiplying by 1,000,000 turns them into
                // nanoseconds before formatting, so 1,500 ms becomes 1,500,000,000.
                nextDate = DateScaleEnum.Second.formatRemainigValue(nextSyncDate.getTime() * 1000000L);
            }
            if (prevSyncDate != null) {
                prevDate = DateScaleEnum.Second.formatRemainigValue(prevSyncDate.getTime() * 1000000L);
            }
            if (lastError == null) {
                result = String.format("%s : %s %s : %s %s : %s",
                        getString("TimePlan.TimePlan"), schedule, getString("TimePlan.NextRun"),
                        nextDate, getString("TimePlan.LastRun"), prevDate);
            } else {
                result = String.format("%s : %s %s : %s %s : %s %s : %s",
                        getString("TimePlan.TimePlan"), schedule, getString("TimePlan.Error"),
                        lastError, getString("TimePlan.NextRun"), nextDate, getString("TimePlan.LastRun"), prevDate);
            }
        } else {
            result = getString("AutoSyncDeviceStatus.NotConfigured");
        }
        return result;
    }
}
