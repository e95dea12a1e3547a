/*
 * Prints a report to one PDF with an off-screen JxBrowser engine, one page at a time. print builds
 * a SinglePagePrintJob per page and runs it as a task on a shared executor. It then waits on a
 * latch, merges the page files of that job in page order with PDFBox, and records the path or an
 * error on the ReportPrintJob. printPage loads a page's single-page view in a Browser after wiring
 * in the print handler, the JS console logger and a window object. Through that object the page's
 * script calls back into BrowserPrintWrapper.print. A Guava cache holds one engine under the key
 * "CACHE". The static done-queue, shared by every concurrent print call, decides when that engine
 * is closed.
 */
package de.telranix.pasw.graphdesigner.reporteditor.pdf;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalNotification;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.callback.InjectJsCallback;
import com.teamdev.jxbrowser.browser.callback.PrintCallback;
import com.teamdev.jxbrowser.browser.callback.PrintHtmlCallback;
import com.teamdev.jxbrowser.browser.event.ConsoleMessageReceived;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.engine.event.EngineClosed;
import com.teamdev.jxbrowser.engine.event.EngineCrashed;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.js.ConsoleMessage;
import com.teamdev.jxbrowser.js.JsAccessible;
import com.teamdev.jxbrowser.js.JsObject;
import com.teamdev.jxbrowser.net.proxy.DirectProxyConfig;
import com.teamdev.jxbrowser.print.PageMargins;
import com.teamdev.jxbrowser.print.PaperSize;
import com.teamdev.jxbrowser.print.PdfPrinter;
import com.teamdev.jxbrowser.print.PrintJob;
import com.teamdev.jxbrowser.print.event.PrintCompleted;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.ReportManagerConstants;
import de.telranix.pasw.jxbrowser.EngineCreator;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.json.reporteditor.ReportJsonPageManager;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.PageProperties;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.PdfProperties;
import de.telranix.pasw.server.jetty.shiro.TokenRealm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.JsonObject;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.openide.modules.Places;

class PdfGenerator {

    private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reportEditor.pdf");
    private static final String JX_BROWSER_CHROMIUM_DIR = "jxbrowser-chromium";
    /**
     * Chromium user data is kept under the application's cache directory and shared by every
     * engine the cache creates.
     */
    private static final Path DATA_DIR = Places.getCacheSubdirectory("jxbrowser-datadir").toPath();

    private static final String PDF_FILENAME = "report.pdf";

    /**
     * The old Chromium location under the user directory is deleted at class load when it differs
     * from CHROMIUM_DIR.
     */
    private static final Path CHROMIUM_USERDIR_OLD = Places.getUserDirectory().toPath().resolve(JX_BROWSER_CHROMIUM_DIR);
    private static final Path CHROMIUM_DIR;

    /**
     * This queue is the executor's work queue, holding the page tasks not yet started.
     */
    private static final BlockingQueue<Runnable> waitingSinglePagePrintJobs;
    /**
     * Holds every SinglePagePrintJob submitted by any running print call. Jobs are told apart by
     * job id.
     */
    private static final Queue<SinglePagePrintJob> doneSinglePagePrintJobs ;
    private static final int SERVICE_LIMIT = 4;
    private static final ThreadPoolExecutor executor;

