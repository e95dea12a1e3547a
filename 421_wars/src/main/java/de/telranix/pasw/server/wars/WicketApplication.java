/*
 * Configures the Wicket web application at startup. Sessions are ServerSession objects and Shiro
 * annotations decide page access. init() wires up resource caching, localization, the upload
 * folder, shared CSS, locale tracking and relaxed browser security headers. initMapper() mounts
 * fixed pages plus the pages supplied by IPageFactory services, remounting those whenever the
 * lookup result changes, and builds a class resolver from registered IClassResolver services. The
 * custom WebResponse writes non-Ajax redirects as plain 302 responses.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.server.spi.ICommonCssProvider;
import de.telranix.pasw.server.spi.IPageFactory;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.server.wars.tools.NbBundleBridge;
import de.telranix.pasw.server.wars.tools.OnlyWicketsPropertiesFactory;
import de.telranix.pasw.server.wars.tools.RequestCycleListenerForLocale;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.Component;
import org.apache.wicket.Localizer;
import org.apache.wicket.RuntimeConfigurationType;
import org.apache.wicket.Session;
import org.apache.wicket.application.CompoundClassResolver;
import org.apache.wicket.application.DefaultClassResolver;
import org.apache.wicket.application.IClassResolver;
import org.apache.wicket.coep.CrossOriginEmbedderPolicyConfiguration;
import org.apache.wicket.coop.CrossOriginOpenerPolicyConfiguration;
import org.apache.wicket.markup.head.CssHeaderItem;
import org.apache.wicket.markup.html.IHeaderContributor;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.servlet.ServletWebRequest;
import org.apache.wicket.protocol.http.servlet.ServletWebResponse;
import org.apache.wicket.request.Request;
import org.apache.wicket.request.Response;
import org.apache.wicket.request.http.WebRequest;
import org.apache.wicket.request.http.WebResponse;
import org.apache.wicket.request.resource.caching.FilenameWithVersionResourceCachingStrategy;
import org.apache.wicket.request.resource.caching.IResourceCachingStrategy;
import org.apache.wicket.request.resource.caching.version.MessageDigestResourceVersion;
import org.apache.wicket.util.file.Folder;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.wicketstuff.shiro.annotation.AnnotationsShiroAuthorizationStrategy;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;
import org.wicketstuff.shiro.authz.ShiroUnauthorizedComponentListener;

/**
 * Application object for your web application.
 */
public class WicketApplication extends WebApplication {

	/**
	 * Set and created on disk in init(); stays null until init() has run.
	 */
	private Folder uploadFolder = null;
	@Override
	public RuntimeConfigurationType getConfigurationType() {
		return super.getConfigurationType();
	}

	/**
	 * The same page is also mounted at "/homepage" in initMapper(), and LoginPanel sends users
	 * here after sign-in.
	 */
	@Override
	public Class<? extends BasePage> getHomePage() {
		return HomePage.class;
	}

	/**
	 * @see org.apache.wicket.Application#newSession(org.apache.wicket.request.Request, org.apache.wicket.request.Response)
	 */
	@Override
	public Session newSession(Request request, Response response) {
		// Every session is a ServerSession, which components reach through ServerSession.get() to
		// read and change the current project.
		return new ServerSession(request);
	}

	/**
	 * @see org.apache.wicket.Application#init()
	 */
	@Override
	public void init() {
		// super.init() has to run first so the settings objects used below are ready.
		super.init();

		// The authorization strategy is installed before pages are mounted or components created,
		// so each component instantiation is checked against it.
		initShiro();
		getComponentInstantiationListeners().add(new ComponentInstantiationListenerForRedirection());
		// Resource URLs carry a version taken from a message digest of the resource content, so a
		// changed file gets a new URL and stale cached copies are bypassed.
		IResourceCachingStrategy strat = new FilenameWithVersionResourceCachingStrategy(new MessageDigestResourceVersion());
		getResourceSettings().setCachingStrategy(strat);
		getApplicationSettings().setPageExpiredErrorPage(MyExpiredPage.class);
		getDebugSettings().setAjaxDebugModeEnabled(false);
		initMapper();

		// In development mode only, every localized string is marked so that text coming from
		// resource bundles stands out on screen.
		if(RuntimeConfigurationType.DEVELOPMENT.equals(getConfigurationType())) {
			markI18N();
		}

		// Appended to the end of the loader list, so it is asked only after the loaders already
		// registered.
		getResourceSettings().getStringResourceLoaders().add(new NbBundleBridge(getClass()));

		// Uploads go to a "wicket-uploads" subfolder of the JVM temp directory; mkdirs() creates
		// any missing parents.
		uploadFolder = new Folder(System.getProperty("java.io.tmpdir"), "wicket-uploads");
		uploadFolder.mkdirs();

		getResourceSettings().setPropertiesFactory(new OnlyWicketsPropertiesFactory(getResourceSettings()));

		getApplicationSettings().setUploadProgressUpdatesEnabled(true);
		Logger.getLogger("org.apache.wicket.resource.PropertiesFactory").setLevel(Level.WARNING);

		// add common css to every page
		ICommonCssProvider cssProvider = Lookup.getDefault().lookup(ICommonCssProvider.class);
		// The intersection cast makes the lambda serializable so it can be kept with application
		// state. It captures the provider found once at startup and asks it for the CSS path on
		// every render.
		IHeaderContributor contributor = (IHeaderContributor & Serializable) response -> response.render(CssHeaderItem.forUrl(cssProvider.getCssPath()));
		getHeaderContributorListeners().add(contributor);

		//update remembered local
		getRequestCycleListeners().add(new RequestCycleListenerForLocale());

		// Switches off the blocking Content-Security-Policy and the cross-origin opener and
		// embedder policy headers that Wicket would otherwise send.
		getCspSettings().blocking().disabled();
		getSecuritySettings().setCrossOriginOpenerPolicyConfiguration(CrossOriginOpenerPolicyConfiguration.CoopMode.DISABLED);
		getSecuritySettings().setCrossOriginEmbedderPolicyConfiguration(CrossOriginEmbedderPolicyConfiguration.CoepMode.DISABLED);
	}

