/*
 * Builds a panel that shows one property sheet for a list of IValueCookie objects. The constructor
 * first fills its ExplorerManager with a node tree and selects all the children. That tree is a
 * hidden root with one ValueConfigNode per cookie. The constructor then creates a
 * PropertySheetView, which finds the manager through this panel as ExplorerManager.Provider and
 * shows the properties of the selected nodes. With several cookies, the sheet shows the properties
 * the nodes share.
 */
package de.telranix.pasw.project.value.settings.ui.desktop;

import de.telranix.pasw.device.impl.valuetree.valuetree.IValueCookie;
import de.telranix.pasw.project.value.settings.ui.desktop.node.ValueConfigNodeFactory;

import java.beans.PropertyVetoException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheetView;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

final class ValueConfigurationPanel extends JPanel implements ExplorerManager.Provider {

    private final ExplorerManager m_Manager = new ExplorerManager();
    private final List<IValueCookie> m_IValueCookies;

    ValueConfigurationPanel(List<IValueCookie> configurables) {
        m_IValueCookies = configurables;
        initManager();
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        propertySheetView1 = new PropertySheetView();

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(propertySheetView1, GroupLayout.DEFAULT_SIZE, 412, Short.MAX_VALUE)
                                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(propertySheetView1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                                .addContainerGap()));
    }// </editor-fold>//GEN-END:initComponents

    private void initManager() {
        // The false flag makes the factory run synchronously, so the child nodes exist as soon as
        // they are requested below.
        final Children children = Children.create(new ValueConfigNodeFactory(m_IValueCookies), false);
        final AbstractNode abstractNode = new AbstractNode(children);
        m_Manager.setRootContext(abstractNode);

        try {
            // getNodes(true) asks for the full child list, and selecting every child makes one
            // edit in the sheet apply to all given values; an empty list leaves both the selection
            // and the sheet empty.
            m_Manager.setSelectedNodes(children.getNodes(true));
        } catch (PropertyVetoException ex) {
            getLog().log(
                    Level.SEVERE,
                    "Nodes for the ValueConfigurationPanel couldn't be selected!",
                    ex
            );
        }
    }

    private Logger getLog() {
        return Logger.getLogger(ValueConfigurationPanel.class.getName());
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return m_Manager;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private PropertySheetView propertySheetView1;
    // End of variables declaration//GEN-END:variables

}
