/*
 * Prints a report for a graph when the graph's lookup offers report support; otherwise the action
 * does nothing. The report file is resolved inside the report service's directory, a style
 * template matching it is chosen, and the graph title is passed as the "ReportTitle" parameter. A
 * single bean from the report support becomes the data source. JasperReports errors have their
 * stack trace printed through the NetBeans exception helper instead of propagating.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.printing.ReportService;
import de.telranix.pasw.project.graph.IGraph;
import de.telranix.pasw.project.graph.IGraphReportSupport;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

import org.openide.util.Exceptions;

public final class PrintAction implements ActionListener
{

    private final IGraph m_Context;

    public PrintAction(IGraph context)
    {
        m_Context = context;
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        IGraphReportSupport reportSupport
                = m_Context.getLookup().lookup(IGraphReportSupport.class);
        if (reportSupport != null)
        {
            Map<String, Object> paras = new HashMap<>(1);
            try
            {
                // Retrieve the report definition to print
                ReportService rService = ReportService.getDefault();
                // The file name from the report support is taken relative to the report service's
                // directory.
                File reportFile = new File(rService.getReportDir(),
                        reportSupport.getReportFileName());
                paras.put("ReportTitle", m_Context.getTitle());
                paras.put("StyleTemplate",
                        TemplateRegistry.getTemplateForReportLocale(reportFile));

                // Retrieve the properties of the graph to be used as data source
                Object[] beans =
                {
                    reportSupport.getReportBean()
                };
                // The array holds exactly one bean, so the report receives a single record
                // describing the graph.
                JRDataSource dSource = new JRBeanArrayDataSource(beans);

                // And finally print
                rService.print("Print Graph", reportFile, dSource, paras);

            } catch (JRException ex)
            {
                Exceptions.printStackTrace(ex);
            }

        }
    }

}
