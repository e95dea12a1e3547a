/*
 * Serves ajax calls from the embedded browser in-process. JavaScript calls request with a JSON
 * description, and the work is queued on an executor. requestIntern then builds a mock servlet
 * request, hands it to the EverrestServlet stored for the URL's base path, and answers through the
 * callback's cb function with a JSON result. The servlets are built on the first request from the
 * IWarProvider entries that need extraction, each on its own URLClassLoader, which is also added
 * to ServerLookup. When the reload property is true, the instance registers under its own scope so
 * that changed wars replace their servlet.
 */
package de.telranix.pasw.webembed.impl.rest;

import com.teamdev.jxbrowser.js.JsAccessible;
import com.teamdev.jxbrowser.js.JsObject;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.spi.IRestExtend;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.server.spi.IWarProvider;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.impl.StreamHandlerWar;
import de.telranix.pasw.webembed.impl.browser.ServerLookup;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonReader;
import javax.json.JsonString;
import javax.json.JsonWriter;
import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.everrest.core.servlet.EverrestServlet;
import org.everrest.test.mock.MockHttpServletRequest;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

/**
 * This is a ajax backend. It can be called to handle ajax requests. Use {@link #request(java.lang.String, com.teamdev.jxbrowser.js.JsObject) }
 * to make an ajax request. Use {@link #close()} to
 * clean up everything
 */
public class AjaxBackend implements Closeable {

    /**
     * Marks a body sent as a base64 data URL; requestIntern decodes it to bytes and replaces the
     * header with the data URL's own MIME type.
     */
    private static final String CONTENT_TYPE_DESKTOP_BLOB = "application/pasw-desktop-blob";
    private final static Logger LOG = java.util.logging.Logger.getLogger(AjaxBackend.class.getName());

    private final String m_ProjectName;
    /**
     * Cleared by close; requests finishing afterwards skip the JS callback.
     */
    private final AtomicBoolean m_RunFLag = new AtomicBoolean(true);

    /**
     * Shared by all instances, but only backends without a project use it; PoolCreator fills it on
     * first need.
     */
    private static final AtomicReference<ExecutorService> EXECUTOR_SERVICE = new AtomicReference<>(null);
    private final Consumer<Runnable> m_DoExecute;
    private final Lookup m_CtxLkp;
    /**
     * Source of m_Scope, giving each instance a distinct scope name for reload registration and
     * removal.
     */
    private static final AtomicLong G_INST_COUNTER = new AtomicLong();

    /**
     * Keyed by IWarProvider.getPath(), but requestIntern looks up by
     * StreamHandlerWar.getBase(url), so both must yield the same string for a war to be reachable.
     */
    private final Map<String, EverrestServlet> m_EverrestServlets = new ConcurrentHashMap<>();

    private final String m_Scope;

    public AjaxBackend(IWebEmbedInstance instance) {
        m_CtxLkp = instance.getEmbedLookup();
        m_Scope = "scope" + G_INST_COUNTER.incrementAndGet();
        final Lookup embedLookup = m_CtxLkp;
        final IProject project = embedLookup.lookup(IProject.class);
        m_DoExecute = PoolCreator.setupPool(embedLookup, EXECUTOR_SERVICE);

        // A missing project gives an empty name, not null.
        m_ProjectName = Optional.ofNullable(project)
                .map(p -> ProjectUtils.getInformation(p).getName())
                .orElse("");

        if (isReloadingActive()) {
            // Reload wars on change when the reload property is set
            WebEmbedReload.INSTANCE.addReadload(m_Scope, this::reloadWar);
        }
    }

    /**
     * True only when the property equals "true" ignoring case; unset gives false. Read on every
     * call.
     */
    public static Boolean isReloadingActive() {
        return Boolean.valueOf(System.getProperty("de.pasw.war.reload"));
    }

    /**
     * Called by the reload system with a changed war; the new servlet replaces the one under the
     * same path, and on failure the old one stays and the error is only logged.
     */
    public void reloadWar(IWarProvider w, File newFile) {
        try {
            LOG.log(Level.INFO, "Reloading {0}", newFile.getPath());
            EverrestServlet startEverrest = loadInternal(w, newFile);
            m_EverrestServlets.put(w.getPath(), startEverrest);
        } catch (Exception ex) {
            LOG.log(Level.WARNING, "Ex while loading" + Optional.ofNullable(w).map(IWarProvider::getPath).orElse("null"), ex);
        }
    }

    /**
     * Returns the name of the current project. Still exposed by js
     *
     * @return the project name or an empty string
     */
    @JsAccessible
    public String getProjectName() {
        return m_ProjectName;
    }

    /**
     *
     * @param json prepared json request data
     * @param jsCb callback send by temdev
     */
    @JsAccessible
    public void request(String json, JsObject jsCb) {
        // Returns at once; the request runs on the executor and answers later through jsCb.
        m_DoExecute.accept(() -> requestIntern(json, jsCb));
    }

