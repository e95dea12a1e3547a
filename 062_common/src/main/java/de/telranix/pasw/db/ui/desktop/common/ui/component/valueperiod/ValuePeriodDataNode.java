/*
 * Shows one value as a node whose property sheet adds an editable period from the configuration
 * item. The node name is recomputed on each property change of the underlying data. The selected
 * state follows the period: any change on it selects the node unless the new value is null. Both
 * listeners are reached only through weak listeners, so the node holds them in fields.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.valueperiod;

import de.telranix.pasw.db.core.spi.IPeriodInformation;
import de.telranix.pasw.db.ui.desktop.common.ui.component.common.ValueNode;
import de.telranix.pasw.db.ui.desktop.common.ui.property.PeriodProperty;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ValuePeriodDataNode extends ValueNode {

    private static final String PROP_PERIOD = "PROP_PERIOD";
    private static final String SHEET_NAME_DELETION = "SHEET_NAME_DELETION";

    /**
     * Recomputes the node name on any property change of m_Target; it is kept in a field so the
     * weak listener does not lose it while the node lives.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    private final ValuePeriodData m_Target;
    /**
     * Keeps the selection in step with the period. A null new period deselects the value, and any
     * other period selects it. Held here because the period only holds it through a weak listener.
     */
    private final PropertyChangeListener m_SelectionPCL = evt -> setSelected(evt.getNewValue() != null);
    private Object m_RegisteredPeriod;

    public ValuePeriodDataNode(Lookup lkp, ValuePeriodData target) {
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
        sheetDefault.setName(SHEET_NAME_DELETION);

        IPeriodInformation periodInformation = m_Target.getConfig().getPeriodInformationFor(m_Target.getIValue());
        var period = periodInformation.getPeriod();
        // Stops a second selection listener from being added to the same period each time the
        // sheet is rebuilt, while a different period object gets its own. While nothing is
        // registered, a null period matches the null field and is skipped.
        if (period != m_RegisteredPeriod) {
            period.addPropertyChangeListener(WeakListeners.propertyChange(m_SelectionPCL, period));
            m_RegisteredPeriod = period;
        }

        // period
        PeriodProperty periodProp = new PeriodProperty(PROP_PERIOD,
                periodInformation,
                Bundle.Disp_Timerange(),
                Bundle.Desc_Timerange()
        );
        sheetDefault.put(periodProp);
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
