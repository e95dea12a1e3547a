/*
 * Discovers the modules attached to the device over OPC UA and turns each one into an
 * IModuleInformation. load first looks up the numeric id of the module object type and browses the
 * Modules folder for object nodes of that type. It then resolves a fixed set of per-module
 * variable paths to NodeIds through one NodeIdCache, reads all those nodes in a single batch, and
 * builds one ModuleInformation per module whose kind code has a ModuleKind. The steps must run in
 * this order, because extraction finds each module's values in the read result by the NodeIds
 * resolved earlier.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import com.google.common.collect.ImmutableList;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.core.Identifiers;
import com.prosysopc.ua.stack.core.NodeClass;
import com.prosysopc.ua.stack.core.ReferenceDescription;

import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.ModuleInformation;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.IOpcValueReadingInstruction;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.opc.model.datatypes.ModuleKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ModuleBaseInformationLoaderOPC {
	private static final Logger LOG = Logger.getLogger(ModuleBaseInformationLoaderOPC.class.getName());
	/**
	 * Type names produced by mapModuleKind; ModuleService compares moduleType() against these
	 * exact strings to decide which modules it returns.
	 */
	public static final String CT8_A = "800-CT8-A", DI14 = "800-DI14", CT24_LP = "800-CT24-LP",
			CT12_SVD = "800-CT12-SVD", CT8_LP = "800-CT8-LP";

	/**
	 * Fallbacks for modules whose Configured or LastPosition path did not resolve in the cache, so
	 * the builder still gets a value.
	 */
	public static final Boolean DEFAULT_CONFIGURED = false;
	public static final int DEFAULT_LAST_POSITION = 0;

	private ModuleBaseInformationLoaderOPC() {
	}

	/**
	 * Any IOException from browsing, path translation or the batch read propagates unchanged; no
	 * partial list is returned.
	 */
	public static List<IModuleInformation> load(final IOpcService opcService) throws IOException {
		final List<BaseNodeIdsForModule> baseNodeIdsForModules = baseNodeIdsForModules(opcService);

		final Map<NodeId, IOpcValue> opcValues = readModuleInformation(opcService, baseNodeIdsForModules);

		return extractModuleBaseInformationOPC(baseNodeIdsForModules,
				opcValues);
	}

	private static Map<NodeId, IOpcValue> readModuleInformation(final IOpcService opcService,
			final List<BaseNodeIdsForModule> baseNodeIdsForModules) throws IOException {
		// All modules' instructions go into one list so the service reads every node in one call;
		// the returned map is keyed by NodeId, which lets each module pick out its own values
		// afterwards.
		final List<IOpcValueReadingInstruction> instructions = baseNodeIdsForModules.stream()
				.flatMap(BaseNodeIdsForModule::instructions).collect(Collectors.toList());
		return opcService.read(instructions);
	}

	private static List<IModuleInformation> extractModuleBaseInformationOPC(
			final List<BaseNodeIdsForModule> baseNodeIdsForModules, final Map<NodeId, IOpcValue> opcValues) {
		// The kind filter runs before the mapping so ModuleKind.valueOf never yields null inside
		// mapModuleKind, where a switch on null would throw. The casts expect position as
		// UnsignedByte, module id as UnsignedInteger and serial number as UnsignedLong; a value of
		// any other type throws ClassCastException. The kind value is looked up twice per module,
		// once for the filter and once for the type name.
		return baseNodeIdsForModules.stream().filter(baseNodeIdsForModule -> moduleKindInOPCModel(
				getModuleKind(opcValues, baseNodeIdsForModule))).map(
						baseNodeIdsForModule -> ModuleInformation.builder()
								.path(baseNodeIdsForModule.m_BasePath)
								.configured(loadConfigured(opcValues, baseNodeIdsForModule).orElse(DEFAULT_CONFIGURED))
								.lastPosition(
										loadLastPosition(opcValues, baseNodeIdsForModule).orElse(DEFAULT_LAST_POSITION))
								.position(((UnsignedByte) opcValues.get(baseNodeIdsForModule.m_Position).getValue())
										.byteValue())
								.moduleId(((UnsignedInteger) opcValues.get(baseNodeIdsForModule.m_ModuleId).getValue())
										.intValue())
								.serialNumber(
										((UnsignedLong) opcValues
												.get(baseNodeIdsForModule.m_SerialNumber).getValue()).longValue())
								.moduleType(
										mapModuleKind(
												ModuleKind.valueOf(getModuleKind(opcValues, baseNodeIdsForModule))))
								.build())
				.collect(Collectors.toList());
	}

	/**
	 * Returns false and logs a warning when the kind code has no ModuleKind constant, which drops
	 * that module from the result instead of failing the whole load.
	 */
	private static boolean moduleKindInOPCModel(final int moduleKind) {
		if (ModuleKind.valueOf(moduleKind) == null) {
			LOG.log(Level.WARNING, () -> String.format("Could not find ModuleKind with ID %d. "
					+ "Skipping this unknown module.", moduleKind));
			return false;
		}
		return true;
	}

	private static int getModuleKind(final Map<NodeId, IOpcValue> opcValues,
			final BaseNodeIdsForModule baseNodeIdsForModule) {
		// The kind node's value must be a java Integer; the result is unboxed to int for
		// ModuleKind.valueOf.
		return (Integer) opcValues.get(baseNodeIdsForModule.m_ModuleKind).getValue();
	}

	private static Optional<Integer> loadLastPosition(final Map<NodeId, IOpcValue> opcValues,
			final BaseNodeIdsForModule baseNodeIdsForModule) {
		Optional<Integer> ret = Optional.empty();
		// The LastPosition value is read only when its node was resolved; otherwise the empty
		// Optional makes the caller use DEFAULT_LAST_POSITION, so a module without that node gets
		// lastPosition 0.
		if (baseNodeIdsForModule.m_LastPosition.isPresent()) {
			ret = Optional.of(((UnsignedByte) opcValues.get(baseNodeIdsForModule.m_LastPosition.get()).getValue())
					.intValue());
		}
		return ret;
	}

	private static Optional<Boolean> loadConfigured(final Map<NodeId, IOpcValue> opcValues,
			final BaseNodeIdsForModule baseNodeIdsForModule) {
		Optional<Boolean> ret = Optional.empty();
		// Same pattern as loadLastPosition: a module without a Configured node yields empty, and
		// the caller turns that into false.
		if (baseNodeIdsForModule.m_Configured.isPresent()) {
			ret = Optional.of((Boolean) opcValues.get(baseNodeIdsForModule.m_Configured.get()).getValue());
		}
		return ret;
	}

	/**
	 * Enum names and type names do not line up one to one, for example CT8_5A maps to "800-CT8-A"
	 * and DI_14 to "800-DI14". Any other kind gives "Undefined", which matches none of the
	 * constants.
	 */
	private static String mapModuleKind(final ModuleKind moduleKind) {
		switch (moduleKind) {
		case CT8_5A:
			return CT8_A;
		case DI_14:
			return DI14;
		case CT24_LP:
			return CT24_LP;
		case CT12_SVD:
			return CT12_SVD;
		case CT8_LP:
			return CT8_LP;
		default:
			return "Undefined";
		}
	}

	private static List<BaseNodeIdsForModule> baseNodeIdsForModules(final IOpcService opcService) throws IOException {
		// The cache is first loaded with only the Modules folder path, because that folder must be
		// resolved before it can be browsed.
		final NodeIdCache nodeIdCache = NodeIdCache.Builder.create(opcService)
				.addPaths(ImmutableList.of("https://opc.telranix.de/umg801/public:Device\\Modules")).buildAndLoad();
		final Integer moduleTypeId = getModuleTypeId(opcService);

		// Each child reference that passes isModuleReference becomes a base path made of the
		// Modules folder path, a backslash and the child's browse name.
		final List<BaseOpcPathsForModule> opcPathsForModules = opcService
				.browse(nodeIdCache.getUnsafe("https://opc.telranix.de/umg801/public:Device\\Modules")).stream()
				.filter(refDesc -> isModuleReference(refDesc, moduleTypeId))
				.map(referenceDescription -> new BaseOpcPathsForModule(
						"https://opc.telranix.de/umg801/public:Device\\Modules\\"
								+ referenceDescription.getBrowseName().getName()))
				.collect(Collectors.toList());

		// The second cache load resolves all seven paths of every module in one call; it must
		// happen before nodeIdsForModule reads them back from the cache.
		nodeIdCache.addAndLoadPaths(opcPathsForModules.stream().flatMap(paths -> paths.opcPaths().stream())
				.collect(Collectors.toList()));

		return opcPathsForModules.stream()
				.map(paths -> paths.nodeIdsForModule(nodeIdCache)).collect(Collectors.toList());
	}

	/**
	 * Translates the BaseObjectType path under the Types folder, browses its children and takes
	 * the first one whose browse name is "ModuleType". Its NodeId must have an UnsignedInteger
	 * identifier; if no child has that name the result is null.
	 */
	private static Integer getModuleTypeId(final IOpcService opcService) throws IOException {
		final NodeId typeNodeId = opcService.translateBrowsePathToNodeID(
				"http://opcfoundation.org/UA/:ObjectTypes\\BaseObjectType", Identifiers.TypesFolder);
		final List<ReferenceDescription> referenceDescriptions = opcService.browse(typeNodeId);
		return referenceDescriptions.stream()
				.filter(referenceDescription -> referenceDescription.getBrowseName().getName().equals("ModuleType"))
				.map(ReferenceDescription::getNodeId).map(nodeId -> (UnsignedInteger) nodeId.getValue())
				.map(UnsignedInteger::intValue).findFirst().orElse(null);
	}

	private static boolean isModuleReference(final ReferenceDescription referenceDescription,
			final Integer moduleTypeId) {
		// Only Object nodes can be modules; variables and other node classes are rejected here.
		if (!NodeClass.Object.equals(referenceDescription.getNodeClass())) {
			return false;
		}
		// typeId stays 0 when the type definition's identifier is not numeric, so such a reference
		// matches only if the module type id were also 0.
		int typeId = 0;
		if (referenceDescription.getTypeDefinition().getIdType().name().equals("Numeric")) {
			typeId = ((UnsignedInteger) referenceDescription.getTypeDefinition().getValue()).intValue();
		}

		return typeId == moduleTypeId;

	}

	/**
	 * Derives the six child variable paths of one module from its base path; for a base path B,
	 * the kind path is B\Info\Kind and the position path is B\Maintenance\Position.
	 */
	static class BaseOpcPathsForModule {
		final String m_BasePath;
		final String m_ModuleKind, m_Position, m_ModuleId, m_Configured, m_LastPosition, m_SerialNumber;

		BaseOpcPathsForModule(final String basePath) {
			m_BasePath = basePath;
			m_ModuleKind = basePath + "\\Info\\Kind";
			m_Position = basePath + "\\Maintenance\\Position";
			m_ModuleId = basePath + "\\Info\\Id";
			m_Configured = basePath + "\\Maintenance\\Configured";
			m_LastPosition = basePath + "\\Maintenance\\LastPosition";
			m_SerialNumber = basePath + "\\Info\\SerialNumber";
		}

		/**
		 * The base path itself is included so the cache also resolves the module node, along with
		 * its six children.
		 */
		List<String> opcPaths() {
			return ImmutableList.of(m_BasePath, m_ModuleKind, m_Position, m_ModuleId, m_Configured, m_LastPosition,
					m_SerialNumber);
		}

		/**
		 * Kind, position, id and serial number use getUnsafe and so must resolve. Configured and
		 * last position use get, which returns an Optional, so those two may be missing for a
		 * module.
		 */
		BaseNodeIdsForModule nodeIdsForModule(final NodeIdCache nodeIdCache) {
			return new BaseNodeIdsForModule(m_BasePath, nodeIdCache.getUnsafe(m_ModuleKind),
					nodeIdCache.getUnsafe(m_Position), nodeIdCache.getUnsafe(m_ModuleId),
					nodeIdCache.getUnsafe(m_SerialNumber), nodeIdCache.get(m_Configured),
					nodeIdCache.get(m_LastPosition));
		}
	}

	/**
	 * Resolved NodeIds for one module, in the shape that instructions() and the extraction code
	 * consume.
	 */
	static class BaseNodeIdsForModule {
		final String m_BasePath;
		final NodeId m_ModuleKind, m_Position, m_ModuleId, m_SerialNumber;
		final Optional<NodeId> m_Configured, m_LastPosition;

		BaseNodeIdsForModule(final String basePath, final NodeId moduleKind, final NodeId position,
				final NodeId moduleId, final NodeId serialNumber, final Optional<NodeId> configured,
				final Optional<NodeId> lastPosition) {
			m_BasePath = basePath;
			m_ModuleKind = moduleKind;
			m_Position = position;
			m_ModuleId = moduleId;
			m_Configured = configured;
			m_LastPosition = lastPosition;
			m_SerialNumber = serialNumber;
		}

		/**
		 * The path object is rebuilt here only to label each instruction with its path string. The
		 * four required nodes are always read, and the two optional ones only when present, so a
		 * module yields four to six instructions.
		 */
		Stream<IOpcValueReadingInstruction> instructions() {
			final BaseOpcPathsForModule baseOpcPathsForModule = new BaseOpcPathsForModule(m_BasePath);

			final List<IOpcValueReadingInstruction> instructions = new ArrayList<>(
					Arrays.asList(new OpcValueReadingInstruction(baseOpcPathsForModule.m_ModuleKind, m_ModuleKind),
							new OpcValueReadingInstruction(baseOpcPathsForModule.m_Position, m_Position),
							new OpcValueReadingInstruction(baseOpcPathsForModule.m_ModuleId, m_ModuleId),
							new OpcValueReadingInstruction(baseOpcPathsForModule.m_SerialNumber, m_SerialNumber)));

			m_Configured.ifPresent(configuredNodeId -> instructions
					.add(new OpcValueReadingInstruction(baseOpcPathsForModule.m_Configured, configuredNodeId)));

			m_LastPosition.ifPresent(lastPositionNodeId -> instructions
					.add(new OpcValueReadingInstruction(baseOpcPathsForModule.m_LastPosition, lastPositionNodeId)));

			return instructions.stream();
		}
	}
}
