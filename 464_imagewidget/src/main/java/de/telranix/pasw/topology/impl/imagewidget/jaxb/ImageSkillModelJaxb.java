/*
 * A JAXB model for an image skill that holds an error image path and a list of image item models;
 * the constructor tags it with its skill class. The interface-typed item list is marked transient,
 * and the same list is written to XML through the intern property as the "imageList" element.
 * setImageItemList and importOther turn incoming items into fresh ImageItemSkillModelJaxb copies
 * before storing them, and each setter fires an event through m_PropChgSupport.
 */
package de.telranix.pasw.topology.impl.imagewidget.jaxb;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.topology.core.api.skill.ISkillModel;
import de.telranix.pasw.topology.impl.imagewidget.IImageItemModel;
import de.telranix.pasw.topology.impl.imagewidget.IImageSkillModel;
import de.telranix.pasw.topology.impl.xml.SkillModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlRootElement(name = "ImageEntity")
public class ImageSkillModelJaxb extends SkillModel implements IImageSkillModel
{

	private String m_errorImage = "";
	private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

	/**
	 * Stores the concrete JAXB item class so the XML binding knows the element type of each list
	 * entry.
	 */
	private List<ImageItemSkillModelJaxb> m_imageItemList = new ArrayList<>();



	public ImageSkillModelJaxb()
	{
		// set the skill class for which this model is responsible
		//
		setSkillClass("Telranix/OnlineImage");
	}

	@Override
	@XmlElement
	public String getErrorImage()
	{
		return m_errorImage;
	}
	@Override
	public void setErrorImage(String errorImage)
	{
		String old = m_errorImage;
		m_errorImage = errorImage;
		m_PropChgSupport.firePropertyChange("errorImage", old, errorImage);
	}

	@Override
	@XmlTransient
	public List<IImageItemModel> getImageItemList()
	{
		// Returns the same list object that backs the model, not a copy.
		return getImageItemListIntern();
	}

	@Override
	public void setImageItemList(List<IImageItemModel> imageItems)
	{
		// Iterables.transform is lazy; Lists.newArrayList runs it right away, so each source item
		// is copied exactly once and later changes to the source items do not reach this model.
		ArrayList<ImageItemSkillModelJaxb> listJaxb = Lists.newArrayList(Iterables.transform(imageItems, item ->
		{
			ImageItemSkillModelJaxb imageItemSkillModelJaxb = new ImageItemSkillModelJaxb();
			imageItemSkillModelJaxb.importOther(item);
			return imageItemSkillModelJaxb;
		}));

		setImageItemListIntern(listJaxb);
	}

	@XmlElement(name = "imageList")  // name of multi-item-element group
	public List getImageItemListIntern()
	{
		return m_imageItemList;
	}

	public void setImageItemListIntern(List<ImageItemSkillModelJaxb> imageItems)
	{
		List old = m_imageItemList;
		// Null becomes an empty list so the getters never return null, while the event still
		// reports the argument as it was passed.
		m_imageItemList = imageItems == null ? new ArrayList<>() : imageItems;
		m_PropChgSupport.firePropertyChange("imageItemList", old, imageItems);
	}

	public void importOther(ISkillModel other)
	{
		// Models that do not implement IImageSkillModel are ignored, leaving this instance
		// unchanged.
		if (other instanceof IImageSkillModel)
		{
			IImageSkillModel model = (IImageSkillModel) other;
			final ImageSkillModelJaxb inst = this;
			inst.setErrorImage(model.getErrorImage());
			inst.setImageItemList(model.getImageItemList());
		}
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropChgSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		m_PropChgSupport.removePropertyChangeListener(listener);
	}


}
