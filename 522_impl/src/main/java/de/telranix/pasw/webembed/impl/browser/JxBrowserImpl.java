/*
 * Embeds a Chromium browser in a Swing view. A static cache holds shared engines by key, and the
 * constructor uses two keys: a default one and an incognito one, each with its own user data
 * directory. Each instance opens one browser on its engine and sets up its settings, console
 * logging, password and navigation handling. It installs a script callback that gives page scripts
 * the instance context and a readyToClose function, then loads the instance HTML. Disposal work is
 * sent to the project executor or to a shared single-thread pool. Engines close when they leave
 * the cache: after a crash or close event, or when the application stop hook empties it.
 */
package de.telranix.pasw.webembed.impl.browser;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalNotification;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.BrowserSettings;
import com.teamdev.jxbrowser.browser.callback.InjectJsCallback;
import com.teamdev.jxbrowser.browser.callback.SavePasswordCallback;
import com.teamdev.jxbrowser.browser.event.ConsoleMessageReceived;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.event.EngineClosed;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.js.ConsoleMessage;
import com.teamdev.jxbrowser.js.JsAccessible;
import com.teamdev.jxbrowser.js.JsFunctionCallback;
import com.teamdev.jxbrowser.js.JsObject;
import com.teamdev.jxbrowser.net.callback.AuthenticateCallback;
import com.teamdev.jxbrowser.net.proxy.CustomProxyConfig;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.net.proxy.Proxy;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.jxbrowser.EngineCreator;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.tools.executors.ExecutorTools;
import de.telranix.pasw.webembed.core.webembed.api.IDisableFakeAjax;
import de.telranix.pasw.webembed.core.webembed.api.IIncognitoMode;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.impl.DeveloperContext;
import de.telranix.pasw.webembed.impl.WebEmbed;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import javax.swing.JComponent;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.modules.Places;
import org.openide.util.Lookup;

/**
 * Embeds web content using jx-browser.
 */
public class JxBrowserImpl {

    private static final String PASW_DESKTOP_CONTEXT = "paswDesktopContext";
    private static final Logger LOGGER = Logger.getLogger(JxBrowserImpl.class.getName());

    private static final String ENGINE_DEFAULT = "ENGINE_DEFAULT";
    private static final String ENGINE_INCOGNITO = "ENGINE_INCOGNITO";
    /**
     * Pool shared by every instance whose lookup has no Project. initRunnableConsumer creates it
     * the first time it is needed and never replaces it afterwards.
     */
    private static final AtomicReference<ExecutorService> EXECUTOR_SERVICE = new AtomicReference<>(null);
    /**
     * User data directory of the default engine, under the NetBeans cache directory.
     */
    private static final Path DATA_DIR;

    static {

        DATA_DIR = Places.getCacheSubdirectory("jxbrowser-datadir").toPath();

    }

    /**
     * User data directory of the incognito engine. GridVisClosed empties it after closing the
     * engines.
     */
    private static final Path DATA_DIR_INCOGNITO;

    static {

        DATA_DIR_INCOGNITO = Places.getCacheSubdirectory("jxbrowser-datadir-incognito").toPath();

    }

    private static final String JX_BROWSER_CHROMIUM_DIR = "jxbrowser-chromium";
    /**
     * Chromium location in the user directory. Class loading deletes it when CHROMIUM_DIR resolves
     * somewhere else.
     */
    private static final Path CHROMIUM_USERDIR_OLD
            = Places.getUserDirectory().toPath().resolve(JX_BROWSER_CHROMIUM_DIR);

    /**
     * Uses a jxbrowser-chromium folder beside the parent of netbeans.home when that folder exists,
     * and otherwise the same folder name in the user directory. For example, netbeans.home
     * /opt/app/platform gives /opt/app/jxbrowser-chromium if present.
     */
    private static final Path CHROMIUM_DIR = Optional.ofNullable(
            System.getProperty("netbeans.home"))
            .map(Paths::get)
            .map(Path::getParent)
            .map(p -> p.resolve(JX_BROWSER_CHROMIUM_DIR))
            .filter(dir -> Files.exists(dir))
            .orElse(Places.getUserDirectory().toPath().resolve(JX_BROWSER_CHROMIUM_DIR));

