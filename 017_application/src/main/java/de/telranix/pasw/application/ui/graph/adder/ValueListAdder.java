package de.telranix.pasw.application.ui.graph.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.ValueListPainter;
import de.telranix.pasw.application.ui.graph.painter.averaging.AveragingValueList;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.ValueType;

/**
 * This class is responsible for providing axis configurations
 * as well as the correct painter with a specific color and
 * all necessary connections to the model ({@link #m_ValueList}).
 *
 */
public class ValueListAdder implements IPainterAdder {

    private final Project m_Project;
    private final IValueList m_ValueList;

    /**
     * Creates the Object using the given parameters.
     * <p>
     * @param list    The model object for which a painter should be
     *                created.
     * @param project The project belonging to the model.
     */
    public ValueListAdder(IValueList list, Project project) {
        m_ValueList = list;
        m_Project = project;
    }

    /**
     * Returns the correct axis config for a value axis.
     */
    @Override
    public AxisConfig getXAxisConfig() {
        AxisType type;
        String negativeSuffix = "", positiveSuffix = "";
        boolean centerZero = false;
        // This switches on the enum inside the value type, so a null value there throws
        // NullPointerException. Types not listed get a plain Double axis with no suffixes.
        switch (m_ValueList.getValueType().getValue()) {
            // The inductive/capacitive cos phi gets its own axis type, with zero in the middle.
            case CosPhi_IND_CAP:
                type = AxisType.CosPhi;
                centerZero = true;
                break;
            // Signed cos phi is centered on zero, with suffixes read from resources: negative
            // values are marked delivered and positive ones consumed.
            case CosPhi:
                type = AxisType.Double;
                centerZero = true;
                negativeSuffix = ResourceTool.getResource("Graph.Delivered");
                positiveSuffix = ResourceTool.getResource("Graph.Consumed");
                break;
            // Reactive power is not centered. The leading space keeps the suffix apart from the
            // number: negative values read "cap" and positive ones "ind".
            case PowerReactive:
                type = AxisType.Double;
                negativeSuffix = " cap";
                positiveSuffix = " ind";
                break;
            default:
                type = AxisType.Double;
                break;
        }
        ValueType valueType = ValueModelConverter.toDevice(m_ValueList.getValueType());
        // Positive comes before negative here, matching AxisConfig's parameter order; swapping
        // them would silently swap the labels.
        return new AxisConfig(type, AxisOrientation.Left, valueType.getUnit(), centerZero, positiveSuffix, negativeSuffix);
    }

    /**
     * Returns the correct axis config for a time axis.
     */
    @Override
    public AxisConfig getYAxisConfig() {
        return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "", false);
    }

    /**
     * Returns the correct painter with the color from the
     * {@link de.telranix.pasw.application.ui.graph.GraphColorManager}.
     * Furthermore this {@code Adder} will also wrap the {@link IValueList} into a
     * {@link AveragingValueList}, to make use of the averaging features of the
     * {@link de.telranix.pasw.application.ui.graph.painter.ValueListPainter}
     */
    @Override
    public IPainter getPainter() {
        // Each call makes a new averaging wrapper, so painters do not share averaging state.
        AveragingValueList list = new AveragingValueList(m_ValueList);
        IPainter painter = new ValueListPainter(m_Project, list);
        painter.setColor(GraphColorManager.getGraphColorManager().getValueColor(ValueModelConverter.toDevice(m_ValueList.getValueType())));
        return painter;
    }

}
