/*
 * Configures the Jersey application. It scans resources and providers from this package and from
 * the namespace named by each IRestExtend in the default Lookup. It then runs the Groovy extension
 * scripts from all modules, giving each a closure that registers classes back into this config.
 * Last, it registers Jackson JSON and multipart support.
 */
package de.telranix.pasw.rest.extend;

import de.telranix.pasw.server.common.WebAppDirectNpmGroovyRestExtend;
import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.groovy.runtime.MethodClosure;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.openide.util.Lookup;

public class RestApplication extends ResourceConfig {

	private static final Logger LOGGER = Logger.getLogger(RestApplication.class.getName());

	public RestApplication() {
		packages(new String[]{"de.telranix.pasw.rest.extend"});

		Collection<? extends IRestExtend> lookupAll = Lookup.getDefault().lookupAll(IRestExtend.class);

		for (IRestExtend iRestExtend : lookupAll) {
			LOGGER.log(Level.INFO, "Adding ns {0}", iRestExtend.getScanNamespace());
			packages(new String[]{iRestExtend.getScanNamespace()});
		}

		registerWebAppDirectNpmGroovyExtend();

		register(JacksonFeature.class);

		register(MultiPartFeature.class);
	}

	public void registerFromGroovy(Class groovyClass) {
		// Registration takes effect only while the ResourceConfig is still being built, which is
		// why the scripts run from the constructor.
		register(groovyClass);
		LOGGER.log(Level.INFO, "Registered from groovy {0}", groovyClass.getName());
	}

	private void registerWebAppDirectNpmGroovyExtend() {
		WebAppDirectNpmGroovyRestExtend restExt = new WebAppDirectNpmGroovyRestExtend();

		for (File scriptFile : restExt.getAllGroovyExtFilesFromAllModules()) {
			// The closure binds registerFromGroovy by name, so a script calls it with a class to
			// add that class to this ResourceConfig; renaming that method breaks the scripts'
			// registration.
			MethodClosure closure = new MethodClosure(this, "registerFromGroovy");
			restExt.executeScriptFileWithClosure(scriptFile, closure);
		}
	}
}
