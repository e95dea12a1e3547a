package de.telranix.pasw.application.ui.graph.report;

import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.painter.IPainter;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRImageRenderer;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.type.ImageTypeEnum;
import net.sf.jasperreports.engine.util.JRImageLoader;
import net.sf.jasperreports.renderers.Renderable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper class for to be able to insert the graph into a jasper report.
 */
public class ReportBean {

    /** Logging interface */
    private final static Log LOG = LogFactory.getLog(ReportBean.class);

    /** The graph to insert into the data */
    private final Graph m_Graph;

    /**
     * Creates the new report Bean.
     * 
     * @param graph
     *            Graph to insert into the report
     */
    public ReportBean(final Graph graph) {
        // The graph reference is kept, not copied, so getImage and getValues read its state when
        // the report is filled.
        super();

        m_Graph = graph;
    }

    /**
     * The image as a renderable object to be inserted into the report.
     * 
     * @return the image (Renderable)
     */
    public Renderable getImage() {

        // Stays null when the renderer cannot be created. The error is logged and null is handed
        // to the report instead of an exception.
        Renderable jRRenderable = null;

        try {
            // insert it as an image
            jRRenderable = JRImageRenderer.getInstance(JRImageLoader.getInstance(DefaultJasperReportsContext.getInstance())
                                                       .loadBytesFromAwtImage(m_Graph.getImage(), ImageTypeEnum.PNG));
        } catch (JRException e) {

            LOG.error("Fehler beim erzeugen des Graphen", e); //$NON-NLS-1$

        }
        return jRRenderable;

    }

    /**
     * Gets the value painter for the Report
     * 
     * @return the value painters
     */
    public JRBeanArrayDataSource getValues() {

        int i = 0;
        // The array is sized from one getPainters() call and filled by iterating another, so the
        // painter collection must keep its size in between. An empty collection yields an empty
        // data source.
        final ValuesReportBean[] data = new ValuesReportBean[m_Graph.getPainters().size()];

        // Wrapp painter to report beans
        for (final IPainter painter : m_Graph.getPainters()) {
            // One row per painter, in the collection's iteration order, carrying its display name
            // and color.
            data[i++] = new ValuesReportBean(painter.getDisplayName(), painter.getColor());
        }

        return new JRBeanArrayDataSource(data);

    }

}
