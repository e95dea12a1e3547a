/*
 * Serves template preview PNG images as base64 strings, keyed by category folder and file base
 * name. Image paths are collected once under the templates base path, and each image is read and
 * encoded lazily through a Caffeine loading cache. loadTemplatePreviewsFromCache walks those paths
 * and fills the cache. getTemplatePreviewFromCache triggers that walk when the cache is empty,
 * then only reads entries already present.
 */
package de.telranix.pasw.graphdesigner.impl.dashboard.templates;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import de.telranix.pasw.graphdesigner.spi.dashboard.templates.IDashboardTemplatePreview;
import de.telranix.pasw.graphdesigner.spi.dashboard.templates.TemplatePreviewData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FilenameUtils;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDashboardTemplatePreview.class)
public class TemplatePreviewCacheManager extends BaseTemplateCacheManager implements IDashboardTemplatePreview {

    private static final String EXTENSION = ".png";

    private static final LoadingCache<CacheKeyTemplatePreview, String> TEMPLATE_PREVIEW_CACHE = createTemplatePreviewCache();

    /**
     * holds all paths, loaded once so they are not searched on every call of
     * loadTemplatePreviewsFromCache
     */
    private static final List<Path> ALL_IMAGE_PATHS = loadEntriesByExtension(getTemplatesBasePath(), EXTENSION);

    /**
     * Returns the list of Templates with their according Image as base64-encoded
     * string and stores it into non-persistent cache for using later.
     */
    @Override
    public List<TemplatePreviewData> loadTemplatePreviewsFromCache() {
        List<TemplatePreviewData> imagesData = new ArrayList<>();
        ALL_IMAGE_PATHS.stream().forEach(path -> {
            Path parent = path.getParent();
            // The category is the name of the image's immediate parent folder: for
            // <base>/charts/line.png the category is "charts" and the base name is "line".
            String categoryFolderName = parent.toFile().getName();
            //provide absolutePath
            String baseName = FilenameUtils.getBaseName(path.toFile().getAbsolutePath());
            CacheKeyTemplatePreview cacheKey = buildCacheKey(categoryFolderName, baseName);

            // When the loader returns null, Caffeine returns null and stores nothing, so a failed
            // image is retried on each later call and is skipped here.
            String content = TEMPLATE_PREVIEW_CACHE.get(cacheKey);
            if (content != null && !content.isEmpty()) {
                TemplatePreviewData templatePreviewData = TemplatePreviewData.builder()
                        .category(categoryFolderName)
                        .templateId(baseName)
                        .previewIcon(content)
                        .build();
                imagesData.add(templatePreviewData);
            }
        });

        return imagesData;
    }

    /**
     *
     * returns image as base64-string from non-persistent cache-layer, if cache is
     * empty, it's loaded first.
     */
    @Override
    public String getTemplatePreviewFromCache(String category, String fileName) {

        // getIfPresent below never loads, so the cache is filled from the collected paths first;
        // keys for files outside that list then yield null instead of reading the disk.
        if (TEMPLATE_PREVIEW_CACHE.asMap().isEmpty()) {
            loadTemplatePreviewsFromCache();
        }

        CacheKeyTemplatePreview cacheKey = buildCacheKey(category, fileName);
        String content = TEMPLATE_PREVIEW_CACHE.getIfPresent(cacheKey);

        // Empty content is treated like a missing entry and mapped to null.
        return ((content == null) || (content.isEmpty()) ? null : content);
    }

    protected CacheKeyTemplatePreview buildCacheKey(String category, String fileName) {
        return ImmutableCacheKeyTemplatePreview.builder()
                .category(category)
                .fileName(fileName)
                .build();
    }

    private static LoadingCache<CacheKeyTemplatePreview, String> createTemplatePreviewCache() {
        return Caffeine.newBuilder()
                .build(key -> {
                    return readImageFromFolder(key);
                });
    }

    private static String readImageFromFolder(CacheKeyTemplatePreview key) {
        String imagePath = null;
        try {
            String category = key.getCategory();
            String fileName = key.getFileName();
            String targetPath = getTemplatesBasePath().toString();

            // Category and file name come from the caller unchecked, so the composed path may
            // contain ".." segments.
            imagePath = targetPath + File.separator + category + File.separator + fileName + EXTENSION;
            File image = new File(imagePath);

            String canonicalDestinationPath = image.getCanonicalPath();
            // The trailing separator stops a sibling folder that shares the prefix, such as
            // <base>2, from passing the containment check.
            String canonicalTargetPath = new File(targetPath).getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." and links, so any image that resolves outside the
            // templates base path is rejected before it is read.
            if (!canonicalDestinationPath.startsWith(canonicalTargetPath)) {
                throw new IOException("Image is outside the destination directory");
            }
            if (!image.exists()) {
                throw new IOException(String.format("Image does not exist: %s", image));
            }
            byte[] imageData = Files.readAllBytes(image.toPath());
            return Base64.getEncoder().encodeToString(imageData);

        } catch (IOException ex) {
            // Every read or validation failure is logged with the attempted path and turned into
            // null, which callers treat as "no preview".
            Logger.getLogger(TemplatePreviewCacheManager.class.getName())
                    .log(Level.WARNING, String.format("Error loading Image from folder: %s", imagePath), ex);
            return null;
        }
    }

}
