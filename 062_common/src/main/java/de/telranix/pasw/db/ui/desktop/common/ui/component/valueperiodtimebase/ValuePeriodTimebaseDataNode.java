/*
 * Shows one value as a node whose property sheet holds an editable period and an editable
 * timebase, both backed by the value's period-timebase information from the configuration item.
 * The node name is recomputed on each property change of the underlying data. The selected state
 * follows the period: a change on it selects the node unless the new value is null. Both listeners
 * are reached only through weak listeners, so the node holds them in fields.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiodtimebase;

import de.telranix.pasw.db.core.spi.IPeriodTimebaseInformation;
import de.telranix.pasw.db.ui.desktop.common.ui.component.common.ValueNode;
import de.telranix.pasw.db.ui.desktop.common.ui.property.PeriodProperty;
import de.telranix.pasw.db.ui.desktop.common.ui.property.TimebaseProperty;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValuePeriodTimebaseDataNode extends ValueNode {

    private static final String PROP_PERIOD = "PROP_PERIOD";
    private static final String PROP_TIMEBASE = "PROP_TIMEBASE";
    private static final String SHEET_NAME_ACCUMULATION = "SHEET_NAME_ACCUMULATION";

    /**
     * Recomputes the node name on any property change of m_Target; it is kept in a field so the
     * weak listener does not lose it while the node lives.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    /**
     * Selection listener for the period. It is held here for the same reason as m_PCL, because
     * the period only holds it through a weak listener.
     */
    private final PropertyChangeListener m_PeriodPCL = (PropertyChangeEvent evt) -> {
        setSelected(evt.getNewValue() != null);
    };
    private final ValuePeriodTimebaseData m_Target;

    public ValuePeriodTimebaseDataNode(Lookup lkp, ValuePeriodTimebaseData target) {
        super(lkp, target);
        m_Target = target;
        m_Target.addPropertyChangeListener(
                WeakListeners.propertyChange(m_PCL, m_Target));
    }

    @Override
    protected Sheet createSheet() {
        var sheet = super.createSheet();
        // default properties (with key constants)
        var sheetDefault = Sheet.createPropertiesSet();
        sheetDefault.setName(SHEET_NAME_ACCUMULATION);

        // Looks up the information for this node's value once per sheet build, and both the period
        // and the timebase property are given this same object.
        IPeriodTimebaseInformation periodTimebaseInformation = m_Target.getConfig().getPeriodTimebaseInformationFor(m_Target.getIValue());
        // Runs on every sheet build and attaches the selection listener to whatever period the
        // information returns at that time.
        periodTimebaseInformation.getPeriod().addPropertyChangeListener(
                WeakListeners.propertyChange(m_PeriodPCL, periodTimebaseInformation.getPeriod()));

        // period
        PeriodProperty periodProp = new PeriodProperty(PROP_PERIOD,
                periodTimebaseInformation,
                Bundle.Disp_ValuePeriodTimebaseDataNode_Period(),
                Bundle.Desc_ValuePeriodTimebaseDataNode_Period()
        );
        sheetDefault.put(periodProp);

        // timebase
        TimebaseProperty timebaseProp = new TimebaseProperty(PROP_TIMEBASE,
                periodTimebaseInformation,
                Bundle.Disp_ValuePeriodTimebaseDataNode_Timebase(),
                Bundle.Desc_ValuePeriodTimebaseDataNode_Timebase()
        );
        sheetDefault.put(timebaseProp);
        sheet.put(sheetDefault);
        return sheet;
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcName();
        }

    }

}
