/*
 * Wraps a Chromium browser, embedded in Swing, that shows one web embed instance. The constructor
 * picks an executor, reroutes the browser's logging, configures and creates the browser, attaches
 * console and load listeners and starts loading the instance's URL. Each time a frame finishes
 * loading, the load listener creates a new ajax backend in the instance context, exposes that
 * context to page scripts as window.paswDesktopContext and may open Chrome developer tools.
 * dispose hands the browser's disposal to the chosen executor instead of running it on the
 * caller's thread.
 */
package de.telranix.pasw.webembed.impl.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.events.ConsoleEvent;
import com.teamdev.jxbrowser.chromium.events.ConsoleListener;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import de.telranix.pasw.pasw.logback.JulHandler;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.impl.DeveloperContext;
import de.telranix.pasw.webembed.impl.WebEmbed;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class JxBrowser
{

	private static final String PASW_DESKTOP_CONTEXT = "paswDesktopContext";
	private static final Logger LOG = Logger.getLogger(JxBrowser.class.toString());
	/**
	 * Shared by all instances that have no project; created lazily on first need and reused
	 * afterwards.
	 */
	private static final AtomicReference<ExecutorService> EXECUTOR_SERVICE = new AtomicReference<>(null);

	/**
	 * Runs disposal work; bound in the constructor either to the project's executor or to the
	 * shared single-thread executor.
	 */
	private final Consumer<Runnable> m_DoExecute;

	public Runnable m_DisposeRunnable;
	public Browser m_Browser;

	private void addBackend(IWebEmbedInstance instance)
	{
		try
		{
			WebEmbed lookup = Lookup.getDefault().lookup(WebEmbed.class);
			// The adapter comes from the WebEmbed service's class loader; on failure nothing is
			// put, so any earlier "ajaxBackend" entry stays in the context.
			instance.getContext().put("ajaxBackend", lookup.getAdapterStarter().createAdapter(instance));
		}
		catch (Exception e)
		{
			Logger.getLogger(JxBrowser.class.getName()).log(Level.SEVERE, "Could not start ajax backed",e);
		}
	}

	public JxBrowser(IWebEmbedInstance instance)
	{

		Project proj = instance.getEmbedLookup().lookup(Project.class);
		if (proj != null)
		{
			IProjectExecutorPool exePool = proj.getLookup().lookup(IProjectExecutorPool.class);
			IProjectExecutorService executor = exePool.getExecutor("");
			m_DoExecute = r -> executor.submit(r, Void.class);
		}
		else
		{
			// updateAndGet installs a single-thread executor only when none exists yet, so later
			// instances without a project share it.
			final ExecutorService service = EXECUTOR_SERVICE.updateAndGet(ex -> ex == null ? Executors.newSingleThreadExecutor() : ex);
			m_DoExecute = r -> service.submit(r, Void.class);
		}

		// The flag this method checks is a field initializer, which has already run at this point
		// even though it is declared further down.
		fixJxBrowserLogging();

		if (DeveloperContext.isAutoOpenChromeDev())
		{
			// The Chromium switch is set before the Browser below is created, so the debugging
			// port is in place for it.
			BrowserPreferences.setChromiumSwitches("--remote-debugging-port=9222");
		}

		final Browser browser = new Browser(getMode());
		final BrowserPreferences pref = browser.getPreferences();
		pref.setLocalStorageEnabled(true);

		pref.setAllowDisplayingInsecureContent(true);
		pref.setAllowRunningInsecureContent(true);
		pref.setAllowScriptsToCloseWindows(true);

		m_DisposeRunnable = browser::dispose;

		browser.addConsoleListener(new ConsoleListenerImpl());
		
		browser.addLoadListener(new LoadAdapterImpl(browser, instance));

		final String urlOrHtml = instance.getHTML();
		browser.loadURL(urlOrHtml);
		browser.removeNavigationEntryAtIndex(0);


		m_Browser = browser;
	}

	private static BrowserType getMode()
	{
		// Heavyweight unless the property is set to something other than "true" ignoring case; for
		// example "yes" or "false" selects LIGHTWEIGHT.
		Boolean useHeavy = Boolean.valueOf(System.getProperty("pasw-jxbrowser-use-heavy-mode", "true"));
		BrowserType ret = useHeavy
				? BrowserType.HEAVYWEIGHT
				: BrowserType.LIGHTWEIGHT;
		Logger.getLogger(JxBrowser.class.getName()).log(Level.FINE, "Browser mode {0}", ret);
		return ret;
	}


	private final AtomicBoolean m_LoggerFixed = new AtomicBoolean(false);

	private void fixJxBrowserLogging() throws SecurityException
	{
		// compareAndSet lets the handler swap run only the first time this instance calls it, so
		// the logback handler is not added twice.
		if (m_LoggerFixed.compareAndSet(false, true))
		{
			LoggerProvider.setLevel(Level.ALL);
			// remove all existing handlers
			for (Handler handler : LoggerProvider.getBrowserLogger().getHandlers())
			{
				LoggerProvider.getBrowserLogger().removeHandler(handler);
			}
			for (Handler handler : LoggerProvider.getIPCLogger().getHandlers())
			{
				LoggerProvider.getIPCLogger().removeHandler(handler);
			}
			for (Handler handler : LoggerProvider.getChromiumProcessLogger().getHandlers())
			{
				LoggerProvider.getChromiumProcessLogger().removeHandler(handler);
			}

			// route the browser loggers to the logback handler
			JulHandler logbackJulHandler = JulHandler.getINSTANCE();
			LoggerProvider.getBrowserLogger().addHandler(logbackJulHandler);
			LoggerProvider.getIPCLogger().addHandler(logbackJulHandler);
			LoggerProvider.getChromiumProcessLogger().addHandler(logbackJulHandler);
		}
	}

	private class LoadAdapterImpl extends LoadAdapter
	{
		private final Browser m_Browser;
		private final IWebEmbedInstance m_Instance;

		public LoadAdapterImpl(Browser browser, IWebEmbedInstance instance)
		{
			m_Browser = browser;
			m_Instance = instance;
		}

		@Override
		public void onFinishLoadingFrame(FinishLoadingEvent fle)
		{
			// Runs for every frame that finishes loading, so each finished frame creates a fresh
			// backend; the backend is put into the context before the context map is published on
			// the page's window.
			JSValue jsValue = m_Browser.executeJavaScriptAndReturnValue("window");
			JSObject jsWindow = jsValue.asObject();
			Map<String, Object> context = m_Instance.getContext();
			addBackend(m_Instance);
			jsWindow.setProperty(PASW_DESKTOP_CONTEXT, context);
			
			checkDev(m_Browser);
		}

	}

	public JComponent getSwingBrowserView()
	{

		// Returns a new BrowserView on every call, all backed by the same Browser.
		return new BrowserView(m_Browser);

	}

	private static class ConsoleListenerImpl implements ConsoleListener
	{

		public ConsoleListenerImpl()
		{
		}

		@Override
		public void onMessage(ConsoleEvent event)
		{
			// Reports the JavaScript console level, message, source and line at INFO.
			LOG.log(Level.INFO, "JS-Console:[{0}] {1}  {2}:{3}", new Object[]{event.getLevel().name(),event.getMessage(),event.getSource(),event.getLineNumber()});
		}
	}

	/**
	 * Remembers debugging URLs already opened, so Chrome starts once per distinct URL for this
	 * browser.
	 */
	private final Set<String> alreadyOpendedDevUrls = new HashSet<>();
	private void checkDev(Browser browser)
	{
		if (DeveloperContext.isActive())
		{
			String remoteDebuggingURL = browser.getRemoteDebuggingURL();
			try
			{
				java.util.logging.Logger.getLogger(JxBrowser.class.getName()).log(Level.INFO, "REMOTE:::: {0}", remoteDebuggingURL);
				if (DeveloperContext.isAutoOpenChromeDev())
				{
					if(alreadyOpendedDevUrls.add(remoteDebuggingURL))
					{
						// Launches Chrome from a fixed path with the debugging URL; a failure to
						// start is logged as a warning.
						final ProcessBuilder pb = new ProcessBuilder("/usr/bin/google-chrome", remoteDebuggingURL);
						pb.start();
					}
				}
			}
			catch (IOException ex)
			{
				java.util.logging.Logger.getLogger(JxBrowser.class.getName()).log(Level.WARNING, "Could not start Chrome for remote debugging URL " + remoteDebuggingURL, ex);
			}
		}
		
	}

	public void dispose()
	{
		// Disposal runs asynchronously on the executor chosen in the constructor.
		m_DoExecute.accept(m_DisposeRunnable);
	}

}
