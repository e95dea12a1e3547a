/*
 * Static factories that build lists from varargs values; the variants differ only in the backing
 * list type and in whether the result can be modified.
 */
package de.telranix.pasw.embedded.swk105.shared.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ListUtil {
	
	/**
	 * 可变长度、以列表方式赋值的工具方法，用于直接构造list
	 */
	@SafeVarargs
	public static <V> List<V> newListOf(V... values) {
		// Arrays.asList gives a fixed-size list backed by the varargs array: set works, add and
		// remove throw UnsupportedOperationException, and changes to an array passed in directly
		// show through.
		return Arrays.asList(values);
	}
	
	
	/**
	 * 新建可变的双向链表，并像列表那样赋值
	 * @param <V>	链表中节点值的类型
	 * @param values	要放入链表的值
	 * @return	实现List接口的双向链表
	 */
	@SafeVarargs
	public static <V> LinkedList<V> newLinkedListOf(V... values){
		final LinkedList<V> list = new LinkedList<>();
		// Copying into a new LinkedList detaches it from the varargs array and lets it grow.
		list.addAll(Arrays.asList(values));
		return list;
	}
	
	/**
	 * 新建不可变双向链表，并像列表那样赋值
	 * @param values	要放入链表的值
	 * @return	不可变的链表
	 */
	@SafeVarargs
	public static <V> List<V> newUnmodifiableLinkedListOf(V... values){
		// The view wraps a list created here and reachable from nowhere else, so its contents
		// cannot change afterwards.
		return Collections.unmodifiableList(newLinkedListOf(values));
	}
	
	/**
	 * 新建可变的数组列表，并像列表那样赋值
	 * @param <V>	列表中元素的类型
	 * @param values	要放入列表的值
	 */
	@SafeVarargs
	public static <V> ArrayList<V> newArrayListOf(V... values){
		// Presized to values.length so that addAll never has to grow the backing array.
		final ArrayList<V> list = new ArrayList<>(values.length);
		list.addAll(Arrays.asList(values));
		return list;
	}
	
	/**
	 * 新建不可变的数组列表，并像列表那样赋值
	 */
	@SafeVarargs
	public static <V> List<V> newUnmodifiableArrayListOf(V... values){
		return Collections.unmodifiableList(newArrayListOf(values));
	}
	
	
}
