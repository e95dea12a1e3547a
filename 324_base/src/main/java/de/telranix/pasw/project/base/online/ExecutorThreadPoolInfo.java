/*
 * Supplies one text error-report entry, a file named online_executor.xml, describing the executor
 * pools of each project that currently has an OnlineExecutorProvider. create wraps an anonymous
 * XMLErrorInfo whose createXmlData callback delegates to createContent. That method writes a
 * poolinfo/pools tree with one project element per project, each holding the project directory
 * name and an executors/stats element.
 */
package de.telranix.pasw.project.base.online;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Check for threadpool states
 */
@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class ExecutorThreadPoolInfo implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        XMLErrorInfo errorInfo = new XMLErrorInfo() {
            @Override
            protected void createXmlData(Document doc) {
                createContent(doc);
            }

            @Override
            public String getFilename() {
                return "online_executor.xml";
            }

            @Override
            public boolean isText() {
                return true;
            }

            @Override
            public Lookup getLookup() {
                return null;
            }
        };
        return Arrays.asList(errorInfo);
    }

    private void createContent(Document doc) throws DOMException {
        Element root = doc.createElement("poolinfo");
        doc.appendChild(root);
        Element pools = doc.createElement("pools");
        root.appendChild(pools);
        Set<Project> projects = OnlineExecutorProvider.getProjects();
        for (Project project : projects) {
            Element projectRoot = doc.createElement("project");
            pools.appendChild(projectRoot);
            XMLErrorInfo.addPair(doc, projectRoot, "project", project.getProjectDirectory().getName());
            try {
                OnlineExecutorProvider poolInst = OnlineExecutorProvider.oneInstancePerProject(project);
                // A null instance is turned into an exception so that, like a DOM failure, it is
                // recorded under this project's element while the loop goes on with the remaining
                // projects.
                if (poolInst == null) {
                    throw new IllegalStateException("poolInst vanished, project closed or not yet used");
                }
                Element projectExecutors = doc.createElement("executors");
                projectRoot.appendChild(projectExecutors);
                Element stats = doc.createElement(("stats"));
                projectExecutors.appendChild(stats);
                // Both the common pool and the per-line pools are written as executor pairs; the
                // map keys are dropped, so only each executor's toString text identifies it.
                poolInst.getPools().values().stream().forEach(value -> XMLErrorInfo.addPair(doc, stats, "executor", value.toString()));
            } catch (IllegalStateException | DOMException exc) {
                XMLErrorInfo.addException(doc, projectRoot, exc);
            }
        }
    }
}
