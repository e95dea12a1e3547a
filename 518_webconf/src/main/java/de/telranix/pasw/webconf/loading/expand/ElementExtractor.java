package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.webconf.session.DevConfSession;
import de.telranix.pasw.webconf.sync.ISyncManager;
import de.telranix.pasw.webconf.ui.MethodEntry;

import java.beans.PropertyChangeListener;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Finds the elements of an object by reflection and describes them for the web configuration.
 * <p>
 * Every public method returning an {@link Element} gives one element; a method with one parameter
 * gives one element per value of the method named by its {@link ElementIteratedBy}. An
 * {@link ElementSelectionSource} adds the element holding the values to select from, named by
 * {@link ElementSelectionSourceName}; a {@link ElementSelectionSourceProvider} gives a selection
 * source shared by key. Configuration items returned by a method are extracted under their own
 * save ID. {@link IgnoreForElementExtractor} hides a method; an {@link IConfigItemExpander} from
 * the lookup may take over a method.
 */
public final class ElementExtractor {

    private static final Logger LOGGER = Logger.getLogger(ElementExtractor.class.getName());

    /**
     * Namespace of the selection sources shared by key, so their id is
     * {@link ElementSelectionSourceName#deriveName(String, String)} of the key.
     */
    static final String SHARED_SELECTION_SOURCE_NS = "SelectionSourceKey";

    /**
     * The shared selection sources already described between {@link #startExtraction()} and
     * {@link #endExtraction()}; null outside.
     */
    private static final ThreadLocal<Set<String>> g_SharedSourcesOfExtraction = new ThreadLocal<>();

    private ElementExtractor() {
    }

    /**
     * Starts an extraction over several objects of one segment: a selection source shared by key is
     * described only once until {@link #endExtraction()}.
     */
    public static void startExtraction() {
        g_SharedSourcesOfExtraction.set(new HashSet<>());
    }

    /**
     * Ends the extraction begun by {@link #startExtraction()}.
     */
    public static void endExtraction() {
        g_SharedSourcesOfExtraction.remove();
    }

    /**
     * Describes the elements of a configuration item or connection type under its unique
     * namespace ({@link ConfSaveId}).
     *
     * @param item the object
     * @return the descriptions, empty for an object without namespace
     */
    public static List<IElementDescription> iterateThroughAllMethods(Object item) {
        Optional<String> namespace = ConfSaveId.tryToGetUniqueNS(item);
        if (!namespace.isPresent()) {
            LOGGER.log(Level.WARNING, "No namespace for {0}, no elements extracted", item.getClass().getName());
            return Collections.emptyList();
        }
        return new Extraction(item, namespace.get(), false).run();
    }

    /**
     * Describes the elements of a session object (a core feature, the device session) under the
     * given namespace. Besides its elements, each of its other properties is described as an
     * element holding the property's value, e.g. getUserHasPermission() as "UserHasPermission".
     * The values and selection sources are read again whenever the object fires a property change.
     *
     * @param item   the object
     * @param saveId the namespace
     * @return the descriptions
     */
    public static List<IElementDescription> iterateThroughAllMethods(Object item, String saveId) {
        return new Extraction(item, saveId, true).run();
    }

    /**
     * Makes a method of a configuration item callable from the web page.
     *
     * @param session  the session
     * @param confItem the configuration item
     * @param method   a public method without parameters
     * @param key      the id of the method entry
     * @return the method entry
     */
    public static ISyncManager extractVoidMethod(DevConfSession session, IConfigurationItem confItem, Method method, String key) {
        return new MethodEntry(key, params -> invoke(method, confItem), threadPool(session), session.getLock());
    }

    /**
     * One method per element of the item, resetting the element to the value read from the device,
     * with the id "saveID.elementName.reset()".
     *
     * @param config  the configuration item
     * @param session the session
     * @return method id to method entry
     */
    public static Map<String, ISyncManager> extractResetMethods(IConfigurationItem config, DevConfSession session) {
        Map<String, ISyncManager> ret = new HashMap<>();
        for (Method method : publicMethods(config.getClass())) {
            if (method.getParameterCount() == 0 && Element.class.isAssignableFrom(method.getReturnType())
                    && findAnnotation(config.getClass(), method, IgnoreForElementExtractor.class) == null) {
                Object element = invoke(method, config);
                if (element != null) {
                    ret.putAll(extractResetMethods(config, (Element) element, session));
                }
            }
        }
        return ret;
    }

