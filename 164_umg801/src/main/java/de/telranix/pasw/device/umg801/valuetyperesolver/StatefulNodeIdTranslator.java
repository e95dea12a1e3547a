/*
 * Translates between OPC node ids and module value types for one device, using a
 * node-id/browse-path BiMap, the attached module list and a PathToDeviceMapper, all captured by
 * create. create gathers these through several device services and closes each of them.
 * loadConfigurationSpecificNodes may later swap in a path-to-value-type map built from global user
 * values and digital input settings, which findDeviceAndValueTypeForNodeId checks before the
 * generic path conversion. Harmonic types are numbered from an array index, which is doubled for
 * current harmonics on modules.
 */
package de.telranix.pasw.device.umg801.valuetyperesolver;

import com.google.common.collect.BiMap;
import com.prosysopc.ua.stack.builtintypes.NodeId;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.InputValueType;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.core.service.api.services.IOpcValue;
import de.telranix.pasw.device.core.service.api.services.OpcValueReadingInstruction;
import de.telranix.pasw.device.opcua.application.NodeIdCache;
import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.input.digital.opc.Paths;
import de.telranix.pasw.device.umg801.configuration.opc.ModuleValueTypeNodeIdTranslator;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.OpcPathValueTypeMap;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;
import de.telranix.pasw.device.umg801.services.ILookupCaller;
import de.telranix.pasw.device.umg801.services.IReferenceLookupCallerService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The class represents a stateful NodeIdTranslator. It will not deliver measures of modules if no module by Id is
 * attached to the device.
 * <p>
 * If the stateful object is not valid anymore due to plugged modules, you should create a brand new instance of this class.
 *
 */
public class StatefulNodeIdTranslator
{
	private static final Logger							LOGGER					= Logger
			.getLogger(StatefulNodeIdTranslator.class.getName());
	private final IDevice					m_Device;
	/**
	 * Node id to browse path without prefix; as a BiMap it also supports the reverse lookup in
	 * toNodeId, so no path can belong to two node ids.
	 */
	private final BiMap<NodeId, String>	m_NodeIdPathMap;
	/**
	 * Information about the modules attached to the device, see {@link IModuleInformation}
	 */
	private final List<IModuleInformation>	m_moduleInfos;

	private final PathToDeviceMapper m_PathToDeviceMapper;

	/**
	 * Empty until loadConfigurationSpecificNodes runs; it is replaced as a whole, never mutated,
	 * and is the only non-final state.
	 */
	private Map<String, ValueType>			m_ConfigurationSpecificValues	= Collections.emptyMap();

	/**
	 * Module position to module id, used to build browse paths in toNodeId.
	 */
	private final Map<Integer, Integer>		m_ModulePositionToId;

	private final ValuesHelper.UMG80X m_rootType;

	private StatefulNodeIdTranslator(final IDevice device, final BiMap<NodeId, String> nodeIdMap,
			List<IModuleInformation> moduleInfos, final PathToDeviceMapper pathToDeviceMapper)
	{
		m_Device = device;
		m_rootType = ValuesHelper.getRootType(m_Device);
		m_NodeIdPathMap = nodeIdMap;
		m_moduleInfos = moduleInfos;
		m_PathToDeviceMapper = pathToDeviceMapper;

		// Collectors.toMap throws IllegalStateException if two modules report the same position.
		m_ModulePositionToId = m_moduleInfos.stream()
				.collect(Collectors.toMap(IModuleInformation::position, IModuleInformation::moduleId));
	}

	/**
	 * Translates the ModuleValueType to a NodeId. This function is capable of converting modules to NodeIds.
	 *
	 * @param moduleValueType A {@link de.telranix.pasw.device.core.config.api.configuration.ModuleValueType}
	 * @return The NodeId for the given Module Value Type, null if no node is known for its browse path.
	 */
	public NodeId toNodeId(final ModuleValueType moduleValueType)
	{
		// Positions with no attached module fall back to module id 0.
		final int moduleId = m_ModulePositionToId.getOrDefault(moduleValueType.getModulePosition(), 0);
		final String browsePath = ModuleValueTypeNodeIdTranslator.toBrowsePathWithoutPrefix(moduleValueType, moduleId,
				m_rootType);
		// Reverse BiMap lookup; null when no node has this browse path.
		return m_NodeIdPathMap.inverse().get(browsePath);
	}

