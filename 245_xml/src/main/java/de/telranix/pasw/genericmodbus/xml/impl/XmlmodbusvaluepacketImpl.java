/*
 * Backs a modbusvaluepacket node that holds startregister, registercount, modbusfunctioncode,
 * modbusvalues and valueformat child elements, plus an optional unqualified version attribute.
 * Every accessor locks the store's monitor and checks that the object is still attached. It then
 * works on the first child element that carries the matching namespace-qualified name. Plain
 * getters turn element text into Java numbers or enum constants and return 0 or null when the
 * element is missing. The x-prefixed accessors expose the schema-typed node so that its lexical
 * form can be inspected. Setters create the element on first write and overwrite it in place
 * afterwards.
 */
package de.telranix.pasw.genericmodbus.xml.impl;

import de.telranix.pasw.genericmodbus.xml.ValueformatType;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlUnsignedByte;
import org.apache.xmlbeans.XmlUnsignedShort;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XML Type
 * An XML modbusvaluepacket.
 *
 * This is a complex type.
 */
public class XmlmodbusvaluepacketImpl extends XmlComplexContentImpl implements Xmlmodbusvaluepacket {
  
  /**
   * The superclass attaches the schema type for modbusvaluepacket, which the accessors rely on
   * when they cast stored nodes to the typed interfaces.
   */
  public XmlmodbusvaluepacketImpl(SchemaType sType)
  {
    super(sType);
  }
  
  /**
   * All five child elements share the packet namespace; only VERSION$10 below is unqualified.
   */
  private static final QName STARTREGISTER$0 = 
      new QName("http://pasw.telranix.de/genericmodbus/xml", "startregister");
  private static final QName REGISTERCOUNT$2 = 
      new QName("http://pasw.telranix.de/genericmodbus/xml", "registercount");
  private static final QName MODBUSFUNCTIONCODE$4 = 
      new QName("http://pasw.telranix.de/genericmodbus/xml", "modbusfunctioncode");
  private static final QName MODBUSVALUES$6 = 
      new QName("http://pasw.telranix.de/genericmodbus/xml", "modbusvalues");
  private static final QName VALUEFORMAT$8 = 
      new QName("http://pasw.telranix.de/genericmodbus/xml", "valueformat");
  private static final QName VERSION$10 = 
      new QName("", "version");
  
  
  /**
   * Gets the "startregister" element
   */
  @Override
public int getStartregister()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(STARTREGISTER$0, 0);
      if (target == null)
      {
        // A missing startregister reads as 0, which is also a valid unsigned-short value, so check
        // xgetStartregister for null to tell the two cases apart.
        return 0;
      }
      // int is returned because the unsigned-short range of 0 to 65535 does not fit in a Java
      // short.
      return target.getIntValue();
    }
  }
  
  /**
   * Gets (as xml) the "startregister" element
   */
  @Override
public XmlUnsignedShort xgetStartregister()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlUnsignedShort target = null;
      // Returns the stored node itself, or null when the element is absent; changes made through
      // the returned node alter the document directly.
      target = (XmlUnsignedShort)get_store().find_element_user(STARTREGISTER$0, 0);
      return target;
    }
  }
  
  /**
   * Sets the "startregister" element
   */
  @Override
public void setStartregister(int startregister)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(STARTREGISTER$0, 0);
      // Reusing the first existing element means repeated calls rewrite one startregister instead
      // of adding more.
      if (target == null)
      {
        target = (SimpleValue)get_store().add_element_user(STARTREGISTER$0);
      }
      target.setIntValue(startregister);
    }
  }
  
  /**
   * Sets (as xml) the "startregister" element
   */
  @Override
public void xsetStartregister(XmlUnsignedShort startregister)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlUnsignedShort target = null;
      target = (XmlUnsignedShort)get_store().find_element_user(STARTREGISTER$0, 0);
      if (target == null)
      {
        target = (XmlUnsignedShort)get_store().add_element_user(STARTREGISTER$0);
      }
      target.set(startregister);
    }
  }
  
  /**
   * Gets the "registercount" element
   */
  @Override
