package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.annotations.SafeFromOutsideEDT;
import de.telranix.pasw.project.graph.IGraphComponent;
import de.telranix.pasw.ui.Title;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;

import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class GraphInternalFrame extends JInternalFrame implements Lookup.Provider, LookupListener
{
    private static final long serialVersionUID = 1L;
    /**
     * Lookup of this frame: its own fixed lookup plus the lookup of the
     * graph component, if it provides one.
     */
    private final Lookup m_Lookup;
    /**
     * All {@link Title}s.
     */
    private final Lookup.Result<Title> m_Result;
    /** The component that is housed within this frame. */
    private final IGraphComponent m_GraphComponent;

    /**
     * Create a new {@link GraphInternalFrame}.
     * @param title The title of this frame.
     * @param component The undelying {@link IGraphComponent}.
     */
    public GraphInternalFrame(String title, IGraphComponent component)
    {
        // Frame is resizable, closable, maximizable and iconifiable.
        super(title, true, true, true, true);

        /*
         * Store the reference to the graph component
         */
        this.m_GraphComponent = component;

        /*
         * Initialize the local, fixed (empty) Lookup of this frame.
         */
        Lookup ownLookup = Lookups.fixed(new Object[]
                {
                });

        /*
         * Add the actual component to this frame
         */
        this.add(component.getGraphComponent(), BorderLayout.CENTER);

        /*
         * Get the lookup of the graph component, if the component provides
         * one. Use the lookup in the proxylookup list.
         */
        Lookup[] lookups;
        // Slot 0 is left null as a placeholder for this frame's own lookup and is filled before
        // the ProxyLookup is built.
        if (component instanceof Lookup.Provider)
            lookups = new Lookup[]
                    {
                        null, ((Lookup.Provider) component).getLookup()
                    };
        else
            lookups = new Lookup[]
                    {
                        null
                    };

        /*
         * Build a menu, if the graph component also implements the
         * IMenuDirProvider interface.
         */
        if (component instanceof IMenuDirProvider)
        {
            IMenuDirProvider mprov = (IMenuDirProvider) component;
            JMenuBar menuBar = new JMenuBar();

            // One menu for each first-level menu-folder item.
            for (DataObject dobj : mprov.getMenuFolder().getChildren())
            {
                // Only folders become top-level menus; plain files at the first level of the menu
                // folder are ignored.
                if (dobj instanceof DataFolder)
                    menuBar.add(new GraphFrameSubmenu(dobj.getPrimaryFile()));
            }

            // set the menu bar
            this.setJMenuBar(menuBar);
        }

        /*
         * Construct the proxy lookup, using all sources (including this
         * component's local Lookup).
         */
        lookups[0] = ownLookup;
        // Own lookup comes first, so its entries are listed ahead of the component's entries in
        // query results.
        this.m_Lookup = new ProxyLookup(lookups);

        /*
         * Set up a lookup result for the title.
         */
        this.m_Result = m_Lookup.lookupResult(Title.class);
        // The result is held in a field so it lives as long as the frame and keeps notifying this
        // listener.
        this.m_Result.addLookupListener(this);

        // Without any Title in the lookup, the title passed to the constructor is kept.
        this.updateTitle();

        /*
         * Call this AFTER this.setJMenuBar(menuBar); !
         */
        initComponents();

        /*
         * Reconfigure this frame for the new contents!
         */
        this.revalidate();
    }

    /**
     * The graph component that is housed within this frame.
     * @return the graph component
     */
    @SafeFromOutsideEDT
    public IGraphComponent getGraphComponent()
    {
        return m_GraphComponent;
    }

    /**
     * Initialise all components in this UI element
     */
    private void initComponents()
    {
        setName("Form"); // NOI18N

        // Sizes the frame to the preferred size of the graph component plus the menu bar.
        pack();
    }

    @Override
    public Lookup getLookup()
    {
        return m_Lookup;
    }

    @Override
    public void resultChanged(LookupEvent evt)
    {
        /*
         * The lookup result changed because a Title has
         * been added to or removed from the lookup.
         */
        this.updateTitle();
    }

    /**
     * With several Titles, each is applied in turn, so the last one returned ends up shown.
     */
    private void updateTitle()
    {
        /*
         * Get the Title instance, if it exists.
         */
        for (Title ttitle : m_Result.allInstances())
            setTitle(ttitle.getTitle());
    }
}
