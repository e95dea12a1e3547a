/*
 * Sets up the histogram statistic: a left axis of integer type with no unit, a bottom axis
 * carrying the value's unit and side labels, and a HistogramPainter fed by a HistogramValue built
 * from the series. setValueList must come before getYAxisConfig or getPainter, which both read the
 * stored list.
 */
package de.telranix.pasw.application.ui.statistic.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.HistogramPainter;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.statistic.IStatisticPainterAdder;
import de.telranix.pasw.application.values.HistogramValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.ValueType;

public class HistogramAdder implements IStatisticPainterAdder {

    private IValueList m_ValueList;
    private Project m_Project;

    @Override
    public AxisConfig getXAxisConfig() {
        return new AxisConfig(AxisType.Integer, AxisOrientation.Left, "", false);
    }

    @Override
    public AxisConfig getYAxisConfig() {
        // Here the type is converted to the device model before the switch and the result goes to
        // the bottom axis: PowerReactive gets " cap" and " ind", CosPhi the localized delivered
        // and consumed labels, CosPhi_IND_CAP a CosPhi axis type, anything else a plain Double
        // axis.
        String twoAxisDelivered = "";
        String twoAxisConsumed = "";
        AxisType type = AxisType.Double;
        ValueType valueType = ValueModelConverter.toDevice(m_ValueList.getValueType());
        switch (valueType.getValue()) {
            case PowerReactive: {
                type = AxisType.Double;
                twoAxisDelivered = " cap";
                twoAxisConsumed = " ind";
                break;
            }
            case CosPhi: {
                type = AxisType.Double;
                twoAxisDelivered = ResourceTool.getResource("Graph.Delivered");
                twoAxisConsumed = ResourceTool.getResource("Graph.Consumed");
                break;
            }
            case CosPhi_IND_CAP: {
                type = AxisType.CosPhi;
                break;
            }
        }
        return new AxisConfig(type, AxisOrientation.Bottom, valueType.getUnit(), false, twoAxisConsumed, twoAxisDelivered);
    }

    @Override
    public IPainter getPainter() {
        // A new HistogramValue and painter are built on every call, coloured by the converted
        // value type.
        HistogramValue value = new HistogramValue(m_ValueList);
        HistogramPainter distributionPainter = new HistogramPainter(m_Project, value);
        distributionPainter.setColor(GraphColorManager.getGraphColorManager().getValueColor(ValueModelConverter.toDevice(m_ValueList.getValueType())));
        return distributionPainter;
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public void setValueList(IValueList valueList) {
        m_ValueList = valueList;
    }
}
