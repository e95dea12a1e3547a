/*
 * Calls the device's OPC lookup method for a tag and returns a two-way map from node ids to
 * backslash-separated paths with the leading Device segment dropped. Results live in one static
 * cache shared by all instances and keyed by device and tag, so repeated calls reuse the map
 * instead of calling the device again. The loader resolves the device node and the lookup method,
 * calls it, and then closes the OPC service. invalidateCache evicts only this device's entries for
 * the tags in TAGS.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableSet;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.Variant;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.configuration.recording2.opc.Paths;
import de.telranix.pasw.device.umg801.opc.model.datatypes.LookupInfo;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.immutables.value.Value;

public class LookupCallerService extends BaseService implements ILookupCaller
{
	/**
	 * Only these tags are evicted by invalidateCache, and entries for any other tag stay until
	 * they expire.
	 */
	private static Set<Tag> TAGS = ImmutableSet.of(Tag.Measurement, Tag.Energy, Tag.Recordable);

	/**
	 * Because the cache is static, one cache serves every LookupCallerService, and each entry is
	 * dropped five minutes after its last read or write.
	 */
	private static final LoadingCache<DeviceAndTagKey, BiMap<NodeId, String>> LOOKUP_CACHE = CacheBuilder.newBuilder().expireAfterAccess(5, TimeUnit.MINUTES)
			.build(new CacheLoader<DeviceAndTagKey, BiMap<NodeId, String>>()
			{
				@Override
				public BiMap<NodeId, String> load(DeviceAndTagKey deviceAndTag) throws IOException
				{
					IOpcService opcService = deviceAndTag.device().getService(IOpcService.class);
					try
					{
						NodeId nodeId = opcService.translateBrowsePathToNodeID("https://opc.telranix.de/umg801/public:Device");
						NodeId methodId = opcService.translateBrowsePathToNodeID(Paths.lookup());
						return lookup(deviceAndTag.tag(), nodeId, methodId, opcService);
					}
					finally
					{
						// Runs on both success and failure, so every load leaves the OPC service
						// closed.
						opcService.closeService();
					}
				}
			});

	public LookupCallerService(IDevice device)
	{
		super(device);
	}

	@Override
	public void invalidateCache()
	{
		TAGS.forEach(tag -> LOOKUP_CACHE
				.invalidate(ImmutableDeviceAndTagKey.builder().device(getDevice()).tag(tag).build()));
	}

	@Override
	public BiMap<NodeId, String> lookupValueList(Tag listType) throws IOException
	{
		try
		{
			// Checked failures from the loader, such as its IOException, arrive here wrapped in
			// ExecutionException.
			return LOOKUP_CACHE.get(ImmutableDeviceAndTagKey.builder().device(getDevice()).tag(listType).build());
		}
		catch (ExecutionException exception)
		{
			Logger.getLogger(LookupCallerService.class.getName())
					.warning(String.format("Could not call Lookup Method, exception thrown: %s",
							exception.getLocalizedMessage()));
			throw new IOException(exception);
		}
	}

	private static BiMap<NodeId, String> lookup(Tag listType, NodeId deviceNodeId, NodeId methodNodeId,
			IOpcService opcService) throws IOException
	{
		Variant[] lookupInfos = opcService.callMethod(deviceNodeId, methodNodeId,
				new Variant[]{new Variant(listType)});
		// Each returned Variant holds a LookupInfo array, and all of these arrays are flattened
		// into one stream.
		BiMap<NodeId, String> res = Arrays.stream(lookupInfos).map(r -> (LookupInfo[]) r.getValue())
				.flatMap(Stream::of).filter(lookupInfo -> {
					if (lookupInfo.getBrowsePath().startsWith("Device"))
						return true;
					Logger.getLogger(LookupCallerService.class.getName()).log(Level.WARNING,
							"lookup result without Device prefix!!! {0}", lookupInfo.getBrowsePath());
					return false;
				}).collect(Collectors.toMap(LookupInfo::getNodeId,
						t -> t.getBrowsePath().replace("/", "\\").substring(7), (a, b) -> b, HashBiMap::create));
		return res;
	}

	/**
	 * Cache key: equality compares both device and tag, so the same tag on two devices gets
	 * separate entries.
	 */
	@Value.Immutable
	public interface DeviceAndTagKey
	{
		IDevice device();

		Tag tag();
	}
}
