/*
 * Reads live measurement values from a device over Modbus, using the packet layout of a Modbus
 * template that a subclass supplies. When a template is first seen or its key changes, each
 * template packet becomes an OnlineDataPacket, and three maps are filled: value type to register
 * value, value type to index, and index to the OnlineValue being filled. Each update reads only
 * the packets that hold at least one value type in the value map, then passes them the index map
 * and the Modbus service. Value types added before the template is known are wired up when the
 * packets are built, and closing the service clears all of this state.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueList;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online.ValueIndexTools;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.services.online.ValueListTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Basimplementierung eines {@link IOnlineDataService}s fuer einen Modbusbasierten Datendienst
 *
 */
public abstract class BaseOnlineDataService extends AbstractOnlineDataService {

    /**
     * Value type to the index built from its register and the packet's Modbus function. Entries
     * stay when a value type is released, so adding it again finds its index.
     */
    private final Map<ValueType, Integer>                    m_VType2IndexMap   = new ConcurrentHashMap<>();
    /**
     * Value type to its template register, which gives the value format and scale factor for a new
     * OnlineValue.
     */
    private final Map<ValueType, RegisterValue>              m_VType2RegValueMap= new HashMap<>(10);
    /**
     * Index to the OnlineValue that packet reads fill. It only holds value types that are
     * currently registered and exist in the current template.
     */
    private final Map<Integer, OnlineValue>                  m_Index2ValueMap   = new HashMap<>(10);
    /**
     * Key of the template the cached packets were built from. It is null when nothing is built or
     * a rebuild is in progress.
     */
    private       String                                     m_TemplateKey      = null;
    private       List<OnlineDataPacket> m_OnlinePackets    = Collections.<OnlineDataPacket>emptyList();

    public BaseOnlineDataService(final IDevice dev) {
        super(dev);
    }

    /**
     * Liefert den konfigurierten ModbusService fuer den Datentransfer vom Geraet
     *
     * @return {@link IModbusService}
     *
     * @see #closeModbusService()
     */
    protected abstract IModbusService getModbusService();

    /**
     * Schliesst den cachenden ModbusService
     * Der Service ist nicht mehr Valide, wenn keine ValueTypes mehr registriert sind.
     *
     * @see #closeService()
     */
    protected abstract void closeModbusService();

    @Override
    public void closeService() {
        // The base class runs first, so isValid reflects the released registrations before the
        // cached state is dropped.
        super.closeService();
        if (!isValid()) {
            this.closeModbusService();
            // Resetting the key and packets makes the next update rebuild from the template if one
            // is present.
            this.m_TemplateKey    = null;
            this.m_OnlinePackets  = Collections.<OnlineDataPacket>emptyList();
            this.clearValueTypeIndex();
            this.m_VType2RegValueMap.clear();
        }
    }

    @Override
    protected boolean updateDataFromDevice() throws IOException {
        // This one-argument check is inherited. The private no-argument check below is repeated
        // before each packet.
        checkServiceValidity(null);
        return this.updateValuesFromDevice();
    }

