/*
 * Contributes one explorer root, the Generic Modbus templates node, to a project, shown only while
 * the project is ready and the module is licensed. createNodes wraps the project in a
 * SourcesNodeList whose keys method returns either the single Roots key or nothing. The node is
 * built once per list, with a lookup holding add-new and import template supports bound to the
 * project's ModbusTemplateConfig, and clones of it are handed out. A weak listener on the license
 * manager's license property refires the list, so the keys are recomputed when licensing changes.
 */
package de.telranix.pasw.device.genericmodbus.ui.treenodes;

import de.telranix.pasw.device.genericmodbus.license.ModuleLicense;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.genericmodbus.ui.templates.AddNewTemplateSupport;
import de.telranix.pasw.device.genericmodbus.ui.templates.ImportTemplateSupport;
import de.telranix.pasw.device.genericmodbus.ui.tools.ResourceTool;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.ProjectStateNodeList;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.LookupProvider;
import org.netbeans.spi.project.ui.support.NodeFactory;
import org.netbeans.spi.project.ui.support.NodeList;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * Creates the root Nodes for the Explorer View
 *
 */
public class RootNodesFactory implements NodeFactory, LookupProvider {

    /**
     * Single key type of the node list; toString supplies the localized caption that becomes the
     * node's display name.
     */
    private enum Roots {

        GenericModbus;

        @Override
        public String toString() {
            return ResourceTool.getResource(
                    "GenericModbusRootNode.Caption");
        }
    }

    @Override
    public NodeList<?> createNodes(Project prj) {
        Project project = prj.getLookup().lookup(Project.class);
        assert project != null;
        return new SourcesNodeList(project);
    }

    @Override
    public Lookup createAdditionalLookup(Lookup baseContext) {
        // Adds nothing to the project lookup.
        return Lookups.fixed();
    }

    private static class SourcesNodeList extends ProjectStateNodeList<Roots> {

        private final MyPropChgLstnr m_PropChgLstnr = new MyPropChgLstnr();

        private TemplatesRootNode m_TemplatesRootNode;

        SourcesNodeList(final Project project) {
            super(project);
            // Registered through a weak listener so the license manager does not keep this list
            // alive; the field m_PropChgLstnr holds the real listener strongly for as long as the
            // list exists.
            ILicenseManager source = LicenseManager.getDefault();
            source.addPropertyChangeListener(
                    "LicenseManager.License", WeakListeners.propertyChange(
                            m_PropChgLstnr, source));
        }

        @Override
        protected List<Roots> keys(ProjectState state) {
            List<Roots> result;

            // Both conditions are checked on every recompute, e.g. a ready but unlicensed project
            // yields an empty list and no root node.
            if (isReadyAndLicensed(state)) {
                result = Collections.singletonList(Roots.GenericModbus);
            } else {
                result = Collections.emptyList();
            }
            return result;
        }

        private boolean isReadyAndLicensed(
                ProjectState state) {
            boolean isLicensed = ModuleLicense.isModuleLicensed();

            boolean isReady = isProjectReady(state);

            return isReady && isLicensed;
        }

        @Override
        public Node node(Roots key) {
            TemplatesRootNode templateRootNode;
            // Synchronized so that concurrent calls build the templates root only once; later
            // calls reuse the cached node.
            synchronized (this) {

                if (m_TemplatesRootNode == null) {
                    InstanceContent content = new InstanceContent();
                    Project prj = getProject().getLookup().lookup(
                            Project.class);
                    ModbusTemplateConfig templateConfig = prj.getLookup().lookup(
                            ModbusTemplateConfig.class);
                    content.add(new AddNewTemplateSupport(templateConfig));
                    content.add(new ImportTemplateSupport(templateConfig, getProject()));

                    templateRootNode = new TemplatesRootNode(templateConfig, content);
                    templateRootNode.setDisplayName(key.toString());
                    m_TemplatesRootNode = templateRootNode;
                } else {
                    templateRootNode = m_TemplatesRootNode;
                }
            }
            // Each caller gets a clone, so the cached node itself is not placed directly in the
            // tree.
            return templateRootNode.cloneNode();
        }

        @Override
        protected void fireChange() {
            super.fireChange();
        }

        private class MyPropChgLstnr implements PropertyChangeListener {

            @Override
            public void propertyChange(
                    PropertyChangeEvent evt) {
                // Only license changes trigger the refire, which makes the list call keys again
                // and add or drop the root accordingly.
                if ("LicenseManager.License".equals(evt.getPropertyName())) {
                    SourcesNodeList.this.fireChange();
                }
            }
        }
    }
}
