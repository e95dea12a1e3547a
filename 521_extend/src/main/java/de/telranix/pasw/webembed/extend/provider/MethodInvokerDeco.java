package de.telranix.pasw.webembed.extend.provider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.everrest.core.ApplicationContext;
import org.everrest.core.impl.method.MethodInvokerDecorator;
import org.everrest.core.method.MethodInvoker;
import org.everrest.core.resource.GenericResourceMethod;

/**
 * Wraps a resource method invoker. While the method runs (its entity is read inside the invoker),
 * the classes that the resource class binds to the type parameters of its generic super types are
 * kept for this thread by type parameter name, e.g. "T" -&gt; FooEntity for
 * {@code class FooResource extends CrudResource<FooEntity>}. Jackson reads a body declared as an
 * interface type parameter into that class.
 */
public class MethodInvokerDeco extends MethodInvokerDecorator {

    private static final ThreadLocal<Map<String, Class>> g_TypeParameters = ThreadLocal.withInitial(HashMap::new);

    public MethodInvokerDeco(MethodInvoker invoker) {
        super(invoker);
    }

    /**
     * @param typeName name of a type parameter, as Type.getTypeName() gives it for a type variable
     * @return the class the current resource binds to it, empty outside a resource call
     */
    public static Optional<Class> lookupTypeParamterOnThisThread(String typeName) {
        return Optional.ofNullable(g_TypeParameters.get().get(typeName));
    }

    @Override
    public Object invokeMethod(Object resource, GenericResourceMethod genericResourceMethod, ApplicationContext context) {
        Map<String, Class> typeParameters = g_TypeParameters.get();
        typeParameters.clear();
        collectTypeParameters(resource.getClass(), typeParameters);
        try {
            return super.invokeMethod(resource, genericResourceMethod, context);
        } finally {
            typeParameters.clear();
        }
    }

    /**
     * Walks the super class and the interfaces; a binding made nearer to the resource class wins.
     */
    private static void collectTypeParameters(Class<?> type, Map<String, Class> found) {
        if (type == null || type == Object.class) {
            return;
        }
        List<Type> superTypes = new ArrayList<>();
        if (type.getGenericSuperclass() != null) {
            superTypes.add(type.getGenericSuperclass());
        }
        superTypes.addAll(Arrays.asList(type.getGenericInterfaces()));
        for (Type superType : superTypes) {
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) parameterized.getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = parameterized.getActualTypeArguments();
                for (int i = 0; i < variables.length && i < arguments.length; i++) {
                    Class bound = null;
                    if (arguments[i] instanceof Class) {
                        bound = (Class) arguments[i];
                    } else if (arguments[i] instanceof ParameterizedType) {
                        bound = (Class) ((ParameterizedType) arguments[i]).getRawType();
                    } else if (arguments[i] instanceof TypeVariable) {
                        bound = found.get(((TypeVariable<?>) arguments[i]).getName());
                    }
                    if (bound != null) {
                        found.putIfAbsent(variables[i].getName(), bound);
                    }
                }
                collectTypeParameters(raw, found);
            } else if (superType instanceof Class) {
                collectTypeParameters((Class<?>) superType, found);
            }
        }
    }
}
