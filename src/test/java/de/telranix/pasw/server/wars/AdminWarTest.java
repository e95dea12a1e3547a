/*
 * Runs the admin web app end to end over HTTP. Class setup copies the webapp directory to a
 * temporary folder, hands it to a JettyServer on a free port and installs a cookie manager so that
 * successive HttpURLConnection requests share one session. Each test moves through the pages with
 * get and submit, which both end in read, and checks the final URL and body of the resulting Page.
 * License and server name are process-wide state shared with the deployed app, so they are saved
 * before each test and restored after it, and cookies are cleared so that each test starts signed
 * out.
 */
package de.telranix.pasw.server.wars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.server.ServerDatabaseProject;
import de.telranix.pasw.server.jetty.JettyServer;
import de.telranix.pasw.server.spi.IWarProvider;
import de.telranix.pasw.server.spi.ServerAdminSecurity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.NbPreferences;

/**
 * The admin application as the service serves it: the war (421_wars/src/main/webapp with its
 * web.xml and shiro.ini) deployed by the service's Jetty at /admin, as 413's WarProvider hands it
 * on; a browser signs in as the service admin, is sent to the license page while the license is
 * not valid for the service, then to the server name and then sees the server info.
 */
public class AdminWarTest {

    private static JettyServer s_Server;
    private static File s_War;
    /**
     * Shared by all tests and set once in deployWar; s_Base ends with a slash so that paths like
     * "server/info" are appended directly.
     */
    private static String s_Base;
    private static CookieHandler s_OldCookies;
    /**
     * The preferences node where the tests read and write the SERVERNAME key that the deployed
     * pages also use; the app runs in this JVM, so a name saved through a page shows up here.
     */
    private static final Preferences PREFS = NbPreferences.forModule(ServerDatabaseProject.class);
    /**
     * Saved in keepLicenseAndServerName and put back in restoreLicenseAndServerName.
     */
    private ILicense m_OldLicense;
    private String m_OldName;

