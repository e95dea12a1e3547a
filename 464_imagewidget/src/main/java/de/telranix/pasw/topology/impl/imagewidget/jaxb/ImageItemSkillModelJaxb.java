/*
 * A JAXB bean, bound through its getters, that holds an image path and optional lower and upper
 * float bounds, and notifies listeners through m_PCS whenever a setter runs. deepCopy and
 * importOther both copy values through the setters. equals and hashCode compare the bounds after
 * fround scales them to five decimal places and rounds, so bounds that agree after that rounding
 * count as equal.
 */
package de.telranix.pasw.topology.impl.imagewidget.jaxb;

import de.telranix.pasw.topology.impl.imagewidget.IImageItemModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * This class is for saving and restoring the image items of an image skill model in XML.
 * It will be used for xml-serialization of wrapper class ImageSkillModelJaxb.
 * </p>
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ImageItemEntity")
public class ImageItemSkillModelJaxb implements IImageItemModel
{

	private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

	private String m_imagePath = "";
	/**
	 * Null means this bound is absent; the getter is nillable, so JAXB writes null as an explicit
	 * nil element rather than omitting it.
	 */
	private Float m_lower = null;
	private Float m_upper = null;

	@Override
	public String toString()
	{
		// The identity hash tells apart instances that equals treats as equal.
		return "ImageItemSkillModelJaxb{" + m_imagePath + ", " + m_lower + "<x<" + m_upper + ":" + System.identityHashCode(this) + '}';
	}

	/**
	 * @see IImageItemModel::deepCopy()
	 */
	@Override
	public IImageItemModel deepCopy()
	{
		// The copy starts with its own empty listener support, so listeners of this instance are
		// not carried over.
		ImageItemSkillModelJaxb imageItemSkillModelJaxb = new ImageItemSkillModelJaxb();
		imageItemSkillModelJaxb.importOther(this);

		return imageItemSkillModelJaxb;
	}

	// rounding with an accuracy of 0.00001
	private static final double ACCECTABLE_ERROR_OF_FLOATS = 100000;

	/**
	 * Example: 0.123456f times 100000 is about 12345.6, which rounds to 12346. The same scaling is
	 * used in both equals and hashCode so the two stay consistent.
	 */
	private long fround(float value)
	{
		return Math.round(value * ACCECTABLE_ERROR_OF_FLOATS);
	}
	@Override
	@XmlElement
	public String getImagePath()
	{
		return m_imagePath;
	}
	@Override
	public void setImagePath(String imagePath)
	{
		String old = m_imagePath;
		m_imagePath = imagePath;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null.
		m_PCS.firePropertyChange("imagePath", old, imagePath);
	}

	@Override
	@XmlElement(nillable = true)
	public Float getLower()
	{
		return m_lower;
	}
	@Override
	public void setLower(Float lower)
	{
		Float old = m_lower;
		m_lower = lower;
		m_PCS.firePropertyChange("lower", old, lower);
	}

	@Override
	@XmlElement(nillable = true)
	public Float getUpper()
	{
		return m_upper;
	}
	@Override
	public void setUpper(Float upper)
	{
		Float old = m_upper;
		m_upper = upper;
		m_PCS.firePropertyChange("upper", old, upper);
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PCS.addPropertyChangeListener(listener);
	}
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PCS.removePropertyChangeListener(listener);
	}

	@Override
	public void importOther(IImageItemModel other)
	{
		final ImageItemSkillModelJaxb inst = this;

		inst.setImagePath(other.getImagePath());
		// Float is immutable, so sharing the other model's instances is harmless.
		inst.setLower(other.getLower());
		inst.setUpper(other.getUpper());
	}

	@Override
	public int hashCode()
	{
		int hash = 3;
		hash = 47 * hash + Objects.hashCode(this.m_imagePath);
		// A null bound adds nothing to the hash, and equals only treats it as equal to another
		// null.
		if (m_lower != null)
		{
			hash = 47 * hash + Objects.hashCode(fround(m_lower));
		}
		if (m_upper != null)
		{
			hash = 47 * hash + Objects.hashCode(fround(m_upper));
		}
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Exact class matching means a subclass instance never equals this class.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final ImageItemSkillModelJaxb other = (ImageItemSkillModelJaxb) obj;
		if (!Objects.equals(this.m_imagePath, other.m_imagePath))
		{
			return false;
		}

		// Rounded comparison applies only when both bounds exist; otherwise both must be null.
		if (m_lower != null && other.m_lower != null)
		{
			if (fround(m_lower) != fround(other.m_lower))
			{
				return false;
			}
		}
		else if (!Objects.equals(m_lower, other.m_lower))
		{
			return false;
		}

		if (m_upper != null && other.m_upper != null)
		{
			if (fround(m_upper) != fround(other.m_upper))
			{
				return false;
			}
		}
		else if (!Objects.equals(m_upper, other.m_upper))
		{
			return false;
		}
		return true;
	}

}
