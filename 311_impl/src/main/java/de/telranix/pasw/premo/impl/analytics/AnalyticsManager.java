/*
 * Keeps per-project analytics data in a database key-value store named "analytics-results", using
 * three keys that each hold a JSON array: "results", "finishedJobs" and "analyticsEvents". One
 * manager exists per project through HELPER, but its store and plugin config stay null until
 * SyncDriver calls init, which happens only when the project reaches the
 * LoadingDeviceSubsystemsOnce state and the feature property is set. Every write passes a function
 * to updateAtomic that parses the stored JSON into a list, changes that list and returns the new
 * JSON. A null or empty stored value is read as an empty list. Reads parse the stored string with
 * the shared OBJECT_MAPPER.
 */
package de.telranix.pasw.premo.impl.analytics;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.google.common.base.Strings;

import de.telranix.pasw.database.IConcurrentKeyValueStore;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.premo.api.analytics.IAnalyticsEvent;
import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.impl.io.AnalyticsPluginConfig;
import de.telranix.pasw.premo.impl.signature.SignatureVerifierFactory;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

public class AnalyticsManager implements IAnalyticsManager {

    /**
     * Shared by all managers. The static block below maps the result and event interfaces to
     * AnalyticsResult and AnalyticsEvent so Jackson can build lists of them, adds the Jdk8 module
     * and ignores unknown JSON properties.
     */
    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private final Project m_Project;

    /**
     * Stays null until init runs, and isReady reports exactly this; every store-backed method
     * below dereferences it.
     */
    private IConcurrentKeyValueStore m_store;
    private AnalyticsPluginConfig m_AnalyticsPluginConfig;

    public AnalyticsManager(Project project) {
        m_Project = project;
    }

    /**
     * Must run before getAnalyticsJobsFor or any store method, since those methods use the two
     * fields set here. It is called only from SyncDriver.driveState.
     */
    private void init() {
        m_AnalyticsPluginConfig = new AnalyticsPluginConfig(m_Project, new SignatureVerifierFactory());

        IDatabaseManager manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = manager.getLookup().lookup(IDatabase.class);
        m_store = db.getConcurrentKeyValueStore("analytics-results");
    }