    static {

        //Clear the old chromium dir in the userdir
        if (Files.exists(CHROMIUM_USERDIR_OLD) && !CHROMIUM_USERDIR_OLD.equals(CHROMIUM_DIR)) {
            // Reverse order puts each file before its parent directory, so each directory is
            // already empty when its delete is attempted.
            try (Stream<Path> walk = Files.walk(CHROMIUM_USERDIR_OLD)) {
                walk
                        .sorted(Comparator.reverseOrder())
                        .map(Path::toFile)
                        .forEach(File::delete);
            } catch (IOException ex) {
                LOGGER.log(Level.WARNING, "Could not delete old chromium dir: " + CHROMIUM_USERDIR_OLD, ex);
            }
        }

        // Crash dumps go to the same cache subdirectory that DATA_DIR points to.
        System.setProperty("jxbrowser.crash.dump.dir", Places.getCacheSubdirectory("jxbrowser-datadir").getAbsolutePath());
    }

    /**
     * Holds one engine per key, created on the first getUnchecked for that key. There is no size
     * or time limit, so entries leave only through invalidate. The removal listener closes the
     * engine that leaves.
     */
    private static final LoadingCache<String, Engine> ENGINE_CACHE = CacheBuilder.newBuilder()
            .removalListener(
                    (RemovalNotification<String, Engine> notification)
                            -> Optional.ofNullable(notification.getValue()).ifPresent(Engine::close)
            )
            .build(new CacheLoader<String, Engine>() {
                @Override
                public Engine load(final String key) {
                    // The rendering mode comes from a system property, read through getMode.
                    EngineOptions.Builder builder = EngineOptions.newBuilder(getMode())
                            .chromiumDir(CHROMIUM_DIR)
                            .disableChromiumTraffic();

                    // The fixed debugging port lets checkDev find a remote debugging URL and open
                    // it.
                    if (DeveloperContext.isAutoOpenChromeDev()) {
                        builder       = builder.remoteDebuggingPort(9222);
                    }

                    // Any key other than the incognito key, including the default key, uses the
                    // persistent DATA_DIR.
                    if (ENGINE_INCOGNITO.equals(key)) {
                        builder = builder.userDataDir(DATA_DIR_INCOGNITO);
                    } else {
                        builder = builder.userDataDir(DATA_DIR);
                    }

                    Engine engine = EngineCreator.createInstance(builder);
                    // A direct connection forced by a system property takes precedence over the
                    // application proxy settings.
                    if (isForceDirectProxy()) {
                        engine.proxy().config(DirectProxyConfig.newInstance());
                                LOGGER.log(Level.FINE, "Forced direct proxy");
                    } else {
                        useProxySettings(engine);
                    }

                    // Removing the crashed engine from the cache lets the next getUnchecked for
                    // the key load a fresh engine. The removal listener also calls close on the
                    // crashed one.
                    engine.on(
                            EngineCrashed.class,
                            (EngineCrashed event)
                                -> {
                            ENGINE_CACHE.invalidate(key);
                            LOGGER.log(Level.SEVERE, () -> String.format("JxBrowser Engine crashed !!! (exitCode: %d) %s", event.exitCode(), event.toString()));
                        });

                    // When the close came from the removal listener, the entry is already gone and
                    // this invalidate changes nothing.
                    engine.on(
                            EngineClosed.class,
                            (EngineClosed event)
                                -> {
                            ENGINE_CACHE.invalidate(key);
                            LOGGER.log(Level.INFO, () -> String.format("JxBrowser Engine closed !!! %s", event.toString()));
                        });
                    return engine;
                }
            });

    /**
     * Submits tasks to the executor chosen by initRunnableConsumer.
     */
    private final Consumer<Runnable> m_DoExecute;
    /**
     * Closes the Closeable context values and lookup entries of this instance.
     */
    private final Runnable m_DisposeRunnable;
    private final Browser m_Browser;
    /**
     * URLs already opened in Chrome for this instance, so each opens only once.
     */
    private final Set<String> alreadyOpendedDevUrls = new HashSet<>();

