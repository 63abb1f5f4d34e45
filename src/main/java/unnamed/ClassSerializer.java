/*
 * A fastjson filter that keeps a property only when a field of that name is declared on the type
 * or on a superclass below Object.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;

/** Serializes only the fields that the given class (or a superclass) declares, no derived getters. */
public class ClassSerializer implements PropertyFilter {

    private final Class<?> type;

    public ClassSerializer(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
