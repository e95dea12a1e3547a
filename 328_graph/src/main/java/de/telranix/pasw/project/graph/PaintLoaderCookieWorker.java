/*
 * Runs in the background to load a cookie's data into a graph and refresh the graph's tooltip.
 * After the cookie's data is loaded, each of its painter loaders is added to the graph manager and
 * given its own PainterLoaderWorker, so painters fill in concurrently. The axes are then reset,
 * and an HTML table with one color swatch and name per painter becomes the external tooltip.
 * Cancellation is checked only before loading and before each loader; the axis reset and the
 * tooltip update run even after a cancel.
 */
package de.telranix.pasw.project.graph;

import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.cookie.IPainterLoaderCookie;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

/**
 * Worker to add painters to the graph of the cookie 
 */
public class PaintLoaderCookieWorker extends SwingWorker<Object, Object> {

    private final IPainterLoaderCookie m_Cookie;
    private final Graph m_Graph;

    public PaintLoaderCookieWorker(IPainterLoaderCookie cookie, Graph graph) {
        m_Cookie = cookie;
        m_Graph = graph;
    }

    @Override
    protected Object doInBackground() throws Exception {
        if (!isCancelled()) {
            // Must come before getLoader, which is read right afterwards and is expected to
            // reflect the loaded data.
            m_Cookie.loadData();
        }

        IGraphManager manager = m_Graph.getManager();
        for (IPainterLoader loader : m_Cookie.getLoader()) {
            if (!isCancelled()) {
                // The painter is registered before its data exists; the worker started next fills
                // it in asynchronously.
                manager.addPainter(loader);

                PainterLoaderWorker worker = new PainterLoaderWorker(loader);
                worker.execute();
            }
        }
        
        // The reset runs once after all adds, while individual loaders may still be running.
        m_Graph.getManager().getAxesManager().resetAxes(true);

        // Lists every painter now on the manager, including ones added before this cookie.
        List<String> strings = new ArrayList<>(manager.getPainter().size());
        for (IPainter painter : manager.getPainter()) {
            Color color = painter.getColor();
            // Build HEX Value as the color is in the normal RGB form
            String hexColor = String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());

            // Example: a painter colored (255,128,0) named "U1" gives a row with bgcolor "#ff8000"
            // and the text U1.
            strings.add(String.format("<tr><td bgcolor=\"%s\">&nbsp;</td><td>%s</td></tr>", hexColor, painter.getDisplayName()));
        }
        if (strings.isEmpty()) {
            // With no painters, null clears any tooltip text set earlier.
            m_Graph.setToolTipExtern(null);
        } else {
            // build tooltip Text
            StringBuilder sBuilder = new StringBuilder("<html>");
            sBuilder.append("<table cellspacing=\"2\">");

            for (String str : strings) {
                sBuilder.append(str);
            }

            sBuilder.append("</table>");
            m_Graph.setToolTipExtern(sBuilder.toString());
        }
        return  null;
    }
    
    @Override
    protected void done() {
        super.done();
    }
    
    
}
