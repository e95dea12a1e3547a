/*
 * Holds a tag predicate, built from a category via RelationService.hasTags or from a reference
 * value via RelationService.similarTo; isCorrectValueClass applies that predicate to tags, and
 * generateValue reads a running counter.
 */
package de.telranix.pasw.demo.services;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.function.Predicate;

public class OnlineValueGenerator
{
	private final Predicate<ITag> m_PredicateValue;
	private final float m_MinValue;
	private final float m_MaxValue;
	private int m_Count;
	
	public OnlineValueGenerator(final ICategory valueCategory, final float minValue, final float maxValue)
	{
		m_Count = 0;
		m_PredicateValue = RelationService.hasTags(valueCategory);
		m_MinValue =  minValue;
		m_MaxValue = maxValue;
	}

	public OnlineValueGenerator(final IValue iVal, final float minValue, final float maxValue)
	{
		m_Count = 0;
		m_PredicateValue = RelationService.similarTo(iVal);
		m_MinValue =  minValue;
		m_MaxValue = maxValue;
	}
	
	public boolean isCorrectValueClass(final ITag iVal)
	{
		return m_PredicateValue.test(iVal);
	}
	
	/**
	 * The increment comes after the read, so the first call returns 0, then 1, 2 and so on, each
	 * widened to float.
	 */
	public float generateValue()
	{
		return m_Count++;
	}
}