    /**
     * Registers a callback that the browser runs for a frame before its page scripts. It exposes
     * the context, the language and, unless disabled, the fake ajax script. m_DisposeRunnable must
     * already be set, because readyToClose reads it.
     */
    private void injectJsCallback(final IWebEmbedInstance instance) {
        m_Browser.set(InjectJsCallback.class, (InjectJsCallback.Params params) -> {
            Frame frame = params.frame();
            JsObject window = (JsObject) frame.executeJavaScript("window");

            if (window == null) {
                throw new IllegalStateException("window JS object not found");
            }

            // Runs on every injection, so each frame load puts a newly created ajaxBackend into
            // the shared context before scripts can read it.
            addBackend(instance);
            Map<String, Object> context = instance.getContext();
            window.putProperty(PASW_DESKTOP_CONTEXT, new ContextAccessor(context));

            // The value is stored as a JSON string, for example "en" including the quotes.
            frame.localStorage().putItem("lang", getJvmLanguage());
            frame.localStorage().putItem("gve-8locale", getJvmLanguage());
            // The fake ajax script is injected unless the embed lookup holds IDisableFakeAjax.
            if (instance.getEmbedLookup().lookup(IDisableFakeAjax.class) == null) {
                frame.executeJavaScript(getFakeAjaxJsSource());
            }
            // A page calls readyToClose to end the embed. The dispose task is only queued, while
            // the browser is closed at once on the calling thread, so the close can come before
            // the queued dispose.
            window.putProperty("readyToClose", (JsFunctionCallback) args -> {
                m_DoExecute.accept(m_DisposeRunnable);
                m_Browser.close();
                Logger.getLogger(WebEmbed.class.getName()).log(Level.INFO, "....readyToClose called, closed");
                return null;
            });
            return InjectJsCallback.Response.proceed();
        });
    }

    /**
     * Delivers the locale as json string ( e.g. "en") with quotes!
     *
     * @return
     */
    static String getJvmLanguage() {
        // With a default locale of German, this returns the four characters "de" including the
        // quotes.
        return "\"" + Locale.getDefault().getLanguage() + "\"";
    }

    /**
     * Logs console messages to netbeans loger
     *
     * @param browser
     */
    private static void modifyLogger(Browser browser) {
        // DEBUG maps to FINE, LOG to INFO, WARNING to WARNING and LEVEL_ERROR to SEVERE. Any other
        // level falls back to FINE.
        browser.on(ConsoleMessageReceived.class, event -> {
            ConsoleMessage msg = event.consoleMessage();
            Level logLevel;
            switch (msg.level()) {
                case DEBUG:
                    logLevel = Level.FINE;
                    break;
                case LOG:
                    logLevel = Level.INFO;
                    break;
                case WARNING:
                    logLevel = Level.WARNING;
                    break;
                case LEVEL_ERROR:
                    logLevel = Level.SEVERE;
                    break;
                default:
                    logLevel = Level.FINE;
            }

            LOGGER.log(
                    logLevel,
                    "JS-Console:[{0}] {1} ({2}:{3})",
                    new Object[]{
                        msg.level().name(),
                        msg.message(),
                        msg.source(),
                        msg.lineNumber()}
            );
        });
    }

    private String getFakeAjaxJsSource() {
        // The resource is looked up relative to this class's package.
        try (final InputStream is = JxBrowserImpl.class.getResourceAsStream("fake-ajax.js")) {
            return IOUtils.toString(is);
        } catch (final IOException ex) {
            throw new IllegalStateException("Resource needed", ex);
        }

    }

