/*
 * Builds the projects.xml error report text from the projects a subclass supplies through
 * getProjects. createXmlData first writes each project's path, display name, security binding
 * states, server data, device records, database and plugin sections and alarm system info. Along
 * the way it collects each device manager's device id to element map. Afterwards a one-thread
 * executor reads the last-synced values, the caller waits at most thirty seconds, and the results
 * are attached to the device elements; a failure or timeout is recorded on the root element
 * instead.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.alarm.api.IAlarmErrorInfoProvider;
import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.project.base.tools.ProjectInfoHelper.AllLastSyncedValues;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class XMLErrorInfoBaseProject extends XMLErrorInfo {

    @Override
    public String getFilename() {
        return "projects.xml";
    }

    @Override
    public Lookup getLookup() {
        return null;
    }

    @Override
    public boolean isText() {
        return true;
    }

    /**
     * Supplies the projects to report; each one becomes a project element, in the collection's
     * iteration order.
     */
    protected abstract Collection<Project> getProjects();

    /**
     * Upper bound for waiting on the last-synced task in addLastSyncedValuesToDeviceElementsAsync.
     */
    private static final int ASYNC_TIME_TO_WAIT = 30;
    private static final TimeUnit ASYNC_TIME_TO_WAIT_TIMEUNIT = TimeUnit.SECONDS;

    @Override
    protected void createXmlData(Document doc) {
        Element rootElement = doc.createElement("projects");
        doc.appendChild(rootElement);

        // Contains all relevant infos to insert the missing INBValues for each device, retrieved ans store lastSyncedValues asynchronously.
        Map<IDBDeviceManager, Map<Integer, Element>> dbDeviceManagerToDeviceElements = new HashMap<>();
        for (Project pro : getProjects()) {
            /**
             * Fetch information about all projects
             */
            Element projElement = doc.createElement("project");
            rootElement.appendChild(projElement);
            // The project directory path is always written; the display name is written only when
            // ProjectInformation is found.
            projElement.setAttribute("path", pro.getProjectDirectory().getPath());
            //DisplayName
            ProjectInformation projInfo = pro.getLookup().lookup(ProjectInformation.class);
            if (projInfo != null) {
                projElement.setAttribute("displayName", projInfo.getDisplayName());
            }
            IProjectSecurityBinding projSecBinding = pro.getLookup().lookup(IProjectSecurityBinding.class);
            if (projSecBinding != null) {
                insertBindingInfos(doc, projElement, projSecBinding);
            }
            // The ServerID element is appended even without ServerData, so every project has one,
            // possibly without attributes.
            Element serverDataEle = doc.createElement("ServerID");
            ServerData serverdata = pro.getLookup().lookup(ServerData.class);
            if (serverdata != null) {
                ProjectInfoHelper.saveServerData(serverDataEle, serverdata);
            }
            projElement.appendChild(serverDataEle);

            IDBDeviceManager dbMng = pro.getLookup().lookup(IDBDeviceManager.class);
            if (dbMng != null) {
                // Device elements are written now without last-synced data. The returned map is
                // kept so that data can be attached after the loop.
                dbDeviceManagerToDeviceElements.put(dbMng, ProjectInfoHelper.addDeviceInfosWithoutLastSyncedValues(doc, projElement, dbMng));
            } else {
                projElement.setAttribute("exception", "No IDBDeviceManager.");
            }

            IDatabaseManager dbManager = pro.getLookup().lookup(IDatabaseManager.class);
            if (dbManager != null) {
                ProjectInfoHelper.createDatabaseInfo(projElement, dbManager, doc);
                IDatabase db = dbManager.getLookup().lookup(IDatabase.class);
                Element pluginsEle = doc.createElement("plugins");
                projElement.appendChild(pluginsEle);

                // Runs even when db is null, in which case each plugin gets only an empty element.
                ProjectInfoHelper.collectAllPluginInfos(doc, pluginsEle, db, dbMng);

                // has only database access
                if (db != null) {
                    // Shared plugins are listed only when the database manager supplies an
                    // IDatabase.
                    Element sharedpluginsEle = doc.createElement("sharedPlugins");
                    projElement.appendChild(sharedpluginsEle);

                    ProjectInfoHelper.collectAllSharedPluginInfos(doc, sharedpluginsEle, pro);
                }
            } else {
                projElement.setAttribute("exception", "No IDBDeviceManager.");
            }

            IAlarmSystem as = pro.getLookup().lookup(IAlarmSystem.class);
            // The alarmsystem element is always present; it holds either the provider's output or
            // an error pair naming which piece was absent.
            Element alarmSystemElement = doc.createElement("alarmsystem");
            projElement.appendChild(alarmSystemElement);
            if (as != null) {
                //get alarm error info
                IAlarmErrorInfoProvider asErrorInfoProv = as.getLookup().lookup(IAlarmErrorInfoProvider.class);
                if (asErrorInfoProv != null) {
                    asErrorInfoProv.docEntryForAlarm(doc, alarmSystemElement);
                } else {
                    XMLErrorInfo.addPair(doc, alarmSystemElement, "error", "no error info provider");
                }
            } else {
                XMLErrorInfo.addPair(doc, alarmSystemElement, "error", "no alarm system");
            }
        }

        // Asynchronously fetch all device -> specific lastsynced values
        addLastSyncedValuesToDeviceElementsAsync(doc, dbDeviceManagerToDeviceElements);

    }

    /**
     * Because some lastSynced values cashes values, XMLErrorInfo may take some
     * time to perform this task. Because this is an optional value, it may be
     * disregard it if it takes more than 30 seconds to load.
     *
     * @param document
     * @param dbDeviceManagerToDeviceElements
     */
    private void addLastSyncedValuesToDeviceElementsAsync(Document document,
                                                          Map<IDBDeviceManager, Map<Integer, Element>> dbDeviceManagerToDeviceElements) {
        // A single worker thread runs the one task; afterExecute also passes each finished task
        // and its throwable to ExecutorTools.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                                                             new LinkedBlockingQueue<Runnable>(),
                                                             new NamedThreadFactory("ErrorReport-LastSyncedProvider")
        ) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                ExecutorTools.afterExecute(r, t);
            }
        };

        // The task turns every manager entry into a map keyed by AllLastSyncedValues. A
        // StorageException wrapped by toAllLastSyncedValues surfaces from get as an
        // ExecutionException. Each key is a new instance and AllLastSyncedValues keeps Object
        // equality, so keys never collide.
        Future<Map<AllLastSyncedValues, Map<Integer, Element>>> allValuesFuture
                = executor.submit(
                        () -> dbDeviceManagerToDeviceElements.entrySet()
                .stream()
                .collect(
                        Collectors.toMap(
                                e -> toAllLastSyncedValues(e), e -> e.getValue())
                ));

        try {
            Map<AllLastSyncedValues, Map<Integer, Element>> allValues
                    = allValuesFuture.get(ASYNC_TIME_TO_WAIT, ASYNC_TIME_TO_WAIT_TIMEUNIT);
            allValues.entrySet().stream()
                    .forEach(
                            e -> e.getValue().entrySet().stream()
                                    .forEach(e2 -> {
                                        // For every device element the overall value comes first,
                                        // then the StorageValues block with the per-key values,
                                        // both looked up by device id.
                                        ProjectInfoHelper.addLastSynced(document, e2.getValue(),
                                                                        e.getKey().getLastSyncedValue(e2.getKey()));
                                        ProjectInfoHelper.addStorageValues(document, e2.getValue(),
                                                                           e.getKey().getLastSyncedValues(e2.getKey()));
                                    })
                    );
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            addException(document, document.getDocumentElement(), ex);
        }

        // Runs on both the success and the failure path, and interrupts a task still running after
        // a timeout.
        executor.shutdownNow();

    }

    private static AllLastSyncedValues toAllLastSyncedValues(Map.Entry<IDBDeviceManager, Map<Integer, Element>> e) {
        try {
            return ProjectInfoHelper.getAllLastSyncedValues(toDeviceInformationList(e));
        } catch (StorageException ex) {
            // Wrapped because the stream lambda cannot throw the checked StorageException.
            throw new IllegalStateException(ex);
        }
    }

    private static List<DeviceInformation> toDeviceInformationList(Map.Entry<IDBDeviceManager, Map<Integer, Element>> e) {
        // Devices are fetched again from the manager by the ids in the element map, so the values
        // read belong to the manager's current device records.
        return e.getValue().entrySet().stream()
                .map(devEles -> e.getKey().getDevice(devEles.getKey()))
                .collect(Collectors.toList());
    }

    /**
     * Writes one state element per binding state, with the state as a value attribute and its
     * description as text.
     */
    private void insertBindingInfos(Document doc, Element projElement, IProjectSecurityBinding projSecBinding) {
        Element elBind = doc.createElement("binding");
        projElement.appendChild(elBind);
        for (IProjectSecurityBinding.State state : projSecBinding.getState()) {
            Element elState = doc.createElement("state");
            elBind.appendChild(elState);
            elState.setAttribute("value", String.valueOf(state));
            elState.appendChild(doc.createTextNode(String.valueOf(projSecBinding.getStateDescription(state))));
        }
    }

}
