/*
 * Sets up the day-overview statistic: the value axis on the left with the value's unit, a bottom
 * axis of type DayOverview, and a painter that draws the series averaged to one-hour values with
 * the Horizontal sub-painter. setValueList must be called before either axis or the painter is
 * requested, since all three dereference the stored list; the project is only passed on to the
 * painter.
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
import de.telranix.pasw.application.ui.graph.painter.SubPaintersTypes;
import de.telranix.pasw.application.ui.graph.painter.ValueListPainter;
import de.telranix.pasw.application.ui.graph.painter.averaging.AverageMode;
import de.telranix.pasw.application.ui.graph.painter.averaging.AveragingValueList;
import de.telranix.pasw.application.ui.statistic.IStatisticPainterAdder;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.ValueType;

public class DayOverviewAdder implements IStatisticPainterAdder {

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
        // Only PowerReactive and CosPhi get extra side labels and only CosPhi_IND_CAP changes the
        // axis type; every other value type yields a plain Double axis with empty labels.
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
        // The unit comes from the value type converted to the device model, while the switch above
        // used the database-side type directly.
        ValueType valueType = ValueModelConverter.toDevice(m_ValueList.getValueType());
        return new AxisConfig(type, AxisOrientation.Left, valueType.getUnit(), false, twoAxisConsumed, twoAxisDelivered);
    }

    @Override
    public AxisConfig getYAxisConfig() {
        return new AxisConfig(AxisType.DayOverview, AxisOrientation.Bottom, "", false);
    }

    @Override
    public IPainter getPainter() {
        // Each call builds a new averaging wrapper and painter; nothing is cached between calls.
        AveragingValueList list = new AveragingValueList(m_ValueList);
        list.setAveragingMode(AverageMode.OneHourValue);
        ValueListPainter valListPainter = new ValueListPainter(m_Project, list);
        // The colour is chosen by the converted value type through the shared colour manager.
        valListPainter.setColor(GraphColorManager.getGraphColorManager().getValueColor(ValueModelConverter.toDevice(m_ValueList.getValueType())));
        valListPainter.setSubPainter(SubPaintersTypes.Horizontal);
        return valListPainter;
    }
}
