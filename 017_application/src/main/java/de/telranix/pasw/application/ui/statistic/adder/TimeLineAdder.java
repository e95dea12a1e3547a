/*
 * Sets up the time-line statistic: the value axis on the left with the value's unit, a Date axis
 * at the bottom, and a ValueListPainter over an AveragingValueList whose averaging mode is left at
 * its default, unlike the day overview, which sets one-hour values. The value list must be set
 * before the axis or painter getters run.
 */
package de.telranix.pasw.application.ui.statistic.adder;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.GraphColorManager;
import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.AxisOrientation;
import de.telranix.pasw.application.ui.graph.axis.AxisType;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.painter.ValueListPainter;
import de.telranix.pasw.application.ui.graph.painter.averaging.AveragingValueList;
import de.telranix.pasw.application.ui.statistic.IStatisticPainterAdder;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.ValueType;

public class TimeLineAdder implements IStatisticPainterAdder {

    private Project m_Project;
    private IValueList m_ValueList;

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public void setValueList(IValueList valueList) {
        m_ValueList = valueList;
    }

    @Override
    public AxisConfig getXAxisConfig() {
        // Empty side labels and a Double axis are the fallback for every value type the switch
        // does not name; PowerReactive and CosPhi only add labels, while CosPhi_IND_CAP switches
        // to the CosPhi axis type.
        String twoAxisDelivered = "";
        String twoAxisConsumed = "";
        AxisType type = AxisType.Double;
        switch (m_ValueList.getValueType().getValue()) {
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
        ValueType valueType = ValueModelConverter.toDevice(m_ValueList.getValueType());
        return new AxisConfig(type, AxisOrientation.Left, valueType.getUnit(), false, twoAxisConsumed, twoAxisDelivered);
    }

    @Override
    public AxisConfig getYAxisConfig() {
        // The bottom time axis is given no unit text.
        return new AxisConfig(AxisType.Date, AxisOrientation.Bottom, "", false);
    }

    @Override
    public IPainter getPainter() {
        // A fresh wrapper and painter are made per call, coloured by the converted value type.
        AveragingValueList list = new AveragingValueList(m_ValueList);
        ValueListPainter valListPainter = new ValueListPainter(m_Project, list);
        valListPainter.setColor(GraphColorManager.getGraphColorManager().getValueColor(ValueModelConverter.toDevice(m_ValueList.getValueType())));
        return valListPainter;
    }
}
