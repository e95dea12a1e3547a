package de.telranix.pasw.embedded.swk105.shared.collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 集合（Set）工具箱
 */
public class SetUtil {
	/**
	 * 差集运算：返回包含source中所有不在toRemove中的元素的新集合
	 * @param source	被减的集合
	 * @param toRemove	要去掉的元素的集合
	 * @return	新的可变哈希集
	 */
	public static <V> Set<V> subtract(Set<V> source, Set<V> toRemove) {
		// The result is always a new HashSet. Neither input is modified, and any ordering or
		// sorting of source is lost.
		final Set<V> set = new HashSet<>();
		set.addAll(source);
		set.removeAll(toRemove);
		return set;
	}
	
	/**
	 * Removing an element that is not present is a no-op, and an unchanged copy is returned.
	 */
	public static <V> Set<V> subtract(Set<V> source, V toRemove) {
		final Set<V> set = new HashSet<>();
		set.addAll(source);
		set.remove(toRemove);
		return set;
	}
	
	/**
	 * 由数组构造EnumSet；数组为空时返回不可变的空集合
	 * @param values 要放入集合的枚举值
	 */
	public static <E extends Enum<E>> Set<E> newEnumSetOf(E[] values) {
		// EnumSet.of needs at least one element to learn the enum type, and no Class is given
		// here. An empty array therefore returns an immutable empty set that is not an EnumSet,
		// while any other input returns a mutable EnumSet.
		if(values.length == 0)
			return Collections.emptySet();
		else if(values.length == 1)
			return EnumSet.of(values[0]);
		else
			return EnumSet.of(values[0], Arrays.copyOfRange(values, 1, values.length));
	}
	
	/**
	 * 将多个集合的值合并到一个新建的EnumSet中
	 * @param enumClass 枚举的类，如EnumKey.class
	 * @param values 要合并的集合
	 */
	@SafeVarargs
	public static <E extends Enum<E>> Set<E> newEnumSetOf(Class<E> enumClass, Set<E>... values) {
		// Because enumClass fixes the type, passing no sets still returns a mutable, typed
		// EnumSet, unlike the array variant.
		final EnumSet<E> union = EnumSet.noneOf(enumClass);
		for (Set<E> set : values) {
			union.addAll(set);
		}
		
		return union;
	}
	
	/**
	 * 使用可变长度参数与Arrays.asList，以列表方式初始化自动排序的“树形集”（TreeSet）
	 * @param <V> 树形集所包含的元素的类型，其必须实现Comparable接口
	 * @param values 要放入树形集的值
	 * @return 树形集，是可排序集合，会自动排序
	 */
	@SafeVarargs
	public static <V> TreeSet<V> newTreeSetOf(V... values){
		// This set uses natural ordering. Elements must be Comparable and non-null, otherwise
		// addAll throws ClassCastException or NullPointerException.
		final TreeSet<V> set = new TreeSet<V>();
		set.addAll(Arrays.asList(values));
		return set;
	}
	
	@SafeVarargs
	public static <V> Set<V> newUnmodifiableTreeSetOf(V... values){
		return Collections.unmodifiableSet(newTreeSetOf(values));
	}
	
	
	/**
	 * 使用可变长度参数与Arrays.asList，以列表方式初始化“哈希集”（HashSet）
	 * @param <V> 哈希集所包含的元素的类型
	 * @param values 要放入哈希集的值
	 * @return 哈希集，线程不安全的，非同步的
	 */
	@SafeVarargs
	public static <V> HashSet<V> newHashSetOf(V... values){
		final HashSet<V> set = new HashSet<V>(values.length);
		set.addAll(Arrays.asList(values));
		return set;
	}
	
	/**
	 * 新建不可变哈希关联的集合
	 * @return 不可变哈希关联的集合
	 */
	@SafeVarargs
	public static <V> Set<V> newUnmodifiableHashSetOf(V... values){
		return Collections.unmodifiableSet(newHashSetOf(values));
	}

	
	/**
	 * 使用可变长度参数与Arrays.asList，以列表方式初始化保持顺序的“哈希集”（LinkedHashSet）
	 * @param <V> 保持顺序的哈希集所包含的元素的类型
	 * @param values 要放入保持顺序的哈希集的值
	 * @return 保持插入顺序的可变哈希集
	 */
	@SafeVarargs
	public static <V> LinkedHashSet<V> newLinkedHashSetOf(V... values){
		final LinkedHashSet<V> set = new LinkedHashSet<V>(values.length);
		set.addAll(Arrays.asList(values));
		return set;
	}
	
	/**
	 * 使用可变长度参数，以列表方式初始化保持插入顺序的不可变哈希集
	 * @param <V> 哈希集所包含的元素的类型
	 * @param values 要放入哈希集的值
	 * @return 不可变的、保持插入顺序的哈希集
	 */
	@SafeVarargs
	public static <V> Set<V> newUnmodifiableLinkedHashSetOf(V... values) {
		return Collections.unmodifiableSet(newLinkedHashSetOf(values));
	}
	
	/**
	 * 创建一个不可变、空的EnumSet
	 *
	 * @param <E> EnumSet所承认的类型
	 * @param enumClass	用于EnumSet的那个类对象的类型
	 * @return	一个不可变、空的EnumSet
	 */	
	public static <E extends Enum<E>> Set<E> newUnmodifiableEnumSetOf(Class<E> enumClass) {
		// The result is always empty, and no elements can ever be added to it.
		return Collections.unmodifiableSet(EnumSet.noneOf(enumClass));
	}
	
	/**
	 * 由数组新建不可变的枚举集合
	 * @param <E> EnumSet所承认的类型
	 * @param values	要放入集合的枚举值
	 * @return	不可变的枚举集合
	 */
	public static <E extends Enum<E>> Set<E> newUnmodifiableEnumSetOf(E[] values) {
		return Collections.unmodifiableSet(newEnumSetOf(values));
	}
	
	/**
	 * 新建不可变的EnumSet，并赋值
	 * @param <E>	EnumSet所承认的类型
	 * @param first	要包括在EnumSet中的第一个元素
	 * @param values	要包括在EnumSet中的其他元素
	 * @return	不可变非空的EnumSet
	 */
	@SafeVarargs
	public static <E extends Enum<E>> Set<E> newUnmodifiableEnumSetOf(E first, E... values) {
		// first is required so the enum type is known, so this variant never returns an empty set.
		return Collections.unmodifiableSet(EnumSet.of(first, values));
	}
	
	/**
	 * 创建一个不可变的EnumSet，其值为所给集合的并集
	 * @param <E>	EnumSet所承认的类型
	 * @param enumClass 枚举的类，如EnumKey.class
	 * @param values	要合并的集合
	 * @return	不可变的EnumSet
	 */
	@SafeVarargs
	public static <E extends Enum<E>> Set<E> newUnmodifiableEnumSetOf(Class<E> enumClass, Set<E>... values) {
		return Collections.unmodifiableSet(newEnumSetOf(enumClass, values));
	}
	
}
