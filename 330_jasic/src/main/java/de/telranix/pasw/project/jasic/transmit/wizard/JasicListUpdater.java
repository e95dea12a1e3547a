/*
 * Loads the program names stored on one device in a background worker and turns them into numbered
 * display lines for a selection list. setDeviceInfo must be called before the worker runs.
 * doInBackground reads that device's program service, writes the fetched names into the caller's
 * cache keyed by device id, and builds its lines from that cache entry. The error text, the result
 * lines and the index of the first free slot are kept in fields, and are read through the getters
 * once done has fired the activity property.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.project.jasic.tools.ResourceTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * {@link JasicListUpdater} updates the names
 * of the Jasic programs on a given {@link DeviceInformation}
 * in a background thread
 */
public class JasicListUpdater extends SwingWorker<Void, Void> {

    /** Logger */
    private static final Logger LOG = Logger.getLogger(JasicListUpdater.class.getName());

    /**
     * Fired from done with old value true and new value false, telling listeners the worker has
     * finished.
     */
    public static final String PROP_SWINGWORKERACTIVE = "SWINGWORKERACTIVE";

    /** List of results */
    private final List<String> m_ResultList = new ArrayList<String>();

    /** Index of the first free slot */
    private final List<Integer> m_IndexTemp = new ArrayList<Integer>();

    /** Error if any */
    private String m_Error = null;

    /** Device under investigation */
    private DeviceInformation m_DeviceInfo;

    /** Cache of all jasic names */
    private final Map<Integer, List<String>> m_JasicNamesCache;

    /**
     * c'tor
     * 
     * @param jasicNamesCache 
     */
    public JasicListUpdater(Map<Integer, List<String>> jasicNamesCache) {
        m_JasicNamesCache = jasicNamesCache;
    }

    /**
     * Must be set before the worker runs, because doInBackground dereferences it without a check.
     */
    public void setDeviceInfo(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    @Override
    public Void doInBackground() {
        m_ResultList.clear();
        m_IndexTemp.clear();

        final IBasicService basicService = m_DeviceInfo.getDevice().getService(IBasicService.class);
        final int maxProgrammsCount = basicService.getMaxProgrammsCount();

        try {
            final List<String> jasicNames = basicService.getProgramms();
            m_JasicNamesCache.put(m_DeviceInfo.getDeviceId(), jasicNames);
        } catch (IOException exc) {
            m_Error = ResourceTool.getResource("TransmitJasicPanel.LoadJasicNamesError");
            LOG.log(Level.SEVERE, m_Error, exc);
        } finally {
            // Closes the service whether the fetch succeeded or threw IOException.
            basicService.closeService();
        }

        final String freeSlotStr = ResourceTool.getResource("ProgrammingPanel.FreeJasicSlot");
        final String usedSlotStr = ResourceTool.getResource("ProgrammingPanel.UsedJasicSlot");

        // After a failed fetch, an entry left in the cache by an earlier run for the same device
        // is still listed here.
        if (m_JasicNamesCache.containsKey(m_DeviceInfo.getDeviceId())) {

            int i = 1;
            final String progNameRes = ResourceTool.getResource("ProgrammingPanel.ProgramName");
            for (String name : m_JasicNamesCache.get(m_DeviceInfo.getDeviceId())) {

                String sItemName = "";
                if (name != null) {

                    if (name.length() != 0) {
                        sItemName = '"' + name + '"';
                    } else {
                        sItemName = usedSlotStr;
                    }
                } else {
                    sItemName = freeSlotStr;
                    // Records only the first free slot, as a zero-based index.
                    if (m_IndexTemp.size() < 1) {
                        m_IndexTemp.add(i - 1);
                    }
                }

                // For names "A", "" and null, this yields entries 1 to 3 showing "A" in quotes,
                // then the used-slot text, then the free-slot text, and the index list becomes
                // [2].
                m_ResultList.add(String.format("%s %d (%s)", progNameRes, i, sItemName));
                i++;
            }

        } else {

            final String progNameRes = ResourceTool.getResource("ProgrammingPanel.ProgramName");
            // Without cached names, this fills maxProgrammsCount placeholder lines with empty
            // quotes and leaves the index list empty.
            for (int i = 0; i < maxProgrammsCount; i++) {
                m_ResultList.add(String.format("%s %d (\"\")", progNameRes, i + 1));
            }
        }

        return null;
    }

    @Override
    protected void done() {
        super.done();

        firePropertyChange(PROP_SWINGWORKERACTIVE, Boolean.TRUE, Boolean.FALSE);
    }

    /**
     * @return the result
     */
    public List<String> getResultList() {
        return m_ResultList;
    }

    public List<Integer> getIndexList() {
        return m_IndexTemp;
    }

    /**
     * @return the error
     */
    public String getError() {
        return m_Error;
    }

}
