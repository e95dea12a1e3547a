/*
 * Reads a graph panel's configuration node on a background thread and then applies the result to
 * the panel on the Swing event thread. doInBackground takes the optional panel title and, for each
 * qualifying child of the painters node, creates the configured adder class by name. It lets each
 * adder load its settings with the project's device and online-data managers, and records it with
 * an optional color. Both phases share these fields, so done reads them only after get has
 * returned normally. done then sets the title, registers each adder with the panel's graph
 * manager, colors its painter and starts a separate worker for adders that also load their own
 * data.
 */
package de.telranix.pasw.project.graph.ui;

import com.google.common.base.Strings;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.configuration.tools.ConfigurationTools;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.IPainterLoader;
import de.telranix.pasw.project.graph.PainterLoaderWorker;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.tree.ConfigurationNode;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * loads the data for the {@link GraphPanel}
 */
public class GraphPanelLoader extends SwingWorker<Void, Void> {

    private String                       m_PanelTitle       = null;
    private final GraphPanel             m_Panel;
    private final ConfigurationNode      m_Node;
    private final Project                m_Project;
    /**
     * Keeps insertion order, so painters are added in the order their nodes appear; the value is
     * null when no color was configured.
     */
    private final Map<IPainterAdder, Color> m_PainterAdders;

    
    public GraphPanelLoader(
            GraphPanel             panel, 
            ConfigurationNode      node, 
            Project                project) {

        super();

        m_Panel     = panel;
        m_Node      = node;
        m_Project   = project; 
        m_PainterAdders = new LinkedHashMap<>(1);
    }

    
    @Override
    protected Void doInBackground() throws Exception {

        // Read here and applied in done; null when the attribute is missing, in which case the
        // panel keeps its current title.
        m_PanelTitle    = ConfigurationTools.getString(m_Node, "Paneltitle", null);

        Lookup projLookup = m_Project.getLookup(); 
        
        // get the painters node
        ConfigurationNode paintersnode = ConfigurationTools.getChildrenNode(m_Node, "painters");
        
        // get all painter-nodes
        if (paintersnode != null) {
        
            for (int i = 0; i < paintersnode.getChildrenCount(); i++) {
                
                ConfigurationNode child = paintersnode.getChild(i);
                // Only children whose name starts with painter- and that carry a LoaderClass
                // attribute are used, so painter-1 with LoaderClass is loaded while a node named
                // axis is skipped.
                if (child.getName().startsWith("painter-") && (child.getAttributeCount("LoaderClass") != 0)) {

                    ConfigurationNode painterNode = child; 
                    
                    IPainterAdder adder = createAdder(painterNode);
                    // createAdder logs and returns null on failure, so a bad entry is skipped and
                    // the remaining ones still load.
                    if (adder == null) {
                        continue;
                    }
                    
                    adder.setProjectLookup(projLookup);

                    IDBDeviceManager devMgr = projLookup.lookup(IDBDeviceManager.class);
                    IOnlineDataServiceManager onlineMgr = projLookup.lookup(IOnlineDataServiceManager.class);
                    adder.loadFromConfig(devMgr, onlineMgr, painterNode);

                    String colorcode = ConfigurationTools.getString(painterNode, "PainterColor", null);
                    // Color.decode accepts forms such as #00FF00 or 0x00FF00; a malformed code
                    // throws NumberFormatException, which ends doInBackground, so done logs it
                    // through get and adds no painters at all.
                    Color color = Strings.isNullOrEmpty(colorcode) ? null : Color.decode(colorcode);
                    
                    m_PainterAdders.put(adder, color);
                
                }
            }                
        }
        
        return null;

    }
    
    
    /**
     * Loads the class named by LoaderClass with this class's loader and creates it through its
     * no-argument constructor; any of the caught failures, including runtime ones, is logged and
     * null is returned.
     */
    private IPainterAdder createAdder(ConfigurationNode painterNode) {
    
        IPainterAdder result = null;
        
        try {
        
            String loaderClassName = ConfigurationTools.getString(painterNode, "LoaderClass", null);
                
            ClassLoader cLoader = getClass().getClassLoader();
                
            Class<? extends IPainterAdder> adderClass = (Class<? extends IPainterAdder>)cLoader.loadClass(loaderClassName);
                        
            result = adderClass.newInstance();
            result.setProjectLookup(m_Project.getLookup());
                                
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | RuntimeException ex) {

            Logger.getLogger(GraphPanelLoader.class.getName()).log(Level.SEVERE, "error while loading painter configuration", ex);
        }
    
        return result;
    
    }
    

    @Override
    protected void done() {

        super.done();

        // get rethrows any failure of doInBackground as ExecutionException, so the title and
        // painters are applied only after a complete load.
        try {
            
            get();
            
            if (m_PanelTitle != null) {
                m_Panel.setTitle(m_PanelTitle);
            }
            
            for (Map.Entry<IPainterAdder, Color> entry: m_PainterAdders.entrySet()) {
                
                IPainterAdder painterAdder = entry.getKey();
                
                // Each adder has its own try, so one failing painter does not stop the rest from
                // being added.
                try {
                    
                    m_Panel.getGraph().getManager().addPainter(painterAdder);
                    
                    IPainter painter = painterAdder.getPainter();
                    
                    Color color = entry.getValue();
                    
                    // The color is set after addPainter, and only when both a painter and a
                    // configured color exist.
                    if (painter != null && color != null) {
                        
                        painter.setColor(color);
                        
                    }

                    // Adders that also implement IPainterLoader get their data loaded on a
                    // separate worker, started only once they are registered and colored.
                    if (painterAdder instanceof IPainterLoader) {
                
                        IPainterLoader painterLoader = (IPainterLoader)painterAdder;
                        PainterLoaderWorker worker = new PainterLoaderWorker(painterLoader);
                        worker.execute();
                        
                    }

                } catch (Exception exc) {
                    
                    final StringBuilder sbuild = new StringBuilder();
                    sbuild.append("Error loading painter");
                    if (painterAdder != null) {
                        sbuild.append(" [");
                        sbuild.append(painterAdder.getClass().getCanonicalName());
                        sbuild.append("]");
                    }
                    
                    Logger.getLogger(GraphPanelLoader.class.getName()).log(Level.SEVERE, sbuild.toString(), exc);
                }
            }

        } catch (InterruptedException | ExecutionException ex) {

            Logger.getLogger(GraphPanelLoader.class.getName()).log(Level.SEVERE, "error while loading painter configuration", ex);

        }

    }
}
