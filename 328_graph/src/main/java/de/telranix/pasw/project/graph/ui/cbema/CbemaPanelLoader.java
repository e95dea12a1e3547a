package de.telranix.pasw.project.graph.ui.cbema;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.impl.base.times.TimeTools;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.project.graph.graphsets.GraphSetReloadType;
import de.telranix.pasw.project.graph.graphsets.GraphSetsConfigurationTools;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Date;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.function.BiFunction;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;

/**
 * Loads the values from the {@link ConfigurationNode} into the given
 * {@link CbemaPanel}.
 */
public class CbemaPanelLoader extends SwingWorker<Void, Void> {

    /**
     * Background-thread results. done() reads them on the event thread after get(), and get()
     * makes these writes visible there.
     */
    private String m_PanelTitle = null;
    private Input m_Input = Input.L1;
    private float m_NomVolt = 230;
    private int m_DeviceID = -1;

    private final CbemaPanel m_Panel;
    private final ConfigurationNode m_Node;
    private final Project m_Project;
    private StartEndPoints m_StartSelect;
    private StartEndPoints m_EndSelect;
    private long m_StartTime;
    private long m_EndTime;
    private DeviceInformation m_DeviceInfo = null;

    /**
     * Standard constructor.
     *
     * @param panel is the {@link CbemaPanel} where the data should be loaded in.
     * @param node is the {@link ConfigurationNode} where the data are read.
     * @param project is the {@link Project} which holds all objects.
     */
    CbemaPanelLoader(CbemaPanel panel, ConfigurationNode node, Project project) {
        m_Panel = panel;
        m_Node = node;
        m_Project = project;
    }

    /**
     * Loads the data from the properties of the {@link ConfigurationNode} to
     * make them useable for the setter of the {@link CbemaPanel}. This part
     * runs in background and only puts the prepared data into the graph in
     * the UI part in the {@link #done()} method.
     *
     * @return null (because there is no result beside writes into member
     * variables).
     * @throws Exception when loading the informations.
     */
    @Override
    protected Void doInBackground() throws Exception {
        // A null default lets done() keep the panel's current title when none is configured.
        m_PanelTitle = ConfigurationTools.getString(m_Node, GraphSetTools.getPropNamePanelTitle(), null);

        GraphSetReloadType reload = GraphSetsConfigurationTools.getReloadTypeRecursive(m_Node);
        // With NO_RELOAD the times come from the node itself. Any other reload type overrides the
        // stored selection.
        if (reload == GraphSetReloadType.NO_RELOAD) {
            reloadWithoutReloadType();
        } else {
            reloadWithReloadType(reload);
        }

        m_Input = Optional.ofNullable(ConfigurationTools.getEnumValue(m_Node, GraphSetTools.getPropNameSelectedInput(), Input.class)).orElse(Input.L1);
        // Same fallback as the field's initial value.
        m_NomVolt = ConfigurationTools.getFloat(m_Node, GraphSetTools.getPropNameNominalVoltage(), 230.0f);

        ConfigurationNode dataNode = ConfigurationTools.getChildrenNode(m_Node, GraphSetTools.getPropNameDataNode());
        // Without a data node the device ID stays -1, so no device is loaded.
        if (dataNode != null) {
            m_DeviceID = ConfigurationTools.getInteger(dataNode, GraphSetTools.getPropNameDeviceID(), -1);
        }

        // A negative ID means no device. The info is reset to null so that done() leaves the
        // panel's device unchanged.
        if(m_DeviceID >= 0){
            IDBDeviceManager devMgr = m_Project.getLookup().lookup(IDBDeviceManager.class);
            m_DeviceInfo = devMgr.getDevice(m_DeviceID);
        }
        else {
            m_DeviceInfo = null;
        }

        return null;
    }

