/*
 * Bridges JSON-described HTTP calls from the embedded browser's script to an in-process Everrest
 * REST server, with no network socket involved. The constructor chooses an executor once, and
 * request hands each call to it. The worker starts the servlet on first use, turns the JSON into a
 * mock servlet request with a UTF-8 body, and runs it. It then passes status, body, headers,
 * optional mime and the original request back to the script callback as a JSON string. Any failure
 * instead reports status 500 to the callback.
 */
package de.telranix.pasw.webembed.inside;

import com.teamdev.jxbrowser.chromium.JSFunction;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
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
import javax.servlet.http.HttpServletRequest;

import org.everrest.core.servlet.EverrestServlet;
import org.everrest.test.mock.MockHttpServletRequest;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

public class AjaxBackend {

    private final String m_ProjectName;
    
    /**
     * Shared by all instances whose embed lookup holds no project. The first such constructor
     * creates it and later ones reuse it, so those requests run one at a time in submission order.
     */
    private static final AtomicReference<ExecutorService> EXECUTOR_SERVICE = new AtomicReference<>(null);
    
    /**
     * Fixed in the constructor; it submits a task either to the project's executor or to the
     * shared single-thread service.
     */
    private final Consumer<Runnable> m_DoExecute;

    public final Lookup m_CtxLkp;
    
    /**
     * Set under synchronized(this) on the first request and reused by every later one.
     */
    public EverrestServlet m_EverrestServlet;

    public AjaxBackend(IWebEmbedInstance instance) {
        m_CtxLkp = instance.getEmbedLookup();
        Lookup embedLookup = m_CtxLkp;
        IProject project = embedLookup.lookup(IProject.class);
        if(project != null) {
            IProjectExecutorPool exePool = project.getLookup().lookup(IProjectExecutorPool.class);
            IProjectExecutorService executor = exePool.getExecutor("");
            m_DoExecute = r -> executor.submit(r, Void.class);
        } else {
            ExecutorService service = EXECUTOR_SERVICE.updateAndGet(ex -> ex == null ? Executors.newSingleThreadExecutor() : ex);
            m_DoExecute = r -> service.submit(r, Void.class);
        }
        // Empty string when the lookup holds no project; otherwise the name from
        // ProjectUtils.getInformation.
        m_ProjectName = Optional.ofNullable(project).map(p -> ProjectUtils.getInformation(p).getName()).orElse("");
    }

    public String getProjectName() {
        return m_ProjectName;
    }

    /**
     * Send a request to the everrest server
     *
     * @param json in the form:
     * { method:"GET | POST | PUT" , url:"/rest/server/ping", data:"JSONencoded
     * data String", headers: {name: "value"}}
     * @param jsCb Callback, called with json in the form
     * { status: 200,
     * responseText: string {}|null,
     * mime: "application/json" | null // Here null == text/plain
     * originalRequest: json from the param
     * }
     */
    public void request(String json, JSFunction jsCb) {
        // Returns at once; the request runs on the executor, and its outcome reaches the script
        // only through jsCb.
        m_DoExecute.accept(() -> requestIntern(json, jsCb));
    }

    private void requestIntern(String json, JSFunction jsCb) {
        // Startup runs outside the try below, so if it throws, jsCb is not called and the
        // exception goes to the executor. The lock keeps two concurrent first requests from each
        // starting a server.
        synchronized (this) {
            // lazy init of the everrest
            if (m_EverrestServlet == null) {
                m_EverrestServlet = EverrestAdapter.startEverrest(m_CtxLkp);
            }
        }
        try {
            JsonReader req = Json.createReader(new StringReader(json));
            JsonObject reqObj = req.readObject();

            String method = reqObj.getString("method");
            String url = reqObj.getString("url");
            // A missing method or url throws and ends in the catch; missing data gives a
            // zero-length body.
            String content = reqObj.getString("data", "");
            HashMap<String, List<String>> headers = extractHeaders(reqObj);

            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            // The url is appended to a fixed base, so it must carry its leading slash, e.g.
            // "/rest/server/ping".
            HttpServletRequest servletReq = new MockHttpServletRequest("http://fakeserver:1234" + url,
                    new ByteArrayInputStream(bytes),
                    bytes.length, method, headers);

            UnicodeMockHttpServletResponse servletResp = new UnicodeMockHttpServletResponse();
            m_EverrestServlet.service(servletReq, servletResp);
            JsonObjectBuilder respJson = Json.createObjectBuilder().
                    add("status", servletResp.getStatus());
            // Hm could have 2 responses a text Response, and an binary response.
            // At the moment all responses are converted in Strings
            respJson.add("responseText", servletResp.getOutputContent());
            respJson.add("originalRequest", reqObj);
            respJson.add("headers", headerToJson(servletResp));
            // With no content type, the mime key is left out rather than set to null.
            if (servletResp.getContentType() != null) {
                respJson.add("mime", servletResp.getContentType());
            }
            // A failure thrown by the callback itself is also caught, so jsCb can then be called a
            // second time, with status 500.
            jsCb.invoke(null, jsonToString(respJson));

        } catch (Throwable t) {
            // Any failure, including malformed JSON, ends here: the callback is invoked with status
            // 500, and the thrown exception reaches the executor, not the browser.
            Logger.getLogger(AjaxBackend.class.getName()).log(Level.SEVERE, "failed to call", t);
            JsonObjectBuilder errJson = Json.createObjectBuilder()
                    .add("status", 500)
                    .add("responseText", "Ajax failed, see log");
            jsCb.invoke(null, jsonToString(errJson));
            throw new IllegalStateException("Ajax failed, see log");
        }
    }

    /**
     * Produces one entry per header name, holding the single value getHeader returns for it.
     */
    public JsonObjectBuilder headerToJson(UnicodeMockHttpServletResponse servletResp) {
        JsonObjectBuilder respHeader = Json.createObjectBuilder();
        for(String headerName : servletResp.getHeaderNames()) {
            respHeader.add(headerName, servletResp.getHeader(headerName));
        }
        return respHeader;
    }

    public HashMap<String, List<String>> extractHeaders(JsonObject readObject) {
        JsonObject jsonObject = readObject.getJsonObject("headers");
        // only string header values are taken over
        HashMap<String, List<String>> headers = new HashMap<>();
        // Each kept value becomes a one-element list; e.g. {"Accept":"text/plain","X":1} yields
        // {Accept=[text/plain]}.
        jsonObject.forEach((key, value) -> {
            if (value instanceof JsonString) {
                headers.put(key, Collections.singletonList(((JsonString) value).getString()));
            }
        });
        return headers;
    }

    /**
     * Serializes the built object into a String for the script callback.
     */
    public String jsonToString(JsonObjectBuilder respJson) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = Json.createWriter(stringWriter);
        jsonWriter.write(respJson.build());
        return stringWriter.toString();
    }

}
