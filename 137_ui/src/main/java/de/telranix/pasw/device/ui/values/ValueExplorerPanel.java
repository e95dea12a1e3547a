/*
 * Shows a tree of values in a bean tree view driven by its own ExplorerManager. The panel acts as
 * the manager's provider, which is how the view finds the manager among its parent components.
 * initTree sets the root from a folder in the config filesystem, with child nodes built from the
 * given values-to-types map.
 */
package de.telranix.pasw.device.ui.values;

import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.ValuesSetTypeNodeCreator;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.view.BeanTreeView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public class ValueExplorerPanel extends JPanel implements ExplorerManager.Provider {

    private final ExplorerManager m_Manager;

    public ValueExplorerPanel() {
        m_Manager = new ExplorerManager();
        initComponents();
    }

    /**
     * If no config folder exists under rootname, the call does nothing, and the previous root
     * context (or none) stays in place.
     */
    public void initTree(String rootname, Map<Values, Set<Types>> valuesSet) {
        FileObject rootDir = FileUtil.getConfigFile(rootname);
        if (rootDir != null) {
            ValuesSetTypeNodeCreator creator = new ValuesSetTypeNodeCreator(valuesSet);
            ValuesRootNode rootNode = new ValuesRootNode(rootDir, creator);
            m_Manager.setRootContext(rootNode);
        }
    }

    private void initComponents() {
        BeanTreeView beanTreeView1 = new BeanTreeView();
        setName("Form");

        beanTreeView1.setName("beanTreeView1");
        // The root is hidden, so its children appear as the top-level entries.
        beanTreeView1.setRootVisible(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // On both axes the tree fills the panel, with a preferred size of 84 and no upper limit.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(beanTreeView1, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(beanTreeView1, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
        );
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return m_Manager;
    }
}
