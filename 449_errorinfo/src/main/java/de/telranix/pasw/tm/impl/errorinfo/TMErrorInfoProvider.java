/*
 * Supplies a single text attachment, TimeManagement.xml, that describes every known project's
 * time-management state for an error report. create returns one anonymous XMLErrorInfo, and its
 * createXmlData builds a timeplans root element with one project element per project from
 * getProjects. For each project, addInfoForProject writes the four plugin configuration namespaces
 * through PluginInfoHelper, then the time instant and time period details through
 * TimePlanInfoHelper. A failure in one project is recorded on that project's element, and the loop
 * goes on with the next project.
 */
package de.telranix.pasw.tm.impl.errorinfo;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantProvider;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TMErrorInfoProvider implements IErrorInfoProvider {
    /**
     * Plugin configuration names read from the project database. The calls in addInfoForProject
     * emit them in the order TI-G, TI, TP, TP-G.
     */
    private static final String NAMESPACE_TI = "TIME-MANAGEMENT-PLUGIN-CONFIG-TI";
    private static final String NAMESPACE_TP = "TIME-MANAGEMENT-PLUGIN-CONFIG-TP";
    private static final String NAMESPACE_TI_G = "TIME-MANAGEMENT-PLUGIN-CONFIG-TI-G";
    private static final String NAMESPACE_TP_G = "TIME-MANAGEMENT-PLUGIN-CONFIG-TP-G";

    @Override
    public List<IErrorInfo> create() {
        return Collections.singletonList(new XMLErrorInfo() {

            @Override
            protected void createXmlData(Document doc) {
                Element rootElement = doc.createElement("timeplans");
                doc.appendChild(rootElement);

                // getProjects runs before the per-project try, so a missing project list provider
                // throws out of createXmlData instead of being recorded in the XML.
                for (IProject pro : getProjects()) {
                    Element projElement = addPair(doc, rootElement, "project", "");
                    // The path is set before the try, so a project that fails later still shows
                    // which directory it was.
                    projElement.setAttribute("path", pro.getProjectDirectory().getPath());

                    try {
                        ProjectInformation projInfo = ProjectUtils.getInformation(pro);
                        if (projInfo != null) {
                            projElement.setAttribute("displayName", projInfo.getDisplayName());
                        }

                        addInfoForProject(doc, projElement, pro);
                    } catch (IllegalStateException illStateExc) {
                        // The exception is attached to this project's element, and the remaining
                        // projects are still processed.
                        addException(doc, projElement, illStateExc);
                    }
                }

            }

            private void addInfoForProject(Document doc, Element projElement, IProject pro) throws DOMException {
                IDatabaseManager dbManager = pro.getLookup().lookup(IDatabaseManager.class);
                if (dbManager != null) {
                    // db may be null here, and PluginInfoHelper then writes only an empty element
                    // for each namespace.
                    IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
                    Element pluginsElement = addPair(doc, projElement, "plugins", "");
                    PluginInfoHelper.getPluginInfo(doc, pluginsElement, db, NAMESPACE_TI_G);
                    PluginInfoHelper.getPluginInfo(doc, pluginsElement, db, NAMESPACE_TI);
                    PluginInfoHelper.getPluginInfo(doc, pluginsElement, db, NAMESPACE_TP);
                    PluginInfoHelper.getPluginInfo(doc, pluginsElement, db, NAMESPACE_TP_G);
                }
                else {
                    // Without a database manager, the time-management sections below are still
                    // added.
                    projElement.setAttribute("exception", "No IDatabaseManager.");
                }

                // map turns a null lookup result into an empty Optional, so a project without
                // ITimeManagement gets neither section.
                Optional<ITimeManagement> timeMgmt = Optional.ofNullable(pro)
                        .map((prj) -> prj.getLookup().lookup(ITimeManagement.class));

                // Instants are written before periods, and each section is skipped when its
                // provider is absent.
                timeMgmt.flatMap((tm) -> tm.lookup(ITimeInstantProvider.class))
                        .ifPresent((tiProvider) -> TimePlanInfoHelper.showTIProperties(doc, projElement, tiProvider));
                timeMgmt.flatMap((tm) -> tm.lookup(ITimePeriodProvider.class))
                        .ifPresent((tpProvider) -> TimePlanInfoHelper.showTPProperties(doc, projElement, tpProvider));
            }

            @Override
            public String getFilename() {
                return "TimeManagement.xml";
            }

            @Override
            public boolean isText() {
                return true;
            }

            private Collection<IProject> getProjects() {
                Optional<IProjectListProvider> projListProvider =
                        Optional.ofNullable(Lookup.getDefault().lookup(IProjectListProvider.class));

                // This throws when no provider is registered, and its result is discarded. The
                // emptyList fallback below therefore applies only when getAllProjects returns
                // null.
                projListProvider.orElseThrow(() -> new IllegalStateException("could not retrieve list of projects"));

                return projListProvider.map(IProjectListProvider::getAllProjects)
                        .orElseGet(Collections::emptyList);
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

        });
    }

}
