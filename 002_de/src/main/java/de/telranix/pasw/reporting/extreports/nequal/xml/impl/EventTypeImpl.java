/*
 * Gives typed access to the six unqualified attributes of one event element: no as an unsigned int
 * read into a long, start as a dateTime, typ and line as schema enumerations, val as a float and
 * dur as a float-based duration type. Each attribute has a plain getter and setter that convert
 * through SimpleValue, plus xget/xset forms that work with the schema-typed XmlObject. All
 * accessors run under the store's monitor after check_orphaned, and every setter looks the
 * attribute up and creates it only when missing, so it is never added twice.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml.impl;

import de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventType;
import de.telranix.pasw.reporting.extreports.nequal.xml.EventTypeType;
import de.telranix.pasw.reporting.extreports.nequal.xml.LineType;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML complex type with the attributes "no", "start", "typ", "line", "val" and "dur".
 */
public class EventTypeImpl extends XmlComplexContentImpl implements EventType
{
    private static final long serialVersionUID = 1L;
    
    public EventTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The empty namespace URI means these names match only unprefixed attributes; a
     * namespace-qualified no or start is not seen.
     */
    private static final QName NO = new QName("", "no");
    private static final QName START = new QName("", "start");
    private static final QName TYP = new QName("", "typ");
    private static final QName LINE = new QName("", "line");
    private static final QName VAL = new QName("", "val");
    private static final QName DUR = new QName("", "dur");
    
    
    /**
     * Gets the "no" attribute
     */
    public long getNo()
    {
        // Locking monitor() keeps this read consistent with writes from other threads on the same
        // document, and check_orphaned makes a detached event fail before the store is queried.
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NO);
            // An absent attribute reads as 0L, the same as an explicit no="0"; xgetNo, which
            // returns null when absent, is the way to tell them apart.
            if (target == null)
            {
                return 0L;
            }
            // Read as a long because xs:unsignedInt reaches 4294967295, which overflows a Java
            // int.
            return target.getLongValue();
        }
    }
    
    /**
     * Gets (as xml) the "no" attribute
     */
    public XmlUnsignedInt xgetNo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedInt target = null;
            // No default here: the stored attribute object is returned as is, or null if the event
            // has none.
            target = (XmlUnsignedInt)get_store().find_attribute_user(NO);
            return target;
        }
    }
    
    /**
     * Sets the "no" attribute
     */
    public void setNo(long no)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create: reuse the existing attribute, otherwise add one, so calling setNo
            // twice replaces the value instead of adding a second no attribute.
            target = (SimpleValue)get_store().find_attribute_user(NO);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(NO);
            }
            target.setLongValue(no);
        }
    }
    
    /**
     * Sets (as xml) the "no" attribute
     */
    public void xsetNo(XmlUnsignedInt no)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlUnsignedInt target = null;
            // Same find-or-create as setNo, but XmlObject.set copies the content of the given
            // XmlUnsignedInt into the stored attribute rather than attaching that object.
            target = (XmlUnsignedInt)get_store().find_attribute_user(NO);
            if (target == null)
            {
                target = (XmlUnsignedInt)get_store().add_attribute_user(NO);
            }
            target.set(no);
        }
    }
    
    /**
     * Gets the "start" attribute
     */
    public Calendar getStart()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(START);
            // Unlike no, val and dur, a missing start gives null, so callers must check before
            // using the Calendar.
            if (target == null)
            {
                return null;
            }
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "start" attribute
     */
    public XmlDateTime xgetStart()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDateTime target = null;
            // Returns the stored XmlDateTime or null; getStart converts the same attribute into a
            // Calendar.
            target = (XmlDateTime)get_store().find_attribute_user(START);
            return target;
        }
    }
    
    /**
     * Sets the "start" attribute
     */
    public void setStart(Calendar start)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(START);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(START);
            }
            target.setCalendarValue(start);
        }
    }
    
    /**
     * Sets (as xml) the "start" attribute
     */
    public void xsetStart(XmlDateTime start)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlDateTime target = null;
            target = (XmlDateTime)get_store().find_attribute_user(START);
            if (target == null)
            {
                target = (XmlDateTime)get_store().add_attribute_user(START);
            }
            target.set(start);
        }
    }
    
    /**
     * Gets the "typ" attribute
     */
    public EventTypeType.Enum getTyp()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(TYP);
            // A missing typ reads as null, not as some default enumeration member.
            if (target == null)
            {
                return null;
            }
            // getEnumValue yields the generic enum object for the attribute's text; the cast to
            // EventTypeType.Enum relies on the attribute being of the EventTypeType schema type.
            return (EventTypeType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "typ" attribute
     */
    public EventTypeType xgetTyp()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventTypeType target = null;
            target = (EventTypeType)get_store().find_attribute_user(TYP);
            return target;
        }
    }
    
    /**
     * Sets the "typ" attribute
     */
    public void setTyp(EventTypeType.Enum typ)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(TYP);
            if (target == null)
            {
                // Creating and filling the attribute happen under one lock, so no other accessor
                // on this store sees typ created but still empty.
                target = (SimpleValue)get_store().add_attribute_user(TYP);
            }
            target.setEnumValue(typ);
        }
    }
    
    /**
     * Sets (as xml) the "typ" attribute
     */
    public void xsetTyp(EventTypeType typ)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventTypeType target = null;
            target = (EventTypeType)get_store().find_attribute_user(TYP);
            if (target == null)
            {
                target = (EventTypeType)get_store().add_attribute_user(TYP);
            }
            target.set(typ);
        }
    }
    
    /**
     * Gets the "line" attribute
     */
    public LineType.Enum getLine()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(LINE);
            if (target == null)
            {
                return null;
            }
            // Same scheme as getTyp with LineType as the enumeration; an absent line gives null.
            return (LineType.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "line" attribute
     */
    public LineType xgetLine()
    {
        synchronized (monitor())
        {
            check_orphaned();
            LineType target = null;
            target = (LineType)get_store().find_attribute_user(LINE);
            return target;
        }
    }
    
    /**
     * Sets the "line" attribute
     */
    public void setLine(LineType.Enum line)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(LINE);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(LINE);
            }
            target.setEnumValue(line);
        }
    }
    
    /**
     * Sets (as xml) the "line" attribute
     */
    public void xsetLine(LineType line)
    {
        synchronized (monitor())
        {
            check_orphaned();
            LineType target = null;
            target = (LineType)get_store().find_attribute_user(LINE);
            if (target == null)
            {
                target = (LineType)get_store().add_attribute_user(LINE);
            }
            target.set(line);
        }
    }
    
    /**
     * Gets the "val" attribute
     */
    public float getVal()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VAL);
            if (target == null)
            {
                // A missing val reads as 0.0f, which cannot be told from a stored zero without
                // xgetVal.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "val" attribute
     */
    public XmlFloat xgetVal()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlFloat target = null;
            target = (XmlFloat)get_store().find_attribute_user(VAL);
            return target;
        }
    }
    
    /**
     * Sets the "val" attribute
     */
    public void setVal(float val)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VAL);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(VAL);
            }
            target.setFloatValue(val);
        }
    }
    
    /**
     * Sets (as xml) the "val" attribute
     */
    public void xsetVal(XmlFloat val)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlFloat target = null;
            target = (XmlFloat)get_store().find_attribute_user(VAL);
            if (target == null)
            {
                target = (XmlFloat)get_store().add_attribute_user(VAL);
            }
            target.set(val);
        }
    }
    
    /**
     * Gets the "dur" attribute
     */
    public float getDur()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(DUR);
            if (target == null)
            {
                // dur reads like val: absent gives 0.0f, and the float comes from the attribute
                // through SimpleValue even though its schema type is EventDuration rather than
                // plain float.
                return 0.0f;
            }
            return target.getFloatValue();
        }
    }
    
    /**
     * Gets (as xml) the "dur" attribute
     */
    public EventDuration xgetDur()
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventDuration target = null;
            // Cast to EventDuration, the float-based type bound in EventDurationImpl, so the
            // returned object carries the duration type rather than plain XmlFloat.
            target = (EventDuration)get_store().find_attribute_user(DUR);
            return target;
        }
    }
    
    /**
     * Sets the "dur" attribute
     */
    public void setDur(float dur)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(DUR);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(DUR);
            }
            target.setFloatValue(dur);
        }
    }
    
    /**
     * Sets (as xml) the "dur" attribute
     */
    public void xsetDur(EventDuration dur)
    {
        synchronized (monitor())
        {
            check_orphaned();
            EventDuration target = null;
            target = (EventDuration)get_store().find_attribute_user(DUR);
            if (target == null)
            {
                target = (EventDuration)get_store().add_attribute_user(DUR);
            }
            // set copies the given EventDuration's value into the stored attribute, created on
            // first use, so the argument object stays separate from this event.
            target.set(dur);
        }
    }
}