    /**
     * The method resetting the element to the value read from the device, with the id
     * "saveID.elementName.reset()".
     *
     * @param config  the configuration item holding the element
     * @param element the element
     * @param session the session
     * @return method id to method entry
     */
    public static Map<String, ISyncManager> extractResetMethods(IConfigurationItem config, Element<?> element, DevConfSession session) {
        String key = String.format("%s.%s.reset()", config.getSaveID(), element.getName());
        return Collections.singletonMap(key, new MethodEntry(key, params -> element.reset(), threadPool(session), session.getLock()));
    }

    /**
     * The method setting the element to its default value, with the id
     * "saveID.elementName.setToDefault()".
     *
     * @param config  the configuration item holding the element
     * @param element the element
     * @param session the session
     * @return method id to method entry
     */
    public static Map<String, ISyncManager> extractSetToDefaultMethods(IConfigurationItem config, Element<?> element, DevConfSession session) {
        String key = String.format("%s.%s.setToDefault()", config.getSaveID(), element.getName());
        return Collections.singletonMap(key, new MethodEntry(key, params -> element.setToDefault(), threadPool(session), session.getLock()));
    }

    /**
     * Runs the calls of method entries on the project's executor, as the user of the web request.
     */
    private static Consumer<Runnable> threadPool(DevConfSession session) {
        IProjectExecutorPool pool = DevConfSession.getProject(session.getProjectName()).getLookup().lookup(IProjectExecutorPool.class);
        IProjectExecutorService execService = pool.getExecutor("");
        ISecurityHelperProvider security = ServerLkp.lookup(ISecurityHelperProvider.class);
        return r -> execService.submit(security.wrapRunnableWithSubject(r), null);
    }

