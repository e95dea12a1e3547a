/*
 * Keeps the process-wide list of marker generators and runs their external commands on request.
 * Each generator is a subdirectory of the generator directory that holds a package.json. The enum
 * constructor resolves that directory once, parses each package.json into an immutable Generator
 * and stores the list. After that the list is never changed in place; the synchronized update
 * method replaces it with a new one. scheduleExecute and schedulePing first set the generator's
 * info text, then execute registers the command as a job, runs the configured command line
 * synchronously, and writes a finished state back through update. Report bodies passed to a
 * MarkCommand's callback are kept in a shared map keyed by job UUID and are removed once the
 * process exits.
 */
package de.telranix.pasw.rest.protomarker.generator;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.rest.protomarker.AnalyticsObjectMapper;
import de.telranix.pasw.rest.protomarker.IParameterEntity;
import de.telranix.pasw.rest.protomarker.ParameterEntity;
import de.telranix.pasw.rest.protomarker.Settings;
import de.telranix.pasw.rest.protomarker.command.BaseCommand;
import de.telranix.pasw.rest.protomarker.command.IContext;
import de.telranix.pasw.rest.protomarker.command.IJobSession;
import de.telranix.pasw.rest.protomarker.command.MarkCommand;
import de.telranix.pasw.rest.protomarker.command.PingCommand;
import de.telranix.pasw.rest.protomarker.job.JobRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.LogOutputStream;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.commons.exec.environment.EnvironmentUtils;
import org.apache.commons.exec.util.MapUtils;
import org.apache.commons.io.IOUtils;

public enum GeneratorRegistry {

    /**
     * The single instance scans the generator directory when the enum is initialized, and nothing
     * in this class scans it again afterwards.
     */
    INSTANCE;

    /**
     * This is the default base for job endpoints. The port comes from the serverPort system
     * property read at enum initialization and falls back to 8080; setBaseURL can replace the
     * whole value.
     */
    String baseURL = "http://localhost:" + (System.getProperty("serverPort") == null ? "8080" : System.getProperty("serverPort"));
    String projectName = "";
    /**
     * getRPath overwrites this from Settings on every call, so a value set through setRPath lasts
     * only until the next get; getMarkerPath treats mPath the same way.
     */
    private static String rPath = "";
    private static String mPath = "";
    Boolean remoteProject = false;

    /**
     * Volatile so that getList and getGenerator see the list replaced by update without taking the
     * lock.
     */
    private volatile List<IGenerator> asList;

    public static final String PASWPROTOMARKERPATH = "pasw-protomarker-path";

    private static final Logger LOG = Logger.getLogger(GeneratorRegistry.class.getName());

    /**
     * Job registry that execute adds each launched command to, before the process starts.
     */
    private static JobRegistry REG = new JobRegistry();

    /**
     * Report bodies keyed by job UUID. The MarkCommand callback puts a body here, and execute
     * removes it after the process exits, so entries do not pile up across runs.
     */
    private static Map<String, String> g_Id2Report = new ConcurrentHashMap<>();

    GeneratorRegistry() {
        File dir = getGeneratorDirectory();
        // If the path is missing or is not a directory, the list stays empty and the enum still
        // initializes.
        if (dir.isDirectory()) {
            // Only subdirectories that contain package.json become candidates. extracted returns
            // null for any that fail to parse, and the filter drops those, so one broken
            // package.json does not stop the others from loading.
            this.asList = Stream.of(dir.listFiles((File file) -> {
                return file.isDirectory();
            }))
                    .filter(x -> new File(x, "package.json").exists())
                    .map(GeneratorRegistry::extracted)
                    .filter(x -> x != null)
                    .collect(Collectors.toList());
        } else {
            Logger.getLogger(GeneratorRegistry.class.getName()).log(Level.SEVERE, "Could not load registy in dir " + dir);
            this.asList = Collections.emptyList();

        }
    }

    /**
     * Sets the baseURL in registry class
     *
     * @param baseURL
     */
    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    /**
     * returns the current base Url
     *
     * @return
     */
    public String getBaseURL() {
        return this.baseURL;
    }