    /**
     * Reads the system property on each call; "true" in any letter case enables the feature, while
     * a missing property or any other text gives false.
     */
    public static Boolean isAnalyticsToggleEnabled() {
        return Boolean.valueOf(System.getProperty("pasw-feature-premo-analytics", "false"));
    }

    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class SyncDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            // With the toggle off, init is skipped and the manager stays not ready, yet the driver
            // still reports OK so the project state can advance.
            if (isAnalyticsToggleEnabled()) {
                // The lookup yields the instance registered by oneInstancePerProject, so the cast
                // reaches this class's private init.
                IAnalyticsManager anaManager = project.getLookup().lookup(IAnalyticsManager.class);
                ((AnalyticsManager)anaManager).init();
            }
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }

    }

    static {
        final SimpleModule sm = new SimpleModule();
        sm.addAbstractTypeMapping(IAnalyticsResult.class, AnalyticsResult.class);
        sm.addAbstractTypeMapping(IAnalyticsEvent.class, AnalyticsEvent.class);
        OBJECT_MAPPER.registerModule(sm);
        OBJECT_MAPPER.registerModule(new Jdk8Module());
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    }

    private static final One2OneInstanceHelper<Project, AnalyticsManager> HELPER = new One2OneInstanceHelper();

    @ProjectServiceProvider(service = {IAnalyticsManager.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static AnalyticsManager oneInstancePerProject(Project project) {
        // The supplier runs only when HELPER holds no manager for this project yet, so the lookup
        // and the state driver work on the same instance.
        return HELPER.get(project, () -> new AnalyticsManager(project));
    }

    @Override
    public boolean isReady() {
        return m_store != null;
    }

    @Override
    public Collection<IAnalyticsJob> getAnalyticsJobsFor(String type) {
        // Jobs come from the plugin config's sync response, and with no response the result is
        // empty. Matching is an exact, case-sensitive string comparison on the job type.
        return m_AnalyticsPluginConfig.getProjectSyncResponse()
                .map(res -> res.jobs())
                .orElse(Collections.emptyList())
                .stream()
                .filter(d -> type.equals(d.type()))
                .collect(Collectors.toList());
    }

    @Override
    public Collection<IAnalyticsResult> getResults() throws IOException {
        try {
            // A stored value of null or "" is turned into "[]" and yields an empty list rather
            // than a parse error.
            String results = m_store.get("results").valueVersion().value();
            List<IAnalyticsResult> resList = getObjectMapper().readValue(
                    fallbackIfEmpty(results),
                    new TypeReference<List<IAnalyticsResult>>() {
            });
            return resList;
        } catch (StorageException ex) {
            throw new IOException("Could not get results", ex);
        }
    }

    @Override
    public void addResult(IAnalyticsResult res) throws IOException {
        m_store.updateAtomic("results", dbJson -> {
            try {
                List<IAnalyticsResult> list = jsonToResulList(dbJson);
                list.add(res);
                return getObjectMapper().writeValueAsString(list);
            } catch (JsonProcessingException e) {
                throw new IllegalStateException("Could not read json", e);
            }
        });
    }

    /**
     * Lets every reader treat a key that has never been written like an empty array; for example,
     * null becomes "[]".
     */
    private String fallbackIfEmpty(String dbJson) {
        if (Strings.isNullOrEmpty(dbJson)) {
            dbJson = "[]";
        }
        return dbJson;
    }

    @Override
    public void removeResult(IAnalyticsResult res) throws IOException {
        m_store.updateAtomic("results", dbJson -> {
            try {
                List<IAnalyticsResult> list = jsonToResulList(dbJson);
                // Removes every stored result that has the same analyticsJobId as res, not only an
                // equal object; two stored results for job "a" are both dropped.
                list.removeIf(obj -> obj.analyticsJobId().equals(res.analyticsJobId()));
                return getObjectMapper().writeValueAsString(list);
            } catch (JsonProcessingException e) {
                throw new IllegalStateException("Could not read json", e);
            }
        });
    }

    public void markJobAsFinished(String jobId) throws IOException {
        // Keeps only the most recent ids.
        m_store.updateAtomic("finishedJobs", dbJson -> {
            try {
                List<String> list = jsonToStringList(dbJson);
                list.add(jobId);
                // Drops the oldest ids first so that at most 100 remain; with 100 stored, adding
                // one removes the id at index 0.
                while (list.size() > 100) {
                    list.remove(0);
                }
                return getObjectMapper().writeValueAsString(list);
            } catch (JsonProcessingException e) {
                throw new IllegalStateException("Could not read json", e);
            }
        });

    }

    /**
     * Returns an empty list when nothing has been stored yet.
     */
    public List<String> getFinishedJobsIds() throws IOException {
        try {
            String finishedJobs = m_store.get("finishedJobs").valueVersion().value();
            return jsonToStringList(finishedJobs);
        } catch (StorageException ex) {
            throw new IOException("Could not get finished jobs", ex);
        }
    }
    
    /**
     * Parses an incoming JSON array of events with the same mapper and type mapping that is used
     * for stored events.
     */
    public List<IAnalyticsEvent> createEventsFromQuery(String eventData) throws IOException{
        return jsonToEventsList(eventData);
         
    }

    public void addEvents(String eventData) throws IOException {
        m_store.updateAtomic("analyticsEvents", dbJson -> {
            try {
                // A JsonProcessingException from either parse becomes an IllegalStateException
                // because it is caught first. The IOException catch only wraps other IO failures
                // and is needed because createEventsFromQuery declares IOException.
                List<IAnalyticsEvent> analyticsEvents = createEventsFromQuery(eventData);
                
                List<IAnalyticsEvent> list = jsonToEventsList(dbJson);
                for(IAnalyticsEvent event : analyticsEvents){
                    list.add(event);
                }
                // Caps the stored events at 1000, removing the oldest first; 990 stored plus 20
                // new gives 1010, so the first ten are dropped.
                while(list.size() > 1000){
                    list.remove(0);
                }
                
                

                return getObjectMapper().writeValueAsString(list);

            } catch (JsonProcessingException e) {
                throw new IllegalStateException("Could not read json", e);
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }

        });
    }

    public List<IAnalyticsEvent> getEvents() throws IOException {
        try {
            // The variable holds the events JSON, not finished jobs.
            String finishedJobs = m_store.get("analyticsEvents").valueVersion().value();
            return jsonToEventsList(finishedJobs);
        } catch (StorageException ex) {
            throw new IOException("Could not get analytics events", ex);
        }
    }

    /**
     * Reads and parses the full event list on each call, then keeps the events whose projectUuid
     * matches; toList returns an unmodifiable list.
     */
    public List<IAnalyticsEvent> getEventsForProject(String projectUuid) throws IOException {
        return getEvents()
                .stream()
                .filter(d -> projectUuid.equals(d.projectUuid()))
                .toList();
    }
    
    /**
     * Works like getEventsForProject but matches on documentId.
     */
    public List<IAnalyticsEvent> getEventsForDocument(String documentId) throws IOException {
        return getEvents()
                .stream()
                .filter(d -> documentId.equals(d.documentId()))
                .toList();
    }

    private List<IAnalyticsEvent> jsonToEventsList(String dbJson) throws JsonProcessingException {
        List<IAnalyticsEvent> eventsArray = getObjectMapper().readValue(
                fallbackIfEmpty(dbJson),
                new TypeReference<List<IAnalyticsEvent>>() {
        }
        );
        return eventsArray;
    }

    private List<String> jsonToStringList(String dbJson) throws JsonProcessingException {
        return getObjectMapper().readValue(fallbackIfEmpty(dbJson), new TypeReference<List<String>>() {
        });
    }

    private List<IAnalyticsResult> jsonToResulList(String dbJson) throws JsonProcessingException {
        return getObjectMapper().readValue(fallbackIfEmpty(dbJson), new TypeReference<List<IAnalyticsResult>>() {
        });
    }

    /**
     * Every parse and write in this class goes through this single configured mapper.
     */
    private ObjectMapper getObjectMapper() {
        return OBJECT_MAPPER;
    }

}
