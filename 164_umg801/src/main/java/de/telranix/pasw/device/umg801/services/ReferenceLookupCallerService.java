/*
 * Resolves reference lookups for a device's virtual meter over OPC UA and caches the result per
 * device and tag. lookupValueList reads from a shared static cache keyed by device and tag. On a
 * miss, the loader resolves the virtual meter node and the lookup method node, calls the method
 * with the tag, and turns the returned ReferenceLookupInfo arrays into a map from node id to path.
 * invalidateCache drops this device's entries for the tags in TAGS.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableSet;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.configuration.Configuration;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.Paths;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ReferenceLookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Implementation of {@link IReferenceLookupCallerService}
 */
public class ReferenceLookupCallerService extends BaseService implements IReferenceLookupCallerService {

    public ReferenceLookupCallerService(IDevice device) {
        super(device);
    }

    @Override
    public void invalidateCache() {
        // Only keys for the tags in TAGS are removed, and only for this device; entries for other
        // tags or devices stay until they expire.
        TAGS.forEach(tag -> LOOKUP_CACHE.invalidate(ImmutableDeviceAndTagKey.builder().device(this.getDevice()).tag(tag).build()));
    }

    @Override
    public ReferenceLookupCacheObject lookupValueList(Tag listType) throws IOException {
        try {
            // A miss runs the loader on this thread. A device that is not in virtual meter state,
            // or whose OPC calls fail with IOException, gets the shared empty object rather than
            // an exception.
            return LOOKUP_CACHE.get(ImmutableDeviceAndTagKey.builder().device(this.getDevice()).tag(listType).build());
        } catch (ExecutionException exception) {
            Logger.getLogger(ReferenceLookupCallerService.class.getName()).warning(
                    String.format("Could not call Lookup Method, exception thrown: %s",
                            exception.getLocalizedMessage()));
            // The checked cache failure is logged and then rethrown as IOException, so callers
            // handle a single exception type.
            throw new IOException(exception);
        }
    }

    /**
     * Caches calls to the reference lookup per device and tag
     */
    private static final LoadingCache<LookupCallerService.DeviceAndTagKey, ReferenceLookupCacheObject> LOOKUP_CACHE =
            CacheBuilder.newBuilder()
                    .expireAfterAccess(5, TimeUnit.MINUTES)
                    .build(
                            new CacheLoader<LookupCallerService.DeviceAndTagKey, ReferenceLookupCacheObject>() {
                                // Because IOException failures return EMPTY_CACHE_OBJECT instead
                                // of throwing, an empty result is cached like any other and is
                                // served until five minutes pass without access to that key.
                                @Override
                                public ReferenceLookupCacheObject load(LookupCallerService.DeviceAndTagKey deviceAndTag) throws IOException {
                                    // Devices outside virtual meter state return before the OPC
                                    // service is fetched, so nothing needs closing on this path.
                                    if (!Configuration.deviceInVirtualMeterState(deviceAndTag.device())) {
                                        return EMPTY_CACHE_OBJECT;
                                    }
                                    final IOpcService opcService =
                                            (IOpcService) deviceAndTag.device().getService(IOpcService.class);
                                    try {
                                        // Both browse paths are resolved on every load; the first
                                        // gives the object the method is called on, the second
                                        // gives the method itself.
                                        final NodeId nodeId = opcService.translateBrowsePathToNodeID(
                                                "https://opc.telranix.de/umg801/public:Device\\VirtualMeter");
                                        final NodeId methodId = opcService.translateBrowsePathToNodeID(
                                                Paths.referenceLookup());
                                        return lookup(deviceAndTag.tag(), nodeId, methodId, opcService);
                                    } catch (IOException e) {
                                        Logger.getLogger(ReferenceLookupCallerService.class.getName())
                                                .log(Level.WARNING, "Could not call Reference Lookup Method", e);
                                        return EMPTY_CACHE_OBJECT;
                                    } finally {
                                        // Closes the service fetched above on both the success
                                        // path and the failure path.
                                        opcService.closeService();
                                    }
                                }
                            });


    /**
     * Calls the lookup method with the tag as its only argument, then puts every entry of every
     * returned array into a fresh cache object under its node id.
     */
    private static ReferenceLookupCacheObject lookup(Tag listType, NodeId deviceNodeId, NodeId methodNodeId,
                                                     IOpcService opcService)
            throws IOException {

        final Variant[] lookupInfos = opcService.callMethod(
                deviceNodeId, methodNodeId, new Variant[]{new Variant(listType)}
        );

        final ReferenceLookupCacheObject cacheObject = new ReferenceLookupCacheObject();
        // Null-valued Variants are skipped; any other value must be a ReferenceLookupInfo array,
        // or the cast throws ClassCastException.
        Arrays.stream(lookupInfos)
                .filter(v -> v.getValue() != null)
                .map(r -> (ReferenceLookupInfo[]) r.getValue())
                .flatMap(Stream::of)
                .forEach(refLookupInfo -> cacheObject.put(refLookupInfo.getNodeId(),
                        formatPath(refLookupInfo.getReferenceBrowsePath())));

        return cacheObject;
    }

    /**
     * Example: abcdefgh/x/y becomes abcdefgh\x\y and then h\x\y; a path shorter than seven
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    private static String formatPath(String pathFromOpc) {
        // replace all "/" with "\" and drop the first 7 characters of the OPC path
        return pathFromOpc.replace("/", "\\").substring(7);
    }

    /**
     * Decides which cache entries invalidateCache removes; it is read only when invalidating.
     */
    private static Set<Tag> TAGS = ImmutableSet.of(Tag.Measurement, Tag.Energy, Tag.Recordable);
    /**
     * A single shared instance is returned for every device not in virtual meter state and for
     * every failed load. It is declared after LOOKUP_CACHE, but it is set during class
     * initialisation, before any load can run.
     */
    private static ReferenceLookupCacheObject EMPTY_CACHE_OBJECT = new ReferenceLookupCacheObject();
}
