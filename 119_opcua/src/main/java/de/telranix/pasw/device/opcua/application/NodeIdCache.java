/*
 * Resolves OPC UA browse paths to NodeIds through a single translateBrowsePathsToNodeIDs call and
 * keeps the results in an immutable map. Builder collects the paths, and buildAndLoad resolves
 * them eagerly. addAndLoadPaths resolves further paths and replaces the map with a merged copy.
 */
package de.telranix.pasw.device.opcua.application;

import com.google.common.collect.ImmutableMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.service.api.services.IOpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Cache of Paths and their NodeIds.
 */
public class NodeIdCache {

	private final IOpcService m_OpcService;

	/**
	 * Replaced as a whole rather than mutated, so a reader sees either the old or the new complete
	 * map.
	 */
	private ImmutableMap<String, Optional<NodeId>> m_PathToNodeId;

	/**
	 * Private constructor used by the builder.
	 */
	private NodeIdCache(final IOpcService opcService, final List<String> paths)
			throws IOException {
		this.m_PathToNodeId = pathToNodeId(opcService, paths);
		this.m_OpcService = opcService;
	}

	/**
	 * A path that was never loaded gives null here, not an empty Optional.
	 */
	public Optional<NodeId> get(final String path) {
		return this.m_PathToNodeId.get(path);
	}

	/**
	 * For a loaded path whose Optional is empty, throws IllegalArgumentException instead of
	 * returning a value.
	 */
	public NodeId getUnsafe(final String path) {
		return this.get(path)
				.orElseThrow(() -> new IllegalArgumentException(
						"Developer tried to get NodeId for path that has not been found: "
								+ path));
	}

	/**
	 * Adds more paths to this cache, resolving them in one OPC service
	 * execution. Already cached paths are replaced by the new results.
	 */
	public void addAndLoadPaths(final List<String> paths) throws IOException {
		// New results go in first, and old entries are added only for missing keys, so fresh
		// lookups win. For example, old {a→X} merged with new {a→Y, b→Z} gives {a→Y, b→Z}.
		final Map<String, Optional<NodeId>> mergedMap =
				new HashMap<>(pathToNodeId(this.m_OpcService, paths));
		this.m_PathToNodeId.forEach((path, nodeIdOptional) -> {
			if (!mergedMap.containsKey(path)) {
				mergedMap.put(path, nodeIdOptional);
			}
		});
		this.m_PathToNodeId = ImmutableMap.copyOf(mergedMap);
	}

	private static ImmutableMap<String, Optional<NodeId>> pathToNodeId(
			final IOpcService opcService, final List<String> paths)
			throws IOException {
		// Guava's copyOf throws NullPointerException on null keys or values, so the service's map
		// must contain neither.
		return ImmutableMap
				.copyOf(opcService.translateBrowsePathsToNodeIDs(paths));
	}

	/**
	 * Builder class. More readable method calls for creating the cache instance
	 * eagerly.
	 */
	public static class Builder {

		private IOpcService m_OpcService;
		private List<String> m_Paths;

		private Builder(final IOpcService opcService) {
			this.m_OpcService = opcService;
			this.m_Paths = new ArrayList<>();
		}

		public static Builder create(final IOpcService opcService) {
			return new Builder(opcService);
		}

		/**
		 * Paths accumulate across calls, and duplicates are passed to the service unchanged.
		 */
		public Builder addPaths(final Collection<String> paths) {
			this.m_Paths.addAll(paths);
			return this;
		}

		/**
		 * Each call performs a fresh service lookup over all collected paths.
		 */
		public NodeIdCache buildAndLoad() throws IOException {
			return new NodeIdCache(this.m_OpcService, this.m_Paths);
		}

	}

}
