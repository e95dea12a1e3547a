/*
 * Tests whether the ID server URL can be opened over HTTPS, going through the configured HTTPS
 * proxy when there is one. It returns true when connect succeeds and false on any IOException.
 * isReachable probes on every call. isReachableCached serves the result from a static Caffeine
 * cache under one key. When proxy credentials are configured, they are both sent as a Basic
 * Proxy-Authorization header and installed as the JVM-wide default Authenticator.
 */
package de.telranix.pasw.premo.impl.provider;

import org.openide.util.lookup.ServiceProvider;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettings;
import de.telranix.pasw.device.impl.proxysettings.impl.ProxySettingsLoader;
import de.telranix.pasw.premo.spi.IIdServerConnectionTest;

import java.io.IOException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.time.Instant;
import java.util.Base64;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
@ServiceProvider(service = de.telranix.pasw.premo.spi.IIdServerConnectionTest.class)

public class IdServerConnectionTest implements IIdServerConnectionTest {

	  private static final Logger LOGGER = Logger.getLogger(IdServerConnectionTest.class.getName());
	  private static final String URL = "https://id.vendor.example";
	  /**
	   * Once an entry is a minute old, the next get returns the stale value and starts an
	   * asynchronous reload; only the very first get blocks on the probe.
	   */
	  private static final LoadingCache<String, Boolean> IS_REACHABLE_CACHE = Caffeine.newBuilder()
	      .refreshAfterWrite(1, TimeUnit.MINUTES)
	      .build(key -> isReachableStatic());
	  private static final String CACHE_KEY = "isReachable";

	  @Override
	  public boolean isReachableCached() {
	    // Only this single key is ever used, so the cache holds one Boolean.
	    return IS_REACHABLE_CACHE.get(CACHE_KEY);
	  }

	  private static boolean isReachableStatic() {
		  ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
		  
		Optional<ProxySettings> proxy = 
				Optional.ofNullable(proxySettingsLoader.findHttpsProxySettings());
	    try {
	      
	      // Settings with a proxy become an HTTP proxy at that host and port; missing settings or
	      // settings without a proxy mean a direct connection.
	      Proxy httpProxy = proxy
	    		  .filter(ProxySettings::hasProxy)
	    		  .map((p)->{
	    			  LOGGER.log(Level.FINE, () -> String.format ("try using proxy -> new Proxy(Proxy.Type.HTTP, new InetSocketAddress(%s, %d))", p.getProxyHost(),p.getProxyPortAsInteger()));
	    			  return new Proxy(Proxy.Type.HTTP, new InetSocketAddress (p.getProxyHost(),p.getProxyPortAsInteger()));
	    		  })
	              .orElseGet(()-> {
	            	  LOGGER.log(Level.FINE, () -> "no proxy found -> Proxy.NO_PROXY");
	            	  return Proxy.NO_PROXY;
	              });      
	    	
	      long start = Instant.now().toEpochMilli();
	      URL url = new URL(URL);

	      HttpURLConnection conn = (HttpURLConnection) url.openConnection(httpProxy);
	      try {

		  proxy.filter(ProxySettings::useAuthentication)
		  .ifPresent((final ProxySettings settings)-> {
			  final String username = settings.getUsername();
			  final String password = settings.getPassword();
			  // The user:password pair is encoded as Base64; for example, user a with password b
			  // gives the header value Basic YTpi.
			  String encoded = new String(Base64.getEncoder().encode((username + ":" + password).getBytes()));
			  
			  conn.setRequestProperty("Proxy-Authorization", "Basic " + encoded);
			  
			  // Replacing the default Authenticator affects every later connection in the JVM; it
			  // answers only proxy challenges and returns null for all other requests.
			  Authenticator.setDefault(
					    new Authenticator() {
					        @Override
					        public PasswordAuthentication getPasswordAuthentication() {
					            if (getRequestorType() != Authenticator.RequestorType.PROXY) {
					                return null;
					            }
					            return new PasswordAuthentication(
					            		username,password.toCharArray());
					        }
					    }
					);
			  
		  });
	      
			// Both timeouts come from the system property id-server-connectiontest-timeout-ms,
			// 1000 ms by default; a non-numeric value throws NumberFormatException, which the
			// IOException handler does not catch.
			conn.setReadTimeout(Integer.parseInt(System.getProperty("id-server-connectiontest-timeout-ms", "1000")));
			conn.setConnectTimeout(Integer.parseInt(System.getProperty("id-server-connectiontest-timeout-ms", "1000")));
	      
	      // Success means connect returned without error; no response code or body is read.
	      conn.connect();
	      long end = Instant.now().toEpochMilli() - start;
	      LOGGER.log(Level.FINE, () -> String.format("Connected to id.vendor.example within %dms", end));
	      return true;
	      } finally {
	        // Runs in finally, so the connection is released even after the true return.
	        conn.disconnect();
	      }
	    } catch (IOException e) {

	      LOGGER.log(Level.FINE, "error connecting to id.vendor.example", e);
	    }

	    // Reached only after an IOException has been logged.
	    return false;
	  }

	  @Override
	  public boolean isReachable() {
	    return isReachableStatic();
	  }

	}
