/*
 * Builds, on a background thread, the labels of one device's program slots for a selection list.
 * It reads the program names through the device's basic service and stores them in the shared
 * cache keyed by device id. It then formats one label per slot from the cache, and collects free
 * slots as zero-based indices, capped by setNumberOfJasic. After done fires
 * PROP_SWINGWORKERACTIVE, callers read the result list, the index list and the error.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

class JasicListUpdater extends SwingWorker<Void, Void> {
    private static final Logger LOG = Logger.getLogger(JasicListUpdater.class.getName());
    public static final String PROP_SWINGWORKERACTIVE = "SWINGWORKERACTIVE";

    /**
     * Upper bound on how many free-slot indices are collected; with the default 0 none are.
     */
    private int m_NumberOfJasic = 0;
    private final List<String> m_ResultList = new ArrayList<>();
    private final List<Integer> m_IndexTemp = new ArrayList<>();
    private String m_Error = null;
    private DeviceInformation m_DeviceInfo;
    /**
     * Shared with the caller and written here, so names read once stay available after this worker
     * ends; keyed by device id.
     */
    private final Map<Integer, List<String>> m_JasicNamesCache;

    public JasicListUpdater(
            Map<Integer, List<String>> jasicNamesCache) {
        m_JasicNamesCache = jasicNamesCache;
    }

    public void setDeviceInfo(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    public void setNumberOfJasic(int numberOfJasic) {
        m_NumberOfJasic = numberOfJasic;
    }

    @Override
    public Void doInBackground() {
        m_ResultList.clear();
        m_IndexTemp.clear();
        // m_DeviceInfo is dereferenced without a check, so setDeviceInfo must be called before
        // execute.
        IBasicService basicService = m_DeviceInfo.getDevice().getService(IBasicService.class);
        int maxProgrammsCount = basicService.getMaxProgrammsCount();
        try {
            List<String> jasicNames = basicService.getProgramms();
            // store jasicNames in cache
            m_JasicNamesCache.put(m_DeviceInfo.getDeviceId(), jasicNames);
        } catch (IOException exc) {
            // On a read failure the cache is left as it was and the error text is kept for
            // getError; the labels below then come from earlier cached names or from the fallback.
            m_Error = ResourceTool.getResource("InstallEggPanel.LoadJasicNamesError");
            LOG.log(Level.SEVERE, m_Error, exc);
        } finally {
            // The service is closed whether or not the read succeeded.
            basicService.closeService();
        }
        String freeSlotStr = ResourceTool.getResource("ProgrammingPanel.FreeJasicSlot");
        String usedSlotStr = ResourceTool.getResource("ProgrammingPanel.UsedJasicSlot");
        // The cache, not the local read result, decides the branch, so names cached by an earlier
        // run are still listed when this read failed.
        if (m_JasicNamesCache.containsKey(m_DeviceInfo.getDeviceId())) {
            int i = 1;
            String progNameRes = ResourceTool.getResource("ProgrammingPanel.ProgramName");
            for (String name : m_JasicNamesCache.get(m_DeviceInfo.getDeviceId())) {
                String sItemName = "";
                // Null marks a free slot, an empty string a used slot without a name, anything
                // else is shown quoted. Example: names ["A", null, "", null] with NumberOfJasic 1
                // give labels 1 ("A"), 2 (free), 3 (used), 4 (free) and index list [1].
                if (name != null) {
                    if (name.length() != 0) {
                        sItemName = '"' + name + '"';
                    } else {
                        sItemName = usedSlotStr;
                    }
                } else {
                    sItemName = freeSlotStr;
                    if (m_IndexTemp.size() < m_NumberOfJasic) {
                        // Stores the zero-based slot index, while the labels use the one-based i.
                        m_IndexTemp.add(i - 1);
                    }
                }
                m_ResultList.add(String.format("%s %d (%s)", progNameRes, i, sItemName));
                i += 1;
            }
        } else {
            // Just add program numbers if we encountered a problem reading the names
            String progNameRes = ResourceTool.getResource("ProgrammingPanel.ProgramName");
            // One label per possible program with an empty quoted name, so the list still has
            // maxProgrammsCount entries.
            for (int i = 0; i < maxProgrammsCount; i++) {
                m_ResultList.add(String.format("%s %d (\"\")", progNameRes, (i + 1)));
            }
        }
        return null;
    }

    @Override
    protected void done() {
        super.done();
        // done runs after doInBackground has returned, so listeners of this property see both
        // lists complete.
        firePropertyChange(PROP_SWINGWORKERACTIVE, Boolean.TRUE, Boolean.FALSE);
    }

    public List<String> getResultList() {
        // Returns the live list filled by doInBackground, not a copy; read it only after
        // completion.
        return m_ResultList;
    }

    public List<Integer> getIndexList() {
        return m_IndexTemp;
    }

    public String getError() {
        // Null unless reading the names failed.
        return m_Error;
    }
}
