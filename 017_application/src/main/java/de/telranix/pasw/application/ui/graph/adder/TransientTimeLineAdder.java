package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.TransientTimeLinePainter;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.ValueType;

import java.awt.Color;

/**
 * This class is responsible for providing axis configurations
 * as well as the correct painter with a specific color and
 * all necessary connections to the model ({@link #m_Transient}).
 *
 */
public class TransientTimeLineAdder implements IPainterAdder {

    private final Transient m_Transient;
    private final Project m_Project;

    /**
     * Creates the Object using the given parameters
     *
     * @param trans   The model object for which a painter should be
     *                created
     * @param project The project belonging to the model
     */
    public TransientTimeLineAdder(Transient trans, Project project) {
        m_Transient = trans;
        m_Project = project;
    }

    /**
     * Returns the correct axis config for a value axis
     */
    @Override
    public AxisConfig getXAxisConfig() {
        // The unit comes from the single transient's value type; the axis is otherwise the same as
        // for sequences.
        ValueType type = ValueModelConverter.toDevice(m_Transient.getValueType());
        return new AxisConfig(AxisType.Double, AxisOrientation.Left, type.getUnit(), false);
    }

    /**
     * Returns the correct axis config for a time axis
     */
    @Override
    public AxisConfig getYAxisConfig() {
        // The time axis has an empty unit, so no bracketed label is painted under it.
        return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "",
                false);
    }

    /**
     * Returns a painter for the model with the color RED
     */
    @Override
    public IPainter getPainter() {
        IPainter painter = new TransientTimeLinePainter(m_Project, m_Transient);
        // Always red, whatever the value type, unlike the adders that ask GraphColorManager for a
        // color.
        painter.setColor(Color.RED);
        return painter;
    }
}