    /**
     * Sets the project name in registry class
     *
     * @param projectName
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRPath(String rPath) {
        GeneratorRegistry.rPath = rPath;
    }

    public String getRPath() throws IOException {
        GeneratorRegistry.rPath = Settings.getRPath();

        return GeneratorRegistry.rPath;
    }

    public static void setMarkerPath(String mPath) {
        GeneratorRegistry.mPath = mPath;
    }

    public static String getMarkerPath() throws IOException {
        GeneratorRegistry.mPath = Settings.getMarkerPath();

        return GeneratorRegistry.mPath;
    }

    public void setRemoteProject(Boolean remoteProject) {
        this.remoteProject = remoteProject;
    }

    public Boolean getRemoteProject() {
        return this.remoteProject;
    }

    /**
     * Returns Directory for Generators (aka "Markers");
     *
     * @return
     */
    public File getGeneratorDirectory() {
        // The directory is resolved in this order: the marker path from Settings, then a
        // protomarker directory next to the parent of netbeans.home (created and seeded with the
        // bundled example), then the pasw-protomarker-path system property, which is empty when
        // unset.
        String path;
        try {
            path = getMarkerPath();
        } catch (Exception ex) {
            Logger.getLogger(GeneratorRegistry.class.getName()).log(Level.WARNING, "Could not get MarkerPath", ex);
            // Any failure while reading the setting is treated like an unset path, so the
            // fallbacks still apply.
            path = null;
        }

        File dir;
        if (path != null && !path.isEmpty()) {
            Logger.getLogger(GeneratorsRest.class.getName()).log(Level.INFO, "Loading generators from " + path);
            dir = new File(path);
        } else {
            Logger.getLogger(GeneratorRegistry.class.getName()).log(Level.INFO, "Not loading generators from " + path);
            String home = System.getProperty("netbeans.home");

            if (home != null && !home.isEmpty()) {
                File nbHomePlat = new File(home);
                File nbRealPath = nbHomePlat.getParentFile();

                dir = new File(nbRealPath, "protomarker");

                // mkdirs does nothing when the directory already exists. tryUploadExample copies
                // only when the example subdirectory is absent, so files already on disk are not
                // overwritten.
                dir.mkdirs();
                tryUploadExample(dir, "Grundlast");

            } else {
                path = System.getProperty(PASWPROTOMARKERPATH, "");

                dir = new File(path);
            }
        }

        return dir;
    }

    /**
     * Builds a Generator from the directory's package.json. The id is the directory name; name and
     * command come from the JSON; params are mapped with Jackson. For example, directory Foo with
     * name "Load" and executable.command "sh script.sh" yields id Foo, name Load, exe "sh
     * script.sh" and info Parsed.
     */
    private static Generator extracted(File f) {

        JsonReader createReader = null;
        try {
            String path = f.getPath();
            createReader = Json.createReader(new InputStreamReader(new FileInputStream(path + "/package.json"), "UTF-8"));

            JsonObject obj = createReader.readObject();
            String name = obj.getString("name", "");
            // The English locale keeps the lowercase prefix check independent of the default
            // locale.
            boolean isWindows = System.getProperty("os.name").toLowerCase(Locale.ENGLISH).startsWith("windows");
            JsonObject jsonObjectExe = obj.getJsonObject("executable");
            String cmd = null;
            // On Windows a non-empty executable.windows.command wins. A missing executable object,
            // or on Windows a missing windows object, causes a NullPointerException, which is
            // caught below, so the generator is skipped.
            if (isWindows) {
                JsonObject jsonObjectWin = jsonObjectExe.getJsonObject("windows");

                cmd = jsonObjectWin.getString("command", "");

            }
            if (Strings.isNullOrEmpty(cmd)) {
                cmd = jsonObjectExe.getString("command", "");
            }
            ObjectMapper objectMapper = AnalyticsObjectMapper.getOM();
            List<IParameterEntity> parameterList = new ArrayList<>();
            // Missing, null or unreadable params all give an empty parameter array, and the
            // generator is still added. Only an unreadable params value logs a warning.
            if (obj.containsKey("params") && !obj.isNull("params")) {

                try {
                    JsonArray param = obj.getJsonArray("params");
                    parameterList = Arrays.asList(objectMapper.readValue(param.toString(), ParameterEntity[].class));
                } catch (Exception ex) {
                    parameterList = Arrays.asList(new ParameterEntity[]{});
                    Logger.getLogger(GeneratorRegistry.class.getName()).log(Level.WARNING, "Marker " + f + ", could not read Parameter out of object " + obj.toString(), ex);
                }
            } else {
                parameterList = Arrays.asList(new ParameterEntity[]{});
            }
            // Converted to an array because IGenerator.param is an IParameterEntity array.
            ParameterEntity[] parameterEntities = new ParameterEntity[parameterList.size()];
            parameterEntities = parameterList.toArray(parameterEntities);

            // TODO validate exe
            return Generator.builder()
                    .id(f.getName())
                    .name(name)
                    .exe(cmd)
                    .info("Parsed")
                    .param(parameterEntities)
                    .build();
        } catch (Exception ex) {
            Logger.getLogger(GeneratorRegistry.class.getName()).log(Level.WARNING, "Could not add generator " + f, ex);
            return null;
        } finally {
            if (createReader != null) {
                createReader.close();
            }
        }

    }

