/*
 * Holds the destination half of one numbered logic slot as two named elements, a destination type
 * and an integer parameter, both built on this item's PropertyChangeSupport.
 * checkValidLogicDestination holds the single rule set: it sets or clears failure marks on the
 * parameter element, and validate and setLogicDestination both go through it. setDestinationMerker
 * and getDestinationMerker convert between the two elements and one short, which LogicOperation
 * passes through for device transfers. hasChanged and getLogicDestinationString read the type
 * first and look at the parameter only when the type carries one.
 */
package de.telranix.pasw.device.umg507.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.ILogicDestination;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;

import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LogicDestinationConfiguration extends AbstractConfigurationItem implements ILogicDestination

{
    /**
     * Destination types offered to callers, in fixed order with NOTASSIGNED first; one set is
     * shared by every instance, so it is wrapped unmodifiable before getLogicDestinationTypes
     * hands it out.
     */
    private final static Set<LogicDestination> DESTINATIONMARKERSET;

    static
    {
        final Set<LogicDestination> myset = new LinkedHashSet<>();
        myset.add(LogicDestination.NOTASSIGNED);
        myset.add(LogicDestination.USERDEFINED);
        DESTINATIONMARKERSET = Collections.unmodifiableSet(myset);
    }

    private final Element<LogicDestination> m_LogicDestinationType;
    private final Element<Integer> m_LogicDestinationAddParam;

    private final int m_Index;

    /**
     * The index is formatted into each element name with at least three digits, so index 7 yields
     * "LOGICCONFIG_DESTINATIONTYPE_007" and "LOGICCONFIG_DESTINATIONADDPARAM_007"; getCopy reuses
     * the same index.
     */
    public LogicDestinationConfiguration(int index)
    {
	m_Index = index;

	m_LogicDestinationType = new Element<LogicDestination>(String.format("%s_%03d", "LOGICCONFIG_DESTINATIONTYPE", index), getPropertyChangeSupport());
	m_LogicDestinationType.setDefaultValue(ILogicDestination.LogicDestination.NOTASSIGNED);
	m_LogicDestinationType.setInitialValue(ILogicDestination.LogicDestination.NOTASSIGNED);
	putElement(m_LogicDestinationType);

	m_LogicDestinationAddParam = new Element<Integer>(String.format("%s_%03d", "LOGICCONFIG_DESTINATIONADDPARAM", index), getPropertyChangeSupport());
	m_LogicDestinationAddParam.setDefaultValue(0);
	m_LogicDestinationAddParam.setInitialValue(0);
	putElement(m_LogicDestinationAddParam);

    }

    public String getDisplayName()
    {
	return Bundle.Device_LogicOperator();
    }

    /**
     * Builds a new instance with the same index, then copies the default, initial and current
     * value of both elements; the copy owns its own Element objects, so edits on it leave this
     * instance unchanged.
     */
    public ILogicDestination getCopy()
    {
	final LogicDestinationConfiguration result = new LogicDestinationConfiguration(m_Index);

	result.getLogicDestinationType().setDefaultValue(m_LogicDestinationType.getDefaultValue());
	result.getLogicDestinationType().setInitialValue(m_LogicDestinationType.getInitialValue());
	result.getLogicDestinationType().setValue(m_LogicDestinationType.getValue());

	result.getLogicDestinationAddParam().setDefaultValue(m_LogicDestinationAddParam.getDefaultValue());
	result.getLogicDestinationAddParam().setInitialValue(m_LogicDestinationAddParam.getInitialValue());
	result.getLogicDestinationAddParam().setValue(m_LogicDestinationAddParam.getValue());

	return result;
    }

    /**
     * Checks the given item, not this one, against this class's range rules, and may set failure
     * marks on that item's parameter element; a non-ILogicDestination argument throws
     * IllegalArgumentException instead of returning false.
     */
    @Override
    public boolean validate(IConfigurationItem confItem)
    {
	boolean result = true;

	if (!(confItem instanceof ILogicDestination))
	{
	    throw new IllegalArgumentException("Must be of Type 'ILogicDestination'");
	}

	final ILogicDestination logicdestinationconfig = (ILogicDestination) confItem;

	result = checkValidLogicDestination(logicdestinationconfig.getLogicDestinationType(), logicdestinationconfig.getLogicDestinationAddParam());

	return result;
    }

    public Set<LogicDestination> getLogicDestinationTypes()
    {
	return DESTINATIONMARKERSET;
    }

    @Override
    public Element<ILogicDestination.LogicDestination> getLogicDestinationType()
    {
	return m_LogicDestinationType;
    }

    /**
     * Returns a detached element with the same name and all three values; it gets a new
     * PropertyChangeSupport with this as source, not the object from getPropertyChangeSupport.
     * setLogicDestination accepts such elements and copies their values here only if they pass.
     */
    public Element<ILogicDestination.LogicDestination> getCopyLogicDestinationType()
    {
	final Element<LogicDestination> logicdestinationtypeele = m_LogicDestinationType;
	final Element<LogicDestination> copylogicdestinationtypeele = new Element<LogicDestination>(logicdestinationtypeele.getName(), new PropertyChangeSupport(this));

	copylogicdestinationtypeele.setDefaultValue(logicdestinationtypeele.getDefaultValue());
	copylogicdestinationtypeele.setInitialValue(logicdestinationtypeele.getInitialValue());
	copylogicdestinationtypeele.setValue(logicdestinationtypeele.getValue());

	return copylogicdestinationtypeele;
    }

    /**
     * Only USERDEFINED carries a parameter; the minimum, maximum and caption methods below use the
     * same test and give 0, 0 and an empty caption for any other type, null included.
     */
    public boolean logicDestinationHasAdditionalParam(LogicDestination logicdestination)
    {
	return LogicDestination.USERDEFINED.equals(logicdestination);
    }

    public int getLogicDestinationAddParamMinimum(LogicDestination logicdestination)
    {
	// For USERDEFINED the accepted parameter range is 82 to 144 inclusive.
	return LogicDestination.USERDEFINED.equals(logicdestination) ? 82 : 0;
    }

    public int getLogicDestinationAddParamMaximum(LogicDestination logicdestination)
    {
	return LogicDestination.USERDEFINED.equals(logicdestination) ? 144 : 0;
    }

    @Override
    public Element<Integer> getLogicDestinationAddParam()
    {
	return m_LogicDestinationAddParam;
    }

    public Element<Integer> getCopyLogicDestinationAddParam()
    {
	final Element<Integer> logicdestinationaddparamele = m_LogicDestinationAddParam;
	final Element<Integer> copylogicdestinationaddparamele = new Element<Integer>(logicdestinationaddparamele.getName(), new PropertyChangeSupport(this));

	copylogicdestinationaddparamele.setDefaultValue(logicdestinationaddparamele.getDefaultValue());
	copylogicdestinationaddparamele.setInitialValue(logicdestinationaddparamele.getInitialValue());
	copylogicdestinationaddparamele.setValue(logicdestinationaddparamele.getValue());

	return copylogicdestinationaddparamele;
    }

    public String getLogicDestinationAddParamCaption(LogicDestination logicdestination)
    {
	return LogicDestination.USERDEFINED.equals(logicdestination) ? Bundle.UMG507_LogicDestination_MarkerFlagNr() : "";
    }

    /**
     * Whenever the type has no parameter, the parameter's failure mark is cleared and the result
     * is true, whatever value the parameter holds.
     */
    public boolean checkValidLogicDestination(Element<ILogicDestination.LogicDestination> logicdestinationtypeele, Element<Integer> logicdestinationaddparamele)
    {
	boolean result = true;

	final ILogicDestination.LogicDestination logicdestinationtype = logicdestinationtypeele.getValue();

	if (logicDestinationHasAdditionalParam(logicdestinationtype) == false)
	{
	    logicdestinationaddparamele.resetFailure();
	}
	else
	{
	    final Integer logicdestinationaddparam = logicdestinationaddparamele.getValue();

	    // A null parameter under USERDEFINED fails with the not-set text rather than a range
	    // message.
	    if (logicdestinationaddparam == null)
	    {
		logicdestinationaddparamele.setFailure(true, Bundle.UMG507_Config_ValueNotSet());
		result = false;
	    }
	    else
	    {
		final int min = getLogicDestinationAddParamMinimum(logicdestinationtype);
		final int max = getLogicDestinationAddParamMaximum(logicdestinationtype);

		// Example: 80 fails and gets the out-of-range text followed by " (82...144)"; 82 and 144
		// both pass and clear the mark.
		if ((logicdestinationaddparam >= min) && (logicdestinationaddparam <= max))
		{
		    logicdestinationaddparamele.resetFailure();
		}
		else
		{
		    logicdestinationaddparamele.setFailure(true, String.format("%s (%d...%d)", Bundle.UMG507_Config_ValueOutOfRange(), min, max));
		    result = false;
		}

	    }

	}

	return result;
    }

    /**
     * The check runs on the passed elements, so their failure marks are updated either way; type
     * and parameter are copied into this instance together, and only when the check passes.
     */
    public boolean setLogicDestination(Element<ILogicDestination.LogicDestination> logicdestinationtypeele, Element<Integer> logicdestinationaddparamele)
    {
	final boolean result = checkValidLogicDestination(logicdestinationtypeele, logicdestinationaddparamele);

	if (result)
	{
	    m_LogicDestinationType.setValue(logicdestinationtypeele.getValue());
	    m_LogicDestinationAddParam.setValue(logicdestinationaddparamele.getValue());
	}

	return result;
    }

    /**
     * The parameter counts only while the current type uses one: with NOTASSIGNED a changed
     * parameter still yields false, while with USERDEFINED a change to either element yields true.
     */
    @Override
    public boolean hasChanged()
    {
	boolean result = m_LogicDestinationType.hasChanged();

	if ((result == false) && logicDestinationHasAdditionalParam(m_LogicDestinationType.getValue()))
	{
	    result = m_LogicDestinationAddParam.hasChanged();
	}

	return result;
    }

    /**
     * Expects a non-null type value. USERDEFINED with parameter 100 gives the caption, a space and
     * "100"; a type without a parameter gives only its enum toString.
     */
    public String getLogicDestinationString()
    {
	final ILogicDestination.LogicDestination destinationtype = m_LogicDestinationType.getValue();

	final String type;

	if (logicDestinationHasAdditionalParam(destinationtype))
	{
	    if (LogicDestination.USERDEFINED.equals(destinationtype))
	    {
		type = String.format("%s %s", getLogicDestinationAddParamCaption(destinationtype), m_LogicDestinationAddParam.getValue());
	    }
	    else
	    {
		type = String.format("%s - %s %s", destinationtype.toString(), getLogicDestinationAddParamCaption(destinationtype), m_LogicDestinationAddParam.getValue());
	    }
	}
	else
	{
	    type = destinationtype.toString();
	}

	return type;
    }

    public void loadConfig(IConfigReader reader, List<Message> errList)
    {
    }

    public void saveConfig(IConfigWriter writer)
    {
    }

    /***
     * Merker frei (0) oder belegt
     *
     * @param destinationmerker
     */
    public void setDestinationMerker(short destinationmerker)
    {
	// Input 0 maps to NOTASSIGNED with parameter 0; any other value, negative included, maps to
	// USERDEFINED carrying that value, e.g. 100 becomes USERDEFINED with 100. No range check
	// happens here.
	final LogicDestination destinationtype;
	int destinationparam = 0;

	if (destinationmerker == 0)
	{
	    destinationtype = ILogicDestination.LogicDestination.NOTASSIGNED;
	    destinationparam = 0;
	}
	else
	{
	    destinationtype = ILogicDestination.LogicDestination.USERDEFINED;
	    destinationparam = destinationmerker;
	}

	// Only initial values are written; the current values stay as they are.
	getLogicDestinationType().setInitialValue(destinationtype);
	getLogicDestinationAddParam().setInitialValue(destinationparam);
    }

    /***
     * Destination ist nicht belegt (0) oder einem Merker zugeordnet
     *
     * @return 0 wenn nicht belegt, ansonsten Merker Nr.
     */

    public short getDestinationMerker()
    {
	// Reads current values, not the initial values that setDestinationMerker writes. USERDEFINED
	// returns the parameter narrowed to short, or 0 when it is null; NOTASSIGNED and every other
	// type return 0.
	short result = 0;
	final ILogicDestination.LogicDestination destinationtype = m_LogicDestinationType.getValue();
	short destinationparam = 0;

	if (m_LogicDestinationAddParam.getValue() != null)
	{
	    destinationparam = m_LogicDestinationAddParam.getValue().shortValue();

	}

	if (LogicDestination.USERDEFINED.equals(destinationtype))
	{
	    result = destinationparam;
	}
	else
	    if (LogicDestination.NOTASSIGNED.equals(destinationtype))
	{
	    result = 0;
	}

	return result;
    }
}
