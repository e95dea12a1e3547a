/*
 * Supplies the program for a KPI device. Both methods fetch this device's KPI definition through
 * the project's IKPIManager and produce nothing when it is absent or has no expression. getCode
 * turns the definition into code once and caches it. getDeviceDescriptionAST parses the expression
 * into a term tree and builds a virtual device description whose values are the KPI result plus
 * one value per flattened term, each backed by a calculator over that term. Both methods hold
 * m_CodeLoadLock, so loading code and building a description never run at the same time.
 */
package de.telranix.pasw.kpi.device.impl.service;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser;
import de.telranix.pasw.kpi.device.impl.KPIGroovyCreator;
import de.telranix.pasw.kpi.device.impl.virtson.KpiVirtAstExecute;
import de.telranix.pasw.kpi.device.impl.virtson.KpiVirtParser;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.value.core.api.IValue;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class KpiProgramService extends ProgramService {

    private static final Logger LOGGER = Logger.getLogger(KpiProgramService.class.getName());

    public KpiProgramService(IDevice device) {
        super(device);
    }

    /**
     * Loads lazily under m_CodeLoadLock and builds m_Code only while it is still null. On an
     * IOException, or when there is no KPI or no expression, m_Code stays null and null is
     * returned, so the next call tries again.
     */
    @Override
    protected String getCode() {
        synchronized (m_CodeLoadLock) {
            if (m_Code == null) {
                try {
                    Lookup DeviceLookup = getDevice().getLookup();
                    // The lookup chain runs from the device's lookup to its Project and then to
                    // that project's IKPIManager.
                    IKPIManager manager = DeviceLookup.lookup(Project.class).getLookup().lookup(IKPIManager.class);

                    Optional<JaxbKPI> tmpJaxbKPI = manager.getJaxbForDeviceId(DeviceLookup.lookup(DeviceInformation.class).getDeviceId());

                    String prgConf = null;
                    if (tmpJaxbKPI.isPresent() && tmpJaxbKPI.get().getExpression() != null) {
                        prgConf = new KPIGroovyCreator(tmpJaxbKPI.get(), getDevice()).create();
                    }
                    if (prgConf != null) {
                        m_Code = convertCode(prgConf);
                    }
                } catch (IOException ex) {
                    LOGGER.log(Level.WARNING, "error loading program code", ex);
                }
            }
            return m_Code;
        }
    }

    
    
    
    /**
     * Builds and registers a new description on every call. It returns null without calling setup
     * when the device has no KPI or the KPI has no expression.
     */
    @Override
    public synchronized VirtualDeviceDescription getDeviceDescriptionAST() {
        synchronized (m_CodeLoadLock) {
            Optional<JaxbKPI> tmpJaxbKPI;
            // A counter the lambdas below can change. It numbers the flattened terms and is reset
            // to 1 before each of the two walks, so both walks give the same index to the same
            // term.
            AtomicInteger m_Indexer = new AtomicInteger();
            Lookup DeviceLookup = getDevice().getLookup();
            IKPIManager manager = DeviceLookup.lookup(Project.class).getLookup().lookup(IKPIManager.class);
            tmpJaxbKPI = manager.getJaxbForDeviceId(DeviceLookup.lookup(DeviceInformation.class).getDeviceId());

            if (tmpJaxbKPI.isEmpty() || tmpJaxbKPI.get().getExpression() == null) {
                return null;
            }

            KpiVirtParser parser = new KpiVirtParser(tmpJaxbKPI.get(), getDevice());

            var kpiTerm = parser.parseJaxbKPIToTerm();

            // index 0 is the KPI result, the flattened AST terms follow from index 1
            Map<IValue, Function<VirtualDeviceDescription, Double>> calcMap = new HashMap<>();
            // The result value is computed from the whole expression. An InstantiationException is
            // logged together with the device information and yields NaN instead of propagating.
            calcMap.put(kpiTerm.value(), vDD -> {
                try {
                    return KpiVirtAstExecute.calculate(vDD, kpiTerm.expr(), true);
                } catch (InstantiationException ex) {
                    LOGGER.log(Level.WARNING, ex, () -> String.format("Error calculating Value of KPI!%n%s", getDeviceInformationToString()));
                    return Double.NaN;
                }
            });
            m_Indexer.set(1);
            // Each flattened term gets a calculator, stored under the user value for its index. A
            // term that is a device value carries that value's unit symbol, and every other term
            // gets an empty unit.
            VirtParser.astAsFlatList(kpiTerm.expr())
                    .forEach(t -> {
                        int index = m_Indexer.getAndIncrement();
                        String unit = "";
                        if (t instanceof VirtParser.VirtsonIValue) {
                            var vVal = (VirtParser.VirtsonIValue) t;
                            unit = vVal.value().getSymbol().orElse("");
                        }
                        calcMap.put(parser.getOrAddUserValue(index, unit), vDD -> {
                            try {
                                return KpiVirtAstExecute.calculate(vDD, t, false);
                            } catch (InstantiationException ex) {
                                LOGGER.log(Level.WARNING, ex, () -> String.format("Error calculating Value of KPI!%n%s", getDeviceInformationToString()));
                                return Double.NaN;
                            }
                        });
                    });

            VirtualDeviceDescription vDD = new VirtualDeviceDescription() {
                IValue m_TargetValue;

                // Walks the terms again in the same order as the calcMap walk, so each index lines
                // up with a calculator registered above. Constants become plain values. Device
                // values also register their source device for the fast lane and are marked as
                // required both for their own value and for the KPI result. Other terms use up an
                // index but add nothing here.
                @Override
                public void init() {
                    m_TargetValue = parser.getOrAddUserValue(0, tmpJaxbKPI.get().getUnit());
                    this.addValue(m_TargetValue);
                    m_Indexer.set(1);

                    VirtParser.astAsFlatList(kpiTerm.expr())
                            .forEach(v -> {
                                int index = m_Indexer.getAndIncrement();
                                if (v instanceof VirtParser.VirtsonConstant) {
                                    IValue iVal = parser.getOrAddUserValue(index, "");
                                    this.addValue(iVal);
                                } else if (v instanceof VirtParser.VirtsonIValue) {
                                    var vVal = (VirtParser.VirtsonIValue) v;
                                    String unit = vVal.value().getSymbol().orElse("");
                                    IValue iVal = parser.getOrAddUserValue(index, unit);
                                    this.addValue(iVal);
                                    
                                    // Follows the value's device tag to its device and then to
                                    // that device's DeviceInformation. If either is missing, an
                                    // IllegalArgumentException aborts init.
                                    DeviceInformation reqDevice = vVal.value().lookup(IDeviceTag.class).map(IDeviceTag::getDevice).map(d -> d.getLookup().lookup(DeviceInformation.class)).orElseThrow(() -> new IllegalArgumentException("No DeviceInformation found for: " + vVal.value()));
                                    this.addVirtsonValueFastLane(vVal, reqDevice);
                                    this.addRequiredValue(iVal, reqDevice, vVal.value());

                                    this.addRequiredValue(m_TargetValue, reqDevice, vVal.value());
                                }

                            });

                }

                // The value is first normalized by assureOwnDeviceTagAndGet so it matches the
                // calcMap keys. Values that have no calculator fall back to ZERO_SUPP.
                @Override
                public double calcValue(IValue iValue) {
                    iValue = assureOwnDeviceTagAndGet(iValue);
                    return calcMap.getOrDefault(iValue, ZERO_SUPP).apply(this);
                }

                // Picks a finer sampling scale for shorter start periods, for example Hour for the
                // day periods and Minute for the 15-minute periods. A period that is not listed
                // throws IllegalStateException.
                @Override
                public DateScaleEnum getDuration() {
                    final DateScaleEnum dse;
                    switch (tmpJaxbKPI.get().getStartPeriod()) {

                        case ThisYear:
                        case LastYear:
                        case YearBeforeLastYear:
                        case ThisQuarter:
                        case LastQuarter:
                        case QuarterBeforeLastQuarter:
                            dse = DateScaleEnum.Month;
                            break;

                        case ThisMonth:
                        case LastMonth:
                        case MonthBeforeLastMonth:
                        case ThisWeek:
                        case LastWeek:
                        case WeekBeforeLastWeek:
                            dse = DateScaleEnum.Day;
                            break;

                        case Today:
                        case Yesterday:
                        case DayBeforeYesterday:
                            dse = DateScaleEnum.Hour;
                            break;

                        case Last6Hours:
                        case This6Hours:
                            dse = DateScaleEnum.Minute30;
                            break;

                        case Last1Hour:
                        case This1Hour:
                            dse = DateScaleEnum.Minute5;
                            break;

                        case Last15Minutes:
                        case This15Minutes:
                        case BeforeLast15Minutes:
                            dse = DateScaleEnum.Minute;
                            break;

                        default:
                            throw new IllegalStateException("StartEndPoints not supported! " + tmpJaxbKPI.get().getStartPeriod().name());
                    }
                    return dse;

                }
            };

            if (vDD != null) {
                setup(vDD);
            }

            // m_initialized ensures that only the first description built by this instance sends
            // the AdditionalDevicesUpdate message through the device's sync hint service.
            if (!m_initialized) {
                m_initialized = true;
                IDeviceSyncAdditionalDevicesHint service = getDevice().getService(IDeviceSyncAdditionalDevicesHint.class);
                service.sendMessage(new Message(MessageType.Informational, "AdditionalDevicesUpdate"));
            }

            return vDD;
        }
    }

}