    public List<IGenerator> getList() {
        return this.asList;
    }

    /**
     * update this id by applying func function to IGenerator
     *
     * @param id
     * @param func
     */
    public synchronized void update(String id, Function<IGenerator, IGenerator> func) {
        // Rebuilds the whole list, applying func to every generator whose id matches. The method
        // is synchronized so two concurrent updates cannot both start from the same old list and
        // lose one change. When no id matches, the list is still replaced by an unchanged copy
        // before IllegalStateException is thrown.
        AtomicBoolean found = new AtomicBoolean();
        this.asList = asList.stream()
                .map(g -> {
                    if (g.id().equals(id)) {
                        found.set(true);
                        return func.apply(g);
                    }
                    return g;
                })
                .collect(Collectors.toList());

        if (!found.get()) {
            throw new IllegalStateException("Could not update " + id);
        }
    }

    /**
     * Returns the first generator with this id in the current list.
     */
    private Optional<IGenerator> getGenerator(String id) {

        return this.asList.stream()
                .filter(g -> g.id().equals(id))
                .findFirst();
    }

    public String scheduleExecute(String id) {
        // An unknown id fails here with IllegalStateException, before any command is built. The
        // method returns the UUID only after execute has run the process and stored its status.
        update(id, g -> Generator.copyOf(g).withInfo("Scheduled..."));

        // The callback must key the report by the job UUID, which exists only after the command is
        // constructed. The lambda therefore reads the UUID from this holder, which is filled right
        // after construction.
        AtomicReference<String> jobUuid = new AtomicReference<>();

        // Result of report
        final MarkCommand markCommand = new MarkCommand(id, Settings.getG_CurrentProject(), (String body) -> g_Id2Report.put(jobUuid.get(), body));

        jobUuid.set(markCommand.getUUID());

        execute(id, markCommand);

        return markCommand.getUUID();

    }

 
    public void schedulePing(String id) {
        // Follows the same flow as scheduleExecute. Because execute records a Status only for
        // MarkCommand, a ping keeps the previous lastStatus and only changes info to finished.
        update(id, g -> Generator.copyOf(g).withInfo("Ping..."));

        execute(id, new PingCommand(id));
    }

    /**
     * Copies the bundled example generator into dir if it does not exist yet
     *
     * @param dir
     * @param name
     */
    private void tryUploadExample(File dir, String name) {
        // Copies package.json and script.sh from the classpath folder of the same name. A failed
        // copy is logged and the next file is still tried.
        File generDir = new File(dir, name);

        if (!generDir.exists()) {
            generDir.mkdirs();
            for (String fileName : new String[]{"package.json", "script.sh"}) {
                try (InputStream in = GeneratorRegistry.class.getResourceAsStream("/" + name + "/" + fileName);
                        Writer out = new FileWriter(new File(generDir, fileName));) {
                    IOUtils.copy(in, out, "utf-8");
                } catch (IOException ex) {
                    Logger.getLogger(GeneratorRegistry.class.getName()).log(Level.WARNING, "Could not copy file ", ex);

                }
            }
        }

    }

    /**
     * Forwards each line of the child process output to the class logger at INFO, prefixed S for
     * stdout and E for stderr.
     */
    private class StdOurErrToLog extends LogOutputStream {

        String prefix;

        public StdOurErrToLog(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public void processLine(String line, int level) {
            Logger.getLogger(GeneratorRegistry.class.getName()).log(Level.INFO, this.prefix + ":" + line);
        }

    }