    @BeforeClass
    public static void deployWar() throws Exception {
        // the pages link the energy web app's stylesheet; no energy.war is installed here
        System.setProperty("useDevCss", "true");
        // The webapp is copied so that the server works on a throwaway tree, which stopServer
        // deletes afterwards.
        s_War = Files.createTempDirectory("admin-war").toFile();
        FileUtils.copyDirectory(findWebapp(), s_War);
        // Binding port 0 lets the OS choose a free port; the socket is closed straight away so
        // that Jetty can bind the same number.
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        s_Base = "http://localhost:" + port + "/admin/";
        s_Server = new JettyServer();
        s_Server.setPort(port);
        // The provider hands over the copied directory and mounts it at /admin, which matches the
        // /admin/ in s_Base.
        s_Server.addWar(new IWarProvider() {
            @Override
            public File getWarFile() {
                return s_War;
            }

            @Override
            public String getPath() {
                return "/admin";
            }

            @Override
            public boolean isVisible() {
                return true;
            }
        });
        s_Server.start();
        // HttpURLConnection stores and sends cookies only through the default CookieHandler, and
        // accepting all of them keeps the sign-in session from one request to the next. The
        // previous handler is kept so that stopServer can put it back.
        s_OldCookies = CookieHandler.getDefault();
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    @AfterClass
    public static void stopServer() throws IOException {
        // Undoes the global JVM changes made in deployWar before the server goes down.
        CookieHandler.setDefault(s_OldCookies);
        System.clearProperty("useDevCss");
        s_Server.stop();
        FileUtils.deleteDirectory(s_War);
    }

    @Before
    public void keepLicenseAndServerName() {
        // The license manager is a process-wide default, so a license set by one test would
        // otherwise carry into later tests.
        m_OldLicense = LicenseManager.getDefault().getLicense();
        m_OldName = PREFS.get("SERVERNAME", null);
        // Each test starts without a server name, which the first test needs to reach the server
        // name page.
        PREFS.remove("SERVERNAME");
    }

    @After
    public void restoreLicenseAndServerName() {
        LicenseManager.getDefault().setLicense(m_OldLicense);
        // A missing key is removed rather than put back, since Preferences.put does not accept
        // null.
        if (m_OldName == null) {
            PREFS.remove("SERVERNAME");
        } else {
            PREFS.put("SERVERNAME", m_OldName);
        }
        // signed out: a new browser
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
    }

    @Test
    public void signInLicenseAndServerName() throws Exception {
        // not signed in: the protected page sends to the sign-in page
        Page page = get("server/info");
        // get follows the redirect, so page.url is the address finally served, not the one
        // requested.
        assertTrue(page.url, page.url.endsWith("/admin/signin"));
        assertTrue(page.body, page.body.contains("Please log in first."));
        // Appending System.nanoTime makes the wrong password differ from any real one; the form
        // comes from the sign-in page just served.
        page = submit(page, "signInForm", "username", "admin", "password", "wrong" + System.nanoTime());
        assertTrue(page.body, page.body.contains("The password is incorrect."));

        // signed in, license not valid for the service: the license page with its activation
        LicenseManager.getDefault().setLicense(license(false));
        // The invalid license is set before signing in so that the login lands on the license
        // page.
        page = submit(page, "signInForm", "username", "admin", "password", adminPassword());
        assertTrue(page.url, page.url.contains("/admin/license"));
        assertTrue(page.body, page.body.contains("Download License Request"));

        // valid license, no server name yet: the server name tab first
        LicenseManager.getDefault().setLicense(license(true));
        // With a valid license but no SERVERNAME, a request for the info page is redirected to a
        // URL that contains ServerConfigPage.
        page = get("server/info");
        assertTrue(page.url, page.url.contains("ServerConfigPage"));
        // The page generates the input's posted name, so it is read from the markup by its id; the
        // setServerName field is also posted, with the value Save.
        page = submit(page, "form", inputName(page, "server-name-input"), "Admin Test Server", "setServerName", "Save");
        assertEquals("Admin Test Server", PREFS.get("SERVERNAME", ""));
        page = get("server/info");
        assertTrue(page.url, page.url.contains("/admin/server/info"));
        assertTrue(page.body, page.body.contains("Version:"));
    }

    @Test
    public void pagesRejectWrongInput() throws Exception {
        // A valid license and a server name are both set so that signing in leads to the requested
        // page, not to the license or server name page.
        LicenseManager.getDefault().setLicense(license(true));
        PREFS.put("SERVERNAME", "Admin Test Server");
        // change password: the current one must match, the new one twice (Wicket's own text)
        Page page = get("wicket/bookmarkable/" + AccountSettings.class.getName());
        page = submit(page, "signInForm", "username", "admin", "password", adminPassword());
        // Each submit uses the form of the page just returned, so the page of a failed attempt
        // supplies the form for the next one.
        page = submit(page, "change_password", "orgPassword", "wrong", "newPasswordA", "a", "newPasswordB", "b");
        assertTrue(page.body, page.body.contains("The current password is wrong."));
        page = submit(page, "change_password", "orgPassword", adminPassword(), "newPasswordA", "a", "newPasswordB", "b");
        assertTrue(page.body, page.body.contains("must be equal"));

        // the online value list (JSON for the REST explorer) names what is missing
        String list = "wicket/bookmarkable/" + OnlineValuesListPage.class.getName();
        page = get(list);
        // A 400 status makes read take the body from the error stream.
        assertEquals(400, page.status);
        assertEquals("Missing project Parameter. Please specify a project name.", page.body);
        // The name nope matches no project, so the answer quotes the given name back.
        page = get(list + "?project=nope&device=1");
        assertEquals(400, page.status);
        assertEquals("Project under project name nope not found.", page.body);
    }

    private static String adminPassword() {
        // The password is whatever the ServerAdminSecurity service in the default lookup holds, so
        // the test never writes it out.
        return Lookup.getDefault().lookup(ServerAdminSecurity.class).getPassword();
    }

    private static ILicense license(boolean valid) {
        // A dynamic proxy answers ILicense methods by name. Any other method returns null, so the
        // proxy suits only methods with object results. equals and hashCode go by identity so that
        // the license can be compared and stored.
        return (ILicense) Proxy.newProxyInstance(ILicense.class.getClassLoader(), new Class<?>[]{ILicense.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "isValid":
                case "isValidForEdition":
                    return valid;
                case "isTagged":
                    return false;
                case "getEdition":
                    return Edition.SERVICE;
                case "getEndDate":
                case "getDeviceCount":
                    return 0L;
                case "hashCode":
                    return System.identityHashCode(p);
                case "equals":
                    return p == args[0];
                default:
                    return null;
            }
        });
    }