    private static final CacheLoader<String, Engine> CACHE_LOADER;
    /**
     * Only the key "CACHE" is used, so all print calls share one engine until it is invalidated.
     */
    private static final LoadingCache<String, Engine> ENGINE_CACHE;

    
    static {
        // Uses the jxbrowser-chromium folder beside the directory named by the netbeans.home
        // property when that folder exists. Otherwise it uses the folder of that name under the
        // user directory.
        CHROMIUM_DIR = Optional.ofNullable(System.getProperty("netbeans.home"))
                .map(Paths::get)
                .map(Path::getParent)
                .map(p -> p.resolve(JX_BROWSER_CHROMIUM_DIR))
                .filter(p -> Files.exists(p))
                .orElse(Places.getUserDirectory().toPath().resolve(JX_BROWSER_CHROMIUM_DIR));

        if (Files.exists(CHROMIUM_USERDIR_OLD) && !CHROMIUM_USERDIR_OLD.equals(CHROMIUM_DIR)) {
            try {
                // Sorting in reverse order lists children before their parents, so each directory
                // is already empty when File::delete reaches it.
                Files.walk(CHROMIUM_USERDIR_OLD)
                        .sorted(Comparator.reverseOrder())
                        .map(Path::toFile)
                        .forEach(File::delete);
            } catch (IOException ex) {
                String message = String.format("Could not delete old chromium dir: %s", CHROMIUM_USERDIR_OLD);
                LOGGER.log(Level.WARNING, message, ex);
            }
        }

        waitingSinglePagePrintJobs = new LinkedBlockingQueue<>();
        doneSinglePagePrintJobs = new ConcurrentLinkedQueue<>();

        // Core and maximum size are both 4 when the feature property is true, and 1 otherwise. A
        // single thread prints the pages one after another.
        executor = new ThreadPoolExecutor(
                isMultiThreadingEnabled() ? SERVICE_LIMIT : 1,
                isMultiThreadingEnabled() ? SERVICE_LIMIT : 1,
                5000, TimeUnit.MILLISECONDS,
                waitingSinglePagePrintJobs,
                r -> new Thread(r, "WebReportSinglePagePrintExecutor"),
                (Runnable r, ThreadPoolExecutor e) -> {
                    // A task the executor rejects makes execute throw this exception in the
                    // caller.
                    throw new IllegalStateException("Single Page Print jobs Queue is full!");
        });

        // Starts the threads now, so the first print does not pay for thread start.
        executor.prestartAllCoreThreads();

        // JxBrowser logging into the user's log directory
        System.setProperty("jxbrowser.logging.level", "ALL");

        final String userDir = System.getProperty("netbeans.user");
        // When netbeans.user is unset, File(null, child) resolves the log path against the working
        // directory.
        final File file = new File(userDir, "var/log/jxbrowserFile.log");
        System.setProperty("jxbrowser.logging.file", file.getAbsolutePath());

        CACHE_LOADER = new CacheLoader<String, Engine>() {
            @Override
            public Engine load(final String key) {
                // The engine renders off screen without GPU, and its Chromium traffic is turned
                // off.
                final EngineOptions.Builder builder = EngineOptions
                        .newBuilder(RenderingMode.OFF_SCREEN)
                        .chromiumDir(CHROMIUM_DIR)
                        .disableChromiumTraffic()
                        .disableGpu()
                        .userDataDir(DATA_DIR);

                LOGGER.finest("New Engine will be created!");

                final Engine engine = EngineCreator.createInstance(builder);
                LOGGER.log(Level.FINE, "Forced direct proxy");
                // Forces a direct connection, so requests to the local report server use no system
                // proxy.
                engine.proxy().config(DirectProxyConfig.newInstance());

                // Invalidating the key on a crash or close makes the next getUnchecked create a
                // fresh engine.
                engine.on(EngineCrashed.class, event -> {
                    PdfGenerator.ENGINE_CACHE.invalidate(key);
                    LOGGER.log(Level.WARNING, String.format("JxBrowser Engine crashed !!! (exitCode: %d) %s", event.exitCode(), event.toString()));
                });
                engine.on(EngineClosed.class, event -> {
                    PdfGenerator.ENGINE_CACHE.invalidate(key);
                    LOGGER.log(Level.INFO, String.format("JxBrowser Engine closed !!! %s", event.toString()));
                });

                return engine;

            }
        };

        // Closes the engine of every removed cache entry.
        ENGINE_CACHE = CacheBuilder.newBuilder()
                .removalListener((final RemovalNotification<String, Engine> rn) -> {
                    Optional.ofNullable(rn.getValue())
                            .ifPresent((final Engine engine) -> {
                                engine.close();
                            });
                })
                .build(CACHE_LOADER);

    }

