package de.telranix.pasw.energy.wars.rest.resource;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.asset.AssetPermission;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.model.jaxb.asset.AssetElement;
import de.telranix.pasw.energy.wars.rest.model.jaxb.asset.AssetResponse;
import de.telranix.pasw.energy.wars.rest.util.ThumbnailCache;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.netbeans.api.project.ProjectInformation;
import org.openide.util.Lookup;

/**
 * Every endpoint first requires the ultimate check; listing, deleting and uploading also need the
 * matching AssetPermission, while loading raw data or thumbnails does not.
 */
@Path("asset")
/**
 * Handles asset realted webrequests.
 * 
 * Asset is currently: Images.
 */
public class AssetResource {

    /**
     * SVG images larger than this are not sent as thumbnail; a dummy image is
     * sent instead.
     */
    private static final int MAX_SVG_THUMBNAIL_SIZE_KB = 30;
    /**
     * Amount of seconds to cache e.g. raw asset data.
     */
    private static final int SHORT_CACHE_IN_SECONDS = 600;
    /**
     * MimeType for SVG images
     */
    private static final String MIME_SVG = "image/svg+xml";

    /**
     * The API user request for new assets.
     *
     * @return Asset response for all assets. JSON response type.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public AssetResponse getAssets() {
        String className = AssetResource.class.getName();
        Logger log = Logger.getLogger(className);
        // The level is checked once so entering and exiting logging, including argument arrays,
        // costs nothing when FINER is off.
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getAssets");
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(AssetPermission.READ);

        AssetResponse air = new AssetResponse();
        IProject p = getDefaultProject();
        File projFolderPath = getDefaultImageFolder(p);
        File[] dirListing = projFolderPath.listFiles();
        // Every entry is listed, directories included. The file name serves as both id and display
        // name, and the length is in bytes.
        for (File child : dirListing) {
            air.addAssetElement(new AssetElement(child.getName(), child.getName(), child.length()));
        }
        air.setPermissions(((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).getPermissions(AssetPermission.values()));

        if (isLevelFinerLoggable) {
            log.exiting(className, "getAssets", air);
        }
        return air;
    }

    /**
     * The API user request to delete asssets
     *
     * @param id Id of the asset to delete
     * @return Returns a OK {@link Response#ok() }, if the deletion was
     * successful or error {@link Response#status(javax.ws.rs.core.Response.StatusType)
     * }, if the deletion threw errors.
     */
    @DELETE
    @Path("delete/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    public Response deleteAssets(@PathParam("id") String id) {
        String className = AssetResource.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "deleteAssets", new Object[]{id});
        }

        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(AssetPermission.DELETE);

        // A null or empty id skips deletion, yet the request still answers 200 OK.
        if (idIsValid(id)) {
            try {
                deleteAssetById(id);
            } catch (IOException e) {
                Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "Could not delete asset! id =" + id, e);
                throwWebEx();
            }
        }
        Response res = Response.ok().build();
        if (isLevelFinerLoggable) {
            log.exiting(className, "deleteAssets", res);
        }
        return res;
    }

    /**
     * Both parameters bind the same multipart part, so the form field must be named "files[]". Any
     * other name leaves the stream null and the request ends in 400.
     */
    @POST
    @Path("upload")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    /**
     * Uploads a new image file to the assets folder to make it available to the API user.
     *
     * @param uploadedInputStream
     * @param fileDetail
     * @return AssetResponse which is currently send from {@link #getAssets()
     * }. Doing an implicit reload.
     * @throws IOException
     */
    public AssetResponse upload(@FormDataParam("files[]") InputStream uploadedInputStream,
            @FormDataParam("files[]") FormDataContentDisposition fileDetail) throws IOException {

        String className = AssetResource.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "upload", new Object[]{uploadedInputStream, fileDetail});
        }

        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkPermission(AssetPermission.CREATE);

        if (uploadedInputStream == null) {
            Logger.getLogger(AssetResource.class.getName()).log(Level.INFO, "No file data uploaded or bad name. Name should be \"files[]\"");
            // throwWebEx always throws, so nothing below runs for a missing stream.
            throwWebEx();
        }
        AssetResponse ret = new AssetResponse();
        try {
            IImageCacheAccessor lookup = getImageCacheAccessor();
            // The multipart header's file name arrives decoded as ISO-8859-1, so its bytes are
            // recovered and read again as UTF-8. For example, "ä" is sent as bytes C3 A4, first
            // seen as "Ã¤", and this round trip turns it back into "ä".
            String fileName = new String(fileDetail.getFileName().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            File imgFile = stream2ImgFileInTmpDir(uploadedInputStream, fileName);
            if (imgFile == null) {
                Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "No file data uploaded or bad name. Name should be \"files[]\"");
                throwWebEx();
            }
            lookup.registerImage(imgFile.getAbsolutePath());
            // This reloads through getAssets, which checks permissions again, so an uploader also
            // needs READ. Without it the call fails after the image is already registered.
            ret = getAssets();
        } catch (IOException e) {
            Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "Error while uploading file", e);
            throwWebEx();
        }

        if (isLevelFinerLoggable) {
            log.exiting(className, "upload", ret);
        }
        return ret;
    }

    private void throwWebEx() throws WebApplicationException {
        // Every failure routed here, client or server side, reaches the client as 400 with the
        // same default message.
        throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                .entity(Bundle.default_web_err()).build());
    }

    /**
     * The API client request to load an asset raw data.
     *
     * @param id The id of the asset, api client gets from the {@link #getAssets()
     * }
     * @return OK {@link Response#ok() }, if the load was successful or
     * a server error response, if the load failed.
     */
    @GET
    @Path("load/raw/{id}")
    @Produces({"image/jpg", "image/png"})
    @Consumes(MediaType.TEXT_PLAIN)
    public Response getAsset(@PathParam("id") String id) {
        String className = AssetResource.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getAsset", new Object[]{id});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();

        // The response stays a 500 unless the image is found and fully read. Invalid ids and IO
        // errors end here too, logged but not thrown.
        Response r = Response.serverError().build();
        if (idIsValid(id)) {
            try {
                IImageCacheAccessor ica = getImageCacheAccessor();
                java.nio.file.Path imgPath = savedFileId2filePath(id, ica);
                String mimeType = getFormatNameFromImg(id, ica);
                byte[] imageData;
                try {
                    imageData = img2byteArr(imgPath);
                    CacheControl cache = new CacheControl();
                    // 600 seconds is ten minutes. Marked private so only the client, not shared
                    // caches, may keep the image.
                    cache.setMaxAge(SHORT_CACHE_IN_SECONDS);
                    cache.setPrivate(true);
                    // The whole file is held in memory before sending.
                    r = Response.ok(new ByteArrayInputStream(imageData), mimeType).cacheControl(cache).build();
                } catch (IOException e) {
                    Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "Could not convert image to byte array {0} \n path = " + imgPath.toString(), e);
                }
            } catch (IOException e) {
                Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "Could not find Image by id {0} \n id = " + id, e);
            }
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "getAsset", r);
        }
        return r;
    }

    /**
     * The API client request to load thumbnails of assets.
     *
     * @param id The id of the asset, api client gets from the {@link #getAssets()
     * }
     * @return Raw of the thumbnail of the asset: OK {@link Response#ok() },
     * if the load was successful or a server error response, if the load
     * failed.
     */
    @GET
    @Path("load/thumbnail/{id}")
    @Produces({"image/jpg", "image/png"})
    @Consumes(MediaType.TEXT_PLAIN)
    public Response getAssetThumbnail(@PathParam("id") String id) {
        String className = AssetResource.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getAssetThumbnail", new Object[]{id});
        }
        ((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).checkForUltimate();

        Response r = Response.serverError().build();
        if (idIsValid(id)) {
            try {
                IImageCacheAccessor ica = getImageCacheAccessor();
                String mimeType = getFormatNameFromImg(id, ica);
                try {
                    IImageCacheAccessor iar = getImageCacheAccessor();
                    java.nio.file.Path p = savedFileId2filePath(id, iar);
                    InputStream ret;
                    if (MIME_SVG.equals(mimeType)) {
                        // 30 KB is 30 * 1024 = 30720 bytes. Larger SVGs get the bundled
                        // placeholder, looked up next to this class. Smaller SVGs are streamed
                        // from disk as they are, because only non-SVG images go through the
                        // thumbnail cache.
                        if (p.toFile().length() > MAX_SVG_THUMBNAIL_SIZE_KB * 1024) {
                            ret = AssetResource.class.getResourceAsStream("svg-logo-v.svg");
                        } else {
                            ret = new FileInputStream(p.toFile());
                        }
                    } else {
                        // The cache is kept per project, so thumbnails of one project are never
                        // served for another.
                        ret = new ByteArrayInputStream(getThumbnailCache().get(p));
                    }
                    // Unlike the raw endpoint, thumbnails are sent without cache headers.
                    r = Response.ok(ret, mimeType).build();
                } catch (IOException e) {
                    Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "Could not convert image to byte array {0} \n id = " + id, e);
                }
            } catch (IOException e) {
                Logger.getLogger(AssetResource.class.getName()).log(Level.INFO, "Could not find Image by id {0} \n id = " + id, e);
            }
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "getAssetThumbnail", r);
        }
        return r;
    }

    /**
     * Delete a asset in the asset folder by id.
     *
     * @param id The id of the asset, api client gets from the {@link #getAssets()
     * }.
     * @return Currently always false.
     * @throws IOException If the deletion throws a exception.
     */
    private boolean deleteAssetById(String id) throws IOException {
        boolean deleted = false;
        IImageCacheAccessor iar = getImageCacheAccessor();
        java.nio.file.Path imgPath = iar.getImagePath(id);
        // The cache key is dropped before the file check, so it is gone even when the path is
        // missing or is a directory and the request ends in 400.
        iar.invalidateKey(id);
        if (Files.isRegularFile(imgPath)) {
            Files.delete(imgPath);
        } else {
            Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "file is a dir or does not exist {0}", imgPath.toString());
            // WebApplicationException is unchecked and not an IOException, so it passes through
            // the caller's catch and the client gets 400 rather than a logged warning.
            throwWebEx();
        }
        return deleted;
    }

    /**
     * Test if not null and not empty
     *
     * @param id an id String
     * @return true if id is neither null nor empty
     */
    private boolean idIsValid(String id) {
        boolean isValid = true;
        if (id == null) {
            Logger.getLogger(AssetResource.class.getName()).log(Level.INFO, "Got wrong request id is null : {0}", id);
            isValid = false;
        } else if (id.equals("")) {
            Logger.getLogger(AssetResource.class.getName()).log(Level.INFO, "Got wrong request (empty) paramters: {0}", id);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Check and get the directory which contains the user images.
     *
     * @param p Current project.
     * @return Project folder which contains the images.
     */
    private File getDefaultImageFolder(IProject p) {
        // Images live in the "symbols" folder under the path the ProjectManager gives for the main
        // project's name.
        String pName = p.getLookup().lookup(ProjectInformation.class).getName();
        ProjectManager pm = (ProjectManager) Lookup.getDefault().lookup(ProjectManager.class);
        File f = new File(pm.getPath(pName), "symbols");
        // A missing folder ends the request with 400 rather than an empty list.
        if (!f.isDirectory()) {
            Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "The default Image folder could not be found. File is not a directory");
            throwWebEx();
        }
        return f;
    }

    /**
     * Get the content type of a given image.
     *
     * @param id Id of the save image.
     * @param iar The Image cache accessor.
     * @return The probed content type, or null if it could not be determined.
     * @throws IOException If an error occures.
     */
    private String getFormatNameFromImg(String id, IImageCacheAccessor iar) throws IOException {
        java.nio.file.Path path = iar.getImagePath(id);
        return Files.probeContentType(path);
    }

    /**
     * Returns an byte array of a given image.
     *
     * @param imgPath
     * @return byte array copy of the image.
     * @throws IOException Is a reading error occurs.
     */
    private byte[] img2byteArr(java.nio.file.Path imgPath) throws IOException {
        return Files.readAllBytes(imgPath);
    }

    /**
     * Return the current project.
     *
     * @return The current project.
     */
    private IProject getDefaultProject() {
        return MainProject.getMainProject();
    }

    /**
     * Get the cache for thumbnails.
     *
     * @return Thumbnails cache.
     */
    private ThumbnailCache getThumbnailCache() {
        IProject p = getDefaultProject();
        return ThumbnailCache.oneInstancePerProject(p);
    }

    /**
     * The image cach accessor of the default project.
     *
     * @return The image cache accessor of the default project.
     */
    private IImageCacheAccessor getImageCacheAccessor() {
        IProject p = getDefaultProject();
        return p.getLookup().lookup(IImageCacheAccessor.class);
    }

    /**
     * Get the file path of a given image cache key.
     *
     * @param id Image cache key.
     * @param iar Image cache accessor.
     * @return File path to the file.
     * @throws IOException Throws when error.
     */
    private java.nio.file.Path savedFileId2filePath(String id, IImageCacheAccessor iar) throws IOException {
        return iar.getImagePath(id);
    }

    /**
     * Takes a file input stream and copies it in to the temp directory.
     *
     * <b>Note: The file is deleted when the JVM exits.</b>
     *
     * @param in The stream that contains the file stream.
     * @param fileName File name with extension.
     * @return File pointer in the temp directory.
     * @throws IOException If moving files anywhere fails.
     */
    private File stream2ImgFileInTmpDir(InputStream in, String fileName) throws IOException {
        File tmpDir = new File(System.getProperty("java.io.tmpdir"), "energy-assets");
        // mkdirs returns false when the directory already exists, so the isDirectory check below
        // is what decides.
        if (tmpDir.mkdirs()) {
            Logger.getLogger(AssetResource.class.getName()).log(Level.INFO, "Create new directory in {0}", tmpDir.getAbsolutePath());

        }
        if (!tmpDir.isDirectory()) {
            Logger.getLogger(AssetResource.class.getName()).log(Level.WARNING, "Error while creating directory {0}", tmpDir.toString());
            throwWebEx();
        }
        // only the last name part is used so the file stays inside the temp dir
        File imgFile = new File(tmpDir.getAbsolutePath(), new File(fileName).getName());
        // The temp file lives until the JVM exits. An upload with the same name overwrites it,
        // since the output stream truncates the existing file.
        imgFile.deleteOnExit();
        //copy file to temp dir
        FileOutputStream out = new FileOutputStream(imgFile);
        try {
            IOUtils.copy(in, out);
        } finally {
            // Only the output is closed here; the uploaded input stream is left to the caller.
            IOUtils.closeQuietly(out);
        }
        return imgFile;
    }

}
