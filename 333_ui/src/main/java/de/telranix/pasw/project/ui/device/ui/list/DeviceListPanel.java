/*
 * Shows the devices found under a project folder as a table: one row per device, one column per
 * property of the "DevDetail" property set, plus a device count label and a toolbar loaded from a
 * folder path. updateOverview scans the folder recursively and resolves link objects to the
 * devices they point to. It then builds a hidden root node whose children are those devices, sets
 * the property columns, hides the tree column and restores the saved column layout from module
 * preferences. The layout is written back to preferences before each rebuild and whenever the
 * panel's parent changes. A saved layout is dropped if any saved header no longer matches a
 * current property display name.
 */
package de.telranix.pasw.project.ui.device.ui.list;

import de.telranix.pasw.project.customtrees.items.DeviceLinkDataObject;
import de.telranix.pasw.project.customtrees.items.ILinkDataObject;
import de.telranix.pasw.project.devices.DeviceDataNode;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.DeviceListOverviewCookie;
import de.telranix.pasw.project.devices.cookies.ICreateNewDeviceCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.event.HierarchyEvent;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.netbeans.api.annotations.common.NullAllowed;
import org.netbeans.api.project.Project;
import org.netbeans.swing.etable.ETableColumn;
import org.netbeans.swing.etable.ETableColumnModel;
import org.netbeans.swing.outline.DefaultOutlineModel;
import org.openide.explorer.ExplorerManager;
import org.openide.explorer.ExplorerUtils;
import org.openide.filesystems.FileChangeListener;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeOp;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

