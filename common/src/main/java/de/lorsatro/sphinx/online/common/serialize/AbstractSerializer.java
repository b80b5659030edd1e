/*
 * Implements the convenience overloads of ISerializer on top of the writer-based and two-argument
 * methods that subclasses provide. String results are collected in a StringWriter. A null input
 * combined with allowNull returns early, before the subclass is reached.
 */
package de.lorsatro.sphinx.online.common.serialize;

import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Abstract base implementation for serializers. It only provides some default implementation for the different methods ...
 * 
 * 
 */
public abstract class AbstractSerializer implements ISerializer {

   @Override
   public String serialize(Object object) {
      StringWriter sw = new StringWriter();
      serialize(object, sw);
      return sw.toString();
   }

   @Override
   public <T> String serializeCollection(Collection<T> collection, Class<T> objectClass) {
      StringWriter sw = new StringWriter();
      serializeCollection(collection, objectClass, sw);
      return sw.toString();
   }

   @Override
   public <T> T deserialize(String serialized, Class<T> objectClass, boolean allowNull) {
      // Null input without allowNull still goes to the two-argument deserialize, and the subclass
      // decides how it fails.
      if (serialized == null && allowNull)
         return null;
      return deserialize(serialized, objectClass);
   }

   @SuppressWarnings("unchecked")
   @Override
   public <T> List<T> deserializeCollection(String serialized, Class<T> objectClass,
                                            boolean allowNull) {
      if (serialized == null && allowNull) {
         // Builds an empty list from a zero-length array of objectClass; Arrays.asList gives a
         // fixed-size list, so callers cannot add to it.
         return Arrays.asList((T[]) Array.newInstance(objectClass, 0));
      }
      return deserializeCollection(serialized, objectClass);
   }
}