    /**
     * Loads the data if the {@link GraphSetReloadType} exists.
     *
     * @param reload is the {@link GraphSetReloadType}
     */
    private void reloadWithReloadType(GraphSetReloadType reload) {
        // Integer division by 1,000,000 drops the remainder: 2,500,000 becomes 2.
        m_StartTime = reload.getStartTime() / 1000000;
        m_EndTime = reload.getEndTime() / 1000000;
        m_StartSelect = reload.getStartEndPoint();
        m_EndSelect = reload.getStartEndPoint();
    }

    /**
     * Loads the data if the {@link GraphSetReloadType} does not exist.
     */
    private void reloadWithoutReloadType() {
        StartEndPoints startSelectTemp = ConfigurationTools.getEnumValue(m_Node, GraphSetTools.getPropNameStartTimeSelect(), StartEndPoints.class);
        // A missing selection falls back to LastMonth.
        m_StartSelect = Optional.ofNullable(startSelectTemp).orElse(StartEndPoints.LastMonth);
        // A missing fixed start gives 0 and a missing fixed end gives Long.MAX_VALUE, so the
        // interval is open on that side.
        m_StartTime = loadStartEndTime(m_StartSelect, m_Node, GraphSetTools::getPropNameStartTime, 0L, TimeTools::getSelectedStartDate);

        StartEndPoints endSelectTemp = ConfigurationTools.getEnumValue(m_Node, GraphSetTools.getPropNameEndTimeSelect(),
                StartEndPoints.class);
        m_EndSelect = Optional.ofNullable(endSelectTemp).orElse(StartEndPoints.LastMonth);
        m_EndTime = loadStartEndTime(m_EndSelect, m_Node, GraphSetTools::getPropNameEndTime, Long.MAX_VALUE, TimeTools::getSelectedEndDate);
    }

    /**
     * Loads the start and end time from the {@link ConfigurationNode}.
     *
     * @param intvlSelect is a {@link StartEndPoints} value from which way the
     * time will be read or calculated.
     * @param configNode is the {@link ConfigurationNode} which contains the graphset
     * definition.
     * @param propNameSupplier is the name of the property which will be used if
     * a fixed time should be loaded. This is a {@link Supplier} because the
     * startime and endtime have different functions.
     * @param defTime is the time which will be used if the expected time was not
     * found in the {@link ConfigurationNode}
     * @param timeCalc is a {@link BiFunction} which calculates the Moving time
     * to the fixed time. The time from above has different functions so we need
     * also different functions which uses the same form.
     * @return the time from the right position with converted time.
     */
    private static long loadStartEndTime(StartEndPoints intvlSelect, ConfigurationNode configNode, Supplier<String> propNameSupplier,
            long defTime, BiFunction<StartEndPoints, TimeZone, Date> timeCalc) {
        long result;
        if (StartEndPoints.FreeSelection.equals(intvlSelect)) {
            long timeTemp = ConfigurationTools.getLong(configNode, propNameSupplier.get(), -1);
            // Any value up to 0 counts as absent, including the -1 marker and a stored 0.
            result = timeTemp > 0 ? timeTemp : defTime;
        } else {
            // Relative selections are resolved in the JVM default time zone when this runs.
            Date date = timeCalc.apply(intvlSelect, TimeZone.getDefault());
            result = date.getTime();
        }
        return result;
    }

    /**
     * Writes the calculated values into the UI part.
     */
    @Override
    protected void done() {
        super.done();
        // get() rethrows a background failure as ExecutionException. The panel is then not updated
        // and the error is only logged.
        try {
            get();
            Optional.ofNullable(m_PanelTitle).ifPresent(m_Panel::setTitle);
            m_Panel.setParams(m_StartSelect, m_StartTime, m_EndSelect, m_EndTime, m_Input, m_NomVolt);

            if(m_DeviceInfo != null){
                m_Panel.setDevice(m_DeviceInfo);
            }

        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(CbemaPanelLoader.class.getName()).log(Level.SEVERE, "error loading settings from graphset", ex);
        }
    }

}