    /*
    Run tasks on the project executor, or on a shared single thread pool without a project
     */
    private Consumer<Runnable> initRunnableConsumer(final IWebEmbedInstance instance) {
        // With a project, tasks go to its executor named by the empty string; without one, they go
        // to the shared pool.
        Project proj = instance.getEmbedLookup().lookup(Project.class);

        if (proj != null) {
            IProjectExecutorPool exePool = proj.getLookup().lookup(IProjectExecutorPool.class);
            IProjectExecutorService executor = exePool.getExecutor("");
            return (Runnable r) -> executor.submit(r, Void.class);
        }

        // The pool is created only while the reference is null. It has one thread and an unbounded
        // queue, so tasks run one at a time in the order they were submitted.
        ExecutorService service = EXECUTOR_SERVICE.updateAndGet(ex
                -> ex == null ? new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory("JxBrowser-SinglePool")) {
                    @Override
                    protected void afterExecute(Runnable r, Throwable t) {
                        ExecutorTools.afterExecute(r, t);
                    }
                }
                        : ex
        );
        // The Future returned by submit is discarded, so callers cannot wait for the task or see
        // its result.
        return (Runnable r) -> service.submit(r, Void.class);
    }

    public JxBrowserImpl(final IWebEmbedInstance instance) {
        // The instance is treated as incognito whenever its embed lookup holds any IIncognitoMode.
        boolean incognitoMode = (instance.getEmbedLookup().lookup(IIncognitoMode.class) != null);
        m_DoExecute = initRunnableConsumer(instance);

        Engine engine = ENGINE_CACHE.getUnchecked(incognitoMode ? ENGINE_INCOGNITO : ENGINE_DEFAULT);
        // Only checked when assertions are enabled.
        assert !engine.isClosed() : "Engine is closed !!!";

        m_Browser = engine.newBrowser();
        modifyBrowserSecurity(m_Browser);
        modifyLogger(m_Browser);
        modifyCallBacks(m_Browser);
        NavigationManagment.apply(m_Browser);
        // Must be assigned before injectJsCallback, whose readyToClose function runs this
        // runnable.
        m_DisposeRunnable = () -> closeAllInstances(instance);

        injectJsCallback(instance);
        // getHTML is passed to loadUrl, so it must be something the browser can load as a URL.
        m_Browser.navigation().loadUrl(instance.getHTML());

        // Runs after the load starts, once the browser exists and can report its debugging URL.
        checkDev(m_Browser);
    }

    /**
     * A failure is logged, not thrown, so the page still loads, just without a new ajaxBackend
     * entry.
     */
    private void addBackend(IWebEmbedInstance instance) {
        try {
            WebEmbed webEmbed = Lookup.getDefault().lookup(WebEmbed.class);
            instance.getContext().put("ajaxBackend", webEmbed.createAjaxBackend(instance));
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Could not start ajax backed", e);
        }
    }

    /**
     * Context values are closed first, then every Closeable in the embed lookup. Only IOException
     * is caught, so one failing close is logged and the rest still run.
     */
    private static void closeAllInstances(final IWebEmbedInstance instance) {
        instance.getContext().forEach((k, inst) -> {
            if (inst instanceof Closeable) {
                try {
                    ((Closeable) inst).close();
                } catch (IOException ex) {
                    LOGGER.log(Level.SEVERE, String.format("Closing %s failed", k), ex);
                }
            }
        });

        instance.getEmbedLookup().lookupAll(Closeable.class).forEach((Closeable closeable) -> {
            try {
                closeable.close();
            } catch (IOException ex) {
                LOGGER.log(Level.SEVERE, "Close failed", ex);
            }
        });
    }

    private static RenderingMode getMode() {
        // Only the value "true", in any letter case, selects hardware acceleration; anything else,
        // or no property, gives OFF_SCREEN.
        Boolean useHeavy = Boolean.valueOf(System.getProperty("pasw-jxbrowser-use-heavy-mode", "false"));
        RenderingMode ret = useHeavy ? RenderingMode.HARDWARE_ACCELERATED : RenderingMode.OFF_SCREEN;
        Logger.getLogger(JxBrowserImpl.class.getName()).log(Level.FINE, "Browser mode {0}", ret);
            return ret;
    }

    private static boolean isForceDirectProxy() {
            return Boolean.valueOf(System.getProperty("pasw-jxbrowser-force-direct-proxy", "false"));
    }

    /**
     * Each call builds a new view on the same browser, with drag and drop turned off.
     */
    public JComponent getSwingBrowserView() {

        BrowserView browserView = BrowserView.newInstance(m_Browser);

        browserView.dragAndDrop().disable();
        return browserView;
    }

    /**
     * Logs the remote debugging url and opens it in chrome if configured
     *
     * @param browser The browser to check
     */
    private void checkDev(final Browser browser) {
        if (DeveloperContext.isActive()) {
            Optional<String> remoteDebuggingUrl = browser.devTools().remoteDebuggingUrl();
            remoteDebuggingUrl.ifPresent(url -> {
                        try {
                            LOGGER.log(Level.INFO, "REMOTE:::: {0}", url);

                            // Set.add returns false for a URL already present, so Chrome starts at
                            // most once per URL. The Chrome path can be overridden by a system
                            // property.
                            if (DeveloperContext.isAutoOpenChromeDev() && alreadyOpendedDevUrls.add(url)) {
                                ProcessBuilder pb = new ProcessBuilder(
                                        System.getProperty("web-embedd-development-chrome-path",
                                                "/usr/bin/google-chrome"), url);
                                pb.start();
                            }
                        } catch (IOException ex) {
                            LOGGER.log(Level.INFO, "Could not set dev mode", ex);
                        }
                    });
        }
    }

    /**
     * Syncs, closes all instances and closes the browser
     *
     */
    public void dispose() {
        // Queues three steps in this order: let the page sync, close the instance resources, close
        // the browser. On the single-thread pool they run in that order.
        m_DoExecute.accept(this::syncBeforClose);
        m_DoExecute.accept(m_DisposeRunnable);
        m_DoExecute.accept(() -> {
            m_Browser.close();
        });
    }

    /**
     * syncBeforClose may be started in Javascript (to finish upload before
     * finishing the close)
     */
    private void syncBeforClose() {
        // Receives the page's window object. It calls window.syncBeforClose if present and does
        // not wait for any work that call starts. Errors are logged at FINE only.
        final Consumer callback = (Object cb) -> {
            try {
                String syncBeforClose = "syncBeforClose";
                JsObject jsObj = (JsObject) cb;
                if (jsObj.hasProperty(syncBeforClose)) {
                    jsObj.call(syncBeforClose);
                }
                LOGGER.log(Level.FINE, "syncBeforClose called waiting for exit");
            } catch (Exception e) {
                LOGGER.log(Level.FINE, "failed sync", e);
            }
        };

        // Without a main frame, nothing is run.
        m_Browser.mainFrame().ifPresent((mf) -> mf.executeJavaScript("window", callback));
    }

    /**
     * Modify defaults to enable fullAccess.
     *
     * @param browser
     */
    private static void modifyBrowserSecurity(final Browser browser) {
        BrowserSettings settings = browser.settings();
        settings.defaultEncoding("UTF-8");
        settings.allowJavaScriptAccessClipboard();
        settings.allowJavaScriptAccessCookies();
        settings.allowLoadingImagesAutomatically();
        settings.allowRunningInsecureContent();
        settings.allowScriptsToCloseWindows();
    }

    /**
     * Modify callBacks Default behavior: Passwords are never saved.
     *
     * @param browser
     */
    private static void modifyCallBacks(final Browser browser) {
        // Every save-password prompt is answered with never save.
        browser.set(SavePasswordCallback.class, (SavePasswordCallback.Params params, SavePasswordCallback.Action tell) -> {
            tell.neverSave();
        });
    }

    /**
     * Use the https proxy settings of the application, with authentication
     * if configured.
     *
     * @param engine
     */
    private static void useProxySettings(final Engine engine) {
        final ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
        Optional.ofNullable(proxySettingsLoader.findHttpsProxySettings())
                .filter(ProxySettings::hasProxy)
                .ifPresent(settings -> {
                    Proxy proxy = engine.proxy();
                    // Host h and port 8080 give the rules http=h:8080;https=h:8080, so both
                    // schemes use the HTTPS proxy.
                    String proxyRules = String.format("http=%1$s:%2$d;https=%1$s:%2$d",
                            settings.getProxyHost(),
                            settings.getProxyPortAsInteger());
                    String exceptions = "<local>";

                    proxy.config(CustomProxyConfig.newInstance(proxyRules, exceptions));

                    if (settings.useAuthentication()) {
                        // Only proxy challenges are answered with the stored credentials. Other
                        // authentication requests are cancelled.
                        engine.network().set(AuthenticateCallback.class, (params, tell) -> {
                            if (params.isProxy()) {
                                tell.authenticate(settings.getUsername(), settings.getPassword());
                            } else {
                                tell.cancel();
                            }
                        });
                    }
                });
    }

    /**
     * Gives scripts read access to the live context map: it keeps a reference, not a copy, so
     * later puts, such as ajaxBackend, are visible.
     */
    @JsAccessible
    public static class ContextAccessor {

        private final Map<String, Object> context;

        public ContextAccessor(final Map<String, Object> context) {
            this.context = context;
        }

        @JsAccessible
        public Object get(String key) {
            // A missing key returns null to the script.
            Object ret = context.get(key);
            LOGGER.log(Level.FINE, () -> String.format("Return key %s: %s", key, String.valueOf(ret)));
            return ret;
        }

    }

    /**
     * Close all engines and clean the incognito data dir
     *
     */
    @ServiceProvider(service = Runnable.class, path = "GridVisStop/MidPrio")
    public final static class GridVisClosed implements Runnable {

        /**
         * Invalidating the cache closes every engine through the removal listener, and this
         * happens before the incognito data is deleted. cleanDirectory removes the contents but
         * keeps the directory itself.
         */
        @Override
        public void run() {
            LOGGER.log(Level.FINE, "!!! Processing GridVisStop/MidPrio Hook for JxBrowserImpl !!!");
            JxBrowserImpl.ENGINE_CACHE.invalidateAll();
            try {
                FileUtils.cleanDirectory(DATA_DIR_INCOGNITO.toFile());
            } catch (IOException ex) {
                LOGGER.log(Level.WARNING, "error cleaning incognito data dir " + DATA_DIR_INCOGNITO.toString(), ex);
            }
        }

    }

}
