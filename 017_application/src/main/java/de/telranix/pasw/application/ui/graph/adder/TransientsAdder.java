package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.TransientTimePainter;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.ValueType;

import java.util.List;

/**
 * This class is responsible for providing axis configurations
 * as well as the correct painter with a specific color and
 * all necessary connections to the model ({@link #m_Transients}).
 *
 */
public class TransientsAdder implements IPainterAdder {

    private final List<Transient> m_Transients;
    private final DeviceInformation m_Device;
    private final Project m_Project;

    /**
     * Creates the Object using the given parameters
     *
     * @param transients the interval for which these transients
     *                   are children
     * @param device     the device used in the interval
     * @param project    the project used in this instance
     */
    public TransientsAdder(List<Transient> transients,
            DeviceInformation device, Project project) {
        // The list reference is kept as given, so later changes by the caller are seen by this
        // adder and its painters.
        m_Transients = transients;
        m_Device = device;
        m_Project = project;
    }

    /**
     * Returns the correct axis config for a value axis
     */
    @Override
    public AxisConfig getXAxisConfig() {
        // Only the first transient decides the unit. An empty list makes get(0) throw
        // IndexOutOfBoundsException, and mixed value types are shown under the first one's unit.
        ValueType type = ValueModelConverter.toDevice(m_Transients.get(0).getValueType());
        return new AxisConfig(AxisType.Double, AxisOrientation.Left, type.getUnit(), false);
    }

    /**
     * Returns the correct axis config for a time axis
     */
    @Override
    public AxisConfig getYAxisConfig() {
        return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "",
                false);
    }

    /**
     * Returns a painter for the model with the correct color fetched
     * through the the {@link de.telranix.pasw.application.ui.graph.GraphColorManager}
     */
    @Override
    public IPainter getPainter() {
        // As for the axis, the first transient alone picks the color, which comes from the
        // transient palette rather than getValueColor.
        ValueType type = ValueModelConverter.toDevice(m_Transients.get(0).getValueType());
        IPainter painter = new TransientTimePainter(m_Project, m_Device,
                m_Transients);
        painter.setColor(GraphColorManager.getGraphColorManager().getTransientColor(type));
        return painter;
    }
}
