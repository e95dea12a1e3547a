/*
 * Resolves the placeholder keys of an alarm e-mail template into text. As a
 * Function<String,String> it can serve as the callback of Tools.translateTemplate, which passes it
 * each key found between the braces. The key selects one of four branches: the current date and
 * time, a localized change reason behind a project and alarm prefix, the alarm block rendered
 * through a nested template, or the alarm details rendered per device and register number through
 * header and row templates. All data comes from the shared EmailActionCreator. Any
 * IllegalStateException, including one for an unknown key, is logged and its message becomes the
 * result instead of propagating.
 */
package de.telranix.pasw.scripting.groovyscripts.mail;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Multimaps;

import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.common.AlarmDetailsHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;

class TemplateFunctionGlobal implements Function<String, String> {

    /**
     * Source of the alarm, the execution context and the nested templates for every branch.
     */
    private final EmailActionCreator m_MailCreator;

    protected TemplateFunctionGlobal(EmailActionCreator aThis) {
        m_MailCreator = aThis;
    }

    @Override
    public String apply(String input) {
        String ret;
        try {

            switch (input) {
                case "date":
                    // Medium date with short time in the default locale, formatted at call time,
                    // so the text shows the moment of rendering.
                    DateFormat dateTimeInstance = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
                    ret = dateTimeInstance.format(new Date());
                    break;
                case "reason":
                    ret = m_MailCreator.getAlarmActionExecute().getInstance().getAlarmChangeReason();
                    switch (ret) {
                        case "CREATE":
                            ret = Bundle.Reason_CREATE();
                            break;
                        case "UPDATE_DETAILS":
                            ret = Bundle.Reason_UPDATE_DETAILS();
                            break;
                        case "ESCALATE":
                            IAlarm alarm = m_MailCreator.getAlarm();
                            ret = Bundle.Reason_ESCALATE(alarm.getEscalationLevel());
                            break;
                        case "ACKNOWLEDGED":
                            ret = Bundle.Reason_ACKNOWLEDGED();
                            break;
                        case "BACK_TO_NORMAL":
                            ret = Bundle.Reason_BACK_TO_NORMAL();
                            break;
                        // Reasons not listed here keep their raw string.
                        default:
                            break;
                    }
                    // For project "Plant" and alarm "Pump" this yields "[Plant - Pump]: " followed
                    // by the reason.
                    ret = getSubjectPrefix() + ret;
                    break;
                case "alarm":
                    {
                        StringBuilder sb = new StringBuilder();
                        
                        // The nested template uses an empty prefix, so its keys are written as
                        // "{{name}}" without '#' and are resolved by TemplateFunctionAlarm.
                        sb.append(Tools.translateTemplate(m_MailCreator.getTemplateAlarm(), new TemplateFunctionAlarm(m_MailCreator), ""));

                        ret = sb.toString();
                        break;
                    }
                case "alarmdetails":
                    {
                        IAlarm alarm = m_MailCreator.getAlarm();
                        
                        StringBuilder sb = new StringBuilder();
                        try {
                            // Only the details belonging to the alarm's current details list
                            // version are read.
                            Collection<IAlarmDetails> alarmDetails = alarm.getAlarmDetails(alarm.getAlarmDetailsListVersion());

                            // The transformed collection is a lazy view, so getObject runs while
                            // groupByDeviceId iterates it; an AlarmException there is wrapped and
                            // reaches the outer catch.
                            Collection<Object> transform = Collections2.transform(alarmDetails, new Function<IAlarmDetails, Object>() {
                                @Override
                                public Object apply(IAlarmDetails e) {
                                    try {
                                        return e.getObject();
                                    } catch (AlarmException ex) {
                                        throw new IllegalStateException("Error retrieving AlarmDetails", ex);
                                    }
                                }
                            });

                            // group by Device
                            ImmutableListMultimap<Long, Object> detailsGroupedByDeviceId = groupByDeviceId(transform);

                            // Natural ordering puts devices in ascending id order, so details
                            // without a device (key -1) come first; ids 7, -1, 3 are visited as
                            // -1, 3, 7.
                            ImmutableSortedSet<Long> sortedDeviceIds = ImmutableSortedSet.copyOf(detailsGroupedByDeviceId.asMap().keySet());

                            for (Long key : sortedDeviceIds) {
                                Collection<Object> detailsPerDevice = detailsGroupedByDeviceId.get(key);

                                //sort by RegisterNumber
                                ImmutableListMultimap<Long, Object> detailsPerDeviceGroupedByRegisterNumber = groupByRegisterNumber(detailsPerDevice);

                                ImmutableSortedSet<Long> sortedRegisterNumbers = ImmutableSortedSet.copyOf(detailsPerDeviceGroupedByRegisterNumber.asMap().keySet());
                                
                                // Reset for each device, so the header is written once before that
                                // device's first row, filled from that first detail.
                                boolean first = true;
                                for (Long registerNumber : sortedRegisterNumbers) {
                                    // Details sharing a register number keep their order from the
                                    // details list, because Multimaps.index preserves iteration
                                    // order within a key.
                                    Collection<Object> sortedDetailsPerDevice = detailsPerDeviceGroupedByRegisterNumber.get(registerNumber);
                                    
                                    for (Object o : sortedDetailsPerDevice) {
                                        
                                        if(first){
                                            sb.append(Tools.translateTemplate(m_MailCreator.getTemplateAlarmDetailsHeader(), new TemplateFunctionAlarmDetails(o, m_MailCreator), ""));
                                            first=false;
                                        }
                                        
                                        sb.append(Tools.translateTemplate(m_MailCreator.getTemplateAlarmDetails(), new TemplateFunctionAlarmDetails(o, m_MailCreator), ""));

                                    }
                                    
                                }

                            }

                        } catch (AlarmException ex) {
                            throw new IllegalStateException("Error retrieving AlarmDetails", ex);
                        }

                        ret = sb.toString();
                        break;
                        } 
                default:
                    // Caught below, so an unsupported placeholder is replaced by this message,
                    // e.g. key "foo" becomes "Template key not supported:foo".
                    throw new IllegalStateException("Template key not supported:" + input);
            }

        } catch (IllegalStateException ex) {

            // The message is returned as the substitution text, so the mail still renders with the
            // error in place of the placeholder.
            ret = ex.getLocalizedMessage();
            Logger.getLogger(TemplateFunctionGlobal.class.getName()).log(Level.WARNING, ret, ex);

        }
        return ret;
    }
   