public short getRegistercount()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(REGISTERCOUNT$2, 0);
      if (target == null)
      {
        return 0;
      }
      // short is wide enough for the unsigned-byte range of 0 to 255, which a Java byte could not
      // hold above 127; for example, 200 comes back as 200, not -56.
      return target.getShortValue();
    }
  }
  
  /**
   * Gets (as xml) the "registercount" element
   */
  @Override
public XmlUnsignedByte xgetRegistercount()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlUnsignedByte target = null;
      target = (XmlUnsignedByte)get_store().find_element_user(REGISTERCOUNT$2, 0);
      return target;
    }
  }
  
  /**
   * Sets the "registercount" element
   */
  @Override
public void setRegistercount(short registercount)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(REGISTERCOUNT$2, 0);
      if (target == null)
      {
        target = (SimpleValue)get_store().add_element_user(REGISTERCOUNT$2);
      }
      // Writes the short as the element text of the first registercount, created above if it was
      // missing.
      target.setShortValue(registercount);
    }
  }
  
  /**
   * Sets (as xml) the "registercount" element
   */
  @Override
public void xsetRegistercount(XmlUnsignedByte registercount)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlUnsignedByte target = null;
      target = (XmlUnsignedByte)get_store().find_element_user(REGISTERCOUNT$2, 0);
      if (target == null)
      {
        target = (XmlUnsignedByte)get_store().add_element_user(REGISTERCOUNT$2);
      }
      target.set(registercount);
    }
  }
  
  /**
   * Gets the "modbusfunctioncode" element
   */
  @Override
public short getModbusfunctioncode()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(MODBUSFUNCTIONCODE$4, 0);
      if (target == null)
      {
        return 0;
      }
      // Uses the same short-for-unsigned-byte mapping as registercount; an absent function code
      // also reads as 0.
      return target.getShortValue();
    }
  }
  
  /**
   * Gets (as xml) the "modbusfunctioncode" element
   */
  @Override
public XmlUnsignedByte xgetModbusfunctioncode()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlUnsignedByte target = null;
      target = (XmlUnsignedByte)get_store().find_element_user(MODBUSFUNCTIONCODE$4, 0);
      return target;
    }
  }
  
  /**
   * Sets the "modbusfunctioncode" element
   */
  @Override
public void setModbusfunctioncode(short modbusfunctioncode)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(MODBUSFUNCTIONCODE$4, 0);
      if (target == null)
      {
        target = (SimpleValue)get_store().add_element_user(MODBUSFUNCTIONCODE$4);
      }
      target.setShortValue(modbusfunctioncode);
    }
  }
  
  /**
   * Sets (as xml) the "modbusfunctioncode" element
   */
  @Override
public void xsetModbusfunctioncode(XmlUnsignedByte modbusfunctioncode)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlUnsignedByte target = null;
      target = (XmlUnsignedByte)get_store().find_element_user(MODBUSFUNCTIONCODE$4, 0);
      if (target == null)
      {
        target = (XmlUnsignedByte)get_store().add_element_user(MODBUSFUNCTIONCODE$4);
      }
      // Copies the given node's value into the stored element; the argument itself is not attached
      // to this packet.
      target.set(modbusfunctioncode);
    }
  }
  
  /**
   * Gets the "modbusvalues" element
   */
  @Override
public Xmlmodbusvaluelist getModbusvalues()
  {
    synchronized (monitor())
    {
      check_orphaned();
      Xmlmodbusvaluelist target = null;
      // Returns the live list node, or null when no modbusvalues child exists; edits to the
      // returned object edit this packet.
      target = (Xmlmodbusvaluelist)get_store().find_element_user(MODBUSVALUES$6, 0);
      if (target == null)
      {
        return null;
      }
      return target;
    }
  }
  
  /**
   * Sets the "modbusvalues" element
   */
  @Override
public void setModbusvalues(Xmlmodbusvaluelist modbusvalues)
  {
    synchronized (monitor())
    {
      check_orphaned();
      Xmlmodbusvaluelist target = null;
      target = (Xmlmodbusvaluelist)get_store().find_element_user(MODBUSVALUES$6, 0);
      if (target == null)
      {
        // Creates the modbusvalues child on first use, then set copies the given list's content
        // into it.
        target = (Xmlmodbusvaluelist)get_store().add_element_user(MODBUSVALUES$6);
      }
      target.set(modbusvalues);
    }
  }
  
  /**
   * Appends and returns a new empty "modbusvalues" element
   */
  @Override
