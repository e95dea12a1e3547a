package de.telranix.pasw.embedded.swk105.shared.collections;

import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

public class MapUtil {
	
	private static final Logger LOGGER = Logging.getInstance().getLogger();
	private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);
	
	
	/**
	 * 可变长度、以列表方式赋值的工具方法，直接构造一个以枚举为键的EnumMap对象
	 * 调用时，建议指定所有的泛型
	 * @param <E>	键的枚举类型
	 * @param <V>	值的类型
	 * @param keyClass 枚举的类，如EnumKey.class
	 * @param entries MapEntry一组条目，eg:一组<k,v>
	 * @return	可变的EnumMap
	 */
	@SafeVarargs
	public static <E extends Enum<E>, V> EnumMap<E, V> newEnumMapOf(Class<E> keyClass, MapEntry<E, V>... entries) {
		// EnumMap takes its key type from keyClass, so an empty entries array still gives a
		// usable, typed map.
		final EnumMap<E, V> map = new EnumMap<>(keyClass);
		for (MapEntry<E, V> e : entries) {
			// Entries are not checked for duplicates: a later entry with the same key overwrites
			// an earlier one. A null key makes EnumMap.put throw NullPointerException.
			map.put(e.getKey(), e.getValue());
		}
		return map;
	}
	
	/**
	 * 新建不可变的EnumMap，并像列表那样赋值
	 * @param <E>	必须是一个Enum类型
	 * @param keyClass 枚举的类，如EnumKey.class
	 * @param entries MapEntry一组条目，eg:一组<k,v>
	 * @return	不可变的EnumMap
	 */
	@SafeVarargs
	public static <E extends Enum<E>, V> Map<E, V> newUnmodifiableEnumMapOf(Class<E> keyClass, MapEntry<E, V>... entries) {
		return Collections.unmodifiableMap(newEnumMapOf(keyClass, entries));
	}
	
	
	/**
	 * 新建可变的哈希表，并像列表那样赋值
	 * @param <E>	键名的类型
	 * @param <V>	该Map所支持的值的类型
	 * @param entries 要放入哈希表的值
	 * @return	实现Map接口的哈希表
	 */
	@SafeVarargs
	public static <E extends Enum<E>, V> HashMap<E, V> newHashMapOf(MapEntry<E, V>... entries) {
		// The capacity only equals the entry count, so with the default 0.75 load factor the map
		// can still resize. For example, 8 entries give capacity 8 and threshold 6, so one rehash
		// happens during the loop.
		final HashMap<E, V> map = new HashMap<>(entries.length);
		for (MapEntry<E, V> e : entries) {
			// As in newEnumMapOf, a repeated key silently replaces the earlier value.
			map.put(e.getKey(), e.getValue());
		}
		return map;
	}
	
	/**
	 * 新建不可变的哈希表，并像列表那样赋值
	 * @return	不可变的哈希表
	 */
	@SafeVarargs
	public static <E extends Enum<E>, V> Map<E, V> newUnmodifiableHashMapOf(MapEntry<E, V>... entries) {
		return Collections.unmodifiableMap(newHashMapOf(entries));		
	}
	
	/**
	 * 工具方法，快速构造哈希表项
	 * @param <K> 键值类型
	 * @param <V> 属性值类型
	 * @param key 键值
	 * @param value 属性值
	 * @return 新的键值对
	 */
	public static <K, V> MapEntry<K, V> newMapEntry(K key, V value) {
		return new MapEntry<>(key, value);
	}
	
	
	/**
	 * 基于用户提供的映射关系，由列表中的每个值计算键值，构造一个“键值 -- 值”的哈希表
	 * @param <K> 键值的类型
	 * @param <V> 值的类型
	 * @param collection 值的列表
	 * @param mapper 实现了映射规则的对象
	 * @return 由mapper提供容器的“键值 -- 值”的哈希表
	 * @throws DuplicateKeyException 两个值映射到同一个键值时
	 */
	public static <K, V> Map<K, V> mapifyUnique(Collection<V> collection, UniqueMapper<K, V> mapper) throws DuplicateKeyException {
		VALIDATE.notNull(collection, "The collection must NOT be NULL!");
		VALIDATE.notNull(mapper, "The mapper must NOT be NULL!");
		
		// The mapper supplies the map, so key equality, ordering and null handling follow the map
		// type it chooses.
		final Map<K, V> map = mapper.newMap();
		VALIDATE.notNull(map, "Mapper returned NULL map!");
		
		for (V value : collection) {
			final K key = mapper.getKey(value);
			// Null keys are refused, matching the getKey contract, even if the chosen map would
			// accept them.
			VALIDATE.notNull(key, "Mapper returned NULL key!");
			
			// Values may be null, so put()'s return value cannot tell a new key from a key mapped
			// to null. containsKey is used instead. The first value stays mapped, and the partly
			// filled map is dropped when the exception is thrown.
			if (map.containsKey(key)) {
				throw new DuplicateKeyException(MessageFormat.format("Mapifying failed, because key is not unique! (key={0})", key), LOGGER);
			}
			
			map.put(key, value);
		}
		
		return map;
	}
	
	/**
	 * 基于用户提供的映射关系，由列表中的每个值计算键值，构造一个“键值 -- 值”的哈希表
	 * 多个值可以映射到同一个键值，此时由特定的集合来承载多个相关的值
	 * 
	 * @param <K> 键值的类型
	 * @param <V> 值的类型
	 * @param <C> 承载同一键值下多个值的集合类型
	 * @param collection 值的列表
	 * @param mapper 实现了映射规则的对象
	 * @return 由mapper提供容器的“键值 -- 值集合”的哈希表
	 */
	public static <K, V, C extends Collection<V>> Map<K, C> mapifyNonUnique(Collection<V> collection, NonUniqueMapper<K, V, C> mapper) {
		VALIDATE.notNull(collection, "The collection must NOT be NULL!");
		VALIDATE.notNull(mapper, "The mapper must NOT be NULL!");
		
		final Map<K, C> map = mapper.newMap();
		VALIDATE.notNull(map, "Mapper returned NULL map!");
		
		for (V value : collection) {
			final K key = mapper.getKey(value);
			VALIDATE.notNull(key, "Mapper returned NULL key!");
			
			// A collection is created only when its key first appears, so every key in the result
			// maps to a non-empty collection. If newCollection returns null, the add below throws
			// NullPointerException.
			if (!map.containsKey(key)) {
				map.put(key, mapper.newCollection());
			}
			
			map.get(key).add(value);
		}
		
		return map;
	}
	
	
	/**
	 * 构造“键值 -- 值”的键值对,数据的封装类,封装了键值里的数据与值里的数据
	 * @param <K>	键值的类型
	 * @param <V>	此“键值 -- 值”的值的类型
	 */
	public static class MapEntry<K, V> {
	
		/**
		 * 键值对的“键值”
		 */
		private final K m_key;
		
		/**
		 * 键值对的“值”
		 */
		private final V m_value;
		
		/**
		 * 构造键值对的条目，通过方法{@link MapUtil#newMapEntry(Object, Object)}
		 * @param key	键值对的键值
		 * @param value	键值对的值
		 */
		private MapEntry(K key, V value) {
			m_key = key;
			m_value = value;
		}
		
		/**
		 * 获取键值对的键值
		 */
		public K getKey() {
			return m_key;
		}
		
		/**
		 * 获取键值对的值
		 */
		public V getValue() {
			return m_value;
		}
	}
	
	/**
	 * 用于{@code MapUtil}工具方法的映射接口，实现此接口方可使用工具方法
	 * @param <K> 此映射对将要产生的键值类型
	 * @param <V> 被映射的值的类型
	 */
	public static interface CommonMapper<K, V> {
	
		/**
		 * 此方法对值进行计算，获得用于映射该值的键值
		 * @param value	要映射的值
		 * @return	工具方法所产生的“键值 -- 值”的哈希表的键值，不能为null
		 */
		K getKey(V value);
		
	}
	
	/**
	 * 用于以“一对一”方式映射的Mapper类型
	 * @param <K>	产生的“键值 -- 值”的哈希表中的键值类型 
	 * @param <V>	产生的“键值 -- 值”的哈希表中的“值”类型
	 * 
	 * @see MapUtil#mapifyUnique(Collection, UniqueMapper) 
	 */
	public static interface UniqueMapper<K, V> extends CommonMapper<K, V> {
		
		/**
		 * @return 此次映射对产生的容器，不能为null
		 */
		Map<K, V> newMap();
		
	}
	
	/**
	 * 用于以“一对多”方式映射的Mapper类型
	 * @param <K>	产生的“键值 -- 值”的哈希表中的键值类型 
	 * @param <V>	产生的“键值 -- 值”的哈希表中的“值”类型
	 * @param <C>	产生的“键值 -- 值”的哈希表中的“值”类型，所持有的列表所对应的类型
	 * 
	 * @see MapUtil#mapifyNonUnique(Collection, NonUniqueMapper) 
	 */
	public static interface NonUniqueMapper<K, V, C extends Collection<V>> extends CommonMapper<K, V> {
		
		/**
		 * @return 此次映射对产生的容器，不能为null
		 */
		Map<K, C> newMap();
		
		/**
		 * @return 此次映射对产生的“键值 -- 值”之“值”的列表容器
		 */
		C newCollection();
		
	}
	
	
}