    private static boolean isMultiThreadingEnabled() {
        // The feature is off unless the system property is the string "true" (in any case).
        Boolean isMultiThreadingON = Boolean.valueOf(
                System.getProperty("pasw-feature-report-editor-thread-for-single-page", "false")
        );

        LOGGER.log(Level.FINEST, "isMultiThreadingON: {0}", isMultiThreadingON);

        return isMultiThreadingON;
    }

    /**
     * Generate PDF with usage of thread pool Executor.
     *
     * @param pdfProperties whole PDF Document properties with all pages
     * @param job job of the pdf Generation
     */
    static void print(PdfProperties pdfProperties, ReportPrintJob job) {
        Engine engine = null;
        // If generateToken throws, the finally block passes this initial value to removeToken.
        String token = "initValue";

        try {
            LOGGER.log(Level.FINEST, "LANG: {0}", pdfProperties.getLanguage());

            // The token is issued for the report language with the REPORT_READ role. Its user and
            // password parts reach the page through injectJsCallback.
            token = TokenRealm.getINSTANCE().generateToken(pdfProperties.getLanguage(), new String[]{"REPORT_READ"});

            final PDFMergerUtility mergerUtility = new PDFMergerUtility();

            //TODO summarize this messurement
            final Instant start = Instant.now();
            engine = ENGINE_CACHE.getUnchecked("CACHE");
            // The assertion is checked only when assertions are enabled.
            assert !engine.isClosed() : "Engine is closed !!!";

            final Instant engineInstanceDone = Instant.now();
            LOGGER.log(Level.FINE, "Get engine instance: {0} ms", Duration.between(start, engineInstanceDone).toMillis());
            
            LOGGER.log(Level.FINEST, "TotalPages:{0}", job.getTotalPages());

            // print waits until this latch has been counted down job.totalPages times.
            final CountDownLatch printPageDoneSignal = new CountDownLatch(job.totalPages);
            int pageNumber = 0;
            for (JsonObject page : pdfProperties.getPages()) {

                // Optimization: some job was deleted while generation one PDF (report) for several pages
                // no need to go through all pages and generate PDF
                if (!job.isDeleted()) {
                    // Page numbers start at 1 and grow only for submitted pages. The merge below
                    // sorts by them.
                    final SinglePagePrintJob printJob = SinglePagePrintJob.builder()
                            .jobId(job.getJobId())
                            .state(EJobState.WAITING)
                            .engine(new AtomicReference<>(engine))
                            .page(new AtomicReference<>(page))
                            .token(token)
                            .printPageDoneSignal(new AtomicReference<>(printPageDoneSignal))
                            .pageNumber(++pageNumber)
                            .reportPrintJob(new AtomicReference<>(job))
                            .build();

                    final SinglePagePrintTask printTask = new SinglePagePrintTask(printJob, ReportJsonPageManager.getPageProperties(pdfProperties));
                    executor.execute(printTask);

                    // The page is recorded as soon as it is submitted. That keeps the done-queue
                    // non-empty while it is still printing, which the engine-close check in
                    // finally relies on.
                    doneSinglePagePrintJobs.add(printJob); 
                } else {
                    LOGGER.log(Level.FINEST, "Job was deleted: {0}", job);
                }
            }

            if (!job.isDeleted()) {
                // This causes the current thread to wait until all pages of current Pdf are generated
                boolean success = printPageDoneSignal.await(2, TimeUnit.HOURS);

                if (success) {
                    // pages of this job in page order, so they are merged in the right sequence
                    final List<SinglePagePrintJob> sortedList = doneSinglePagePrintJobs.stream()
                            .filter(printJob -> Objects.equals(job.getJobId(), printJob.getJobId()))
                            .sorted((j1, j2) -> Integer.compare(j1.getPageNumber(), j2.getPageNumber()))
                            .collect(Collectors.toList());

                    boolean fileAddedToMerge = false;
                    for (SinglePagePrintJob donePrintJob : sortedList) {
                        // some of the pages could has an error, thats why file == null an be possible
                        if (donePrintJob.getFile() != null) {
                            mergerUtility.addSource(donePrintJob.getFile());
                            fileAddedToMerge = true;
                        }
                    }

                    
                    if (fileAddedToMerge) {
                        // after all single page PDF files are created merge them as one pdf
                        final String tmpFileName = String.format("%s_%s_%s_reportEditorAll", pdfProperties.getId(), job.getCreatedBy(), job.getCreated());
                        // The name combines the report id, the creator and the creation value. The
                        // suffix is report.pdf.
                        final File pdfFile = File.createTempFile(tmpFileName, PDF_FILENAME);
                        try (final FileOutputStream os = new FileOutputStream(pdfFile)) {
                            mergerUtility.setDestinationStream(os);
                            // setupTempFileOnly makes PDFBox buffer the merge in temporary files
                            // instead of main memory.
                            mergerUtility.mergeDocuments(MemoryUsageSetting.setupTempFileOnly());
                        }

                        job.setFilePath(pdfFile.getAbsolutePath());

                        //TODO remove garbage result files

                    } else {
                        // no pages to merge
                        job.setFilePath(null);
                        // If not one page produced a file, the job ends in ERROR with no path.
                        job.setState(EJobState.ERROR);
                    }

                    job.setDoneTimestamp(Instant.now().toEpochMilli());

                    final Instant end = Instant.now();
                    final long duration = Duration.between(start, end).toMillis();
                    LOGGER.log(Level.FINE, "Print duration: {0}ms", duration);

                } else {
                    // On timeout the job is marked ERROR with the message TIMEOUT. The page tasks
                    // still running are left alone.
                    LOGGER.log(Level.WARNING, String.format("PDF Generation for Report %s(id:%s) failed with timeout", pdfProperties.getName(), job.getOrigReportId()));
                    job.setState(EJobState.ERROR);
                    job.setErrorMessage("TIMEOUT");
                    //TODO trigger kill?
                }
            }
        } catch (IOException e) {
            // Only IOException and InterruptedException are recorded on the job. Other exceptions
            // leave print after the finally block.
            handleErrorState(job, e);
        } catch (InterruptedException ie) {
            LOGGER.log(Level.WARNING, "Thread interrupted!");
            handleErrorState(job, ie);
            // Restores the interrupt flag that await cleared, so the caller's thread still sees
            // the interruption.
            Thread.currentThread().interrupt();        
        } finally {
            // remove all pages of this job afterwards
            doneSinglePagePrintJobs.removeIf(printJob -> Objects.equals(job.getJobId(), printJob.getJobId()));

            // The engine is closed only when no page of any job remains recorded. Its EngineClosed
            // handler then drops it from the cache, so the next print gets a new engine.
            if (doneSinglePagePrintJobs.isEmpty() && engine!=null && !engine.isClosed()) {
                //All jobs are done
                engine.close();
            }
            
            // The token is removed in every outcome, so it is valid only while the job runs.
            TokenRealm.getINSTANCE().removeToken(token);
        }
        LOGGER.log(Level.FINEST, "donePrintJobs.size: {0}", doneSinglePagePrintJobs.size());
   
    }