    /**
     * Calls the method; what the method throws is rethrown unchecked with it as cause.
     */
    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException("Call of " + method.getName() + " failed", ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("Call of " + method.getName() + " not allowed", ex);
        }
    }

    /**
     * The public methods of a class in name order, without those of Object, static, bridge and
     * synthetic ones, and without clone(): a public clone() of a configuration item returns a new
     * copy on every call, which the walk would follow without end.
     */
    private static List<Method> publicMethods(Class<?> clazz) {
        List<Method> ret = new ArrayList<>();
        for (Method method : clazz.getMethods()) {
            if (method.getDeclaringClass() != Object.class && !Modifier.isStatic(method.getModifiers())
                    && !method.isBridge() && !method.isSynthetic() && !"clone".equals(method.getName())) {
                ret.add(method);
            }
        }
        ret.sort(Comparator.comparing(Method::getName).thenComparing(Method::getParameterCount));
        return ret;
    }

    /**
     * The annotation on the method or on the method it implements or overrides.
     */
    private static <A extends Annotation> A findAnnotation(Class<?> clazz, Method method, Class<A> annotationClass) {
        A annotation = method.getAnnotation(annotationClass);
        if (annotation != null) {
            return annotation;
        }
        List<Class<?>> types = new ArrayList<>();
        for (Class<?> runner = clazz; runner != null; runner = runner.getSuperclass()) {
            types.add(runner);
            collectInterfaces(runner, types);
        }
        for (Class<?> type : types) {
            try {
                annotation = type.getDeclaredMethod(method.getName(), method.getParameterTypes()).getAnnotation(annotationClass);
                if (annotation != null) {
                    return annotation;
                }
            } catch (NoSuchMethodException ex) {
                // not declared here
            }
        }
        return null;
    }

    private static void collectInterfaces(Class<?> clazz, List<Class<?>> types) {
        for (Class<?> itf : clazz.getInterfaces()) {
            if (!types.contains(itf)) {
                types.add(itf);
                collectInterfaces(itf, types);
            }
        }
    }

    /**
     * The class of the value an element holds, e.g. Set for Element&lt;Set&lt;String&gt;&gt;;
     * Object when it is not known.
     */
    static Class<?> elementValueType(Method method) {
        Type type = method.getGenericReturnType();
        while (type != null) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Element.class) {
                return rawClass(((ParameterizedType) type).getActualTypeArguments()[0]);
            }
            Class<?> raw = rawClass(type);
            if (raw == Element.class || raw == Object.class) {
                return Object.class;
            }
            type = raw.getGenericSuperclass();
        }
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? rawClass(bounds[0]) : Object.class;
        } else if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof GenericArrayType) {
            return Object[].class;
        }
        return Object.class;
    }

    /**
     * The name of the property a getter reads, e.g. "UserHasPermission" for getUserHasPermission
     * and "deviceName" for deviceName.
     */
    static String propertyName(Method method) {
        String name = method.getName();
        for (String prefix : new String[]{"get", "is"}) {
            if (name.length() > prefix.length() && name.startsWith(prefix) && Character.isUpperCase(name.charAt(prefix.length()))) {
                return name.substring(prefix.length());
            }
        }
        return name;
    }

    /**
     * Values of ValueType or ModuleValueType become the value tree the web page selects from;
     * other values stay as they are.
     */
    @SuppressWarnings("unchecked")
    private static Object transform(Object source, Class<?> transformedBy, boolean isMultiSelect) {
        if (source instanceof Collection && transformedBy == ValueType.class) {
            return TreeGenerator.getRootNode(new HashSet<>((Collection<ValueType>) source), isMultiSelect);
        } else if (source instanceof Collection && transformedBy == ModuleValueType.class) {
            return TreeGenerator.getRootNodeMvt(new HashSet<>((Collection<ModuleValueType>) source), isMultiSelect);
        }
        return source;
    }

    /**
     * The extraction of one object.
     */
    private static final class Extraction {

        private final Object m_Item;
        private final String m_Namespace;
        private final boolean m_WithProperties;
        private final List<IElementDescription> m_Result = new ArrayList<>();
        private final List<Runnable> m_Refreshers = new ArrayList<>();
        private final Map<Object, Boolean> m_Visited;

        Extraction(Object item, String namespace, boolean withProperties) {
            this(item, namespace, withProperties, new IdentityHashMap<>());
        }

        private Extraction(Object item, String namespace, boolean withProperties, Map<Object, Boolean> visited) {
            m_Item = item;
            m_Namespace = namespace;
            m_WithProperties = withProperties;
            m_Visited = visited;
        }

        List<IElementDescription> run() {
            m_Visited.put(m_Item, Boolean.TRUE);
            Collection<? extends IConfigItemExpander> expanders = Lookup.getDefault().lookupAll(IConfigItemExpander.class);
            for (Method method : publicMethods(m_Item.getClass())) {
                if (findAnnotation(m_Item.getClass(), method, IgnoreForElementExtractor.class) != null) {
                    continue;
                }
                Optional<? extends IConfigItemExpander> expander = expanders.stream()
                        .filter(e -> e.accepts(m_Item.getClass(), method))
                        .findFirst();
                try {
                    if (expander.isPresent()) {
                        m_Result.addAll(expander.get().expand(m_Item, method, m_Namespace));
                    } else if (method.getParameterCount() == 0) {
                        extractGetter(method);
                    } else if (method.getParameterCount() == 1) {
                        extractIterated(method);
                    }
                } catch (RuntimeException ex) {
                    LOGGER.log(Level.WARNING, String.format("Could not extract %s of %s", method.getName(), m_Namespace), ex);
                }
            }
            if (m_WithProperties && !m_Refreshers.isEmpty()) {
                listenForChanges();
            }
            return m_Result;
        }

        private void extractGetter(Method method) {
            ElementSelectionSourceProvider provider = findAnnotation(m_Item.getClass(), method, ElementSelectionSourceProvider.class);
            if (Element.class.isAssignableFrom(method.getReturnType())) {
                Object element = invoke(method, m_Item);
                if (element != null) {
                    addElement(method, (Element<?>) element, null);
                }
            } else if (provider != null) {
                addSharedSelectionSource(method, provider);
            } else if (method.getReturnType() != void.class && (m_WithProperties || IConfigurationItem.class.isAssignableFrom(method.getReturnType())
                    || Collection.class.isAssignableFrom(method.getReturnType()))) {
                Object value = invoke(method, m_Item);
                if (!extractSubItems(value) && m_WithProperties) {
                    addProperty(method, value);
                }
            }
        }

        /**
         * A method with one parameter, called once for each value of its {@link ElementIteratedBy}
         * method.
         */
        private void extractIterated(Method method) {
            ElementIteratedBy iteratedBy = findAnnotation(m_Item.getClass(), method, ElementIteratedBy.class);
            if (iteratedBy == null) {
                return;
            }
            Object params = invoke(findMethod(iteratedBy.method()), m_Item);
            if (!(params instanceof Collection)) {
                return;
            }
            for (Object param : (Collection<?>) params) {
                Object result = invoke(method, m_Item, param);
                if (result instanceof Element) {
                    addElement(method, (Element<?>) result, param);
                } else {
                    extractSubItems(result);
                }
            }
        }

        /**
         * Extracts a configuration item, or each one of a collection, under its own namespace.
         *
         * @return whether the value was such an item or collection
         */
        private boolean extractSubItems(Object value) {
            List<Object> subItems = new ArrayList<>();
            if (value instanceof IConfigurationItem) {
                subItems.add(value);
            } else if (value instanceof Collection && !((Collection<?>) value).isEmpty()
                    && ((Collection<?>) value).stream().allMatch(IConfigurationItem.class::isInstance)) {
                subItems.addAll((Collection<?>) value);
            }
            for (Object subItem : subItems) {
                if (!m_Visited.containsKey(subItem)) {
                    ConfSaveId.tryToGetUniqueNS(subItem).ifPresent(namespace
                            -> m_Result.addAll(new Extraction(subItem, namespace, false, m_Visited).run()));
                }
            }
            return !subItems.isEmpty();
        }

        private void addElement(Method method, Element<?> element, Object param) {
            String selectionSourceKey = null;
            ElementSelectionSource selection = findAnnotation(m_Item.getClass(), method, ElementSelectionSource.class);
            if (selection != null && !selection.key().isEmpty()) {
                selectionSourceKey = ElementSelectionSourceName.deriveName(element.getName(), selection.key());
            } else if (selection != null && !selection.method().isEmpty()) {
                Class<?> valueType = elementValueType(method);
                boolean isMultiSelect = Collection.class.isAssignableFrom(valueType);
                Method sourceMethod = selection.methodParameters().length > 0
                        ? findMethod(selection.method(), selection.methodParameters())
                        : findMethod(selection.method());
                Object[] args = sourceMethod.getParameterCount() > 0 ? new Object[]{param} : new Object[0];
                Element<Object> source = new Element<>(ElementSelectionSourceName.deriveName(element.getName()));
                Runnable refresher = () -> source.setValue(transform(invoke(sourceMethod, m_Item, args), selection.transformedBy(), isMultiSelect));
                refresher.run();
                m_Refreshers.add(refresher);
                m_Result.add(ElementDescription.builder()
                        .configNS(m_Namespace)
                        .type(source.getValue() != null ? source.getValue().getClass() : Object.class)
                        .element(source)
                        .sourceMethod(sourceMethod.getName())
                        .build());
                selectionSourceKey = m_Namespace + "." + source.getName();
            }
            m_Result.add(ElementDescription.builder()
                    .elementSelectionSourceKey(Optional.ofNullable(selectionSourceKey))
                    .configNS(m_Namespace)
                    .type(elementValueType(method))
                    .element(element)
                    .sourceMethod(method.getName())
                    .build());
        }

        /**
         * A selection source shared by key, e.g. the recordable values that several recordings
         * select from.
         */
        private void addSharedSelectionSource(Method method, ElementSelectionSourceProvider provider) {
            Set<String> described = g_SharedSourcesOfExtraction.get();
            if (described != null && !described.add(provider.key())) {
                return;
            }
            Element<Object> source = new Element<>(provider.key());
            source.setValue(transform(invoke(method, m_Item), provider.transformedBy(), provider.isMultiSelect()));
            m_Result.add(ElementDescription.builder()
                    .configNS(SHARED_SELECTION_SOURCE_NS)
                    .type(source.getValue() != null ? source.getValue().getClass() : Object.class)
                    .element(source)
                    .sourceMethod(method.getName())
                    .build());
        }

        /**
         * A property that is no element, published as an element holding its value.
         */
        private void addProperty(Method method, Object value) {
            Element<Object> property = new Element<>(propertyName(method));
            property.setValue(value);
            m_Refreshers.add(() -> property.setValue(invoke(method, m_Item)));
            Class<?> type = method.getReturnType().isPrimitive() && value != null ? value.getClass() : method.getReturnType();
            m_Result.add(ElementDescription.builder()
                    .configNS(m_Namespace)
                    .type(type)
                    .element(property)
                    .sourceMethod(method.getName())
                    .build());
        }

        /**
         * Reads the properties and selection sources again on every property change of the object.
         */
        private void listenForChanges() {
            try {
                Method addListener = m_Item.getClass().getMethod("addPropertyChangeListener", PropertyChangeListener.class);
                PropertyChangeListener listener = evt -> m_Refreshers.forEach(refresher -> {
                    try {
                        refresher.run();
                    } catch (RuntimeException ex) {
                        LOGGER.log(Level.WARNING, "Could not update " + m_Namespace, ex);
                    }
                });
                invoke(addListener, m_Item, listener);
            } catch (NoSuchMethodException ex) {
                // the object fires no changes, its values stay as read
            }
        }

        private Method findMethod(String name, Class<?>... parameterTypes) {
            try {
                return m_Item.getClass().getMethod(name, parameterTypes);
            } catch (NoSuchMethodException ex) {
                throw new IllegalStateException(String.format("No method %s%s in %s", name, Arrays.toString(parameterTypes), m_Item.getClass().getName()), ex);
            }
        }
    }
}