    /**
     * Only the ServerLookup implementation accepts new classloaders; with any other provider the
     * war's services are not added and only a warning is logged.
     */
    private void setupServerLookup(ClassLoader cl) {
        IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
        if (serverLookup instanceof ServerLookup) {
            ServerLookup serverLookupImpl = (ServerLookup) serverLookup;
            serverLookupImpl.addServices(cl);
        } else {
            LOG.log(Level.WARNING, "Unkown Server Lookup provider: {0}", String.valueOf(serverLookup));
        }
    }

    /**
     * Expects data:<mime>;base64,<data>. For data:image/png;base64,AAAA the comma is at 21, minus
     * 7 gives 14, so substring(5, 14) is image/png.
     */
    private static String getMimeTypeFromDataUrl(String encoded) {
        return encoded.substring("data:".length(), encoded.indexOf(',') - ";base64".length());
    }

    /**
     * Everything after the first comma, e.g. AAAA; without a comma indexOf is -1 and the whole
     * string is returned.
     */
    private static String getBase64BlockFromDataUrl(String content) {
        final String ret;
        int subpos = content.indexOf(',');
        ret = content.substring(subpos + 1);
        return ret;
    }


    /**
     * Synchronized so concurrent first requests load the wars once. Loading runs only while the
     * map is empty: if every war failed, the next request retries, and after any success no
     * further providers are picked up here.
     */
    private void makeSureServletsAreInitialized() {
        synchronized (this) {
            if (m_EverrestServlets.isEmpty()) {
                Lookup.getDefault()
                        .lookupAll(IWarProvider.class)
                        .stream()
                        .filter(IWarProvider::doesNeedWarExtract)
                        .forEach(this::loadRestWar);
            }
        }
    }

    /**
     * The request JSON needs method, url and a headers object, and may carry data; a missing or
     * malformed field ends in the catch block.
     */
    private void requestIntern(String json, JsObject jsCb) {
        makeSureServletsAreInitialized();

        String method = "";
        String url = "";
        try (JsonReader req = Json.createReader(new StringReader(json))) {
            JsonObject reqObj = req.readObject();
            method = reqObj.getString("method");
            HashMap<String, List<String>> headers = extractHeaders(reqObj);
            // Header names match exactly as sent, so content-type must be lowercase in the request
            // JSON to be seen; only its first value counts.
            final String firstContentType = Optional.ofNullable(headers.get("content-type"))
                    .map(l -> l.get(0))
                    .orElse(null);

            // Throws for .json urls without a JSON content type, which leads to the 500 answer
            // below.
            url = santizeContentPrefix(reqObj.getString("url"), firstContentType);

            String content = reqObj.getString("data", "");
            final byte[] data;
            // Blob bodies are base64-decoded; other bodies are the UTF-8 bytes of data, empty when
            // data is absent.
            if (CONTENT_TYPE_DESKTOP_BLOB.equals(firstContentType)) {
                byte decoded[] = Base64.getDecoder().decode(getBase64BlockFromDataUrl(content));
                data = decoded;
                headers.put("content-type", Collections.singletonList(getMimeTypeFromDataUrl(content)));
            } else {
                data = content.getBytes(StandardCharsets.UTF_8);
            }
            // Built in memory and passed straight to the servlet; the length given is the byte
            // count of the body, not the string length.
            HttpServletRequest servletReq = new MockHttpServletRequest("http://fakeserver:1234" + url,
                    new ByteArrayInputStream(data), data.length, method, headers);
            UnicodeMockHttpServletResponse servletResp = new UnicodeMockHttpServletResponse();
            // No servlet for the base path gives a plain-text 404 instead of an exception.
            EverrestServlet get = m_EverrestServlets.get(StreamHandlerWar.getBase(url));
            if (get != null) {
                get.service(servletReq, servletResp);
            } else {
                set404Response(servletResp, url);
            }

            // The result carries status, responseText, the parsed request echoed as
            // originalRequest, headers, and mime only when the servlet set a content type.
            JsonObjectBuilder respJson = Json.createObjectBuilder()
                    .add("status", servletResp.getStatus());
            respJson.add("responseText", servletResp.getOutputContent());

            respJson.add("originalRequest", reqObj);
            respJson.add("headers", headerToJson(servletResp));
            if (servletResp.getContentType() != null) {
                respJson.add("mime", servletResp.getContentType());
            }
            boolean stillRunning = m_RunFLag.get();
            if (stillRunning) {
                // No callback once the backend is closed
                jsCb.call("cb", jsonToString(respJson));
            }

        } catch (Throwable t) {
            // Any failure is logged, answered to the callback with status 500 and rethrown.
            LOG.log(Level.SEVERE, String.format("failed to call url:%s", url), t);
            if (m_RunFLag.get()) {
                jsCb.call("cb", jsonToString(Json.createObjectBuilder()
                        .add("status", 500)
                        .add("responseText", "Ajax failed, see log")));
            }
            // method and url hold what was parsed before the failure, or empty strings; the
            // exception goes to the executor running the task.
            throw new IllegalStateException(String.format("Ajax failed, see log. Method: %s URL: %s RUN-State %b", method, url, m_RunFLag.get()));
        }
    }