    /**
     * Logs the failure and stores the exception message as the job's error text.
     */
    private static void handleErrorState(ReportPrintJob job, Exception e) {
        final String msg = String.format("Error pdf generation: %s, Report name: %s", job.getOrigReportId(), job.getName());
        LOGGER.log(Level.WARNING, msg, e);
        job.setState(EJobState.ERROR);
        job.setErrorMessage(e.getMessage());
    }

    /**
     * Generates PDF for one page of the report.
     *
     * @param browser - JxBrowser
     * @param printPageProps - contains all PDF pages (Layout height, layout
     * width, etc).
     * @param job print job, which contains page, token, page number, etc.
     *
     * @return result pdf file, or null on timeout
     *
     * @throws IOException
     * @throws InterruptedException
     */
    static File printPage(final Browser browser, PageProperties printPageProps, final SinglePagePrintJob job) throws IOException, InterruptedException {
        // Every handler and the JS window objects are set on the browser before loadUrl. They are
        // then in place when the page loads and its script asks to print.
        final JsonObject page = job.getPage().get();
        final String token = job.getToken();
        final ReportPrintJob reportPrintJob = job.getReportPrintJob().get();

        final int pageNumber = job.getPageNumber();

        modifyBrowserSecurity(browser);
        modifyLogger(browser);

        // to identify report:
        final String reportId = printPageProps.getId();
        final String reportName = printPageProps.getName();
        // to identify page:
        final String pageId = page.getString("id");
        final String pageName = page.getString(ReportManagerConstants.CONFIG_ATTR_NAME);

        // The prefix joins the report id and the page id, with "|" replaced by "-". For example,
        // report r1 and page a|b give "r1-reportEditor-a-b".
        final String prefix = String.format("%s-reportEditor-%s", reportId, pageId.replace("|", "-"));
        LOGGER.log(Level.FINE, "File for layoutchild: {0}", prefix);
        final File pdfFile = File.createTempFile(prefix, PDF_FILENAME);
        // The single-page file is removed when the JVM exits, even though the merge has already
        // copied its content.
        pdfFile.deleteOnExit();

        final CountDownLatch doneSignal = new CountDownLatch(1);

        // serverPort defaults to "8080", and pasw-report-editor-port overrides it below.
        final String serverPort = System.getProperty("serverPort", "8080");
        LOGGER.log(Level.FINE, "ServerPort: {0}", serverPort);

        final Float paperWidth = printPageProps.getPaperWidth().floatValue();
        final Float paperHeight = printPageProps.getPaperHeight().floatValue();
        setPrintHandler(browser, pdfFile, doneSignal, paperWidth, paperHeight, reportPrintJob.origReportId, pageId);

        // port can be overridden by a system property
        final String port = System.getProperty("pasw-report-editor-port", serverPort);

        injectJsCallback(browser, pageId, pageName, token, reportPrintJob, pageNumber);

        // build composite reportId: projectId_reportId
        final String projectUuid = ProjectHelper.getProjectUuid(reportPrintJob.project.get());
        // The page view expects the id as projectUuid_reportId. For example, project p and report
        // r give p_r.
        final String compoundId = projectUuid + "_" + reportId;

        loadUrl(browser, port, compoundId, pageId);

        // Only a successful PrintCompleted counts this latch down. A failed print therefore ends
        // the wait at the one-minute limit, and null is returned.
        final boolean success = doneSignal.await(1, TimeUnit.MINUTES);

        if (success) {
            return pdfFile;
        } else {
            LOGGER.log(Level.WARNING, String.format("PDF Single Page Generation for Report %s(id:%s) pageId: %s failed with timeout", reportName, reportPrintJob.getOrigReportId(), pageId));
            job.setState(EJobState.ERROR);
            job.setErrorMessage("TIMEOUT");
            return null;
        }
    }

