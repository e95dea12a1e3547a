package de.telranix.pasw.device.impl.config.ext.configuration.impl.comparatorconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Comparator;
import java.util.Objects;

/**
 * This class represents subcomparators within the comparator configuration.
 * Subcomparators define a comparator {@link Types}, the selected {@link Integer} subitem
 * and a sub type.
 */
public class SubComparator implements ISubComparator, Comparable<SubComparator>
{
	/**
	 * Sub type order: a missing sub type sorts first.
	 */
	private static final Comparator<Types> SUB_TYPE_ORDER = Comparator.nullsFirst(Comparator.naturalOrder());

	/**
	 * Comparator type.
	 */
    private final Types m_Type;
    
    
    /**
     * Selected subitem.
     */
    private final Integer m_SubItem;
    
    
    /**
     * Sub type.
     */
    private final Types m_SubType;
	
    
    /**
     * Creates a new instance of {@link ISubComparator}.
     * 
     * @param type {@link Types} of this instance
     * @param subitem subitem of this instance
     * @param subtype subtype of this instance
     */
    public SubComparator(Types type, int subitem, Types subtype)
	{
		this.m_Type = type;
		// The int is boxed and never null, so compareTo can unbox it safely.
		this.m_SubItem = subitem;
		this.m_SubType = subtype;
	}


	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}

		SubComparator other = (SubComparator) obj;
		// Equality needs type, sub type and subitem to match, the same three fields hashCode uses.
		boolean result = Objects.equals(getComparator(), other.getComparator());

		result = result && Objects.equals(getSubType(), other.getSubType());
		result = result && Objects.equals(getSubComparator(), other.getSubComparator());

		return result;
	}


	@Override
	public int hashCode()
	{
		return Objects.hash(this.m_Type, this.m_SubItem, this.m_SubType);
	}
	
 
	public Types getComparator()
	{
		return this.m_Type;
	}


	public Integer getSubComparator()
	{
		return this.m_SubItem;
	}


	public Types getSubType()
	{
		return this.m_SubType;
	}


	/**
	 * Orders by comparator type first, then by subitem, then by sub type.
	 */
	@Override
	public int compareTo(SubComparator other)
	{
		int result = 0;

		// The Types declaration order decides this ordering, so reordering its constants changes
		// the sort.
		if (this.m_Type.ordinal() < other.getComparator().ordinal())
		{
			result = -1;
		}
		else if (this.m_Type.ordinal() > other.getComparator().ordinal())
		{
			result = 1;
		}
		else
		{
			// Equal subitems fall through to the sub type.
			if (this.m_SubItem < other.getSubComparator())
			{
				result = -1;
			}
			if (this.m_SubItem > other.getSubComparator())
			{
				result = 1;
			}
			if (result == 0)
			{
				result = SUB_TYPE_ORDER.compare(this.m_SubType, other.getSubType());
			}
		}

		return result;
	}
}
