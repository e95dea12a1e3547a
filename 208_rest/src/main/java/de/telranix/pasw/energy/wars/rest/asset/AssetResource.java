/*
 * Serves image assets of the main project over REST: upload, update, listing with search and
 * paging, raw download, thumbnails, folder lists, and the dashboards or templates that reference
 * an asset. Files live in a binary-store backed plugin configuration file system under the
 * "assets" namespace, created lazily once per project and kept in a static weak map guarded by
 * FS_LOCK. Listings read the "data" file objects of one folder attribute, filter them by search
 * phrase, cache the full filtered list per folder and phrase, and only then apply paging and
 * sorting. Every write path clears that list cache. Raw downloads answer conditional requests with
 * an ETag built from a SHA-256 of the content, cached per storage dirty marker and id.
 */
package de.telranix.pasw.energy.wars.rest.asset;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.collect.MapMaker;
import com.google.common.collect.UnmodifiableIterator;
import com.google.common.hash.Hashing;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.GridVisEdition;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.api.spi.IEnergyPermissionDescriptorCRUD;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.asset.AssetPermission;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.cache.CacheKey;
import de.telranix.pasw.energy.wars.rest.dashboard.DashboardBase;
import de.telranix.pasw.energy.wars.rest.dashboard.EntityList;
import de.telranix.pasw.energy.wars.rest.helper.Repeat;
import de.telranix.pasw.energy.wars.rest.model.jaxb.asset.DashboardUsingAsset;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.DashboardInfo;
import de.telranix.pasw.energy.wars.rest.model.jaxb.dashboard.IEnergyEntity;
import de.telranix.pasw.energy.wars.rest.select2util.Sel2ListHelper;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.EntityTag;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang.StringUtils;
import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.immutables.value.Value;
import org.openide.filesystems.FileObject;
import org.openide.util.lookup.Lookups;

/**
 * Each instance binds to the main project when constructed, while the file system map, lock and
 * caches are static and shared by all instances.
 */
@Path("asset2")
@GridVisEdition(Edition.ULTIMATE)
@LoggedIn
public class AssetResource extends AssetBase
{
	/**
	 * Built in the constructor from getFS(), so the file system already exists once an instance is
	 * usable; it supplies the updater, the uploader and the thumbnail cache.
	 */
	private final AssetFileHelper m_assetFileHelper;

	/**
	 * Monitor returned by getFsLock; getFS checks and fills g_FS under it, so concurrent requests
	 * never both create a file system for the same project.
	 */
	protected final static Object FS_LOCK = new Object();

	/**
	 * File systems per project, held with weak keys and weak values.
	 */
	protected static ConcurrentMap<IProject, PluginConfigurationFS> g_FS
			= new MapMaker().weakKeys().weakValues().makeMap();