    /**
     * Builds the single page view URL and loads it in JxBrowser.
     *
     * @param browser
     * @param port
     * @param reportId
     * @param pageId
     */
    private static void loadUrl(final Browser browser, final String port, final String reportId, final String pageId) {

        // The URL is always built on localhost, with the port and the single-page view path
        // followed by the compound report id and the page id.
        final String url = "http://localhost:" + port + "/reporteditor/#/singlePageView/" + reportId + "/" + pageId;
        LOGGER.log(Level.FINE, "URL to print: {0}", url);
        browser.navigation().loadUrl(url);
    }

    private static void modifyBrowserSecurity(Browser browser) {
        // Sets UTF-8 as the default encoding and allows images to load automatically and insecure
        // content to run.
        browser.settings().defaultEncoding("UTF-8");
        browser.settings().allowLoadingImagesAutomatically();
        browser.settings().allowRunningInsecureContent();
    }

    // forwards JS console messages to the logger
    private static void modifyLogger(final Browser browser) {
        // Maps the JS console levels to logger levels: DEBUG to FINE, error to SEVERE, LOG to INFO
        // and WARNING to WARNING. Other levels fall back to FINE.
        browser.on(ConsoleMessageReceived.class, (ConsoleMessageReceived consoleMessage) -> {

            final ConsoleMessage msg = consoleMessage.consoleMessage();
            Level logLevel;
            switch (msg.level()) {
                case DEBUG:
                    logLevel = Level.FINE;
                    break;
                case LEVEL_ERROR:
                    logLevel = Level.SEVERE;
                    break;
                case LOG:
                    logLevel = Level.INFO;
                    break;
                case WARNING:
                    logLevel = Level.WARNING;
                    break;
                default:
                    logLevel = Level.FINE;
            }
            
            LOGGER.log(logLevel, String.format("JS-Console:[%s] %s (%s:%s)", msg.level().name(), msg.message(), msg.source(), msg.lineNumber()));
        });
    }

