/*
 * Renders a page to an A4 PDF in a temporary file with a headless Chromium browser, but only when
 * the system property pasw-feature-print-dashboard is "true". The static block builds one shared
 * browser context when the class loads. Each print call opens a browser on that context and loads
 * a local login page on the base URL's port. It then loads m_Url, and a load listener triggers
 * printing once the dashboard frame finishes. The print handler writes the PDF and releases a
 * latch that print waits on for up to ten seconds.
 */
package de.telranix.pasw.energy.wars.rest.pdf;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.Callback;
import com.teamdev.jxbrowser.chromium.DirectProxyConfig;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.PageMargins;
import com.teamdev.jxbrowser.chromium.PaperSize;
import com.teamdev.jxbrowser.chromium.PrintJob;
import com.teamdev.jxbrowser.chromium.PrintSettings;
import com.teamdev.jxbrowser.chromium.PrintStatus;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.events.PrintJobEvent;

import de.telranix.pasw.pasw.logback.JulHandler;
import de.telranix.pasw.project.server.ServerNameUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.openide.modules.Places;

public class PdfPrinterExt {
    
    private static final String PDF_FILENAME = "dashboard.pdf";
    /**
     * Shared by all instances and assigned only in the static block, so it stays null if the
     * toggle was off when the class loaded.
     */
    private static BrowserContext g_BrowserContext;
    private static final String PASW_FEATURE_NAME = "pasw-feature-print-dashboard";
    private String m_Url;
    /**
     * Per-instance guard, so each new printer object rewires logging once.
     */
    private final AtomicBoolean m_LoggerFixed = new AtomicBoolean(false);
    
    static {
        if (isFeaturePrintDashboardToggleOn()) {
            // Extract the Chromium engine in a specific directory    
            String extractFolder = Places.getCacheSubdirectory("jxbrowser-chromium-libs").getAbsolutePath();
            System.setProperty("jxbrowser.chromium.dir", extractFolder);
            System.setProperty("jxbrowser.chromium.sandbox", "true");
            
            // Create a new BrowserContext
            String dataDir = Places.getCacheSubdirectory("jxbrowser").getAbsolutePath();
            Logger.getLogger(PdfPrinterExt.class.getName()).log(Level.FINE, "JxBrowser Profile Dir: {0}", dataDir);
            BrowserContextParams contextParams = new BrowserContextParams(dataDir);
            contextParams.setProxyConfig(new DirectProxyConfig());
            Logger.getLogger(PdfPrinterExt.class.getName()).log(Level.FINE, "Forced direct proxy");
            // Set before the context is created so that the engine starts headless and without the
            // GPU.
            BrowserPreferences.setChromiumSwitches(new String[]{
                "--headless",
                "--disable-gpu"
            });
            g_BrowserContext = new BrowserContext(contextParams);
        }
    }

    public String getUrl() {
        return m_Url;
    }

    public void setUrl(String url) {
        this.m_Url = url;
    }
    
    /**
     * Print dashboard
     * 
     * @return file of result
     * @throws java.lang.InterruptedException
     * @throws java.io.IOException
     *
     */
    public File print() throws InterruptedException, IOException {

        // Created empty up front, named like gve-<digits>dashboard.pdf, so the caller always gets
        // a file. It stays empty if the toggle is off, the URL is refused or printing does not
        // finish in time.
        File pdfFile = File.createTempFile("gve-", PDF_FILENAME);
        pdfFile.deleteOnExit();
        
        if (isFeaturePrintDashboardToggleOn()) {
            
            // Fix JxBrowser Logging under NetBeans Platform
            fixJxBrowserLogging();
            
            // Log in through the local pdf login page before loading the dashboard
            final Optional<String> baseUrlOpt = ServerNameUtil.getBaseUrlFromPreferences();

            // If a base URL is present, a URL failing the server check is refused with a warning.
            // With no base URL, the last branch logs instead.
            if (baseUrlOpt.isPresent() && !isServerUrl(m_Url, baseUrlOpt.get())) {
                Logger.getLogger(PdfPrinterExt.class.getName()).log(Level.WARNING, "PDF creation failed, url does not belong to the server.");
            } else if (baseUrlOpt.isPresent()) {
                // Counted down only by the print job listener after a successful job.
                final CountDownLatch doneSignal = new CountDownLatch(1);
                Browser browser = new Browser(BrowserType.LIGHTWEIGHT, g_BrowserContext);
                // The order matters: login first, then the handler and listener, then the target
                // page. That way browser.print finds the handler and the login page load never
                // reaches the listener.
                try {
                    // isServerUrl has already split this base URL without error, so the port
                    // lookup inside finds its third part.
                    authenticateJxBrowserInst(browser, baseUrlOpt);
                    Thread.sleep(1000);
                    setPrintHandler(browser, pdfFile, doneSignal);
                    addLoadListener(browser);
                    loadUrl(browser);
                    // The result is ignored; after ten seconds print returns the file in whatever
                    // state it is.
                    doneSignal.await(10, TimeUnit.SECONDS);
                } finally {
                    // The print listener may already have disposed the browser on success. This
                    // check covers the timeout and exception paths without disposing twice.
                    if (!browser.isDisposed()) {
                        browser.dispose();
                    }
                }
            } else{
                Logger.getLogger(PdfPrinterExt.class.getName()).log(Level.WARNING, "PDF creation failed, no base url.");
            }
        }
        return pdfFile;
    }