    /**
     * The project comes from the lookup of the executing action; its display name and the alarm
     * name form the bracketed subject prefix.
     */
    private String getSubjectPrefix() {
        Project project = m_MailCreator.getAlarmActionExecute().getLookup().lookup(Project.class);
        return String.format("[%s - %s]: ", ProjectUtils.getInformation(project).getName(), m_MailCreator.getAlarm().getName());
    }

    /**
     * Details that are not device details all share key -1, which places them in one group sorted
     * before real device ids.
     */
    private ImmutableListMultimap<Long, Object> groupByDeviceId(Collection<Object> transform) {
        return Multimaps.index(transform, new Function<Object, Long>() {
            @Override
            public Long apply(Object detailsObj) {
                Long ret;

                if (detailsObj instanceof AbstractDeviceAlarmDetails) {
                    AbstractDeviceAlarmDetails abstractDevDetail = (AbstractDeviceAlarmDetails) detailsObj;
                    ret = abstractDevDetail.getDevice();
                } else {
                    ret = -1L;
                }
                return ret;
            }

        });
    }

    /**
     * Returns -1 for details that are not value-type details or whose value type the helper cannot
     * resolve; the project and helper are looked up again for each detail.
     */
    private ImmutableListMultimap<Long, Object> groupByRegisterNumber(Collection<Object> detailsPerDevice) {
        return Multimaps.index(detailsPerDevice, new Function<Object, Long>() {
            @Override
            public Long apply(Object detailsObj) {
                Project project = m_MailCreator.getAlarmActionExecute().getLookup().lookup(Project.class);
                AlarmDetailsHelper alarmDetailsHelper = new AlarmDetailsHelper(project);

                Long ret;

                if (detailsObj instanceof ValueTypeAlarmDetails) {
                    ValueTypeAlarmDetails vtDetail = (ValueTypeAlarmDetails) detailsObj;
                    ValueType valueTypeSafe = alarmDetailsHelper.getValueTypeSafe(vtDetail);
                    if (valueTypeSafe != null) {
                        ret = (long) valueTypeSafe.getRegisterNumber();
                    } else {
                        ret = -1L;
                    }

                } else {
                    ret = -1L;
                }
                return ret;
            }

        });
    }
}
