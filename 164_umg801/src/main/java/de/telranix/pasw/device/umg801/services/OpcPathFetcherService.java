/*
 * Fetches the device's recordable OPC paths once, on the first call of any getter. The paths are
 * split by module (children) and by virtual meter group, and a path prefix is built for each. The
 * fetch asks the lookup caller for the recordable paths and the module service for the modules,
 * then closes the services it obtained. Module paths are filed under their module number with the
 * module part cut off, virtual meter paths are kept whole under their group number, and all other
 * paths go to id 0. A failed fetch is logged and not retried, leaving the fixed prefixes but empty
 * path maps.
 */
package de.telranix.pasw.device.umg801.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IOpcPathFetcherService;
import de.telranix.pasw.device.core.service.api.services.IOpcService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

public class OpcPathFetcherService extends BaseService implements IOpcPathFetcherService {

    private static final Logger LOGGER = Logger.getLogger(OpcPathFetcherService.class.getName());

    private static final String VIRTUAL_METER_PREFIX = "VirtualMeter";
    /**
     * Matches a virtual meter prefix, a backslash, "Group" with one or two digits, a backslash and
     * the rest. The doubled escape in the Java string makes the regex match a single literal
     * backslash, and group 1 captures the number.
     */
    private static final Pattern VIRTUAL_METER_REGEX_PATTERN = Pattern.compile(VIRTUAL_METER_PREFIX + "\\\\Group(\\d{1,2})\\\\(.+)");

    /**
     * Serves both as the once flag and as the lock for the first fetch.
     */
    private final AtomicBoolean m_IsInitialized = new AtomicBoolean(false);

    private Map<Integer, Set<String>> m_PathsForChildren;
    private Map<Integer, String> m_PathPrefixesForChildren;

    private Map<Integer, Set<String>> m_PathsForVirtualMeter;
    private Map<Integer, String> m_PathPrefixesForVirtualMeterGroup;

    public OpcPathFetcherService(final IDevice device) {
        super(device);
    }

    @Override
    public Map<Integer, Set<String>> onlineValuePathsForChildren() {
        initializeIfNotAlreadyDone();
        return m_PathsForChildren;
    }

    @Override
    public Map<Integer, String> pathPrefixForChildren() {
        initializeIfNotAlreadyDone();
        return m_PathPrefixesForChildren;
    }

    public Map<Integer, Set<String>> onlineVirtualMeterPaths() {
        initializeIfNotAlreadyDone();
        return m_PathsForVirtualMeter;
    }

    public Map<Integer, String> pathPrefixVirtualMeterGroup() {
        initializeIfNotAlreadyDone();
        return m_PathPrefixesForVirtualMeterGroup;
    }

    private void initializeIfNotAlreadyDone() {
        // Holding the lock during the fetch makes concurrent first callers wait until the fields
        // are set; compareAndSet alone would let a second caller return null maps.
        synchronized (m_IsInitialized) {
            if (m_IsInitialized.compareAndSet(false, true)) {
                fetchDataFromDevice();
            }
        }
    }

    private void fetchDataFromDevice() {
        final Set<String> paths = new HashSet<>();
        final List<IModuleInformation> modules = new ArrayList<>();
        final IOpcService opcService = getDevice().getService(IOpcService.class);
        final IModuleService moduleService = getDevice().getService(IModuleService.class);
        final ILookupCaller lookupCaller = getDevice().getService(ILookupCaller.class);

        // Every service obtained here is closed in the finally block, whether or not the lookup
        // succeeded.
        try {
            paths.addAll(lookupCaller.lookupValueList(Tag.Recordable).values());
            modules.addAll(moduleService.getModules());
        } catch (final IOException e) {
            LOGGER.log(Level.WARNING, "Could not call lookup method or module service on UMG 801.", e);
        } finally {
            opcService.closeService();
            moduleService.closeService();
            lookupCaller.closeService();
        }
        final Map<Integer, String> pathPrefixesForChildren = new HashMap<>();

        // Id 0 stands for the device itself; each module id gets the namespace prefix of its
        // module.
        pathPrefixesForChildren.put(0, "https://opc.telranix.de/umg801/public:Device");
        modules.forEach(moduleInformation -> pathPrefixesForChildren.put(moduleInformation.moduleId(), OpcNamespace.forModuleId(moduleInformation.moduleId())));

        m_PathPrefixesForChildren = ImmutableMap.copyOf(pathPrefixesForChildren);

        final Map<Integer, String> pathPrefixesForVirtualMeterGroup = new HashMap<>();

        // Virtual meter groups 1 to 32 all share the device path as prefix.
        IntStream.rangeClosed(1,32).forEach(i -> pathPrefixesForVirtualMeterGroup.put(i, OpcNamespace.getDevicePath()));

        m_PathPrefixesForVirtualMeterGroup = ImmutableMap.copyOf(pathPrefixesForVirtualMeterGroup);

        final Map<Integer, Set<String>> pathsForChildren = new HashMap<>();
        final Map<Integer, Set<String>> pathsForVirtualMeter = new HashMap<>();

        paths.forEach(path -> {
            if (path.startsWith(VIRTUAL_METER_PREFIX)) {
                // A path that starts with the virtual meter prefix but does not match the pattern
                // is filed under group 0.
                pathsForVirtualMeter.compute(groupIdForVirtualMeter(path), (groupId, pathForGroup) -> {
                    if (pathForGroup == null) {
                        pathForGroup = new HashSet<>();
                    }
                    pathForGroup.add(path);
                    return pathForGroup;
                });
            } else {
                pathsForChildren.compute(moduleIdForPath(path), (moduleId, pathsForModule) -> {
                    if (pathsForModule == null) {
                        pathsForModule = new HashSet<>();
                    }
                    pathsForModule.add(trimModulesPartOfPath(path));
                    return pathsForModule;
                });
            }
        });
        m_PathsForChildren = ImmutableMap.copyOf(pathsForChildren);
        m_PathsForVirtualMeter = ImmutableMap.copyOf(pathsForVirtualMeter);
    }

    private Integer moduleIdForPath(final String path) {
        if (!path.startsWith("Modules")) {
            return 0;
        }
        // The module number starts seven characters after the backslash of "\Module". Example: for
        // Modules\Module3\Voltage the backslash is at 7, so the number starts at 14 and ends at
        // the next backslash at 15, giving 3.
        final int moduleIdIndex = path.indexOf("\\Module") + 7;
        return Integer.valueOf(path.substring(moduleIdIndex, path.indexOf("\\", moduleIdIndex)));
    }

    private String trimModulesPartOfPath(final String path) {
        if (!path.startsWith("Modules")) {
            return path;
        }
        // Keeps the text after the backslash that ends the module number, for example "Voltage"
        // for Modules\Module3\Voltage.
        return path.substring(path.indexOf("\\", path.indexOf("\\Module") + 7) + 1);
    }

    private Integer groupIdForVirtualMeter(final String path) {
        // VirtualMeter\Group12\Energy yields 12; a path that doesn't match the pattern yields 0.
        if (!path.startsWith(VIRTUAL_METER_PREFIX)) {
            return 0;
        }
        final Matcher matcher = VIRTUAL_METER_REGEX_PATTERN.matcher(path);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group(1));
        }
        return 0;
    }
}