    private boolean updateValuesFromDevice() throws IOException {
        boolean result;
        // With no value types requested, no template is loaded and false is returned.
        if (!this.getValueMap().isEmpty()) {
            //erst die OnlineDataPackets anfordern!
            ///dann die entsprechenden Werttypen besorgen
            final List<OnlineDataPacket> packetlist = this.getOrCreateOnlineDataPackets();
            final Set<ValueType>         valueTypes = this.getValueMap().keySet();
            boolean                      dataUpdated= false;
            for (final OnlineDataPacket onlinedatapacket : packetlist) {
                // Stops with an IOException if the service became invalid, for example if it was
                // closed while packets are still being read.
                checkServiceValidity();
                /** Paket ermitteln, das mindestens einen gesuchten {@link ValueType} enthaelt */
                if (this.mustReadPacket(valueTypes, onlinedatapacket) && this.supportsModbusPacket(onlinedatapacket)) {
                    try {
                        // A single successful packet makes the whole update report true, even if
                        // later packets are skipped.
                        onlinedatapacket.getValues(this.m_Index2ValueMap, this.getModbusService());
                        dataUpdated = true;
                    } catch (IOException exc) {
                        // Requests for registers the device rejects are logged at FINE and the
                        // loop moves on. Any other IOException aborts the remaining packets.
                        if (hasExceptionIllegalModbusRegisterAsCause(exc)) {
                            //FIXME ist hier das Hinzufuegen von onlinedatapacket zu einer Blacklist
                            //sinnvoll ???
                            //=> Abfrage nie erneut probieren!
                            Logger.getLogger(BaseOnlineDataService.class.getName()).log(Level.FINE, String.format("request for unsupported modbus register %s", onlinedatapacket.getDisplayString()), exc);
                        } else {
                            throw exc;
                        }
                    }
                }
            }
            result = dataUpdated;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Prueft das Vorliegen der Exception "Illegal Modbus Register"
     *
     * @param ioExc die behandelte {@link IOException}
     *
     * @return true, falls diese Exception als Cause bzw indirekt vorliegt
     */
    private boolean hasExceptionIllegalModbusRegisterAsCause(final IOException ioExc) {
        // The walk starts with the exception itself and follows getCause until it returns null, so
        // wrapped Modbus errors are found at any depth.
        Throwable cause = ioExc;
        do {
            if (isExceptionIllegalModbusRegister(cause)) {
                return true;
            }
            cause = cause.getCause();
        } while (cause != null);
        return false;
    }

    private boolean isExceptionIllegalModbusRegister(final Throwable throwable) {
        // Only a ModbusException whose exception code is 2 counts as the illegal-register case.
        return throwable instanceof ModbusException
               && (((ModbusException)throwable).getExceptionCode() == 2);
    }

    /**
     * Liefert true, falls {@link OnlineDataPacket} mindestens einen der uebergebenen Typen enthaelt
     *
     * @param valueTypes ValueTypes, die enthalten sein koennen
     * @param onlinedatapacket Packet, welches enthalten sein kann
     *
     * @return true, falls einer enthalten ist, sonst false
     */
    private boolean mustReadPacket(final Set<ValueType> valueTypes, final OnlineDataPacket onlinedatapacket) {
        // An empty value type set never matches, so no packet is read.
        boolean result = false;
        for (final ValueType type : valueTypes) {
            if (onlinedatapacket.containsValue(type)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Stellt die Moeglichkeit bereit, Online-Messwert-Pakete
     * zu ueberspringen, die fuer das Geraet nicht relevant sind
     *
     * @return true, falls das Paket abgefragt werden soll, false zum Ueberspringen
     *
     * @throws IOException bei fehlerhafter Operation
     */
    protected boolean supportsModbusPacket(final OnlineDataPacket onlinedatapacket) throws IOException {
        // The default reads every matching packet. Subclasses can return false to skip packets the
        // device does not support.
        return true;
    }

    @Override
    protected BaseImplOnlineValue addNewValueType(final ValueType valueType) {
        // If no template has been loaded yet, the value stays unformatted. createOnlineDataPackets
        // configures it later.
        final OnlineValue valueTemp = new OnlineValue(valueType);
        this.registerValueType(valueType, valueTemp);
        return valueTemp;
    }

    private void registerValueType(final ValueType valueType, final OnlineValue valueTemp) {
        final RegisterValue regValue = this.m_VType2RegValueMap.get(valueType);
        // Value types missing from the current template are left out of the index map, so no
        // packet ever fills them.
        if (regValue != null) {
            valueTemp.setValueFormat(regValue.getModbusValueFormat());
            valueTemp.setScaleFactor(regValue.getScaling());
            this.registerValueTypeWithIndex(valueType, valueTemp);
        }
    }

    private void registerValueTypeWithIndex(final ValueType valueType, final OnlineValue valueTemp) {
        final Integer index = m_VType2IndexMap.get(valueType);
        if (index != null) {
            this.m_Index2ValueMap.put(index, valueTemp);
        }
    }

    @Override
    protected void releaseValueType(final ValueType valueType, final BaseImplOnlineValue onlValue) {
        // Only the index entry is removed. The type-to-index and type-to-register mappings remain
        // for a later re-add.
        this.unregisterValueTypeFromIndex(valueType);
    }

    private void unregisterValueTypeFromIndex(final ValueType valueType) {
        final Integer index = m_VType2IndexMap.get(valueType);
        if (index != null) {
            this.m_Index2ValueMap.remove(index);
        }
    }

    /**
     * Nicht unterstuetzt
     *
     * @param valueType
     */
    @Override
    public void addWaveform(final ValueType valueType) { }

    /**
     * Nicht unterstuetzt
     *
     * @param valueType
     */
    @Override
    public void removeWaveform(final ValueType valueType) { }

    /**
     * Nicht unterstuetzt
     *
     * @param valueType
     */
    @Override
    public float[] getWaveform(final ValueType valueType) {
        // Waveforms are not supported, so an empty array is returned instead of null.
        return new float[0];
    }

    /**
     * Moegliche Subklassenimplementation zur Ermittlung des anzuwendenden Modbus-Templates.
     * <p>
     * Nuetzlich falls Templates erst nach einigen Antwortpaketen zum ersten mal ermittelt werden koennen.
     *
     * @return die Modbus-Vorlage fuer das Geraet, falls vorhanden
     */
    protected abstract Optional<ITemplateWrapper> getModbusTemplate();

    private List<OnlineDataPacket> getOrCreateOnlineDataPackets() throws StorageException {
        final Optional<ITemplateWrapper> template = this.getModbusTemplate();
        // An absent template gives a null key. Two null keys count as equal, so the cached empty
        // packet list is reused.
        final String templateKey = template.map(t -> t.getTemplateKey(this.getDevice())).orElse(null);
        final List<OnlineDataPacket> result;
        if (!Objects.equals(templateKey, this.m_TemplateKey)) {
            Logger.getLogger(BaseOnlineDataService.class.getName()).log(Level.FINE, " +++ template changed");
            // The key is cleared before the rebuild, so a StorageException leaves it null and the
            // next call tries again.
            this.m_TemplateKey = null;
            result = this.createOnlineDataPackets(template.map(t -> t.getTemplate(this.getDevice())));
            this.m_TemplateKey = templateKey;
        } else {
            result = this.m_OnlinePackets;
        }
        return result;
    }

    private List<OnlineDataPacket> createOnlineDataPackets(final Optional<Xmlmodbustemplate> template) throws StorageException {
        final List<OnlineDataPacket> result;
        // The old index and register maps are cleared first, because mappings from a previous
        // template must not survive.
        this.clearValueTypeIndex();
        this.m_VType2RegValueMap.clear();
        if (template.isPresent()) {
            result = this.createOnlineDataPacketsInternal(template.get());
        } else {
            result = Collections.<OnlineDataPacket>emptyList();
        }
        // Every OnlineValue already in the value map is registered again, so it picks up the
        // format, scaling and index of the new template.
        this.getValueMap().entrySet().stream()
                .filter(entry -> entry.getValue() instanceof OnlineValue)
                .forEach(entry -> this.registerValueType(entry.getKey(), (OnlineValue)entry.getValue()));
        this.m_OnlinePackets = result;
        return result;
    }

    private List<OnlineDataPacket> createOnlineDataPacketsInternal(final Xmlmodbustemplate template) throws StorageException {
        /** fuellen der OnlineDataPacket-Liste mit ValueType-Definitionen */
        final Xmlmodbusvaluepacket[]       packetsArray= template.getModbusvaluepacketsArray();
        // Each template packet produces at most one OnlineDataPacket, so the template's packet
        // count is the upper bound for the list size.
        final List<OnlineDataPacket>       result      = new ArrayList<>(packetsArray.length);
        for (final Xmlmodbusvaluepacket modbuspacket : packetsArray) {
            fillValueList(modbuspacket, result);
        }
        return result;
    }

    private void fillValueList(final Xmlmodbusvaluepacket modbuspacket, final List<OnlineDataPacket> resultList) throws StorageException {
        final RegisterValueList valuelist  = ValueListTools.createValueListIndexed(modbuspacket);
        final Set<ValueType>    vTypes     = new HashSet<>(valuelist.size());
        // Maps each register in the list to a value type for this device. Registers without a
        // usable type are skipped below.
        final Map<RegisterValue, ValueType> regvalToVtype = AllValuesMapper.addValues(this.getDevice(), valuelist);
        for (final RegisterValue regvalue : valuelist) {
            final ValueType vtype   = regvalToVtype.get(regvalue);
            if (!isValueTypeEmpty(vtype)) {
                vTypes.add(vtype);
                // If two registers resolve to the same value type, the later one overwrites the
                // earlier in both maps.
                this.m_VType2RegValueMap.put(vtype, regvalue);
                this.m_VType2IndexMap.put(vtype, ValueIndexTools.buildValueIndex(
                        regvalue, valuelist.getModbusFunction()));
            }
        }
        // A packet with no usable value types is dropped, so it is never requested from the
        // device.
        if (!vTypes.isEmpty()) {
            final OnlineDataPacket onlinedatapacket = new OnlineDataPacket(modbuspacket, valuelist, vTypes);
            resultList.add(onlinedatapacket);
        }
    }

    private static boolean isValueTypeEmpty(final ValueType vtype) {
        // A type counts as empty when it is null, has no value, or has the value Unknown.
        return vtype == null || vtype.getValue() == null || Values.Unknown.equals(vtype.getValue());
    }

    private void checkServiceValidity() throws IOException {
        if (!this.isValid()) {
            throw new IOException("Service invalid");
        }
    }

    private void clearValueTypeIndex() {
        this.m_VType2IndexMap.clear();
        this.m_Index2ValueMap.clear();
    }

    @Override
    public boolean supportsWaveforms() {
        return false;
    }

}
