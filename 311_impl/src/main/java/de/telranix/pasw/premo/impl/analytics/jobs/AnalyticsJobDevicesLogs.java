/*
 * Finds each project's analytics jobs of type DEVICES_LOGS, parses their JSON parameters into
 * device id lists and records a result for each. reload acts only while the analytics toggle is on
 * and premo is active. It then asks the project's IAnalyticsManager for existing results and
 * pending jobs, drops jobs that already have a result, and hands each parsed job to work, which
 * adds an OK result naming the device ids.
 */
package de.telranix.pasw.premo.impl.analytics.jobs;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResultStatus;
import de.telranix.pasw.premo.impl.analytics.AnalyticsResult;
import de.telranix.pasw.premo.impl.provider.ProjectPremoManager;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.immutables.value.Value;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class AnalyticsJobDevicesLogs implements IReloadHandler {

    private static final Logger LOGGER = Logger.getLogger(AnalyticsJobDevicesLogs.class.getName());
    private static final One2OneInstanceHelper<Project, AnalyticsJobDevicesLogs> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;
    private final static String JOB_TYPE = "DEVICES_LOGS";
    
    public AnalyticsJobDevicesLogs(Project project) {
        m_Project = project;
    }

    /**
     * Registers the handler as an IReloadHandler for GridVis projects, with instances obtained
     * through HELPER rather than the constructor.
     */
    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static AnalyticsJobDevicesLogs oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new AnalyticsJobDevicesLogs(project));
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        if (ProjectPremoManager.isAnalyticsToggleEnabled()) {
            IPremoFeatureToggleProvider ftog = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
            if (ftog.isPremoActive()) {
                try {
                    IAnalyticsManager anaManager = m_Project.getLookup().lookup(IAnalyticsManager.class);
                    Collection<IAnalyticsResult> results = anaManager.getResults();
                    // Holds the ids of jobs that already have a result, and any job in this set is
                    // skipped below. Once work has added a result and getResults returns it, later
                    // passes do not redo that job.
                    Set<String> allHandledJobs = results.stream()
                            .map(IAnalyticsResult::analyticsJobId)
                            .collect(Collectors.toSet());

                    Collection<IAnalyticsJob> jobs = anaManager.getAnalyticsJobsFor(JOB_TYPE);

                    // Each unhandled job's jsonParams is read with a new ObjectMapper as JSON such
                    // as {"deviceIds":[3,7]}. A job whose parameters fail to parse is logged and
                    // mapped to null, and the filter drops it, so it gets no result and comes up
                    // again on the next pass.
                    List<Pair<IAnalyticsJob, AnalyticsDevicesLogs>> collect = jobs.stream()
                            .filter(o -> !allHandledJobs.contains(o.id()))
                            .map(j -> {
                                try {
                                    AnalyticsDevicesLogs readValue = new ObjectMapper().readValue(j.jsonParams(), AnalyticsDevicesLogs.class);
                                    return new ImmutablePair<>(j, readValue);
                                } catch (JsonProcessingException ex) {
                                    LOGGER.log(Level.WARNING, "bundle_key", ex);
                                }
                                return null;
                            })
                            .filter(o -> o != null && o.getRight() != null)
                            .collect(Collectors.toList());

                    // Every job is parsed before any is worked. An IOException from work ends this
                    // loop, leaving the remaining jobs for a later pass, and is logged below.
                    for (Pair<IAnalyticsJob, AnalyticsDevicesLogs> it : collect) {
                        work(it);
                    }
                } catch (IOException ex) {
                    Logger.getLogger(AnalyticsJobDevicesLogs.class.getName()).log(Level.WARNING, "Failed to check job", ex);
                }
            }
        }
    }

    public String getServerId() {
        ServerData curInstance = m_Project.getLookup().lookup(ServerData.class);
        // Appending an empty string turns the server id into the string form the result needs.
        return curInstance.getServerId() + "";
    }

    @Override
    public int getPosition() {
        return 50000;
    }

    private void work(Pair<IAnalyticsJob, AnalyticsDevicesLogs> it) throws IOException {
        Collection<Integer> deviceIds = it.getRight().deviceIds();

        //--- work ---
        IAnalyticsManager anaManager = m_Project.getLookup().lookup(IAnalyticsManager.class);
        // Records an OK result for the job, stamped with the current epoch millis and this
        // server's id, with empty binstore references and exception text. The device ids are
        // joined with commas, so ids 3 and 7 appear as 3,7.
        anaManager.addResult(AnalyticsResult.builder()
                .analyticsJobId(it.getLeft().id())
                .createdUTC(System.currentTimeMillis())
                .serverId(getServerId())
                .status(IAnalyticsResultStatus.OK)
                .shortMessage("Read of logs for "
                        + deviceIds.stream()
                                   .map(String::valueOf)
                                   .collect(Collectors.joining(","))
                        + " not yet implemented.")
                .binstoreReferences("")
                .exeception("")
                .build());
    }

    /**
     * Defines the shape of a job's JSON parameters; AnalyticsDevicesLogs is generated from it, and
     * its builder rejects input that has no deviceIds.
     */
    @JsonSerialize
    @TelranixStyle
    @Value.Immutable
    public interface IAnalyticsDevicesLogs {

        Collection<Integer> deviceIds();
    }

}