    /**
     * Runs one command for the generator in the calling thread. It attaches an IContext pointing
     * at the job endpoint, registers the job, launches gen.exe and waits for it. It then parses
     * the stored report, or a default one, and writes the finished state back through update.
     */
    private void execute(String id, IJobSession action) {

        IGenerator gen = getGenerator(id).orElseThrow(() -> new IllegalArgumentException(" ID not found " + id));

        // Only BaseCommand actions are accepted, because the context can be set only through
        // BaseCommand.
        if (!(action instanceof BaseCommand)) {
            throw new IllegalArgumentException("Currently only IJobSession from BaseCommand are supported");
        }

        BaseCommand base = (BaseCommand) action;
        IContext iContext = new IContext() {

            @Override
            public String getServerEndPoint() {                
                return Settings.getCurrentUrl();
            }
                        
            @Override
            public String getJobEndPoint() {
                // For example, baseURL B, project P and UUID U yield
                // B/extend/protomarker/P/generator-jobs/U; projectName is whatever GeneratorsRest
                // last set.
                return String.format("%s/extend/protomarker/%s/generator-jobs/%s", baseURL, projectName, base.getUUID());
            }
        };

        base.setContext(iContext);
        // associate with ID
        REG.addJob(action);

        CommandLine cmdLine = CommandLine.parse(gen.exe());
        // used both as substitution map for the command line and as extra environment
        ImmutableMap<String, String> subOrEnv = ImmutableMap.of(
                "protomarker-url", iContext.getJobEndPoint(),
                "r-path", Settings.getCurrentRPath()
        );

        // Commons Exec replaces ${protomarker-url} and ${r-path} in the command from this map, and
        // execute also adds the same keys to the child's environment.
        cmdLine.setSubstitutionMap(subOrEnv);

        // Every exit code counts as success, so a non-zero return does not throw and is recorded
        // in the status instead.
        DefaultExecutor executor = new DefaultExecutor() {
            @Override
            public boolean isFailure(int exitValue) {
                return false;
            }
        };

        // The directory is resolved again here, so the working directory follows the current
        // marker path setting. If the subdirectory is missing, the executor's default directory is
        // used.
        File wd = new File(getGeneratorDirectory(), gen.id());
        if (wd.exists()) {
            LOG.fine("Setting wd" + wd);
            executor.setWorkingDirectory(wd);
        }

        LogOutputStream streamHandlerStdOut = new StdOurErrToLog("S");
        LogOutputStream streamHandlerErr = new StdOurErrToLog("E");

        executor.setStreamHandler(new PumpStreamHandler(streamHandlerStdOut, streamHandlerErr));

        long start = System.currentTimeMillis();

        // If execute throws IOException, this initial value remains and is both logged and stored
        // as returnValue.
        AtomicInteger retCode = new AtomicInteger(-1234);
        try {
            // The child environment is the current process environment, with the two entries above
            // added or overriding existing ones.
            Map mergedMap = MapUtils.merge(EnvironmentUtils.getProcEnvironment(), subOrEnv);
            retCode.set(executor.execute(cmdLine, mergedMap));
        } catch (IOException ex) {
            LOG.log(Level.WARNING, "Could not executed", ex);
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        LOG.warning("Process >" + cmdLine + "< exit with ret " + retCode + " after " + duration + " ms");

        // When no body was stored for this UUID, a default report with successRate 0 and
        // lastMessage missing is parsed instead.
        String reportBody = g_Id2Report.remove(action.getUUID());
        try (JsonReader createReader = Json.createReader(new StringReader(Strings.isNullOrEmpty(reportBody) ? "{\"successRate\":0,\"lastMessage\":\"missing\"}" : reportBody))) {

            JsonObject readObject = createReader.readObject();

            // The new entry is built from gen, the snapshot taken before the run, and not from the
            // lambda's argument g.
            update(id, g -> {
                Generator.Builder builder = Generator.builder()
                        .from(gen)
                        .info("finished");

                // Only mark runs get a Status. For example, a start of 1500 ms is stored as
                // 1500000000 ns, and successRate falls back to 0 when the report omits it.
                if (action instanceof MarkCommand) {
                    builder = builder
                            .lastStatus(Status.builder()
                                    .durationMS(duration)
                                    .returnValue(retCode.get())
                                    .startDateNS(start * 1000000) // ms to ns
                                    .lastMessage(readObject.getString("lastMessage", "no lastMessage set"))
                                    .successRate(readObject.getJsonNumber("successRate") == null ? 0 : readObject.getJsonNumber("successRate").doubleValue())
                                    .build()
                            );
                }
                return builder.build();
            });

        }

    }
}