	/**
	 * Asset names keyed by project directory name and item id, dropped five minutes after being
	 * written; onRead fills entries and entityChangeEvent removes one item's entry.
	 */
	private static final LoadingCache<CacheKey, String> NAME_CACHE =
			CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).build(
					new CacheLoader<CacheKey, String>()
			{

		@Override
		public String load(CacheKey cacheKey)
		{
			try
			{
				// A fresh instance binds to the main project, and only the key's uuid is used for
				// the lookup.
				return ((AssetInfo) new AssetResource().getEntityById(cacheKey.getUuid())).
						getName();
			}
			catch (Exception ex)
			{
				getLogger().log(Level.WARNING, "Loading name from Asset", ex);
				// Guava stores no null result and its get reports a null load as an
				// InvalidCacheLoadException, so a failing id never gets a cached name.
				return null;
			}
		}
	});

	/**
	 * Full filtered asset lists keyed by folder and search phrase, kept one minute; upload, update
	 * and delete clear the whole cache so later listings reread the files.
	 */
	private static final Cache<IEntitiesCacheKey, List<AssetInfo>> ENTITIES_CACHE = CacheBuilder.
			newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).build();

	/**
	 * The key pairs the binary store's dirty marker with the asset id, so after the marker changes
	 * old entries are no longer hit and the hash is recomputed; entries expire a day after
	 * writing.
	 */
	private static final Cache<IDirtyStringUuidKey, EntityTag> ASSET_ETAG_CACHE = CacheBuilder.
			newBuilder().
			expireAfterWrite(1, TimeUnit.DAYS).build();

	/**
	 * Set once in the constructor; it is the key into g_FS.
	 */
	private IProject m_Project;

	public AssetResource()
	{
		// Must run before the helper is built, because getFS reads m_Project through getFsIntern.
		setProject(getDefaultProject());
		this.m_assetFileHelper = new AssetFileHelper(getFS(), this);
	}

	private static Logger getLogger()
	{
		return Logger.getLogger(AssetResource.class.getName());
	}

	@Override
	protected IProject getActualProject()
	{
		return m_Project;
	}

	private void setProject(IProject project)
	{
		m_Project = project;
	}

	/**
	 * Replaces an asset's content and metadata after checking the UPDATE permission; an
	 * unsupported MIME type becomes a 400 response naming the file.
	 */
	@POST
	@Path("update2")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	public void update2(@FormDataParam("id") String id,
			@FormDataParam("assetFile") InputStream uploadedInputStream,
			@FormDataParam("assetFile") FormDataContentDisposition fileDetail,
			@FormDataParam("name") String name,
			@FormDataParam("description") String description,
			@FormDataParam("path") String path) throws Exception
	{
		((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).
				checkPermission(AssetPermission.UPDATE);

		// Cleared again after the update, so a list cached by a concurrent search while the update
		// ran is dropped as well.
		ENTITIES_CACHE.invalidateAll();

		File tmpFile = AssetFileHelper.getFileFromInputStream(uploadedInputStream, true);
		try
		{
			this.m_assetFileHelper.getUpdater().update(id, tmpFile, name, path, description);
			ENTITIES_CACHE.invalidateAll();

			// The thumbnail is cached per id, so it must be dropped or the old image would keep
			// being served.
			m_assetFileHelper.getThumbnailCache().invalidate(id);
		}
		catch (UnsupportedAssetMimetypeException ex)
		{
			getLogger().log(Level.WARNING, "Not updating file(s) " + ex.getFilename()
					+ " because of unsupported mimetype " + ex.getMimeType() + ".", ex);
			throwUnsupportedFiletypeWebEx(ex.getFilename());
		}
	}

	/**
	 * Stores a new asset after checking the CREATE permission; the multipart part must be named
	 * "assetFile".
	 */
	@POST
	@Path("upload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	public void upload(@FormDataParam("assetFile") InputStream uploadedInputStream,
			@FormDataParam("assetFile") FormDataContentDisposition fileDetail,
			@FormDataParam("name") String name,
			@FormDataParam("description") String description,
			@FormDataParam("path") String path) throws IOException
	{
		((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).
				checkPermission(AssetPermission.CREATE);

		ENTITIES_CACHE.invalidateAll();

		// The stream is null when no "assetFile" part was sent; throwWebEx always throws, so no
		// temp file is made for a null stream.
		if (uploadedInputStream == null)
		{
			getLogger().log(Level.INFO, "No file data uploaded or bad name. Name should be \"files[]\"");

			throwWebEx();
		}

		File tmpFile = AssetFileHelper.getFileFromInputStream(uploadedInputStream, true);
		try
		{
			m_assetFileHelper.getUploader().upload(tmpFile, name, path, description);
			ENTITIES_CACHE.invalidateAll();
		}
		catch (UnsupportedAssetMimetypeException ex)
		{
			getLogger().log(Level.WARNING, "Not uploading file(s) " + ex.getFilename()
					+ " because of unsupported mimetype(s) " + ex.getMimeType() + ".", ex);
			throwUnsupportedFiletypeWebEx(ex.getFilename());
		}
	}

	/**
	 * Always throws a 400 carrying the localized default message; it never returns normally.
	 */
	private void throwWebEx() throws WebApplicationException
	{
		throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity(
				Bundle.default_web_err()).build());
	}

	private void throwUnsupportedFiletypeWebEx(String filename) throws WebApplicationException
	{
		throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).entity(
				Bundle.unsupported_filetype_web_err(
						filename)).build());
	}

	/**
	 * Comparator and predicate are built before the cache lookup, but only the predicate affects
	 * what is cached; sorting and paging run on each call.
	 */
	@Override
	protected EntityList searchEntities(MultivaluedMap<String, String> formParams,
			String searchPhrase,
			String folder, int rowCount, int currentPage, boolean mergeForAllProjects) throws
			WebApplicationException
	{
		Comparator<AssetInfo> sortComp = createComparator(formParams);
		Predicate<AssetInfo> predAssetInfo = getSearchPredicate(searchPhrase);

		List<AssetInfo> entities;
		if (mergeForAllProjects)
		{
			entities = new ArrayList<>();
		}
		else
		{
			// Recursive enumeration of the root's data objects, made before the lookup but
			// consumed only if the cache has to load.
			final UnmodifiableIterator<? extends FileObject> iterator
					= Iterators.forEnumeration(getFS().
							getRoot().
							getData(true));
			try
			{
				// rowCount, page and sort order are not part of the key, so every page of the same
				// folder and phrase shares one cached list.
				final EntitiesCacheKey cacheKey = EntitiesCacheKey.
						builder().
						folder(folder).searchPhrase(searchPhrase).
						build();
				entities = ENTITIES_CACHE.get(cacheKey, () ->
						{
							return fillEntities(iterator, predAssetInfo, folder);
						});
			}
			catch (ExecutionException ex)
			{
				// A failing loader yields an empty list, so the request answers with total 0
				// instead of an error.
				getLogger().log(Level.INFO, "An error occured with the asset-2 select2 cache.", ex);
				entities = Collections.emptyList();
			}
		}

		final Sel2ListHelper<AssetInfo> helper = new Sel2ListHelper<>();
		final List<AssetInfo> rows = helper.transform(entities, rowCount, currentPage, sortComp);
		final EntityList entityList = new EntityList(rows);
		// Total is the size of the whole filtered list, not of the returned page: 23 matches with
		// rowCount 10 give total 23.
		entityList.setTotal(entities.size());
		entityList.setCurrent(currentPage);
		entityList.setRowCount(rowCount);

		return entityList;
	}

	/**
	 * Keeps each file with extension "data" whose "folder_name" attribute equals folder, reads it
	 * as an AssetInfo and keeps it if the predicate accepts it. A file without the attribute is
	 * logged and skipped, and a read failure is logged per file, so one bad file does not empty
	 * the list.
	 */
	protected List<AssetInfo> fillEntities(final UnmodifiableIterator<? extends FileObject> iterator,
			final Predicate<AssetInfo> predAssetInfo,
			final String folder)
	{
		final List<AssetInfo> entities = new ArrayList<>();

		Lists.newArrayList(iterator).stream().filter((FileObject fo) ->
				{
					boolean ret = false;
					if (fo.getAttribute("folder_name") != null)
					{
						// Exact string match on the attribute's toString, so folder "" matches
						// only files whose attribute is the empty string.
						ret = "data".equals(fo.getExt()) && Objects.equals(fo.getAttribute(
								"folder_name").
								toString(), folder);
					}
					else
					{
						logFileObjectIfFolderNameNull(fo);
					}
					return ret;
				}).forEach(fileObject ->
						{
							try
							{
								final AssetInfo asset = (AssetInfo) Repeat.it(createReader(fileObject));
								// A null result from the reader is dropped before the predicate is
								// tested.
								boolean assetPred = asset != null && predAssetInfo.test(asset);
								if (assetPred)
								{
									entities.add(asset);
								}
							}
							catch (Exception e)
							{
								getLogger().log(Level.SEVERE, "Could not read entities list", e);
							}
						}
				);
		return entities;
	}

	/**
	 * Streams the stored bytes of an asset with an ETag; a matching If-None-Match gets a 304
	 * without the content being read again, and a blank id or storage failure gives a bare 500.
	 */
	@GET
	@Path("load/raw/{id}")
	@Produces(
		{
			"image/jpg",
			"image/gif",
			"image/png",
			"image/svg+xml",
			"image/webp"
		})
	@Consumes(MediaType.TEXT_PLAIN)
	public Response getAsset(@PathParam("id") String contentId, @Context Request request) {
		ResponseBuilder builder = Response.serverError();
		if (!idIsValid(contentId)) {
			return builder.build();
		}
		// The binary store comes from the lookup of this project's asset file system.
		IBinaryStorage binStore = getFS().getFileSystemSupport().getLookup().lookup(IBinaryStorage.class);
		try {
			DirtyStringUuidKey cacheKey = DirtyStringUuidKey.builder()
				.dirtyString(binStore.getDirtyMarker())
				.uuid(contentId)
				.build();

			// The first request for an id under the current dirty marker hashes the content; later
			// ones reuse the tag until the marker changes or a day passes.
			final EntityTag cachedEtag = ASSET_ETAG_CACHE.get(cacheKey, () -> computeEntityTag(binStore, contentId));
			builder = request.evaluatePreconditions(cachedEtag);

			// evaluatePreconditions returns null when the client's tag does not match, which is
			// the only case that loads and sends the body.
			if (builder == null) {
				final IBinaryStorage.BinaryStorageEntry entry = binStore.getEntry(contentId);
				final byte[] assetContent = entry.getContent();
				final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(assetContent);
				builder = Response.ok(byteArrayInputStream, entry.getMetaData());
				builder.tag(cachedEtag);
				// Forbids scripts, plugins and base URI changes when the image, for example an
				// SVG, is opened directly in a browser.
				builder.header(
						"Content-Security-Policy",
						"default-src 'self'; "
								+ "script-src 'none'; "
								+ "object-src 'none'; "
								+ "base-uri 'none'; "
								+ "style-src 'self' 'unsafe-inline'"
				);
			}
			// Set on both the 200 and the 304 builder, so clients revalidate after two seconds.
			final CacheControl cc = new CacheControl();
			cc.setMaxAge(2);
			builder.cacheControl(cc);

		} catch (ExecutionException | StorageException ex) {
			getLogger().log(Level.WARNING, "Asset could not be read!", ex);
			builder = Response.serverError();
		}
		return builder.build();
	}

	/**
	 * Builds a strong tag "BinstoreImage_" plus the lowercase hex SHA-256 of the whole content, so
	 * equal bytes under different ids get equal tags.
	 */
	private EntityTag computeEntityTag(IBinaryStorage binStore, String contentId) throws StorageException {
		final IBinaryStorage.BinaryStorageEntry entry = binStore.getEntry(contentId);
		final byte[] assetContent = entry.getContent();
		return new EntityTag("BinstoreImage_" + Hashing.sha256().hashBytes(assetContent).toString());
	}

	/**
	 * Picks the thumbnail by the stored MIME type attribute: SVG and WebP are sent as they are,
	 * any other type as a PNG from the thumbnail cache; a storage failure leaves the 500 builder.
	 */
	@GET
	@Path("load/thumbnail/{id}")
	@Produces(
		{
			"image/png", "image/svg+xml", "image/webp"
		})
	@Consumes(MediaType.TEXT_PLAIN)
	public Response getAssetThumbnail(@PathParam("id") String id)
	{
		ResponseBuilder builder = Response.serverError();
		if (idIsValid(id))
		{
			final FileObject fo = getFileObjectSafe(id);

			// The id in the path names the file object; its uuid attribute is the key into the
			// binary store.
			final String uuid = (String) fo.getAttribute(AssetFileHelper.ASSET_UUID);
			final String mimeType = (String) fo.getAttribute(AssetFileHelper.ASSET_MIME_TYPE);
			try
			{
				final InputStream in;
				final String outputMediaType;
				IBinaryStorage binStore = getFS().getFileSystemSupport().getLookup().lookup(IBinaryStorage.class);
				switch (mimeType)
				{
					case "image/svg+xml":

						// SVGs beyond 200 KiB are replaced by a placeholder logo
						if (fo.getSize() > 204800L)
						{
							in = AssetResource.class.getResourceAsStream("svg-logo-v.svg");
						}
						else
						{
							// The SVG itself serves as its thumbnail
							in = new ByteArrayInputStream(binStore.getEntry(uuid).getContent());
						}

						outputMediaType = "image/svg+xml";
						break;
					case "image/webp":
						// The webp itself serves as its thumbnail
						in = new ByteArrayInputStream(binStore.getEntry(uuid).getContent());
						outputMediaType = "image/webp";
						break;
					default:
						// All other types get a PNG thumbnail from the thumbnail cache
						in = new ByteArrayInputStream(m_assetFileHelper.getThumbnailCache()
								.get(binStore, uuid));
						outputMediaType = "image/png";
						break;
				}
				builder = Response.ok(in, outputMediaType);
				builder.header(
						"Content-Security-Policy",
						"default-src 'self'; "
								+ "script-src 'none'; "
								+ "object-src 'none'; "
								+ "base-uri 'none'; "
								+ "style-src 'self' 'unsafe-inline'");

			}
			catch (StorageException e)
			{
				getLogger().log(Level.WARNING, String.format("Error loading thumb for '%s'", uuid), e);
			}
		}
		return builder.build();
	}

	/**
	 * Returns the "asset_name" attribute of the file object, or an empty string for a blank id.
	 */
	@GET
	@Path("load/thumbnail/name/{id}")
	public String getAssetThumbnailName(@PathParam("id") String id)
	{
		String result = "";
		if (idIsValid(id))
		{
			final FileObject fo = getFileObjectSafe(id);

			result = (String) fo.getAttribute("asset_name");
		}

		return result;
	}

	/**
	 * Needs the READ permission and returns three lists: dashboards containing the id, all
	 * templates containing it, and only the non-editable (standard) templates containing it, so
	 * standard templates appear in both template lists.
	 */
	@GET
	@Path("getDashboardsOrTemplatesUsingId/{id}")
	@Produces(MediaType.APPLICATION_JSON)
	@LoggedIn
	public Response getDashboardsOrTemplatesUsingId(@PathParam("id") String id)
	{
		((ISecurityHelperProvider) ServerLkp.lookup(ISecurityHelperProvider.class)).
				checkPermission(AssetPermission.READ);

		final PluginConfigurationFS fsDashboard = PluginConfigurationFileSystemFactory.getFor(
				getActualProject(), "dashboards");

		final PluginConfigurationFS fsTemplates = PluginConfigurationFileSystemFactory.getFor(
				getActualProject(), "templates");

		final DashboardUsingAsset dashboardUsingAsset = new DashboardUsingAsset();
		dashboardUsingAsset.setDashboards(getFileObjectSafeForId(fsDashboard, id, false));
		dashboardUsingAsset.setTemplates(getFileObjectSafeForId(fsTemplates, id, false));
		dashboardUsingAsset.setStandardTemplates(getFileObjectSafeForId(fsTemplates, id, true));

		return Response.ok(dashboardUsingAsset).build();
	}

	/**
	 * Scans every child of the root recursively, keeping data objects with extension "data" whose
	 * raw content contains id; with the flag set it also keeps only those whose parsed info is not
	 * editable.
	 */
	private List<? extends DashboardInfo> getFileObjectSafeForId(PluginConfigurationFS fs, String id,
			boolean filterStandardDashboard)
	{
		ArrayList<? extends FileObject> dashboards = Collections.list(
		fs.
				getRoot().
				getChildren(true));

		return dashboards.stream().
				filter(FileObject::isData).
				filter(fo -> fo.hasExt("data")).
				filter(fo -> dashboardContains(fo, id)).
				filter(fo -> filterStandardDashboard ? !(transformsToDashboardInfo(fo).isEditable())
						: true).map(
						fo -> transformsToDashboardInfo(fo)).
				collect(Collectors.toList());
	}

	@Override
	protected FileObject getFileObjectSafe(String id)
	{
		return super.getFileObjectSafe(id);
	}

	/**
	 * If parsing fails, a blank info marked editable is returned, so unreadable files never count
	 * as standard templates.
	 */
	private DashboardInfo transformsToDashboardInfo(FileObject fo)
	{
		DashboardInfo ret = new DashboardInfo();
		try
		{
			DashboardBase.infoFromContent(DashboardBase.getContentWithoutTransforms(fo), ret);
		}
		catch (Exception ex)
		{
			ret = new DashboardInfo();
			ret.setEditable(true);
			Logger.getLogger(
					AssetResource.class.getName()).
					log(Level.FINE, "An Error occurred by converting FileObject " + fo.getAttribute(
									"asset_name") + " to Dashboard",
							ex);
		}
		return ret;
	}

	/**
	 * A plain substring test on the raw content; a file that cannot be read counts as not
	 * containing the id.
	 */
	private boolean dashboardContains(FileObject fo, String id)
	{
		boolean ret;
		try
		{
			ret = getContent(fo).contains(id);
		}
		catch (IOException ex)
		{
			ret = false;
			Logger.getLogger(AssetResource.class.getName()).
					log(Level.FINE, "Could not read Dashboard item", ex);
		}
		return ret;
	}

	/**
	 * The cache is cleared only after the base delete succeeds; if it throws StorageException,
	 * cached lists stay as they were.
	 */
	@Override
	protected void onDelete(String id) throws StorageException
	{
		super.onDelete(id);
		ENTITIES_CACHE.invalidateAll();

		getLogger().log(Level.INFO, "Deleted asset with id {0}", id);
	}

	/**
	 * StringUtils.isBlank rejects null, "" and whitespace-only ids such as "  ".
	 */
	private boolean idIsValid(String id)
	{
		boolean isValid = true;
		if (StringUtils.isBlank(id))
		{
			getLogger().log(Level.WARNING, "Got wrong request id is {0}", id);
			isValid = false;
		}
		return isValid;
	}

	private IProject getDefaultProject()
	{
		return MainProject.getMainProject();
	}

	/**
	 * The "permissions" header carries the result of getPermissions for all AssetPermission
	 * values.
	 */
	private Response getFolders(boolean includeEmptyCommonGroup)
	{
		final List<String> folders = getFolderList(includeEmptyCommonGroup);
		return Response.ok(folders).header("permissions", ((ISecurityHelperProvider) ServerLkp.lookup(
						ISecurityHelperProvider.class)).getPermissions((IEnergyPermissionDescriptorCRUD[]) AssetPermission.
						values())).build();
	}

	/**
	 * Lists the "folder_name" attributes of non-empty direct subfolders, plus "" for the root
	 * group when requested or when the root holds files directly (non-recursive getData). Sorting
	 * uses a locale collator at SECONDARY strength, which ignores case but not accents: "logos"
	 * and "Logos" compare equal while "a" and "ä" differ, and "" sorts before any other name.
	 */
	private List<String> getFolderList(boolean includeEmptyCommonGroup)
	{
		List<String> folders = new ArrayList<>();

		if (includeEmptyCommonGroup || Lists.newArrayList(Iterators.forEnumeration(getFS().
						getRoot().getData(false))).size() > 0)
		{
			folders.add("");
		}
		final UnmodifiableIterator<? extends FileObject> iterator = Iterators.forEnumeration(getFS().getRoot().
				getFolders(false));
		Lists.newArrayList(iterator).stream().forEach(
				(fileObject) -> {
					try
					{
						// Empty folders are left out, so a folder whose last asset was deleted
						// disappears from the list.
						if ((fileObject.
						isFolder()) && fileObject.
								getChildren().length > 0)
						{

							if (fileObject.getAttribute("folder_name") != null)
							{
								folders.add(fileObject.getAttribute("folder_name").
										toString());
							}
							else
							{
								logFileObjectIfFolderNameNull(fileObject);
							}
						}
					}
					catch (Exception e)
					{
						getLogger().log(Level.SEVERE, "Could not read Asset list", e);
					}
				});

		Collator collator = Collator.getInstance(((ILocaleProvider) ServerLkp.lookup(
						ILocaleProvider.class)).getLocale());
		collator.setStrength(Collator.SECONDARY);
		Collections.sort(folders, collator::compare);

		return folders;
	}

	private void logFileObjectIfFolderNameNull(FileObject fileObject)
	{
		getLogger().log(Level.WARNING, "Attribute \"folder_name\" of FileObject {0}{1} is null",
				new Object[]
				{
					fileObject.
							getPath(), fileObject.getName()
				});
	}

	/**
	 * The select2 variant always offers the root group "", even when it holds no files.
	 */
	@GET
	@Path("foldersSelect2")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getFoldersSelect2()
	{
		return getFolders(true);
	}

	/**
	 * Includes "" only when the root has files of its own.
	 */
	@GET
	@Path("folders")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getFolders()
	{
		return getFolders(false);
	}

	/**
	 * Caches the name under the project directory name and item id, the same key entityChangeEvent
	 * removes.
	 */
	@Override
	protected void onRead(String itemId, AssetInfo content)
	{
		NAME_CACHE.put(new CacheKey(getActualProject().getProjectDirectory().getName(),
				itemId), content.
						getName());
	}

	/**
	 * No work is needed here on create.
	 */
	@Override
	protected void onCreate(String itemId)
	{
	}

	@Override
	protected void onCopy(String copyId, String copyBasedOnId)
	{
	}

	/**
	 * The same single permission applies to every id; the id is not consulted.
	 */
	@Override
	protected Set<IPermissionDescriptor> getPermissionsReadForId(String id)
	{
		final Set<IPermissionDescriptor> ret = new HashSet<>();
		ret.add(AssetPermission.READ);
		return ret;
	}

	@Override
	protected Set<IPermissionDescriptor> getPermissionsUpdateForId(String id)
	{
		final Set<IPermissionDescriptor> ret = new HashSet<>();
		ret.add(AssetPermission.UPDATE);
		return ret;
	}

	@Override
	protected Set<IPermissionDescriptor> getPermissionsDeleteForId(String id)
	{
		final Set<IPermissionDescriptor> ret = new HashSet<>();
		ret.add(AssetPermission.DELETE);
		return ret;
	}

	@Override
	protected Object getFsLock()
	{
		return FS_LOCK;
	}

	/**
	 * Creates the file system at most once per project while the map holds it, with BINSTORE
	 * storage passed through a fixed lookup. Because g_FS holds weak values, a file system no
	 * longer strongly referenced may be collected, and the next call builds a new one.
	 */
	@Override
	protected PluginConfigurationFS getFS()
	{
		PluginConfigurationFS fsIntern;
		synchronized (getFsLock())
		{
			if (getFsIntern() == null)
			{
				IProject prj = getActualProject();

				final StorageType storageType
						= StorageType.builder().
								type(IStorageType.Types.BINSTORE).
								build();

				PluginConfigurationFS fs
						= PluginConfigurationFileSystemFactory.
								getFor(prj, getFsNamespace(), Lookups
										.fixed(storageType));

				setFsIntern(fs);
			}

			fsIntern = getFsIntern();
		}

		return fsIntern;
	}

	@Override
	protected PluginConfigurationFS getFsIntern()
	{
		// MapMaker with weak keys compares keys by identity, so only the same IProject object
		// finds its entry.
		return g_FS.get(m_Project);
	}

	@Override
	public void setFsIntern(PluginConfigurationFS fs)
	{
		g_FS.put(m_Project, fs);
	}

	@Override
	protected String getFsNamespace()
	{
		return "assets";
	}

	/**
	 * Returns the entity unchanged; the project name and the override flag are ignored.
	 */
	@Override
	protected AssetInfo decorateEntityWithNewNameAndId(String prjName, AssetInfo entity,
			boolean haveToOverrideName)
	{
		return entity;
	}

	@Override
	protected void entityChangeEvent(String itemId)
	{
		// Removes only this item's name; the list cache is not touched here.
		NAME_CACHE.invalidate(new CacheKey(getActualProject().
				getProjectDirectory().getName(), itemId));
	}

	/**
	 * A null configuration gives a builder factory with default settings, shared by all calls.
	 */
	private static final JsonBuilderFactory FACTORY = Json.createBuilderFactory(null);

	/**
	 * Returns the assets grouped by folder as select2 data.
	 */
	@POST
	@Path("groupedOverview")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces(MediaType.APPLICATION_JSON)
	public String getGroupedOverview(
			MultivaluedMap<String, String> formParams,
			@DefaultValue("1") @FormParam("current") int currentPage,
			@DefaultValue("10") @FormParam("rowCount") int rowCount,
			@DefaultValue("") @FormParam("searchPhrase") String searchPhrase)
	{
		final JsonObjectBuilder objBuilderGroupedOverview = FACTORY.createObjectBuilder();
		final JsonArrayBuilder arrBuilderGroupedOverview = FACTORY.createArrayBuilder();

		final List<String> folders = getFolderList(true);

		int totalSize = 0;

		for (final String folder : folders)
		{
			final EntityList assetList = searchEntities(formParams, searchPhrase, folder, rowCount,
					currentPage, false);

			totalSize += assetList.getTotal();

			if ("".equals(folder))
			{
				fillArrBuilderWithContent(arrBuilderGroupedOverview, assetList);
			}
			else
			{
				final JsonArrayBuilder arrBuilderFolderChildren = FACTORY.createArrayBuilder();
				fillArrBuilderWithContent(arrBuilderFolderChildren, assetList);

				if (assetList.getRows().size() > 0)
				{
					final JsonObject folderData = FACTORY.createObjectBuilder()
							.add("text", folder)
							.add("children", arrBuilderFolderChildren.build())
							.build();
					arrBuilderGroupedOverview.add(folderData);
				}
			}
		}

		objBuilderGroupedOverview
				.add("totalSize", totalSize)
				.add("data", arrBuilderGroupedOverview.build());

		final JsonObject result = objBuilderGroupedOverview.build();
		return result.
				toString();
	}

	/**
	 * Adds one select2 object per row of the current page, in the order searchEntities returned.
	 */
	public void fillArrBuilderWithContent(JsonArrayBuilder arrBuilderGroupedOverview,
			EntityList assetList)
	{
		assetList.getRows().forEach(asset
				-> arrBuilderGroupedOverview.add(createSelect2Content(asset))
		);
	}

	/**
	 * Builds a select2 option, the object {"id": id, "text": name}.
	 */
	public static JsonObject createSelect2Content(final IEnergyEntity asset)
	{
		return FACTORY.createObjectBuilder()
				.add("id", asset.
						getId())
				.add("text", asset.
						getName())
				.build();
	}

	/**
	 * Immutables generates EntitiesCacheKey with a builder and value-based equals and hashCode, so
	 * the same folder and phrase hit one cache entry.
	 */
	@Value.Immutable
	@TelranixStyle
	public static interface IEntitiesCacheKey
	{

		public String folder();

		public String searchPhrase();
	}

	/**
	 * Key type for the ETag cache, generated as DirtyStringUuidKey; equal marker and id select the
	 * same cached tag.
	 */
	@Value.Immutable
	@TelranixStyle
	public static interface IDirtyStringUuidKey
	{

		String dirtyString();

		String uuid();
	}
}