    /**
     * Errors are logged per war, so one bad war does not stop the others being loaded.
     */
    public void loadRestWar(IWarProvider w) {
        try {
            EverrestServlet startEverrest = loadInternal(w, w.getWarFile());
            m_EverrestServlets.put(w.getPath(), startEverrest);
        } catch (Exception ex) {
            LOG.log(Level.WARNING, "Ex while loading" + Optional.ofNullable(w).map(IWarProvider::getPath).orElse("null"), ex);
        }
    }

    /**
     * Builds a new classloader and Everrest servlet on every call; storing the result is left to
     * the caller.
     */
    public EverrestServlet loadInternal(IWarProvider w, File newFile)
            throws IOException, MalformedURLException {

        final File warFor = StreamHandlerWar.getInternal(w);

        LOG.log(Level.FINE, "Creating CLassloader on {0}", warFor);

        List<URL> extraUrls = new ArrayList<>();
        // Only the /extend war gets the IRestExtend jars on its classpath.
        if (w.getPath().equals("/extend")) {
            Collection<? extends IRestExtend> allExtensions = getExtend();
            for (IRestExtend iRestExtend : allExtensions) {
                // An extension built into a module has no jar installed; its classes come from the parent.
                if (iRestExtend.getJar() == null) {
                    continue;
                }
                extraUrls.add(iRestExtend.getJar().toURI().toURL());
                LOG.log(Level.FINE, "Added Extra Classpath {0}", iRestExtend.getJar().getAbsolutePath());
            }
        }

        // Classes not found in the war or the extension jars resolve through this parent from the
        // global lookup.
        ClassLoader parentCL = Lookup.getDefault().lookup(ClassLoader.class);
        URLClassLoader createURLClassLoader = ClassLoaderUtil.createURLClassLoader(warFor,
                extraUrls, parentCL);

        // Added before Everrest starts; every call, reloads included, appends another classloader
        // to ServerLookup.
        setupServerLookup(createURLClassLoader);
        return EverrestAdapter.startEverrest(w, createURLClassLoader, m_CtxLkp);
    }

    private static Collection<? extends IRestExtend> getExtend() {
        if (isReloadingActive()) {
            return WebEmbedReload.INSTANCE.getReloadMavenManager().getRestExtend();
        } else {
            return Lookup.getDefault().lookupAll(IRestExtend.class);
        }
    }

    /**
     * Writes "Path not found" plus the url as UTF-8 text; closing the stream ends the body.
     */
    public void set404Response(UnicodeMockHttpServletResponse servletResp, String url) throws IOException {
        servletResp.setStatus(404);
        servletResp.setContentType("text/plain");
        try (ServletOutputStream outputStream = servletResp.getOutputStream()) {
            String answer = "Path not found " + url;
            IOUtils.copy(new ByteArrayInputStream(answer.getBytes("utf-8")),
                    outputStream);
        }
    }

    /**
     * One value per header name, as getHeader returns it.
     */
    public JsonObjectBuilder headerToJson(UnicodeMockHttpServletResponse servletResp) {
        JsonObjectBuilder respHeader = Json.createObjectBuilder();
        for (String headerName : servletResp.getHeaderNames()) {
            respHeader.add(headerName, servletResp.getHeader(headerName));
        }
        return respHeader;
    }

    /**
     * Keeps only string values, each as a one-element list; other JSON values are dropped. A
     * request without a headers object fails here.
     */
    public HashMap<String, List<String>> extractHeaders(JsonObject readObject) {
        JsonObject jsonObject = readObject.getJsonObject("headers");
        HashMap<String, List<String>> headers = new HashMap<>();
        jsonObject.forEach((key, value) -> {
            if (value instanceof JsonString) {
                headers.put(key, Collections.singletonList(((JsonString) value).getString()));
            }
        });

        return headers;
    }

    public String jsonToString(JsonObjectBuilder respJson) {
        StringWriter stringWriter = new StringWriter();
        try (JsonWriter writer = Json.createWriter(stringWriter)) {
            writer.write(respJson.build());
        }
        return stringWriter.toString();
    }

    /**
     * Leaves the executor and servlets in place; queued requests still run but no longer call
     * back.
     */
    @Override
    public void close() throws IOException {
        m_RunFLag.set(false);

        if (isReloadingActive()) {
            WebEmbedReload.INSTANCE.removeReadload(m_Scope);
        }
    }

    /**
     * A url containing .json anywhere is accepted only with content type application/json,
     * otherwise IllegalStateException is thrown.
     */
    private String santizeContentPrefix(String url, final String firstContentType) {
        final boolean hasJsonExtension = url.indexOf(".json") != -1;
        if (hasJsonExtension) {
            if ("application/json".equals(firstContentType)) {
                // Strip the json extension from the url
                url = url.replaceFirst("/.json", "");
            } else {
                throw new IllegalStateException("When using .json in desktop make sure"
                        + " to also set the content type for json");
            }
        }
        return url;
    }

}
