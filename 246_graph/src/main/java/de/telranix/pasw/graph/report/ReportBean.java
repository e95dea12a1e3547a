/*
 * Adapts a Graph for a JasperReports report: getImage supplies the graph picture as a PNG
 * renderable and getValues a legend data source with one row per painter. A null graph is allowed
 * and yields a null image and a data source built from a null array.
 */
package de.telranix.pasw.graph.report;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.painter.IPainter;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.RenderableUtil;
import net.sf.jasperreports.engine.JRRenderable;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.type.ImageTypeEnum;
import net.sf.jasperreports.engine.type.OnErrorTypeEnum;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ReportBean {
    private final Graph m_Graph;

    public ReportBean(final Graph graph) {
        this.m_Graph = graph;
    }

    public JRRenderable getImage() {
        JRRenderable result = null;
        // A JRException while rendering is logged as a warning and the method returns null instead
        // of propagating it.
        try {
            if (m_Graph == null) {
                result = null;
            } else {
                result =
                    RenderableUtil.getInstance(DefaultJasperReportsContext.getInstance()).getRenderable(
                        m_Graph.getImage(),
                        ImageTypeEnum.PNG,
                        OnErrorTypeEnum.ERROR);
            }
        } catch (final JRException ex) {
            Logger.getLogger(ReportBean.class.getName()).log(Level.WARNING, "Could not render graph image", ex);
        }
        return result;
    }

    public JRBeanArrayDataSource getValues() {
        final ValuesReportBean[] values;

        if (m_Graph == null) {
            values = null;
        } else {
            // getPainter is read twice, once for the size and once for the rows, so both calls
            // must yield the same painters in the same order.
            values =
                new ValuesReportBean[m_Graph.getManager().getPainter().size()];

            int counter = 0;
            for (final IPainter painter : m_Graph.getManager().getPainter()) {
                values[counter] =
                    new ValuesReportBean(
                        painter.getDisplayName(), painter.getColor());
                counter++;
            }
        }

        return new JRBeanArrayDataSource(values);
    }
}
