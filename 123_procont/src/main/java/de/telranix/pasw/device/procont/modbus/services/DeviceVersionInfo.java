/*
 * Reads identity data of a device over HTTP and turns it into optional strings that callers read
 * through getters. The constructor starts with empty fields and calls readDeviceInfo only when the
 * device's connection type is Modbus Ethernet. readDeviceInfo uses requestDeviceInfo, which sends
 * a GET for read.json with GetInfo=0 to the host taken from the connection string, and maps the
 * JSON reply onto the fields. handleConfig builds timeouts and an optional proxy from the HTTPS
 * proxy settings, and createHttpClient adds proxy credentials when that config carries a proxy.
 * The fields are set only during construction.
 */
package de.telranix.pasw.device.procont.modbus.services;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.device.procont.services.deviceinfo.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;

public class DeviceVersionInfo {

    /**
     * Device type names that readDeviceInfo stores in m_DeviceType; the four private controller
     * names below are matched against the reply's controller field to pick one of them.
     */
    public static final String PROCONT_LMC = "PROCONT-LMC";
    public static final String PROCONT_LMC_LITE = "PROCONT-LMC-LITE";
    public static final String PROCONT_LMC_008_IO = "PROCONT-LMC-008-IO";
    public static final String PROCONT_EMC = "PROCONT-EMC";
    private static final String LMC_CONTROLLER = "Profi-SxXP";
    private static final String LMC_LITE_CONTROLLER = "Profi-SxST";
    private static final String LMC_008_IO_CONTROLLER = "EMC-M-XP";
    private static final String EMC_CONTROLLER = "Azs-SxXP";

    private static final Logger LOGGER = Logger.getLogger(DeviceVersionInfo.class.getName());

    private final IDevice m_Device;
    /**
     * Each field stays empty unless readDeviceInfo ran; after a read m_Serenum and m_DeviceType
     * are always present, the others only when the reply holds the value.
     */
    private Optional<String> m_Serenum = Optional.empty();
    private Optional<String> m_FWRelease = Optional.empty();
    private Optional<String> m_DeviceType = Optional.empty();
    private Optional<String> m_DeviceName = Optional.empty();
    private Optional<String> m_FirmwareOptions = Optional.empty();

    /**
     * Used for the connect, connection-request and socket timeouts alike, so each phase may wait
     * up to 10 seconds.
     */
    private static final int REQUEST_TIMEOUT_MS = 10000; 

    public DeviceVersionInfo(IDevice device) throws IOException {
        m_Device = device;
        // With every field empty, a device that is not Modbus Ethernet yields empty Optionals from
        // all getters.
        clearInfo();

        IConnectionType connectionType = m_Device.getConnectionType();
        if (connectionType instanceof IConnectionTypeModbusEthernet) {
            String connection = connectionType.getConnectionString();
            // An IOException from the request propagates out of the constructor, so callers never
            // get a half-filled instance.
            readDeviceInfo(connection);
        }
    }

    public static DeviceInfo requestDeviceInfo(String connection) throws IOException {
        // Only the part before the first '|' is used as host; a string without '|' is used whole,
        // so "a|b" gives "a" and "a" stays "a".
        String ipAddress = connection.split("\\|")[0];

        HttpGet httpGet;
        try {
            // The host goes into the URI text as is, so a malformed value surfaces as
            // URISyntaxException and is rethrown as IOException.
            URIBuilder uriBuilder = new URIBuilder("http://" + ipAddress + "/read.json");
            uriBuilder.setParameter("GetInfo", "0");
            httpGet = new HttpGet(uriBuilder.build());
        } catch (URISyntaxException ex) {
            LOGGER.log(Level.WARNING, () -> "Invalid uri for Procont device info request");
            throw new IOException(ex);
        }

        httpGet.setHeader("Accept", "application/json");
        httpGet.setHeader("Content-type", "application/json");

        // The same config is set on the request and passed to createHttpClient, which reads its
        // proxy to decide about credentials.
        RequestConfig config = handleConfig();
        httpGet.setConfig(config);

        // Try-with-resources closes the response and the client even when the status check or
        // parsing fails.
        try (CloseableHttpClient client = createHttpClient(config);
                CloseableHttpResponse response = client.execute(httpGet)) {
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200 aborts; this IOException is caught below and wrapped
            // again, so callers see the generic message with it as cause.
            if (statusCode != HttpStatus.SC_OK) {
                throw new IOException(String.format("Procont ReadStatus:%d", statusCode));
            }
            try (InputStream in = response.getEntity().getContent()) {
                // The body is decoded as ISO-8859-1 before Jackson maps it onto DeviceInfo.
                String content = IOUtils.toString(in, StandardCharsets.ISO_8859_1.name());
                ObjectMapper objectMapper = new ObjectMapper();
                return objectMapper.readValue(content, DeviceInfo.class);
            }
        } catch (Exception e) {
            // Every failure, including the status error and JSON parsing errors, reaches callers
            // as one IOException with the original as cause.
            throw new IOException("Request device info for Procont device failed.", e);
        }
    }