	/**
	 * @param nodeId The NodeId of a Node with a browse path.
	 * @return The Module Value Type, empty if the Node with the {@link NodeId} has no Module Value Type.
	 */
	public Optional<ModuleValueType> toModuleValueType(final NodeId nodeId, int arrayIndex)
	{
		// Only node ids known from the lookup at creation can be translated.
		final String browsePath = m_NodeIdPathMap.get(nodeId);
		if(browsePath == null)
		{
			return Optional.empty();
		}
		final Pair<Integer, String> splittedBrowsePath = OpcNamespace
				.splitIntoModulePositionAndValueTypePart(browsePath, m_moduleInfos);

		final int modulePosition = splittedBrowsePath.getLeft();
		final String valueTypeSubPath = splittedBrowsePath.getRight();
		final Optional<ValueType> basicValueTypeOpt = OpcPathValueTypeMap.convertPathToVType(valueTypeSubPath,
				m_rootType == ValuesHelper.UMG80X.UMG801 && modulePosition == 0);
		if(!basicValueTypeOpt.isPresent())
		{
			return Optional.empty();
		}
		final int measureGroup;
		// position -2 marks the virtual meter
		if(modulePosition == -2)
		{
			// A virtual meter path without a group index gives group 0.
			measureGroup = ModuleValueTypeNodeIdTranslator.getVirtualMeterGroupIdx(valueTypeSubPath).orElse(0);
		}
		else
		{
			measureGroup = ModuleValueTypeNodeIdTranslator.getMeasureGroup(valueTypeSubPath);
		}
		ValueType basicValueType = basicValueTypeOpt.get();
		// Position 0 is treated as not a module, which affects harmonic numbering.
		boolean isModule = modulePosition != 0;
		// Because arrayIndex is an int here, it is always passed on and harmonic numbering is
		// always attempted.
		final ValueType valueType = convertIfHarmonics(basicValueType, arrayIndex, isModule);
		return Optional.of(new ModuleValueType(modulePosition, measureGroup, valueType));
	}

	/**
	 * Searches for a {@link IDevice} and {@link ValueType} that can be derived for a given {@link NodeId}.
	 *
	 * @param nodeId the nodeId to derive the required information from
	 * @param arrayIndex if a harmonic is required, the index is needed here. can be null if no harmonic is required.
	 * @return Optionally a {@link Pair} of {@link IDevice} and {@link ValueType}.
	 */
	public Optional<Pair<IDevice, ValueType>> findDeviceAndValueTypeForNodeId(final NodeId nodeId,
			final Integer arrayIndex)
	{
		final String browsePath = m_NodeIdPathMap.get(nodeId);
		if(browsePath == null)
		{
			return Optional.empty();
		}

		// Paths outside every known prefix yield empty, even when a value type could be derived.
		final IDevice device = m_PathToDeviceMapper.getDevice(browsePath);
		if(device == null)
		{
			return Optional.empty();
		}

		String valueTypePart = browsePath;
		// Strips the module prefix: each module path is cut to start at "Modules" and given a
		// trailing backslash, and the last matching module wins; for example
		// "Modules\Module3\Measurements\IG1\X" becomes "Measurements\IG1\X".
		for(IModuleInformation moduleInformation : m_moduleInfos)
		{
			final String modulePartString = moduleInformation.path().substring(moduleInformation.path().indexOf("Modules")) + "\\";
			if(browsePath.startsWith(modulePartString))
			{
				valueTypePart = browsePath.substring(modulePartString.length());
			}
		}

		// Configuration-specific types are keyed by the full browse path and take precedence over
		// the generic conversion below.
		final ValueType valueType = m_ConfigurationSpecificValues.get(browsePath);
		if(valueType != null)
		{
			return Optional.of(Pair.of(device, valueType));
		}

		final Pair<Integer, String> splittedBrowsePath = OpcNamespace
				.splitIntoModulePositionAndValueTypePart(browsePath, m_moduleInfos);
		final int modulePosition = splittedBrowsePath.getLeft();
		boolean isModule = modulePosition != 0;
		boolean deviceHasMultiFunctionalGroup = (ValuesHelper.getRootType(m_Device) == ValuesHelper.UMG80X.UMG801 && modulePosition == 0);
		return OpcPathValueTypeMap.convertPathToVType(valueTypePart, deviceHasMultiFunctionalGroup)
				.map(vt -> Pair.<IDevice, ValueType> of(device, convertIfHarmonics(vt, arrayIndex, isModule)));
	}

	/**
	 * A null index means no harmonic is requested; for current harmonics on modules, index 3 is
	 * passed on as 6, and a null result from getNumberedHarmonic keeps the original type.
	 */
	private ValueType convertIfHarmonics(final ValueType vTypeOrig, final Integer arrayIndex, boolean isModule)
	{
		if(arrayIndex == null)
		{
			return vTypeOrig;
		}
		final boolean isCurrentHarmonic = Values.Harmonics_I.equals(vTypeOrig.getValue());
		final ValueType vTypeHarmonics = Values.getNumberedHarmonic(vTypeOrig,
				(isModule && isCurrentHarmonic) ? arrayIndex * 2 : arrayIndex);
		return vTypeHarmonics != null ? vTypeHarmonics : vTypeOrig;
	}