@SuppressWarnings({"PMD.ExcessiveImports","checkstyle:ClassDataAbstractionCoupling"})
public class DeviceListPanel extends javax.swing.JPanel
    implements DeviceListOverviewCookie.IDeviceListOverview, ExplorerManager.Provider, Lookup.Provider
{
    //--- Constants ----------------------------------------------------------
    private static final long serialVersionUID = 1L;
    // Prefix for every preference key this panel writes and reads; saveColumnProps persists only
    // keys that start with it.
    private static final String KEYTREEVIEWPREF = "DeviceListTreeView";

    // Folder path from which the toolbar loads its actions; the constructor sets it and
    // getOverview sets it again.
    private static final String TOOLBARPATH_DEVICELIST   = "TCToolbars/DeviceList";

    //--- members ------------------------------------------------------------
    private final ExplorerManager m_Manager;
    // Stays null until updateOverview runs; while it is null, getLookup offers no create-device
    // cookie.
    private Project m_Project = null;
    @org.netbeans.api.annotations.common.SuppressWarnings("SE_BAD_FIELD_STORE")
    private FileChangeListener m_LastFileChangeListener = null;
    // Detached while updateOverview rebuilds the table and attached again afterwards, so column
    // additions during the rebuild do not trigger setColumnControls halfway through.
    private final ColumnModelListener m_ColumnModelListener;


    // Caption of the tree column; it is also compared with header values to decide whether column
    // 0 is hidden and whether saved settings must be re-saved first.
    private final static String FIRST_COLUMN_HEADER = ResourceTool.getResource("DeviceListPanel.DeviceColumnCaption");

    // Null until the first non-empty device list; saveColumnProps does nothing while it is null.
    // Entry i belongs to model column i + 1, because model column 0 is the tree column.
    @NullAllowed
    private Node.Property<?>[] m_Properties = null;

    private static final String POSTFIX_OUTLINEVIEW_HEADER_VALUE = "-HeaderValue";
    // Preference key holding the saved header of column 0, built from the prefix, "ETableColumn-0"
    // and the header postfix.
    private static final String PROP_HEADER_VALUE_OUTLINE_ROOTNODE = KEYTREEVIEWPREF + "ETableColumn-0" + POSTFIX_OUTLINEVIEW_HEADER_VALUE;
    // Keys starting with this describe hidden columns, so shouldCheckTranslation skips them.
    private static final String PROP_HIDDEN_COLUMN = KEYTREEVIEWPREF + "HiddenETableColumn";

    public DeviceListPanel()
    {
        m_Manager = new ExplorerManager();
        m_ColumnModelListener = new ColumnModelListener();
        initComponents();
        // The root is only a carrier for the device children, so only device rows are shown.
        outlineView1.getOutline().setRootVisible(false);
        outlineView1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        // Reacts to selection changes in the explorer manager.
        m_Manager.addPropertyChangeListener(new MyPropertyChangeListener());
        actionFolderToolbar1.setFolder(TOOLBARPATH_DEVICELIST);
        updateLanguage();

        // The tree column gets the same caption that hideFirstColumn later compares against.
        DefaultOutlineModel model = (DefaultOutlineModel) outlineView1.getOutline().getModel();
        model.setNodesColumnLabel(FIRST_COLUMN_HEADER);

        // Adding the panel to a container or removing it from one persists the current column
        // layout.
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0)
            {
                saveColumnProps();
            }
        });
    }

    // Writes the outline's settings into a Properties object under the prefix, copies each
    // prefixed key into module preferences and flushes them. It is skipped until columns have been
    // set up, so an empty table never overwrites a saved layout. A failed flush is reported and
    // not rethrown.
    private void saveColumnProps()
    {
        if (m_Properties != null)
        {
            Preferences prefs = NbPreferences.forModule(DeviceListPanel.class);
            Properties uiProps = new Properties();
            outlineView1.writeSettings(uiProps, KEYTREEVIEWPREF);
            try
            {
                uiProps.stringPropertyNames().stream().filter(key -> key.startsWith(KEYTREEVIEWPREF)).forEach(key -> {
                    prefs.put(key, uiProps.getProperty(key));
                    Logger.getLogger(DeviceListPanel.class.getName()).log(Level.FINE, "Persisted Preference {0} -> {1}", new Object[]{key, uiProps.getProperty(key)});
                });
                prefs.flush();
            } catch (BackingStoreException ex)
            {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    private void updateLanguage()
    {
        // The caption is the localized resource text followed by " : ".
        lbDeviceCountCaption.setText(String.format("%s : ", ResourceTool.getResource("DeviceListPanel.DeviceCount")));
    }


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        lbDeviceCount = new javax.swing.JLabel();
        lbDeviceCountCaption = new javax.swing.JLabel();
        actionFolderToolbar1 = new de.telranix.pasw.ui.actions.ActionFolderToolbar();
        outlineView1 = new org.openide.explorer.view.OutlineView();

        setName("Form"); // NOI18N

        lbDeviceCount.setText("XXX");
        lbDeviceCount.setName("lbDeviceCount"); // NOI18N

        lbDeviceCountCaption.setText("XXX");
        lbDeviceCountCaption.setName("lbDeviceCountCaption"); // NOI18N

        actionFolderToolbar1.setName("actionFolderToolbar1"); // NOI18N

        outlineView1.setName("outlineView1"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(actionFolderToolbar1, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbDeviceCountCaption)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbDeviceCount)
                .addContainerGap(436, Short.MAX_VALUE))
            .addComponent(outlineView1, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(actionFolderToolbar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbDeviceCountCaption)
                    .addComponent(lbDeviceCount))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(outlineView1, javax.swing.GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void closeOverview()
    {
        // Only unregisters the toolbar; the column layout is not saved here.
        actionFolderToolbar1.unregister();
    }

    // Builds a new lookup on every call from the explorer manager's selection and the action map.
    // Once a project is known, it also offers a create-device cookie for that project. A caller
    // holding an earlier lookup does not see a cookie that becomes available later.
    @Override
    public Lookup getLookup()
    {
        final Lookup result;
        if (m_Project == null)
        {
            result = ExplorerUtils.createLookup(m_Manager, this.getActionMap());
        }
        else
        {
            result = new ProxyLookup(ExplorerUtils.createLookup(m_Manager, this.getActionMap()), Lookups.fixed(new ICreateNewDeviceCookie.DefaultCreateDeviceCookie(m_Project)));
        }
        return result;
    }

    // Both arguments are ignored.
    @Override
    public Lookup getLookup(Project _project, FileObject _fObj)
    {
        //Only use the current lookup as there is only one lookup for an overview available
        return getLookup();
    }

    // Rebuilds the content for the given project and folder, then returns this same panel, so
    // every call gets the same component.
    @Override
    public JComponent getOverview(Project p, FileObject folder)
    {
        updateOverview(p, folder);
        actionFolderToolbar1.setFolder(TOOLBARPATH_DEVICELIST);
        return this;
    }

    // Rebuilds the table in a fixed order: detach the column listener, save the current layout,
    // collect the devices, set columns and root, hide the tree column, restore the saved layout,
    // apply column controls, then attach the listener again.
    @Override
    public void updateOverview(Project p, FileObject folder)
    {
        outlineView1.getOutline().getColumnModel().removeColumnModelListener(m_ColumnModelListener);

        //before processing, persist current Columns
        saveColumnProps();
        m_Project = p;
        final List<DeviceDataObject> devices = new ArrayList<>(100);
        // With no folder, the device list stays empty: the count shows 0 and the root becomes an
        // empty leaf.
        if (folder == null)
        {
            m_LastFileChangeListener = null;
        }
        else
        {
            // The enumeration is recursive, so devices in subfolders are listed too.
            final Enumeration<? extends FileObject> children = folder.getChildren(true);

            //always set a new Listener
            final FileChangeListener fileChangeListener = new DeviceListFileChangeListener(p, folder, this);
            // Every call registers another weak wrapper on the folder; the earlier listener is
            // only kept alive by m_LastFileChangeListener, which is overwritten next.
            folder.addRecursiveListener(WeakListeners.create(FileChangeListener.class, fileChangeListener, folder));
            m_LastFileChangeListener = fileChangeListener;

            while (children.hasMoreElements())
            {
                final FileObject fObj = children.nextElement();
                // Files that DeviceDataObject reports as not ready are skipped entirely, not
                // retried later in this pass.
                if (!DeviceDataObject.isFileObjectReady(fObj))
                {
                    //ignore not ready objects
                    continue;
                }

                final DataObject dObj;
                try
                {
                    dObj = DataObject.find(fObj);
                    if (dObj instanceof DeviceDataObject)
                    {
                        devices.add((DeviceDataObject) dObj);
                    }
                    else if (dObj instanceof DeviceLinkDataObject && dObj.getLookup().lookup(ILinkDataObject.class) != null)
                    {
                        final DataObject dObj2 = dObj.getLookup().lookup(ILinkDataObject.class).findOrigDObj();
                        if (dObj2 instanceof DeviceDataObject)
                        {
                            devices.add((DeviceDataObject) dObj2);
                        }
                    }
                } catch (DataObjectNotFoundException ex)
                {
                    // A file without a data object is reported and skipped; the scan continues.
                    Exceptions.printStackTrace(ex);
                }
            }
        }
        // The count is the list size, duplicates included.
        lbDeviceCount.setText(Integer.toString(devices.size()));

        if (!devices.isEmpty())
        {
            // The root is built from the first device, but it is hidden; its children come lazily
            // from DevicesFactory over the full list.
            Node rootNode = new DeviceDataNode(devices.get(0), true, Children.create(new DevicesFactory(devices), true), Lookup.EMPTY);
            for (Node.PropertySet propSet : rootNode.getPropertySets())
            {
                // Only a set named "DevDetail" defines the columns. If several match, the last one
                // wins. If none matches, m_Properties keeps its earlier value.
                if (propSet.getName().equals("DevDetail"))
                {
                    setColumnProperties(propSet);
                }
            }
            m_Manager.setRootContext(rootNode);
            // Hiding runs before the saved layout is applied, and setColumnControls runs last so
            // it sees the final column order.
            hideFirstColumn();
            restoreGUISettings();
            setColumnControls();
        }
        else
        {
            // An empty list leaves the existing columns and m_Properties untouched.
            m_Manager.setRootContext(new AbstractNode(Children.LEAF));
        }

        outlineView1.getOutline().getColumnModel().addColumnModelListener(m_ColumnModelListener);
    }

    @SuppressWarnings("unchecked")
    private void setColumnProperties(Node.PropertySet propSet)
    {
        // Flattens the properties into name/display-name pairs, as setPropertyColumns expects:
        // properties a and b give [a, displayA, b, displayB].
        m_Properties = propSet.getProperties();
        String[] props = new String[m_Properties.length * 2];
        for (int i = 0; i < m_Properties.length; ++i)
        {
            props[i * 2] = m_Properties[i].getName();
            props[i * 2 + 1] = m_Properties[i].getDisplayName();
        }
        outlineView1.setPropertyColumns(props);
        //remove column descriptions
        for (Node.Property<?> prop : m_Properties)
        {
            // Every column description is set to the empty string.
            outlineView1.setPropertyColumnDescription(prop.getName(), "");
        }
    }

    // Applies the saved layout, then replaces each header with the current model column name,
    // because saved headers may be in another language. Columns whose model index lies beyond the
    // model's column count keep the restored header.
    private void restoreGUISettings()
    {
        final Properties uiProps = readFromPreferences(KEYTREEVIEWPREF);
        if (uiProps != null)
        {
            outlineView1.readSettings(uiProps, KEYTREEVIEWPREF);
            //readSettings doesn't take into account translations of columns
            DefaultOutlineModel model = (DefaultOutlineModel) outlineView1.getOutline().getModel();
            TableColumnModel columnmodel = outlineView1.getOutline().getColumnModel();
            for (int i = 0; i < columnmodel.getColumnCount(); i++)
            {
                final TableColumn tablecolumn = columnmodel.getColumn(i);
                final int modelIndex = tablecolumn.getModelIndex();
                if (modelIndex < model.getColumnCount())
                {
                    final String columnName = model.getColumnName(modelIndex);
                    tablecolumn.setHeaderValue(columnName);
                }
            }
        }
    }

    // For each view column other than the tree column, the property at modelIndex - 1 supplies an
    // optional "propComp" comparator used for sorting and an optional "propRendererClass", which
    // is instantiated through its no-argument constructor. For example, model index 3 reads
    // m_Properties[2]. A renderer that cannot be created is logged, and the column keeps its
    // current renderer.
    private void setColumnControls()
    {
        TableColumnModel columnModel = outlineView1.getOutline().getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            int modelIndex = column.getModelIndex();
            if (modelIndex > 0)
            {
                Node.Property<?> prop = m_Properties[modelIndex - 1];
                Object comparator = prop.getValue("propComp");
                if (comparator instanceof Comparator && column instanceof ETableColumn)
                {
                    ((ETableColumn) column).setNestedComparator((Comparator) comparator);
                }
                Object object = prop.getValue("propRendererClass");
                if (object != null && TableCellRenderer.class.isAssignableFrom((Class) object))
                {
                    Class<? extends TableCellRenderer> rendererClass
                                                           = (Class) object;
                    try
                    {
                        column.setCellRenderer(rendererClass.newInstance());
                    } catch (InstantiationException ex)
                    {
                        Logger.getLogger(DeviceListPanel.class.getName()).log(Level.SEVERE, "error instantiating renderer", ex);
                    } catch (IllegalAccessException ex)
                    {
                        Logger.getLogger(DeviceListPanel.class.getName()).log(Level.SEVERE, "error instantiating renderer", ex);
                    }
                }
            }
        }
    }

    // Hides view column 0 only when its header equals the tree caption. If another column has been
    // moved to the front, nothing is hidden.
    private void hideFirstColumn()
    {
        final TableColumn column0 = outlineView1.getOutline().getColumnModel().getColumn(0);
        final String headerString = column0.getHeaderValue().toString();

        if (Objects.equals(FIRST_COLUMN_HEADER, headerString))
        {
            ETableColumnModel etcm = (ETableColumnModel) outlineView1.getOutline().getColumnModel();
            etcm.setColumnHidden(column0, true);
        }
    }

    // Only header-value keys are checked, for example the prefix followed by
    // "ETableColumn-2-HeaderValue"; the column 0 header and hidden-column keys are excluded.
    private boolean shouldCheckTranslation(String key)
    {
        boolean relevant = key.endsWith(POSTFIX_OUTLINEVIEW_HEADER_VALUE);
        // except first column 0; it is hidden but translation depends on FIRST_COLUMN_HEADER
        relevant &= !Objects.equals(key, PROP_HEADER_VALUE_OUTLINE_ROOTNODE);
        // filter out hidden columns
        relevant &= !key.startsWith(PROP_HIDDEN_COLUMN);
        return relevant;
    }

    // True when the saved header of column 0 equals the current tree caption.
    private boolean comesFromOldGridVis(Preferences prefs)
    {
        final String headerString = prefs.get(PROP_HEADER_VALUE_OUTLINE_ROOTNODE, null);
        return Objects.equals(headerString, FIRST_COLUMN_HEADER);
    }

    // Returns every stored key that starts with the prefix (all keys when the prefix is null) with
    // its value. It returns null when nothing matches, when reading fails, or when any checked
    // header value is not among the current display names. In that case the whole set is discarded
    // and the outline keeps its default layout.
    public Properties readFromPreferences(String prefix)
    {
        boolean found = true;//assume everything is ok, e.g. no preferences exist

        final Properties saveProps = new Properties();

        try
        {
            final Preferences prefs = NbPreferences.forModule(DeviceListPanel.class);

            // often the hererin stored default values are outdated ->save first
            if (comesFromOldGridVis(prefs))
            {
                // Overwrites the stored values with the current layout before they are read back;
                // this does nothing while m_Properties is null.
                saveColumnProps();
            }

            // When no properties exist yet the set is empty, so any checked header key makes the
            // result null.
            final Set<String> displayNames = m_Properties != null ? Arrays.stream(m_Properties).map(FeatureDescriptor::getDisplayName).collect(Collectors.toSet()) : Collections.EMPTY_SET;
            Logger.getLogger(DeviceListPanel.class.getName()).log(Level.FINE, "DisplayNames: {0}", displayNames);
            for (String key : prefs.keys())
            {
                final String get = prefs.get(key, null);
                if (prefix == null || key.startsWith(prefix))
                {
                    //check language important (outlineView doesnt't translate)
                    //as we change language, also apply currnt language again (as the annotation must be translated!)
                    if (shouldCheckTranslation(key) && !displayNames.contains(get))
                    {
                        Logger.getLogger(DeviceListPanel.class.getName()).log(Level.FINE, "Header not present in current language: {0} -> {1}! All preferences will be reset!", new Object[]
                        {
                            key, get
                        });
                        found = false;
                        // Stops at the first mismatch; because found is now false, everything
                        // collected so far is discarded.
                        break;
                    }
                    else
                    {
                        saveProps.put(key, get);
                        Logger.getLogger(DeviceListPanel.class.getName()).log(Level.FINE, "Loaded Preference {0} -> {1}", new Object[]
                        {
                            key, get
                        });
                    }
                }
            }
        } catch (BackingStoreException ex)
        {
            found = false;
            Logger.getLogger(DeviceListPanel.class.getName()).log(Level.WARNING, "Read from Preferences failed", ex);
        }
        return (!found || saveProps.isEmpty()) ? null : saveProps;
    }

    @Override
    public ExplorerManager getExplorerManager()
    {
        return m_Manager;
    }
    // **********************************************************************

    @Override
    public JComponent getToolbar()
    {
        return actionFolderToolbar1;
    }
    private de.telranix.pasw.ui.actions.ActionFolderToolbar actionFolderToolbar1;
    private javax.swing.JLabel lbDeviceCount;
    private javax.swing.JLabel lbDeviceCountCaption;
    private org.openide.explorer.view.OutlineView outlineView1;
    // End of variables declaration//GEN-END:variables

    // **********************************************************************
    private class MyPropertyChangeListener implements PropertyChangeListener
    {
        //--- PropertyChangeListener -----------------------------------------
        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            if ("selectedNodes".equals(evt.getPropertyName()))
            {
                Node[] selectedNodes = m_Manager.getSelectedNodes();

                // update actions
                Action[] actions = NodeOp.findActions(selectedNodes);
                for (Action action : actions)
                {
                    if (action != null)
                    {
                        action.isEnabled();
                    }
                }
            }
        }
    }

    // Only columnAdded acts, applying comparators and renderers again whenever a column is added
    // after the rebuild.
    private class ColumnModelListener implements TableColumnModelListener
    {

        @Override
        public void columnAdded(TableColumnModelEvent e)
        {
            setColumnControls();
        }

        @Override
        public void columnRemoved(TableColumnModelEvent e)
        {
        }

        @Override
        public void columnMoved(TableColumnModelEvent e)
        {
        }

        @Override
        public void columnMarginChanged(ChangeEvent e)
        {
        }

        @Override
        public void columnSelectionChanged(ListSelectionEvent e)
        {
        }
    }
}