    /**
     * @param browser
     * @param pdfFile target file of the printed PDF
     * @param doneSignal callback waits for the print event
     * @param paperWidth paper width in millimeters
     * @param paperHeight paper height in millimeters
     */
    private static void setPrintHandler(final Browser browser, final File pdfFile, final CountDownLatch doneSignal, float paperWidth, float paperHeight, final String reportId, final String pageId) {
        // Accepts each print request from the page without showing a dialog.
        browser.set(PrintCallback.class, (PrintCallback.Params params, PrintCallback.Action response) -> {
            response.print();
        });

        // Sends the HTML print to the PDF printer with the page's paper size in millimeters, zero
        // margins and backgrounds printed. The browser header and footer are left off, and the
        // output goes to pdfFile.
        browser.set(PrintHtmlCallback.class, (PrintHtmlCallback.Params params, PrintHtmlCallback.Action response) -> {

            final PdfPrinter<PdfPrinter.HtmlSettings> printer = params.printers().pdfPrinter();
            final PrintJob<PdfPrinter.HtmlSettings> printJob = printer.printJob();
            printJob.settings()
                    .paperSize(PaperSize.of(paperWidth, paperHeight, PaperSize.Unit.MILLIMETERS))
                    .pageMargins(PageMargins.of(0, 0, 0, 0))
                    .enablePrintingBackgrounds()
                    .disablePrintingHeaderFooter()
                    .pdfFilePath(pdfFile.toPath())
                    .apply();
            // The listener is registered before proceed, so it is in place when the print job
            // completes.
            printJob.on(PrintCompleted.class, event -> {
                LOGGER.log(Level.FINE, String.format("ReportID:%s PageID:%s Printing is completed: success = %s", reportId, pageId, event.isSuccess()));

                if (event.isSuccess()) {
                    doneSignal.countDown();
                } else {
                    LOGGER.log(Level.WARNING, String.format("ReportID:%s PageID:%s Printing is NOT completed: success = %s", reportId, pageId, event.isSuccess()));
                }
            });

            response.proceed(printer);
        });
    }