    private static CloseableHttpClient createHttpClient(RequestConfig config) {
        HttpHost proxy = config.getProxy();
        HttpClientBuilder builder = HttpClientBuilder.create();
        // LaxRedirectStrategy lets the client follow redirects the device answers with.
        builder.setRedirectStrategy(new LaxRedirectStrategy());

        // Credentials are only added when handleConfig found a proxy; the proxy settings are
        // loaded again here instead of being taken from the config.
        if (proxy != null) {
            ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
            final ProxySettings settings = proxySettingsLoader.findHttpsProxySettings();

            // The AuthScope limits the credentials to the proxy host and port.
            if (settings.useAuthentication()) {
                CredentialsProvider credsProvider = new BasicCredentialsProvider();
                credsProvider.setCredentials(
                        new AuthScope(settings.getProxyHost(), settings.getProxyPortAsInteger()),
                        new UsernamePasswordCredentials(settings.getUsername(), settings.getPassword()));
                builder.setDefaultCredentialsProvider(credsProvider);
            }
        }

        return builder.build();
    }

    private static RequestConfig handleConfig() {
        ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
        ProxySettings httpsProxy = proxySettingsLoader.findHttpsProxySettings();

        RequestConfig config;
        RequestConfig.Builder builder = RequestConfig.custom()
                .setConnectTimeout(REQUEST_TIMEOUT_MS)
                .setConnectionRequestTimeout(REQUEST_TIMEOUT_MS)
                .setSocketTimeout(REQUEST_TIMEOUT_MS);

        // Without usable HTTPS proxy settings the request goes direct, with only the timeouts set.
        if (httpsProxy != null && httpsProxy.hasProxy()) {
            HttpHost proxy = new HttpHost(httpsProxy.getProxyHost(), httpsProxy.getProxyPortAsInteger());
            config = builder.setProxy(proxy).build();
        } else {
            config = builder.build();
        }
        return config;
    }

    private void clearInfo() {
        m_Serenum = Optional.empty();
        m_FWRelease = Optional.empty();
        m_DeviceType = Optional.empty();
        m_DeviceName = Optional.empty();
        m_FirmwareOptions = Optional.empty();
    }

    private void readDeviceInfo(String connection) throws IOException {
        DeviceInfo deviceInfo = requestDeviceInfo(connection);

        // A missing serial number becomes "", so this Optional is present after every successful
        // read.
        m_Serenum = Optional.of(Optional.ofNullable(deviceInfo.serialNumber).map(Object::toString).orElse(""));
        m_FWRelease = Optional.ofNullable(deviceInfo.version);
        m_DeviceName = Optional.ofNullable(deviceInfo.name);
        // The load group line is only used when firmwareOption exists; for example an option text
        // "opt" with anzDup 4 becomes "opt", a newline, then the label, ": " and "4".
        String manageableLoadGroupOption = Bundle.Device_Procont_FirmwareOptionManageableLoadGroups() + ": " + deviceInfo.anzDup;
        m_FirmwareOptions =
                Optional.ofNullable(deviceInfo.firmwareOption).map(firmwareOption -> firmwareOption + "\n" + manageableLoadGroupOption);

        // A null controller maps to "" and falls to the default case, so m_DeviceType is always
        // present after a read and holds "unknown" for any unlisted controller.
        String controller = Optional.ofNullable(deviceInfo.controller).map(Objects::toString).orElse("");
        switch (controller) {
            case LMC_CONTROLLER:
                m_DeviceType = Optional.of(PROCONT_LMC);
                break;
            case LMC_LITE_CONTROLLER:
                m_DeviceType = Optional.of(PROCONT_LMC_LITE);
                break;
            case LMC_008_IO_CONTROLLER:
                m_DeviceType = Optional.of(PROCONT_LMC_008_IO);
                break;
            case EMC_CONTROLLER:
                m_DeviceType = Optional.of(PROCONT_EMC);
                break;
            default:
                m_DeviceType = Optional.of("unknown");
        }
    }

    /**
     * The getters only return what the constructor read; they make no request.
     */
    public Optional<String> getFWRelease() {
        return m_FWRelease;
    }

    public Optional<String> getSerialNumber() {
        return m_Serenum;
    }

    public Optional<String> getDeviceType() {
        return m_DeviceType;
    }

    public Optional<String> getDeviceName() {
        return m_DeviceName;
    }

    public Optional<String> getFirmwareOptions() {
        return m_FirmwareOptions;
    }

}
