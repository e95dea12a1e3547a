/*
 * Loads a virtual device's program text from the database, rewrites it for the current
 * environment, and turns it into a VirtualDeviceDescription that calculates the device's values.
 * One of two build paths is used, chosen by a system property read once at class load. One
 * compiles the text as Groovy and instantiates the class. The other parses the text into terms
 * whose expressions are evaluated per value type. Both paths share the cached code, compiled class
 * and initialized flag, all guarded by m_CodeLoadLock, and both register the user-defined values
 * declared in the code before the description's init runs. setCode and invalidate clear that
 * shared state and then refresh the device's caches, so the next request reloads or rebuilds the
 * description.
 */
package de.telranix.pasw.extdevice.virtualcommon.services;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.codeconversion.CodeConverter;
import de.telranix.pasw.extdevice.virtualcommon.codeconversion.FloatDoubleConverter;
import de.telranix.pasw.extdevice.virtualcommon.codeconversion.RemoveGroovyConverter;
import de.telranix.pasw.extdevice.virtualcommon.codeconversion.TypesNameConverter;
import de.telranix.pasw.extdevice.virtualcommon.exceptions.CompileFailed;
import de.telranix.pasw.extdevice.virtualcommon.settingspersistence.PersistenceTools;
import de.telranix.pasw.extdevice.virtualcommon.virtson.LegacyGfxParser;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtAstExecute;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessorFactory;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import groovy.lang.GroovyClassLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.groovy.control.CompilationFailedException;
import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ProgramService extends BaseService {

    /**
     * Captures the rest of a line after the first '*' that follows 'TargetUserDefined|' and a run
     * of digits, colons, '-' or '?'; for 'TargetUserDefined|3:12*id*Power*W*LAST' group 1 is
     * 'id*Power*W*LAST'. Without DOTALL a match stops at a line break, so each declaration must
     * sit on one line.
     */
    static final Pattern PATTERN_TARGET_USER_DEFINED = Pattern.compile(".*TargetUserDefined\\|[-?\\d:]+\\*(.*)");
    private static final Logger LOGGER = Logger.getLogger(ProgramService.class.getName());

    /**
     * Enables the new ast virtual device algorithm
     */
    public static final boolean IS_NEW_AST_ENABLED =
            Boolean.parseBoolean(System.getProperty("pasw-feature-vd-new-ast-enabled", "false"));

    /**
     * Groovy class compiled from m_Code; null until the first successful compile, and reset by
     * setCode and invalidate so the next Groovy request compiles again.
     */
    private Class<VirtualDeviceDescription> m_Class = null;
    /**
     * Program text after convertCode; stays null while the database holds no program, so every
     * getCode call retries the load until one succeeds.
     */
    protected String m_Code;

    /**
     * Set once the AST path has sent its AdditionalDevicesUpdate message, so that message goes out
     * once until setCode or invalidate clears the flag.
     */
    protected Boolean m_initialized = Boolean.FALSE;

    /**
     * Guards m_Code, m_Class and m_Initialized; the description methods also synchronize on this,
     * and Java monitors are reentrant, so they can call getCode and compile while holding this
     * lock.
     */
    protected final Object m_CodeLoadLock = new Object();

    /**
     * creates the service, code is loaded lazy.
     *
     * @param _device the device to operate on
     */
    public ProgramService(IDevice _device) {
        this(_device, true);
    }

    /**
     * creates the service.
     *
     * @param _device the device to operate on
     * @param loadLazy if true the code is loaded only on first access
     */
    public ProgramService(IDevice _device, boolean loadLazy) {
        super(_device);
        if (!loadLazy) {
            // Eager mode loads and converts the code now; a load failure is only logged, and the
            // load is retried on the next access.
            getCode();
        }
    }

    /**
     * Returns the cached converted code, loading it on first use; returns null when no program is
     * stored or when loading throws StorageException, which is logged as a warning. Only a
     * non-null result is cached.
     */
    protected String getCode() {
        synchronized (m_CodeLoadLock) {
            String code = m_Code;
            if (code == null) {
                Lookup lup = getDevice().getLookup();
                DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
                IDatabase database = lup.lookup(IDatabase.class);
                try {
                    String prgConf = loadProgramSource(database, devInfo);
                    if (prgConf != null) {
                        m_Code = convertCode(prgConf);
                        code = m_Code;
                    }
                } catch (StorageException ex) {
                    LOGGER.log(Level.WARNING, "error loading program code", ex);
                }
            }
            return code;
        }
    }

    /**
     * releases all resources invalidates all caches currently held by this
     * objects.
     * Invalidates caches on implementor level, use sparingly and know exactly
     * what life cycle of a device you are interfering.
     */
    @Override
    public void invalidate() {
        // Clearing all three fields together means the next request reloads the code, recompiles
        // or reparses it, and sends the update message again.
        synchronized (m_CodeLoadLock) {
            m_Class = null;
            m_initialized = Boolean.FALSE;
            m_Code = null;
        }
        // The cache refresh runs after the lock is released, so the blocking refresh does not hold
        // the code lock.
        invalidateCaches();
    }

    /**
     * Refreshes this device's caches and waits for that refresh, then closes the cache service,
     * then drops the value description cache of the device's DeviceInformation; each step is
     * skipped when its service or information is absent.
     */
    private void invalidateCaches() {
        IDevice device = getDevice();
        Optional.ofNullable(device.getService(IDeviceCacheService.class))
            .ifPresent(s -> {
                s.refreshCachesForThisDeviceBlocking();
                s.closeService();
            });
        // hard invalidate of down delegation logic
        Optional.ofNullable(device.getLookup().lookup(DeviceInformation.class))
            .ifPresent(di -> di.getValueDescCache().invalidateDescriptionCache());
    }

    /**
     * Subclasses can override this to supply the program text; the default reads it through
     * PersistenceTools.
     */
    protected String loadProgramSource(IDatabase database, DeviceInformation devInfo) throws StorageException {
        return PersistenceTools.loadProgramCode(database, devInfo);
    }

    /**
     * always successful operation.
     * @return Always {@code true}
     */
    public boolean openService() {
        return true;
    }

    /**
     * closes the Service. (no-op).
     */
    @Override
    public void closeService() {
    }

    /**
     * after loading or saving the sources (device code) the source may be
     * converted to match the current java/groovy environment.
     *
     * @param code original code
     *
     * @return a converted code snippet.
     */
    protected String convertCode(String code) {
        String converted = code;

        // Each rewrite takes the previous one's output, so the API rewrite is applied before the
        // float and type-name rewrites.
        converted = CodeConverter.oldDeviceApiToNewClusterApi(converted);
        converted = FloatDoubleConverter.float2double(converted);
        converted = TypesNameConverter.convert(converted);

        // Groovy removal applies only when the AST feature is on and the device type is exactly
        // "XXXVirtual"; any other device keeps the Groovy text.
        if (IS_NEW_AST_ENABLED
                && getDevice().getLookup().lookup(DeviceInformation.class).getType().equals("XXXVirtual")) {
            converted = RemoveGroovyConverter.convert(converted);
        }
        return converted;
    }

    /**
     * Maps the given code back to the old device API, keeps the convertCode form in memory, and
     * persists the unconverted old-API form, which is the form getCode passes through convertCode
     * on a later reload. A persistence failure is logged as severe, but the in-memory code still
     * changes. The class and flag are cleared so the next description comes from the new code.
     */
    public synchronized void setCode(String code) {
        synchronized (m_CodeLoadLock) {
            String convertedCode = CodeConverter.deviceClusterApiToOldDeviceApi(code);
            m_Code = convertCode(convertedCode);
            Lookup lup = getDevice().getLookup();
            DeviceInformation devInfo = lup.lookup(DeviceInformation.class);
            IDatabase database = lup.lookup(IDatabase.class);
            try {
                PersistenceTools.saveProgramCode(database, devInfo, convertedCode);
            } catch (StorageException ex) {
                LOGGER.log(Level.SEVERE, "error persisting program code", ex);
            }
            m_Class = null;
            m_initialized = false;
        }
        invalidateCaches();
    }

    /**
     * dynamic instantiate the device's code.
     *
     * @return the ugly compiled and instatiated groovy object representing the
     *         device's program.
     */
    public synchronized VirtualDeviceDescription getDeviceDescription() {
        // Either path returns null when no description can be built: the Groovy path on empty code
        // or a failed compile, the AST path when the code has no terms.
        if(IS_NEW_AST_ENABLED) {
            return getDeviceDescriptionAST();
        }
        return getDeviceDescriptionGroovy();
    }

    /**
     * Compiles only while m_Class is null and the code is non-empty; if compile throws, the
     * assignment is skipped, so the next call tries again. Each call returns a new instance that
     * has been through setup. The update message is sent only after a fresh compile that produced
     * an instance.
     */
    public synchronized VirtualDeviceDescription getDeviceDescriptionGroovy() {
        synchronized (m_CodeLoadLock) {
            getCode();
            VirtualDeviceDescription result = null;
            //Sicherstellen dass beim ersten Laden die Kompilierung versucht wird
            if (!Strings.isNullOrEmpty(m_Code) && m_Class == null) {
                try {
                    m_Class = compile();
                    result = newInst(m_Class);
                    if (result != null) {
                        IDeviceSyncAdditionalDevicesHint service
                                = getDevice().getService(IDeviceSyncAdditionalDevicesHint.class);
                        service.sendMessage(new Message(MessageType.Informational, "AdditionalDevicesUpdate"));
                    }
                } catch (CompileFailed ex) {
                    LOGGER.log(Level.WARNING, ex, () -> String.format("Compiling of virtual device failed!%n%s", getDeviceInformationToString()));
                }
            } else if (m_Class != null) {
                // Already compiled: a new instance is made from the cached class with no recompile
                // and no message.
                result = newInst(m_Class);
            }
            return result;
        }
    }

    /**
     * Fallback for value types that have no term in calcMap, so calcValue returns 0.0 for them
     * instead of failing.
     */
    protected static Function<VirtualDeviceDescription, Double> ZERO_SUPP = cdd -> 0.0d;
    
   /**
     * Builds the device description from the parsed terms of the device's code.
     * @return the description calculating the device's values, or {@code null}
     * if the code contains no terms.
     */
 
    public synchronized VirtualDeviceDescription getDeviceDescriptionAST() {
        synchronized (m_CodeLoadLock) {
            getCode();
            // The code is parsed again on every call; this path caches nothing but the initialized
            // flag.
            List<VirtParser.Terms> allTerms = new LegacyGfxParser().parseVirtDevHeaderToTermList(m_Code);

            // Maps each term's target value type to a function evaluating its expression; a later
            // term with the same target replaces the earlier one.
            Map<ValueType, Function<VirtualDeviceDescription, Double>> calcMap = new HashMap<>();

            if (!allTerms.isEmpty()) {
                // This runs only when terms exist, so code without terms registers no user values
                // on this path.
                initUserDefinedVariables();
            }

            for (VirtParser.Terms term : allTerms) {
                // A user-defined term needs its user value registered already, otherwise
                // getValueTypeFor throws IllegalStateException. The user values declared in the
                // code are registered before this loop.
                ValueType valueOf = term.isUserDefined()
                        ? getValueTypeFor(term.valueId())
                        : ValueType.valueOf(Values.valueOf(term.valueId()), Types.valueOf(term.typeId()));
                // An InstantiationException during evaluation is logged and yields NaN for that
                // value, so one bad expression does not stop the others.
                calcMap.put(valueOf, (Function<VirtualDeviceDescription, Double>) (VirtualDeviceDescription vdd) -> {
                    try {
                        return VirtAstExecute.calculate(vdd, term.expr());
                    } catch (InstantiationException ex) {
                        LOGGER.log(Level.WARNING, ex, () -> String.format("Error calculating Value of VD!%n%s", getDeviceInformationToString()));
                        return Double.NaN;
                    }
                });
            }

            // An empty term list gives a null description, but the first call still sends the
            // update message below.
            VirtualDeviceDescription vDD = allTerms.isEmpty() ? null
                    : new VirtualDeviceDescription() {
                
                        @Override
                        public void init() {
                            for (VirtParser.Terms term : allTerms) {
                                // Target types are resolved with the same rule as in the calcMap
                                // loop, so init registers exactly the keys that calcValue looks
                                // up.
                                ValueType targetVT = term.isUserDefined()
                                        ? getValueTypeFor(term.valueId())
                                        : ValueType.valueOf(Values.valueOf(term.valueId()), Types.valueOf(term.typeId()));
                                
                                // add targetVT to the added ValueTypes, so it is usuable in sensordesc.:
                                addValueType(targetVT);

                                // now add required virtson values (if we need them in the sensor desc.):
                                VirtParser.astAsFlatList(term.expr())
                                        .stream()
                                        .filter(v -> v instanceof VirtParser.VirtsonValue)
                                        .forEach(v -> {
                                            // Each VirtsonValue leaf names a source device and
                                            // value: the device is found by id, the value is added
                                            // to the fast lane, and it is recorded as a required
                                            // input of the target value. A failure for one source
                                            // is logged and the remaining sources are still added.
                                            VirtParser.VirtsonValue name = (VirtParser.VirtsonValue) v;
                                            ValueType vt = ValueType.valueOf(name.valueId(), name.typeId());
                                            Integer devId = name.deviceId();
                                            try {
                                                DeviceInformation findDevice = findDevice(devId);
                                                addVirtsonValueFastLane(name, findDevice, vt);
                                                addRequiredValue(transform(getDevice().getLookup().lookup(DeviceInformation.class), targetVT),
                                                        findDevice, transform(findDevice, vt));
                                            } catch (InstantiationException ex) {
                                                LOGGER.log(Level.WARNING, ex, () -> String.format("Adding required value for VD failed!%n%s", ProgramService.this.getDeviceInformationToString()));
                                            }
                                        });
                            }
                        }

                        @Override
                        public double calcValue(ValueType vType) {
                            // Each call evaluates the term's expression again against this
                            // description; results are not memoized.
                            return calcMap.getOrDefault(vType, ZERO_SUPP).apply(this);
                        }
                    };
            if (vDD != null) {
                // The user values were already registered before the loop above.
                configure(vDD);
                // init runs only after configure has set the device name, manager and lookup on
                // the description.
                vDD.init();
            }
            // Sent on the first call after construction, setCode or invalidate, even when vDD is
            // null.
            if (!m_initialized) {
                m_initialized = true;
                IDeviceSyncAdditionalDevicesHint service
                        = getDevice().getService(IDeviceSyncAdditionalDevicesHint.class);
                service.sendMessage(new Message(MessageType.Informational, "AdditionalDevicesUpdate"));
            }
            return vDD;
        }

    }
    
    
    /**
     * Any exception from construction or from setup is logged and turns into a null result. This
     * includes a malformed user-defined declaration.
     */
    private VirtualDeviceDescription newInst(Class<VirtualDeviceDescription> vddClass) {
        VirtualDeviceDescription result = null;
        try {
            result = vddClass.newInstance();
            setup(result);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex, () -> String.format("error instantiating groovy for %s", getDeviceInformationToString()));
        }
        return result;
    }

    /**
     * The description is configured first, then the declared user values are registered, and init
     * runs last with them already in place.
     */
    public void setup(VirtualDeviceDescription result) {
        configure(result);

        initUserDefinedVariables();

        result.init();
    }

    /**
     * The device name is the device id as a decimal string. The lookup is fixed to this device and
     * the project's MasterDataProvider.
     */
    private void configure(VirtualDeviceDescription result) {
        final IDevice device = getDevice();
        final Lookup lookup = device.getLookup();
        result.setDeviceName(String.valueOf(lookup.lookup(DeviceInformation.class).getDeviceId()));
        result.setDeviceManager(lookup.lookup(IDBDeviceManager.class));
        Project project = lookup.lookup(Project.class);
        result.setLookup(Lookups.fixed(device, project.getLookup().lookup(MasterDataProvider.class)));
    }


    /**
     * For each declaration, group 1 is split on '*' into id, name, unit and calc mode. With
     * 'id*Power*W*LAST', the user value 'id' is created, or renamed to 'Power' with unit 'W', and
     * its modes come from CalcModeEnum.LAST. Fewer than four parts or an unknown mode name throws;
     * extra parts are ignored. Null code gives no matches.
     */
    private void initUserDefinedVariables() {
        //TODO: das umbauen sobald die userdefnierten valuetypes nicht mehr fix im code stehen.!!!
        Matcher matcher = PATTERN_TARGET_USER_DEFINED.matcher(m_Code == null ? "" : m_Code);
        while (matcher.find()) {
            String[] configParts = matcher.group(1).split("\\*");
            String uuid = configParts[0];  //uuid
            String name = configParts[1];  //name
            String unit = configParts[2];  //unit
            CalcModeEnum calcMode = CalcModeEnum.valueOf(configParts[3]);    //LAST;MAX

            IDevice device = getDevice();
            IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
            IUserValue userVal = usrValService.getUserValue(uuid);
            // An existing user value keeps its id and has its name and unit overwritten; otherwise
            // a new one is added.
            if (userVal == null) {
                usrValService.addUserValue(uuid, name, unit);
            } else {
                userVal.setUserName(name);
                userVal.setUnit(unit);
            }
            ICalcModeAccessorFactory calcModeAccessorFactory = device.getLookup().lookup(ICalcModeAccessorFactory.class);
            // Calc modes are set only when the device lookup provides a factory; the accessor is
            // created from a supplier returning the user value's name.
            if (calcModeAccessorFactory != null) {
                ICalcModeAccessor calcModeAccessor = calcModeAccessorFactory.create(() -> name);
                calcModeAccessor.setEnergyCalcMode(calcMode.getEnergyCalcMode());
                calcModeAccessor.setIAveragingMode(calcMode.getAveragingMode());
            }
            // User values are saved once per declaration; a storage failure is logged and the
            // remaining declarations are still processed.
            try {
                usrValService.saveUserValues();
            } catch (StorageException ex) {
                LOGGER.log(Level.WARNING, ex, () -> String.format("Error init user value '%s' for '%s'", name, getDeviceInformationToString()));
            }
        }
    }
    
    protected String getDeviceInformationToString(){
        return getDevice().getLookup().lookup(DeviceInformation.class).toString();
    }

    /**
     * compile the device's program code.
     *
     * @throws CompileFailed if the compilation failed
     */
    public Class<VirtualDeviceDescription> compile() throws CompileFailed {
        // The loader's parent is the ClassLoader from the global lookup, so the script resolves
        // classes through it; the loader is closed once parsing ends. Returns null when no code is
        // loaded; compile and I/O errors are wrapped in CompileFailed.
        try (GroovyClassLoader gcl = new GroovyClassLoader(Lookup.getDefault().lookup(ClassLoader.class))) {
            String code = getCode();
            return code != null ? gcl.parseClass(code) : null;
        } catch (CompilationFailedException | IOException e) {
            throw new CompileFailed(e);
        }
    }

    /**
     * Resolves a user value's ValueType by id and throws IllegalStateException when the device has
     * no user value with that id, which is why declared user values are registered before terms
     * are mapped.
     */
    protected final ValueType getValueTypeFor(final String uuid) {
        IDevice device = getDevice();
        IDeviceValueService usrValService = device.getService(IDeviceValueService.class);
        return Optional.ofNullable(usrValService.getUserValue(uuid))
                .map(IUserValue::getValueType)
                .orElseThrow(() -> new IllegalStateException(String.format("No IUserValue found for %s on device %s", uuid, getDeviceName())));
    }
}
