/*
 * Collects the fully qualified names of an object's runtime class, each of its superclasses up to
 * java.lang.Object, and the interfaces each of those classes declares directly. The result is
 * returned as a set of string tokens.
 */
package de.telranix.pasw.webconf.loading.expand;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class TokenExtractor {

    private static HashSet<String> findAllClassesAndInterfaces(Object o) {
        HashSet<String> hashSet = new HashSet<>();
        Class<?> cfgItemClassRunner = o.getClass();
        boolean isFirstInterface = cfgItemClassRunner.isInterface();
        for (; cfgItemClassRunner != null;
                cfgItemClassRunner = cfgItemClassRunner.getSuperclass()) {
            // For a class, getInterfaces returns only the interfaces that this class declares
            // itself.
            Class<?>[] interfaces = isFirstInterface ? new Class[]{cfgItemClassRunner} : cfgItemClassRunner.getInterfaces();
            isFirstInterface = false;

            for (Class<?> itfClass : interfaces) {
                // getSuperclass returns null for an interface, so this inner loop visits only the
                // one interface.
                for (Class interfaceRunner = itfClass;
                        interfaceRunner != null; interfaceRunner = interfaceRunner.getSuperclass()) {

                    assert interfaceRunner.isInterface();

                    addIfInteresing(interfaceRunner).ifPresent(hashSet::add);
                }
            }

            // Each class in the chain, including java.lang.Object, adds its own name unless it is
            // filtered out.
            addIfInteresing(cfgItemClassRunner).ifPresent(hashSet::add);
        }
        return hashSet;
    }

    public static Set<String> extractTokens(Object o) {
        HashSet<String> ret = new HashSet<>(findAllClassesAndInterfaces(o));

        // Adds the runtime class name unconditionally, so it is present even if it is synthetic
        // and was skipped above.
        ret.add(o.getClass().getName());

        return ret;
    }

    /**
     * Primitive and synthetic classes yield no token; a lambda's runtime class, for example, is
     * synthetic.
     */
    private static Optional<String> addIfInteresing(Class<?> cfgItemClassRunner) {
        if (!cfgItemClassRunner.isPrimitive() && !cfgItemClassRunner.isSynthetic()) {
            return Optional.of(cfgItemClassRunner.getName());
        }
        return Optional.empty();
    }
}
