/*
 * Builds the schedule dialog configuration for selected exports only, prefilled with the time plan
 * and server that all of them share. It walks the exports once, keeping the first export's values
 * while each later export matches, and lowers the two flags as soon as any export has a plan or a
 * server. The shared values are written into the first export's configuration, which is then
 * returned through the showOnly filter with the schedule, server and email items.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions.schedule;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.project.api.IExportDataObject;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class ExportConfigCallable implements Callable<IConfiguration> {

    private final AtomicBoolean m_TimeplanNotSet;
    private final AtomicBoolean m_ServerNotSet;
    private final List<IExportDataObject> m_Edos;

    public ExportConfigCallable(List<IExportDataObject> edos, AtomicBoolean timeplanNotSet, AtomicBoolean serverNotSet) {
        this.m_Edos = edos;
        this.m_TimeplanNotSet = timeplanNotSet;
        this.m_ServerNotSet = serverNotSet;
    }

    @Override
    public IConfiguration call() throws Exception {
     
          // Requires at least one export; an empty list throws here.
          IExportConfiguration cfg0 = m_Edos.get(0).getConfiguration();
          String commonSchedule = cfg0.getTimeplanName();
          ServerData commonServerData = cfg0.getExecutingInstance();
          for (IExportDataObject edo : m_Edos) {
            IExportConfiguration cfg = edo.getConfiguration();
            String schedule = cfg.getTimeplanName();
            
            // A flag passed in as true stays true only if every export lacks a plan, because
            // compareAndSet never sets it back to true.
            m_TimeplanNotSet.compareAndSet(true, schedule == null);
            if (commonSchedule != null) {
                // For example, plans "A", "A", "B" give null, so no plan is prefilled.
                commonSchedule = commonSchedule.equals(schedule) ? commonSchedule : null;
            }

            ServerData executingInstance = cfg.getExecutingInstance();
            m_ServerNotSet.compareAndSet(true, executingInstance == null);
            if (commonServerData != null) {
                if (executingInstance == null) {
                    commonServerData = null;
                } else {
                    // Servers match by comparing their server ids.
                    commonServerData = commonServerData.getServerId() == executingInstance.getServerId() ? commonServerData : null;
                }
            }
        }

        IScheduleConfigInfo cfgInfo = cfg0.getLookup().lookup(IScheduleConfigInfo.class);
        cfgInfo.getTimeplanElement().setValue(commonSchedule);

        IServerDataListConfigSubItem ciServer = cfg0.getConfigurationItem(IServerDataListConfigSubItem.class);
        if (ciServer != null) {
            // This is skipped when the configuration has no server item. A null commonServerData
            // clears the selection.
            ciServer.setSelectedServer(commonServerData);
        }

        return FilterConfigItemConfiguration.showOnly(cfg0, cfgInfo.getCfgItemClass(), IServerDataListConfigSubItem.class, IConfigurationItemEmail.class);
    }
    
}