    private static Page get(String path) throws IOException {
        // A plain GET through the shared cookie handler; HttpURLConnection follows redirects.
        return read((HttpURLConnection) new URL(s_Base + path).openConnection());
    }

    /**
     * Posts the named fields to the action of the form with the wicket id formId.
     */
    private static Page submit(Page page, String formId, String... fields) throws IOException {
        // Finds the first form whose action ends in "-" plus formId, optionally followed by
        // &amp;-separated parameters. For formId signInForm, an action like
        // "a?1-signInForm&amp;x=2" matches, and group 1 is that whole value.
        Matcher action = Pattern.compile("<form[^>]*action=\"([^\"]*-" + formId + "(?:&amp;[^\"]*)?)\"").matcher(page.body);
        // If no such form exists, the test fails and prints the page body.
        assertTrue(page.body, action.find());
        StringBuilder data = new StringBuilder();
        // fields alternates names and values, so an odd count throws
        // ArrayIndexOutOfBoundsException; for example, "username","admin","password","p w" becomes
        // username=admin&password=p+w.
        for (int i = 0; i < fields.length; i += 2) {
            data.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // The action is HTML-escaped and may be relative, so &amp; is turned back into & and the
        // result is resolved against the URL of the page it came from.
        HttpURLConnection con = (HttpURLConnection) new URL(new URL(page.url), action.group(1).replace("&amp;", "&")).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = con.getOutputStream()) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(con);
    }

    /**
     * The name under which the input with the given markup id is posted.
     */
    private static String inputName(Page page, String markupId) {
        // Takes the whole opening input tag with that id and then finds name="..." inside it, so
        // attribute order does not matter.
        Matcher m = Pattern.compile("<input[^>]*\\sid=\"" + markupId + "\"[^>]*").matcher(page.body);
        assertTrue(page.body, m.find());
        Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(m.group());
        assertTrue(m.group(), name.find());
        return name.group(1);
    }

    private static Page read(HttpURLConnection con) throws IOException {
        Page page = new Page();
        int status = con.getResponseCode();
        // Bodies of 4xx and 5xx answers come only from the error stream, which can be null; the
        // body is then empty.
        try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
            page.body = in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        page.status = status;
        // After getResponseCode, the connection's URL is the one finally reached, which the tests
        // use to tell which page a redirect led to.
        page.url = con.getURL().toString();
        return page;
    }

    private static File findWebapp() {
        // Walks up from the working directory until an ancestor holds 421_wars/src/main/webapp, so
        // the test runs from the module or from any parent; if no ancestor does, dir ends as null
        // and resolve throws NullPointerException.
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        while (dir != null && !Files.isDirectory(dir.resolve("421_wars/src/main/webapp"))) {
            dir = dir.getParent();
        }
        return dir.resolve("421_wars/src/main/webapp").toFile();
    }

    /**
     * The status, final URL and body of one answer, filled in by read.
     */
    private static class Page {

        int status;
        String url;
        String body;
    }
}
