/*
 * Adds a JSON diagnostic attachment named PremoProjects.json to error reports. create hands out
 * one ErrInfo, and only its getData does the work. getData walks every known project while the
 * Premo toggle is active. For each project it records the mode, path, edition, license flags and
 * cache statistics, and for licensed projects it adds the details of the stored sync response. The
 * result is written as a pretty-printed JSON array and returned as UTF-8 bytes.
 */
package de.telranix.pasw.premo.impl.provider;

import de.telranix.pasw.premo.exception.ProjectNotLicensedException;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;
import javax.json.stream.JsonGenerator;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IErrorInfoProvider.class)
public class ErrorInfoPremoProvider implements IErrorInfoProvider {

	private static final Logger LOGGER = Logger.getLogger(ErrorInfoPremoProvider.class.getName());

	@Override
	public List<IErrorInfo> create() {
		// ErrInfo holds no state, so the project data is gathered fresh each time getData is
		// called, not when create runs.
		return Collections.singletonList(new ErrInfo());
	}


	private static class ErrInfo implements IErrorInfo {

		@Override
		public String getFilename() {
			return "PremoProjects.json";
		}

		@Override
		public InputStream getData() throws Exception {
			List<IProject> allProjects = Lookup.getDefault().lookup(IProjectListProvider.class).getAllProjects();
			JsonObjectBuilder job = Json.createObjectBuilder();

			// The same config map is given to both the builder factory and the writer factory
			// below, so the written output is pretty-printed.
			final Map<String, Object> prettyConfigMap = new HashMap<>();
			prettyConfigMap.put(JsonGenerator.PRETTY_PRINTING, Boolean.TRUE);
			JsonBuilderFactory builderFactory = Json.createBuilderFactory(prettyConfigMap);

			JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();


			allProjects.forEach((IProject p) -> {
				// The toggle is checked per project; when Premo is inactive no entry is added and
				// the attachment is just an empty array.
				IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

				if (toggleProvider.isPremoActive()) {
					// The cast requires the project's IProjectPremoManager to be this module's
					// ProjectPremoManager, because its m_PremoPluginConfig field is read directly
					// below; any other implementation throws ClassCastException.
					ProjectPremoManager ppm = (ProjectPremoManager)p.getLookup().lookup(IProjectPremoManager.class);
					JsonObjectBuilder ob = builderFactory.createObjectBuilder();

					ob.add("mode", toggleProvider.getMode().toString());
					ob.add("path", p.getProjectDirectory().getPath());
					ob.add("displayName",  ProjectUtils.getInformation(p).getDisplayName());
					ob.add("edition",  ppm.getEdition().getDisplayName());
					ob.add("isTrial", ppm.isTrial());
					ob.add("isCommissioningCodeAssigned", ppm.isCommissioningCodeAssigned());
					ob.add("isLicenseAssigned", ppm.isLicenseAssigned());
					ob.add("syncResponseCache", ppm.m_PremoPluginConfig.getSyncResponseCacheStats());
					ob.add("expireUtcCache", ppm.m_PremoPluginConfig.getExpireUtcCacheStats());

					// Only projects with an assigned license get the nested licenseInfos object.
					if (ppm.isLicenseAssigned()) {
						JsonObjectBuilder ob2 = builderFactory.createObjectBuilder();

						try {
							// When no sync response is stored, licenseInfos holds only the code
							// entry.
							ppm.m_PremoPluginConfig.getProjectSyncResponse().ifPresent(res -> {
								ob2.add("licenseDocId", String.valueOf(res.licenseId()));
								ob2.add("projectLicenseKey", String.valueOf(res.projectLicenseKey()));
								ob2.add("shortId", String.valueOf(res.shortId()));

								// Epoch milliseconds become ISO-8601 UTC text; for example, 0
								// becomes 1970-01-01T00:00:00Z.
								String expireUTC = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(res.expirationTimeUTC()));
								ob2.add("expireUTC",  expireUTC);

								String activationUTC = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(res.activationTimeUTC()));
								ob2.add("activationUTC",  activationUTC);

								String syncedAtUTC = DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(res.syncedAt()));
								ob2.add("syncedAt",  syncedAtUTC);
							});
						} catch (ProjectNotLicensedException ex) {
							// A ProjectNotLicensedException is only logged, so the entry is still
							// written with its code and without the sync-response fields.
							LOGGER.log(Level.WARNING, ex, () ->String.format("Ex parsing sync response"));
						}

						ob2.add("code",ppm.m_PremoPluginConfig.getCode());

						ob.add("licenseInfos", ob2);
					}

					arrayBuilder.add(ob);
				}
			});

			StringWriter stringWriter = new StringWriter();
			// Closing the writer through try-with-resources completes the output into the
			// StringWriter before toString reads it.
			try (JsonWriter w = Json.createWriterFactory(prettyConfigMap).createWriter(stringWriter)) {
				w.writeArray(arrayBuilder.build());
			}

			return new ByteArrayInputStream(stringWriter.toString().getBytes(StandardCharsets.UTF_8));
		}

		@Override
		public Lookup getLookup() {
			return null;
		}

		@Override
		public boolean isText() {
			// Marks the attachment as text, not binary data.
			return true;
		}

	}

}