    private void loadUrl(Browser browser) {
        Browser.invokeAndWaitFinishLoadingMainFrame(browser, new Callback<Browser>() {
            @Override
            public void invoke(Browser value) {
                value.loadURL(m_Url);
            }
        });
    }

    private void addLoadListener(Browser browser) {
        browser.addLoadListener(new LoadAdapter() {
            @Override
            public void onFinishLoadingFrame(FinishLoadingEvent event) {
                // Only the main frame counts, and only when its URL contains "dashboard". The
                // login page URL does not, so it never prints.
                if (event.isMainFrame() && event.getValidatedURL().contains("dashboard")) {
                    try {
                        // Give some time for initial rendering
                        Thread.sleep(3000L);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(PdfPrinterExt.class.getName()).log(Level.WARNING, "Waiting for dashboard failed", ex);
                    }
                    try {
                        // Runs browser.print on the Swing event thread and waits for it, which
                        // invokes the print handler set below.
                        SwingUtilities.invokeAndWait(browser::print);
                    } catch (InterruptedException | InvocationTargetException ex) {
                        Logger.getLogger(PdfPrinterExt.class.getName()).log(Level.WARNING, "Printing of dashboard failed", ex);
                    }
                }
            }

        });
    }

    private void setPrintHandler(Browser browser, File pdfFile, CountDownLatch doneSignal) {
        // Every print request from this browser becomes a PDF write to pdfFile, using A4 paper
        // with backgrounds, header and footer, and zero margins.
        browser.setPrintHandler((PrintJob printJob) -> {
            PrintSettings settings = printJob.getPrintSettings();
            settings.setPDFFilePath(pdfFile.getAbsolutePath());
            settings.setPrintToPDF(true);
            settings.setPrintBackgrounds(true);
            settings.setPaperSize(PaperSize.ISO_A4);
            settings.setDisplayHeaderFooter(true);
            settings.setPageMargins(new PageMargins(0, 0, 0, 0, 0, 0));
            printJob.addPrintJobListener((PrintJobEvent event) -> {
                // A failed job does nothing here, so print keeps waiting until its ten-second
                // limit.
                if (event.isSuccess() && !browser.isDisposed()) {
                    browser.dispose();
                    doneSignal.countDown();
                }
            });
            return PrintStatus.CONTINUE;
        });
    }
    
    private void authenticateJxBrowserInst(Browser browser, Optional<String> baseUrlOpt) {
        Browser.invokeAndWaitFinishLoadingMainFrame(browser, (Browser value) -> {
            value.loadURL("http://localhost:" + baseUrlOpt.get().split(":")[2] + "/energy-rest/gve-pdf-login/");
        });
    }
    
    private static boolean isServerUrl(String url, String baseUrl) {
        if (url == null) {
            return false;
        }
        try {
            URI target = new URI(url);
            String scheme = target.getScheme();
            if (scheme == null || target.getHost() == null
                    || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return false;
            }
            URI base = new URI(baseUrl);
            URI local = new URI("http://localhost:" + baseUrl.split(":")[2]);
            return isSameServer(target, base) || isSameServer(target, local);
        } catch (URISyntaxException | ArrayIndexOutOfBoundsException ex) {
            return false;
        }
    }

    private static boolean isSameServer(URI target, URI server) {
        return server.getHost() != null
                && server.getHost().equalsIgnoreCase(target.getHost())
                && effectivePort(server) == effectivePort(target);
    }

    private static int effectivePort(URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }
    
    /**
     * Boolean.valueOf ignores case: "TRUE" enables the feature, while any other value or an unset
     * property disables it.
     */
    private static Boolean isFeaturePrintDashboardToggleOn() {
        return Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME, "false"));
    }
    
    /**
     * Fix JxBrowser Logging under NetBeans.
     *
     */
    private void fixJxBrowserLogging() throws SecurityException {
        if (this.m_LoggerFixed.compareAndSet(false, true)) {
            // Enables all levels, then replaces every handler on the browser, IPC and Chromium
            // process loggers with the shared JulHandler, so their output goes only through it.
            LoggerProvider.setLevel(Level.ALL);

            //remove all handlers from all loggers
            for (Handler handler : LoggerProvider.getBrowserLogger().getHandlers()) {
                LoggerProvider.getBrowserLogger().removeHandler(handler);
            }
            for (Handler handler : LoggerProvider.getIPCLogger().getHandlers()) {
                LoggerProvider.getIPCLogger().removeHandler(handler);
            }
            for (Handler handler : LoggerProvider.getChromiumProcessLogger().getHandlers()) {
                LoggerProvider.getChromiumProcessLogger().removeHandler(handler);
            }

            //add new logback to Logger.
            JulHandler logbackJulHandler = JulHandler.getINSTANCE();
            LoggerProvider.getBrowserLogger().addHandler(logbackJulHandler);
            LoggerProvider.getIPCLogger().addHandler(logbackJulHandler);
            LoggerProvider.getChromiumProcessLogger().addHandler(logbackJulHandler);
        }
    }
}
