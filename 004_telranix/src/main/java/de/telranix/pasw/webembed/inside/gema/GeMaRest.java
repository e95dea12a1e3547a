/*
 * JAX-RS resource under "gema" with two POST endpoints, both taking a Gema body that names an app
 * file on the server. uploadApp opens that file as a zip, parses its app.xml and returns an
 * AppDetails whose texts are picked by the server locale's language, with the preview image
 * embedded as a base64 PNG data URI. doUpdate resolves the selected project by name and, for each
 * selected device id, streams the same file into that device's app manager service. IOException
 * and AppManagerException are rethrown as HTTP 500 WebApplicationExceptions. No state is kept
 * between calls.
 */
package de.telranix.pasw.webembed.inside.gema;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.project.Projects;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.model.App;
import de.telranix.pasw.gema.core.app.model.SingleLineStringWithLangAttr;
import de.telranix.pasw.gema.core.app.model.StringWithLangAttr;
import de.telranix.pasw.gema.impl.app.impl.appfiletools.XmlToApp;
import de.telranix.pasw.project.api.IProject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.openide.util.Lookup;

@Path("gema")
public class GeMaRest {

    /**
     * Devices are handled in list order; the first failure stops the remaining devices, and
     * installs already done stay in place.
     */
    @POST
    @Path("update")
    @Consumes({javax.ws.rs.core.MediaType.APPLICATION_JSON})
    public void doUpdate(Gema gema) throws Exception {
        String className = GeMaRest.class.getName();
        Logger log = Logger.getLogger(className);

        // Checked once so the entering and exiting records are only built when FINER logging is
        // on.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);

        // ** Method Entry **
        if (isLevelFinerLoggable) { log.entering(className, "doUpdate", new Object[] {gema}); }

            // The project is looked up again for each device id; if no project has that name,
            // nothing is installed and no error is reported.
            gema.getSelectedDevices().forEach(deviceId -> Projects.getProjectByName(gema.getSelectedProject()).ifPresent(prj -> {
            try {
                installApp(prj, deviceId, gema);
            } catch (IOException | AppManagerException ame) {
                // The lambda cannot throw checked exceptions, so they are wrapped in the unchecked
                // WebApplicationException, which also ends the forEach.
                throw new WebApplicationException(ame.getLocalizedMessage(), ame, Response.Status.INTERNAL_SERVER_ERROR);
            }
        }));
        // ** Method Exit **
        if (isLevelFinerLoggable) { log.exiting(className, "doUpdate"); }
    }

    /**
     * Installs only when the id matches one of the project's database devices; an unknown id
     * returns without doing anything.
     */
    private void installApp(IProject prj, int deviceId, Gema gema) throws FileNotFoundException, IOException, AppManagerException {
        Lookup prjLookup = prj.getLookup();
        IDBDeviceManager dbDevManager = prjLookup.lookup(IDBDeviceManager.class);
        List<DeviceInformation> deviceInfoList = dbDevManager.getDevices();
        // If several devices share the id, only the first is used.
        Optional<DeviceInformation> devInfoOpt = deviceInfoList.stream().filter(d -> deviceId == d.getDeviceId()).findFirst();
        if (devInfoOpt.isPresent()) {
            IAppManagerService service = devInfoOpt.get().getDevice().getService(IAppManagerService.class);

            // A new stream is opened per device so each install reads the file from its start;
            // try-with-resources closes it even when install throws.
            try (InputStream is = new FileInputStream(gema.getAppFileName())) {
                service.install(is);
            }
        }
    }

    @POST
    @Path("uploadApp")
    @Consumes({javax.ws.rs.core.MediaType.APPLICATION_JSON})
    @Produces("application/json")
    public AppDetails uploadApp(Gema gema) {
        String className = GeMaRest.class.getName();
        Logger log = Logger.getLogger(className);

        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);


        // ** Method Entry **
        if (isLevelFinerLoggable) { log.entering(className, "uploadApp", new Object[] {gema}); }

            // The app file must be a zip archive; try-with-resources closes it on every exit path.
            try (ZipFile zf = new ZipFile(gema.getAppFileName())) {
            ZipEntry appXmlEntry = zf.getEntry("app.xml");
            App app = XmlToApp.parse(zf.getInputStream(appXmlEntry));
            // The locale comes from the server, not from the request, and only its language code
            // takes part in matching.
            Locale locale = ServerLkp.lookup(ILocaleProvider.class).getLocale();
            String previewName = getValueByLang(app.getPreview(), locale);
            // With no preview name the zip is not searched and image becomes an empty string.
            ZipEntry previewPngEntry = previewName == null ? null : zf.getEntry(previewName);
            Base64.Encoder encoder = Base64.getEncoder();
            String previewBase64 = null;
            // A missing preview entry leaves previewBase64 null, which the @Nullable preview
            // attribute accepts.
            if (previewPngEntry != null) {
               byte[] previewImgBytes = IOUtils.toByteArray(zf.getInputStream(previewPngEntry));
                // Prefixing the data URI scheme lets the client use the string directly as a PNG
                // image source.
                previewBase64 = String.format("data:image/png;base64,%s", encoder.encodeToString(previewImgBytes));
            }
            // ** Method Exit **
            if (isLevelFinerLoggable) { log.exiting(className, "uploadApp"); }

                // Immutables rejects null for every attribute except preview, so a null app field
                // makes build throw; Collectors.toMap throws IllegalStateException when two
                // devices share a type.
                return ImmutableAppDetails.builder()
                   .icon(getIconByLang(app.getIcon(), locale))
                   .preview(previewBase64)
                   .name(getSingleLineValueByLang(app.getName(), locale))
                   .id(app.getId())
                   .image(previewName == null ? "" : previewName)
                   .articleNumber(app.getArticleNumber())
                   .putAllDevices(app.getDevices().getDevice().stream().collect(Collectors.toMap(App.Devices.Device::getType, App.Devices.Device::getMinFirmware)))
                   .company(app.getCompany())
                   .companyId(app.getCompanyId())
                   .standalone(app.getJasicinfo().isStandalone())
                   .build();
        } catch (IOException | AppManagerException ame) {
            throw new WebApplicationException(ame.getLocalizedMessage(), ame, Response.Status.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Returns the value of the first entry whose lang equals the language code, e.g. "de" for
     * Locale.GERMANY; with no match the value of a newly constructed entry is returned, with no
     * fallback to another language.
     */
    private String getValueByLang(List<StringWithLangAttr> list, Locale locale) {
        return list.stream().filter(preview -> locale.getLanguage().equals(preview.getLang())).findFirst().orElse(new StringWithLangAttr()).getValue();
    }

    /**
     * Same first-match rule as getValueByLang, applied to the app's icon list.
     */
    private String getIconByLang(List<App.Icon> list, Locale locale) {
        return list.stream().filter(icon -> locale.getLanguage().equals(icon.getLang())).findFirst().orElse(new App.Icon()).getValue();
    }

    /**
     * Same first-match rule, applied to single-line texts such as the app name.
     */
    private String getSingleLineValueByLang(List<SingleLineStringWithLangAttr> list, Locale locale) {
        return list.stream().filter(preview -> locale.getLanguage().equals(preview.getLang())).findFirst().orElse(new SingleLineStringWithLangAttr()).getValue();
    }
}
