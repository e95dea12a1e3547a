/*
 * Adds one error-report attachment that gathers the stored server details of every project listed
 * by IProjectListProvider into a JSON array. create wraps a single ErrInfo entry. Its getData
 * reads each key of each project's SERVER_DETAILS plugin configuration and appends the stored
 * text. It then returns the array as UTF-8 bytes.
 */
package de.telranix.pasw.project.base.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.Json;
import javax.json.JsonArrayBuilder;

import org.openide.util.Lookup;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class ErrorInfoServerDetailsProvider implements IErrorInfoProvider {
  @Override
  public List<IErrorInfo> create() {
    return Collections.singletonList(new ErrInfo());
  }

  private static class ErrInfo implements IErrorInfo {

    @Override
    public String getFilename() {
      return "UptimeAndVersion.json";
    }

    @Override
    public InputStream getData() throws Exception {
      final List<IProject> allProjects = Lookup.getDefault().lookup(IProjectListProvider.class).getAllProjects();
      final JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
      // A storage failure only skips the remaining keys of that one project and logs a warning.
      // The other projects are still added, so the report can be partial.
      allProjects.forEach(p -> {
        final IDatabaseManager dbManager = p.getLookup().lookup(IDatabaseManager.class);
        final IDatabase database = dbManager.getLookup().lookup(IDatabase.class);
        final IPluginConfiguration pluginConfiguration = database.getPluginConfiguration("SERVER_DETAILS");
        try {
          for (final String serverID : pluginConfiguration.getKeys()) {
            // Each entry is added as a JSON string value, so the stored configuration text is
            // quoted, not parsed.
            arrayBuilder.add(pluginConfiguration.getConfiguration(serverID));
          }
        } catch (final StorageException e) {
          Logger.getLogger(ErrorInfoServerDetailsProvider.class.getName()).log(Level.WARNING, "Could not read server details", e);
        }
      });
      // With no projects or no keys, the stream holds just an empty array, "[]".
      return new ByteArrayInputStream(arrayBuilder.build().toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isText() {
      return true;
    }

    @Override
    public Lookup getLookup() {
      return null;
    }
  }
}