	/**
	 * Fixed mounts come first; the plugin mounts and the class resolver below both rely on an
	 * IServerLookup service being present in the default Lookup.
	 */
	private void initMapper() {
		mountPage("/email/config", ComponentAsPage.EmailConfigPage.class);
		mountPage("/email/statusemail", ComponentAsPage.StatusEmailConfigComponentPage.class);
		mountPage("/email/log", EmailLogInfo.class);
		mountPage("/log", LogInfoPage.class);
		mountPage("/log/sync", SyncLogInfoPage.class);
		mountPage("/server/info", ServerInfoPage.class);
		mountPage("/server/validation",ComponentAsPage.ValueValidationConfigComponentPage.class);
		mountPage("/server/errorreport", ErrorReportViewPage.class);
		mountPage("/homepage", HomePage.class);
		mountPage("/license", LicensePage.class);
		mountPage("/signin", ServerSignInPage.class);
		mountPage("/sessionexpired", MyExpiredPage.class);
		mountPage("/unauthorized", Unauthorized.class);

		// mounts all IPageFactory (services)
		final IServerLookup slookup = Lookup.getDefault().lookup(IServerLookup.class);
		// The result stays live: the listener below reads it again each time the set of
		// IPageFactory services changes.
		final Lookup.Result<IPageFactory> lookupResult = slookup.getDefault().lookupResult(IPageFactory.class);
		LookupListener lookupListener = new LookupListener() {
			@Override
			public void resultChanged(LookupEvent le) {
				for (IPageFactory pageFactory : lookupResult.allInstances()) {
					final Class page = pageFactory.getPage();
					// Each plugin page is mounted under its simple class name, so a page class
					// named StatsPage ends up at "/StatsPage". If two factories supply pages with
					// the same simple name, they share one path and the one mounted last wins.
					String pageName = "/" + page.getSimpleName();
					// Unmounting first lets a repeated change event remount the same page without
					// leaving a duplicate mapping.
					unmount(pageName);
					mountPage(pageName, page);
				}
			}
		};

		lookupResult.addLookupListener(lookupListener);
		// Called once by hand with a null event to mount the pages present at startup;
		// resultChanged never reads its argument.
		lookupListener.resultChanged(null);

		// resolve classes also through all registered class resolvers
		CompoundClassResolver compoundClassResolver = new CompoundClassResolver();
		Collection<? extends IClassResolver> allResolver = slookup.getDefault().lookupAll(IClassResolver.class);
		// The default resolver is added first, so the registered resolvers are asked after it.
		compoundClassResolver.add(new DefaultClassResolver());
		for (IClassResolver iClassResolver : allResolver) {
			compoundClassResolver.add(iClassResolver);
		}
		// Only resolvers registered at init time are included; unlike the plugin pages, this set
		// is not refreshed later.
		getApplicationSettings().setClassResolver(compoundClassResolver);
	}

	private void markI18N() {
		getResourceSettings().setLocalizer(new Localizer() {
			@Override
			public String getString(String key, Component component, IModel<?> model, Locale locale, String style,
					String defaultValue) throws MissingResourceException {
				String string = super.getString(key, component, model, locale, style, defaultValue);
				// Null and empty results pass through unchanged; any other string is wrapped, so
				// "Save" becomes "«Save»".
				return string == null || string.isEmpty() ? string : "\u00AB" + string + "\u00BB";
			}
		});
	}

	public Folder getUploadFolder() {
		return uploadFolder;
	}

	private void initShiro() {
		AnnotationsShiroAuthorizationStrategy authz = new AnnotationsShiroAuthorizationStrategy();
		// The same strategy instance is handed to the listener below, so both work from the same
		// Shiro annotation checks.
		getSecuritySettings().setAuthorizationStrategy(authz);

		// Denied components are redirected to ServerSignInPage or to Unauthorized. The overridden
		// getMessage resolves the message key through the component's own localized resources.
		getSecuritySettings().setUnauthorizedComponentInstantiationListener(new ShiroUnauthorizedComponentListener(ServerSignInPage.class, Unauthorized.class, authz) {

			@Override
			protected String getMessage(String key, ShiroSecurityConstraint anno, Component comp) {
				return comp.getString(key);
			}
		});
	}

	@Override
	protected WebResponse newWebResponse(final WebRequest webRequest, final HttpServletResponse httpServletResponse) {

		// The cast requires that the request reaching here is a ServletWebRequest.
		return new ServletWebResponse((ServletWebRequest) webRequest, httpServletResponse) {

			@Override
			public void sendRedirect(String url) {
				// Ajax requests keep Wicket's own redirect handling, which its Ajax client script
				// understands.
				if (webRequest.isAjax()) {
					super.sendRedirect(url);
				} else {
					// For normal requests the URL is encoded and caching is disabled. A 302 status
					// with a Location header is then set directly on the servlet response.
					url = encodeRedirectURL(url);
					disableCaching();
					httpServletResponse.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
					httpServletResponse.setHeader("Location", url);
				}
			}
		};
	}

}
