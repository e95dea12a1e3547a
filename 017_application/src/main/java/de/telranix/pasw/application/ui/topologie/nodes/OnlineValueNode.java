/*
 * A TopologieNode with no behaviour: it returns null for both the widget and the configuration
 * panel, ignores incoming properties and does nothing on close. It only stores the project it is
 * given and returns its own Properties object, which this class never fills.
 */
package de.telranix.pasw.application.ui.topologie.nodes;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.application.ui.topologie.TopologieNode;

import java.util.Properties;

import javax.swing.JPanel;

import org.netbeans.api.visual.widget.Widget;

public class OnlineValueNode implements TopologieNode {
    private Properties m_Properties = new Properties();
    private Project m_Project = null;

    @Override
    public Widget getWidget(TopologieGraphScene scene) {
        return null;
    }

    @Override
    public Properties getProperties() {
        return m_Properties;
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public void setProperties(Properties properties) {
    }

    @Override
    public void close() {
    }

    @Override
    public JPanel getConfigurationPanel() {
        return null;
    }

}