    /**
     * Provides the print wrapper and the user data of the auth token to the
     * JS window object.
     *
     * @param browser
     * @param pageID name/identification of the layout-child
     */
    private static void injectJsCallback(final Browser browser, final String pageID, final String pageName, final String token, final ReportPrintJob reportPrintJob, final int pageNumber) {
        // Runs whenever a frame gets its JS context. It places the print wrapper and the user data
        // on that frame's window, where the page's script reads them.
        browser.set(InjectJsCallback.class, params -> {
            final Frame frame = params.frame();
            final JsObject window = (JsObject) frame.executeJavaScript("window");
            if (window == null) {
                throw new IllegalStateException("window JS object not found");
            }
            // provide pageId, pageName to js print function. is needed for error handling
            window.putProperty("reportEditorGeneratePDF", new BrowserPrintWrapper(browser, pageID, pageName, reportPrintJob, pageNumber));

            // provide id, password to the js generate function
            String[] userAndPasswordArr = TokenRealm.getINSTANCE().splitToken(token);
            // Index 0 of splitToken's result is used as the user name and index 1 as the password.
            final UserForPDF userPdf = new UserForPDF(userAndPasswordArr[0], userAndPasswordArr[1]);

            window.putProperty("reportEditorPDFToken", userPdf);

            return InjectJsCallback.Response.proceed();
        });
    }

    // To support JavaScript communications, the included objects must be declared with the @JsAccessible 
    @JsAccessible
    public static class UserForPDF {

        public String userName;
        public String password;

        public UserForPDF(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }
    }

    /**
     * Provides method-calls from browser to the app.
     *
     */
    public static class BrowserPrintWrapper {

        /**
         * One wrapper is made per page and per frame injection. It holds what the JS callback
         * needs to attribute an error to the right job and page.
         */
        private final Browser m_Browser;
        private final String m_PageID;
        private final String m_PageName;
        private final ReportPrintJob m_ReportPrintJob;
        private final int m_PageNumberInReport;

        public BrowserPrintWrapper(Browser browser, String pageID, String pageName, ReportPrintJob reportPrintJob, int pageNunmberInReport) {
            m_Browser = browser;
            m_PageID = pageID;
            m_PageName = pageName;
            m_ReportPrintJob = reportPrintJob;
            m_PageNumberInReport = pageNunmberInReport;
        }

        /**
         * Called after rendering of Web-Editor. Rendering is ready
         * to print the DOM as PDF.
         */
        @JsAccessible
        public void print(final String pageWithError) {
            LOGGER.log(Level.INFO, "Called print for page: {0}, pageID: {1}, ERROR on page: {2}", new Object[]{m_PageName, m_PageID, pageWithError});
            // The value "app" marks the whole report as failed. The page is then not printed, the
            // latch is not counted down, and printPage waits out its timeout.
            if (Objects.equals(pageWithError, "app")) {
                synchronized (m_ReportPrintJob) {
                    m_ReportPrintJob.setState(EJobState.ERROR);
                    m_ReportPrintJob.setErrorMessage("Rendering of report is failed!");
                }
                LOGGER.log(Level.WARNING, "Rendering of report id:{0} with name:{1} is failed!", new Object[]{m_ReportPrintJob.getOrigReportId(), m_ReportPrintJob.getName()});
                return;
            }
            // Any other non-empty value records this page number as having a problem, but the page
            // is still printed. An empty value prints normally.
            if (!pageWithError.isEmpty()) {

                m_ReportPrintJob.addPageWithProblem(String.valueOf(m_PageNumberInReport));
            }
            Optional<Frame> mainFrame = m_Browser.mainFrame();
            if (!mainFrame.isPresent()) {
                LOGGER.warning("mainFrame ist empty!");
            }
            mainFrame.ifPresent(frame -> {
                try {
                    // frame.print issues the print request that the callbacks set in
                    // setPrintHandler handle. A failure here is only logged, so printPage again
                    // ends by timeout.
                    frame.print();
                } catch (Exception e) {
                    LOGGER.log(Level.WARNING, "Error on print: {0}", e.getMessage());
                }

            });
        }
    }
}
