/*
 * Shows, for one device, how many transients were recorded in three periods that all end at the
 * end of today, with one hyperlink per period. The constructor starts a background worker that
 * counts transients for every value type the device uses for transient detection. The worker's
 * done() then rebuilds the pane's links on the event thread. Clicking a link fetches that period's
 * transients and opens them in a new graph browser titled with the link text. A listener on the
 * device's storage service starts a fresh count each time that service is invalidated.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IServiceListener;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.graph.IBrowser;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.netbeans.api.project.Project;

public class TransientOverviewPane extends JXTaskPane {

    // <editor-fold defaultstate="collapsed" desc="instance attributes">
    private final DeviceDataObject m_Data;
    // </editor-fold>
    
    
    // <editor-fold defaultstate="collapsed" desc="c'tors">
    public TransientOverviewPane(DeviceDataObject data) {
        m_Data = data;
        
        // The count runs off the event thread, and the links only appear once done() runs, so the
        // pane starts empty.
        FetchTransientsWorker worker = new FetchTransientsWorker(data);
        worker.execute();
        
        DeviceInformation devInfo = data.getLookup().lookup(DeviceInformation.class);
        IDevice dev = devInfo.getDevice();
        // Each storage-service invalidation starts a new worker, whose done() replaces the links
        // rather than adding to them.
        dev.addServiceListener(IStorageService.class, new MyServiceListener());
    }
    // </editor-fold>

    
    // <editor-fold defaultstate="collapsed" desc="inner classes">
    private final class FetchTransientsWorker extends SwingWorker<List<TransientInfo>, TransientInfo> {
        private final DeviceInformation m_DevInfo;

        private FetchTransientsWorker(DeviceDataObject data) {
            m_DevInfo = data.getLookup().lookup(DeviceInformation.class);
        }

        @Override
        protected List<TransientInfo> doInBackground() throws Exception {
            List<TransientInfo> result = new ArrayList<>();
            IValueFetcher valueFetcher = m_DevInfo.getValueFetcher();
            DateScaleEnum dse = DateScaleEnum.Day;
            // Milliseconds times 1000*1000 gives nanoseconds; at current times that is about
            // 1.7e18, still below Long.MAX_VALUE.
            long startOfToday = DateScaleEnum.roundDown(dse, (System.currentTimeMillis()*1000*1000));
            long endOfToday = DateScaleEnum.roundUp(dse, (System.currentTimeMillis()*1000*1000));
            IDevice device = m_DevInfo.getDevice();
            List<ValueType> vTypes = listValueTypes(device);
            // The offsets pair by position with the three labels in done(): 0 is today, 1 is since
            // yesterday, 7 is the last seven days. The end is always endOfToday, so the periods
            // nest and the seven-day count includes today's.
            int[] days = new int[] {0, 1, 7};
            for (int dayDiff : days) {
                // Moves the start back dayDiff day steps on the Day scale; with dayDiff 0 it stays
                // at startOfToday.
                long startDay = dse.getNextValue(startOfToday, -dayDiff);
                TransientInfo info = new TransientInfo(startDay, endOfToday);
                for (ValueType valueType : vTypes) {
                    // A period's count is the sum over all value types; for example, 2 types with
                    // 3 and 4 transients give 7.
                    info.incrementCounter(valueFetcher.countTransients(valueType, startDay, endOfToday));
                }
                publish(info);
                result.add(info);
            }
            return result;
        }

        private List<ValueType> listValueTypes(IDevice device) {
            List<ValueType> result = new ArrayList<>(8);
            IDeviceInformation devInfo = device.getDeviceInformation();
            Set<Values> values = devInfo.getTransientDetectionValues();
            IValuesService vService = device.getService(IValuesService.class);
            try {
                for (Values value : values) {
                    for (Types type : vService.getTypes(value)) {
                        result.add(ValueType.valueOf(value, type));
                    }
                }
            } finally {
                // Closing in finally releases the values service even when getTypes throws.
                vService.closeService();
            }
            return result;
        }

        @Override
        protected void done() {
            super.done();
            try {
                // Clearing first keeps a rerun from duplicating links; if get() then fails, the
                // pane stays empty and only a warning is logged.
                removeAll();
                List<TransientInfo> infos = get();
                int prgCounter = 0;
                // Indexed by prgCounter, so this must keep the same length and order as the days
                // array in doInBackground.
                String[] name = new String[] {
                    ResourceTool.getResource("TransientOverview.today"),
                    ResourceTool.getResource("TransientOverview.sinceYesterday"),
                    ResourceTool.getResource("TransientOverview.lastSevenDays")
                };
                for (TransientInfo info : infos) {
                    Action act = new GPAction(name[prgCounter], info);
                    JXHyperlink link = new JXHyperlink(act);
                    add(link);
                    prgCounter++;
                }
                // Needed so the layout picks up the links added after the pane was shown.
                revalidate();
            } catch (InterruptedException | ExecutionException ex) {
                Logger.getLogger(TransientOverviewPane.class.getName()).log(Level.WARNING, "Counting transients failed", ex);
            }
        }

    }
    
    private final class GPAction extends AbstractAction {
        
        private final TransientInfo m_Info;

        private GPAction(String name, TransientInfo info) {
            // The link text reads, for example, "<Transients> <today>: 5", with the count frozen
            // at the time of the worker's run.
            super(String.format("%s %s: %d", ResourceTool.getResource("TransientOverview.Transients"), name, info.getCounter()));
            m_Info = info;
        }

        /**
         * Value types are enumerated again at click time, so the fetch uses the device's current
         * types.
         */
        private List<ValueType> listValueTypes(IDevice device) {
            List<ValueType> result = new ArrayList<>(8);
            IDeviceInformation devInfo = device.getDeviceInformation();
            Set<Values> values = devInfo.getTransientDetectionValues();
            IValuesService vService = device.getService(IValuesService.class);
            try {
                for (Values value : values) {
                    for (Types type : vService.getTypes(value)) {
                        result.add(ValueType.valueOf(value, type));
                    }
                }
            } finally {
                vService.closeService();
            }
            return result;
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            DeviceInformation devInfo = m_Data.getLookup().lookup(DeviceInformation.class);
            IValueFetcher valueFetcher = devInfo.getValueFetcher();
            List<ValueType> vTypes = listValueTypes(devInfo.getDevice());
            // Presized with the counted total; the same list is handed to every getTransients
            // call, so the browser receives whatever all calls put into it.
            List<Transient> transients = new ArrayList<>(m_Info.getCounter());
            for (ValueType valueType : vTypes) {
                valueFetcher.getTransients(valueType, m_Info.getStart(), m_Info.getEnd(), transients);
            }
            
            // Goes from the device's lookup to its Project, then to that project's IGraphService;
            // the browser is titled with this action's name, which is the link text.
            IBrowser browser = devInfo.getDevice().getLookup().lookup(Project.class).getLookup().lookup(IGraphService.class).createBrowser(getValue(Action.NAME).toString());
            browser.addTransients(transients);
        }

    }
    
    private class MyServiceListener implements IServiceListener {

        @Override
        public void serviceCreated(IService servcie) {
            // intentionally left blank
        }

        @Override
        public void serviceInvalidated(IService servcie) {
            // Each invalidation gets its own worker, reading the same DeviceDataObject as the
            // constructor.
            FetchTransientsWorker worker = new FetchTransientsWorker(m_Data);
            worker.execute();
        }
    }
    
    /**
     * One period: the start and end in the nanosecond units used above, plus the transient count
     * summed over value types.
     */
    private static class TransientInfo {
        private final long m_Start;
        private final long m_End;
        private int m_Counter = 0;

        private TransientInfo(long start, long end) {
            m_Start = start;
            m_End   = end;
        }

        private long getStart() {
            return m_Start;
        }

        private long getEnd() {
            return m_End;
        }
        
        private void incrementCounter(int incr) {
            m_Counter += incr;
        }

        private int getCounter() {
            return m_Counter;
        }
    }
    // </editor-fold>
    
}
