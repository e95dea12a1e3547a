package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.SequencePainter;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.device.ValueType;

/**
 * This class is responsible for providing axis configurations
 * as well as the correct painter with a specific color and
 * all necessary connections to the model ({@link #m_Value}).
 *
 */
public class SequenceAdder implements IPainterAdder {

    private final Sequence m_Value;
    private final Project m_Project;

    /**
     * Creates the Object using the given parameters
     *
     * @param value   The model object for which a painter should be
     *                created
     * @param project The project belonging to the model
     */
    public SequenceAdder(Sequence value, Project project) {
        m_Value = value;
        m_Project = project;
    }

    /**
     * Returns the correct axis config for a value axis
     */
    @Override
    public AxisConfig getXAxisConfig() {
        // The left-placed value axis is the X axis here; its unit text comes from the sequence's
        // value type.
        ValueType type = ValueModelConverter.toDevice(m_Value.getValueType());
        return new AxisConfig(AxisType.Double, AxisOrientation.Left, type.getUnit(), false);
    }

    /**
     * Returns the correct axis config for a time axis
     */
    @Override
    public AxisConfig getYAxisConfig() {
        // The time axis carries an empty unit, so AbstractAxis.paint draws no bracketed unit label
        // for it.
        return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "",
                false);
    }

    /**
     * Returns a painter for the model with the given value
     * type color from the {@link GraphColorManager}
     */
    @Override
    public IPainter getPainter() {
        IPainter painter = new SequencePainter(m_Project, m_Value);
        // The color depends only on the value type, so sequences of the same type are drawn in the
        // same color.
        painter.setColor(GraphColorManager.getGraphColorManager().getValueColor(ValueModelConverter.toDevice(m_Value.getValueType())));
        return painter;
    }
}