	public static StatefulNodeIdTranslator create(final Tag tag, final IDevice device)
			throws IOException
	{
		final IOpcService opcService = device.getService(IOpcService.class);
		final IModuleService moduleService = device.getService(IModuleService.class);
		final ILookupCaller lookupCaller = device.getService(ILookupCaller.class);
		// Each service is fetched before the try, and all four are closed in the finally block
		// whether creation succeeds or throws.
		final IReferenceLookupCallerService referenceLookupCaller = (IReferenceLookupCallerService)
				device.getService(IReferenceLookupCallerService.class);
		try
		{
			// The BiMap from the lookup caller is extended in place with reference browse paths.
			final BiMap<NodeId, String> nodeIdsAndPaths = lookupCaller.lookupValueList(tag);
			// BiMap.putAll throws IllegalArgumentException if a reference path is already bound to
			// a different node id; a repeated node id replaces its earlier path.
			nodeIdsAndPaths.putAll(referenceLookupCaller.lookupValueList(tag).getNodeIdToReferenceBrowsePathMap());

			final List<IModuleInformation> modulePathAndIds = moduleService.getModules();

			// Opens and closes its own module service, separate from the one above.
			final PathToDeviceMapper pathToDeviceMapper = PathToDeviceMapper.create(device);

			return new StatefulNodeIdTranslator(device, nodeIdsAndPaths, modulePathAndIds, pathToDeviceMapper);
		}
		finally
		{
			opcService.closeService();
			moduleService.closeService();
			lookupCaller.closeService();
			referenceLookupCaller.closeService();
		}
	}

	/**
	 * Rebuilds the map from scratch on each call, and the field is assigned only after both
	 * sources load, so a thrown exception leaves the previous map in place.
	 */
	public void loadConfigurationSpecificNodes()
	{
		final Map<String, ValueType> valueAndType = new HashMap<>();
		final IDevice baseDevice = m_Device.getDependingDevices().stream()
				.filter(d -> d.getLookup().lookup(IIsBaseDevice.class) != null).findAny()
				.orElseThrow(() -> new IllegalStateException("No base device in depending devices."));
		final IGlobalValuesService service = baseDevice.getService(IGlobalValuesService.class);
		final List<IUserValue> globalValues;
		try
		{
			globalValues = service.getGlobalValues();
		}
		finally
		{
			service.closeService();
		}
		valueAndType
				.putAll(globalValues.stream().collect(Collectors.toMap(StatefulNodeIdTranslator.this::createPath, IUserValue::getValueType)));
		// Digital input types go in last, so they replace global-value entries with the same path.
		valueAndType.putAll(loadDigitalInputValueTypes());

		m_ConfigurationSpecificValues = valueAndType;
	}

	/**
	 * The user value's device name must parse with Types.valueOfFixed and be a digital input; the
	 * key is that input's count path without prefix.
	 */
	private String createPath(IUserValue gv)
	{
		final Types type;
		try
		{
			type = Types.valueOfFixed(gv.getDeviceName());
		}
		catch(IllegalArgumentException e)
		{
			throw new IllegalArgumentException("Unparseable type detected in user defined value: ", e);
		}
		if(!Paths.getDigitalInputs().contains(type))
		{
			throw new IllegalArgumentException("Unsupported type detected in user defined value: " + type);
		}
		return Paths.withoutPrefix(Paths.count(type));
	}

	private Map<String, ValueType> loadDigitalInputValueTypes()
	{
		final Map<String, ValueType> valueAndType = new HashMap<>();

		final IOpcService opcService = m_Device.getService(IOpcService.class);
		try
		{
			// Resolves node ids for the s0 parameter, count and power paths of every digital input
			// in one cache load before any value is read.
			NodeIdCache cache = NodeIdCache.Builder.create(opcService)
					.addPaths(Paths.allOf(Paths::s0Parameter, null))
					.addPaths(Paths.allOf(Paths::count, null))
					.addPaths(Paths.allOf(Paths::power, null))
					.buildAndLoad();

			for(final Types input : Paths.getDigitalInputs())
			{
				if(!cache.get(Paths.count(input)).isPresent())
				{ // If count is not present at all, skip this.
					continue;
				}
				// getUnsafe is used on the assumption that an input with a count node also has an
				// s0 parameter node.
				final NodeId s0ParameterId = cache.getUnsafe(Paths.s0ParameterForTypes(input));

				final Map<NodeId, IOpcValue> readValues = opcService.read(Collections
						.singletonList(new OpcValueReadingInstruction(Paths.s0ParameterForTypes(input), s0ParameterId)));
				// The parameter is read as text that names an InputValueType constant.
				final String s0Parameter = (String)readValues.get(s0ParameterId).getValue();
				try
				{
					// An unknown name makes valueOf throw IllegalArgumentException; that input is
					// logged at FINE and skipped while the loop continues.
					final Values value = InputValueType.valueOf(s0Parameter).getValue();
					valueAndType.put(Paths.withoutPrefix(Paths.count(input)), ValueType.valueOf(value, input));
				}
				catch(IllegalArgumentException e)
				{
					LOGGER.log(Level.FINE, "Ignoring non-convertable user defined value.", e);
				}
			}
		}
		catch(IOException e)
		{
			// An IOException ends the whole scan, but entries collected before it are still
			// returned.
			LOGGER.log(Level.WARNING, "could not read digital input opc paths from parent", e);
		}
		finally
		{
			opcService.closeService();
		}

		return valueAndType;
	}

}