public Xmlmodbusvaluelist addNewModbusvalues()
  {
    synchronized (monitor())
    {
      check_orphaned();
      Xmlmodbusvaluelist target = null;
      // Appends a fresh element without looking for an existing one, while getModbusvalues and
      // setModbusvalues act only on the first; call it only on a packet that has no modbusvalues
      // yet.
      target = (Xmlmodbusvaluelist)get_store().add_element_user(MODBUSVALUES$6);
      return target;
    }
  }
  
  /**
   * Gets the "valueformat" element
   */
  @Override
public ValueformatType.Enum getValueformat()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(VALUEFORMAT$8, 0);
      if (target == null)
      {
        return null;
      }
      // getEnumValue maps the element text to one of the ValueformatType constants; an absent
      // element gives null, unlike the numeric getters, which give 0.
      return (ValueformatType.Enum)target.getEnumValue();
    }
  }
  
  /**
   * Gets (as xml) the "valueformat" element
   */
  @Override
public ValueformatType xgetValueformat()
  {
    synchronized (monitor())
    {
      check_orphaned();
      ValueformatType target = null;
      target = (ValueformatType)get_store().find_element_user(VALUEFORMAT$8, 0);
      return target;
    }
  }
  
  /**
   * Sets the "valueformat" element
   */
  @Override
public void setValueformat(ValueformatType.Enum valueformat)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_element_user(VALUEFORMAT$8, 0);
      if (target == null)
      {
        target = (SimpleValue)get_store().add_element_user(VALUEFORMAT$8);
      }
      // setEnumValue writes the string form of the enum constant as the element text.
      target.setEnumValue(valueformat);
    }
  }
  
  /**
   * Sets (as xml) the "valueformat" element
   */
  @Override
public void xsetValueformat(ValueformatType valueformat)
  {
    synchronized (monitor())
    {
      check_orphaned();
      ValueformatType target = null;
      target = (ValueformatType)get_store().find_element_user(VALUEFORMAT$8, 0);
      if (target == null)
      {
        target = (ValueformatType)get_store().add_element_user(VALUEFORMAT$8);
      }
      target.set(valueformat);
    }
  }
  
  /**
   * Gets the "version" attribute
   */
  @Override
public int getVersion()
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_attribute_user(VERSION$10);
      if (target == null)
      {
        // An absent version reads as 0; use isSetVersion to tell this apart from an explicit 0.
        return 0;
      }
      return target.getIntValue();
    }
  }
  
  /**
   * Gets (as xml) the "version" attribute
   */
  @Override
public XmlInt xgetVersion()
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlInt target = null;
      target = (XmlInt)get_store().find_attribute_user(VERSION$10);
      return target;
    }
  }
  
  /**
   * True if has "version" attribute
   */
  @Override
public boolean isSetVersion()
  {
    synchronized (monitor())
    {
      check_orphaned();
      return get_store().find_attribute_user(VERSION$10) != null;
    }
  }
  
  /**
   * Sets the "version" attribute
   */
  @Override
public void setVersion(int version)
  {
    synchronized (monitor())
    {
      check_orphaned();
      SimpleValue target = null;
      target = (SimpleValue)get_store().find_attribute_user(VERSION$10);
      if (target == null)
      {
        // The attribute is created only when missing, so later calls overwrite the single version
        // value.
        target = (SimpleValue)get_store().add_attribute_user(VERSION$10);
      }
      target.setIntValue(version);
    }
  }
  
  /**
   * Sets (as xml) the "version" attribute
   */
  @Override
public void xsetVersion(XmlInt version)
  {
    synchronized (monitor())
    {
      check_orphaned();
      XmlInt target = null;
      target = (XmlInt)get_store().find_attribute_user(VERSION$10);
      if (target == null)
      {
        target = (XmlInt)get_store().add_attribute_user(VERSION$10);
      }
      target.set(version);
    }
  }
  
  /**
   * Unsets the "version" attribute
   */
  @Override
public void unsetVersion()
  {
    synchronized (monitor())
    {
      check_orphaned();
      // Only the attribute is removed; the child elements stay untouched, and getVersion now
      // returns 0.
      get_store().remove_attribute(VERSION$10);
    }
  }
}
