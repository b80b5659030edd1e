package de.lorsatro.sphinx.online.common.serialize;

import java.io.Writer;
import java.util.Collection;
import java.util.List;

/**
 * Common interface to implemented so that others can serialize/deserialize objects. These methods will be used for
 * example for communication between server an client.
 * 
 * 
 */
public interface ISerializer {

   /**
    * Serializes an object into a string representation.
    * 
    * @param object
    *           The object to serialize
    * @return The string representation.
    */
   String serialize(Object object);

   /**
    * Serializes an object into the given writer. This should be Unicode.
    * 
    * @param object
    *           The object to serialize.
    * @param writer
    *           The writer, where the serialization should be written out.
    */
   void serialize(Object object, Writer writer);

   /**
    * Creates a string representation for a collection of elements.
    * 
    * @param <T>
    *           Type of the elements within the collection.
    * @param collection
    *           The collection to serialize.
    * @param objectClass
    *           Class of the elements.
    * @return The string representation of the collection.
    */
   <T> String serializeCollection(Collection<T> collection, Class<T> objectClass);

   /**
    * Serializes a collection of elements.
    * 
    * @param <T>
    *           Type of the elements within the collection.
    * @param collection
    *           The collection to serialize.
    * @param objectClass
    *           Class of the elements.
    * @param writer
    *           Writer where the string representation should be written out.
    */
   <T> void serializeCollection(Collection<T> collection, Class<T> objectClass, Writer writer);

   /**
    * Deserializes a string, producing an object of the given class.
    * 
    * @param serialized
    *           Input String
    * @param objectClass
    *           The class of the object to create.
    * @return The deserialized object.
    */
   <T> T deserialize(String serialized, Class<T> objectClass);

   /**
    * Deserializes a string, producing an object of the given class. Additionally, this method allows to declaring the resulting
    * object <code>null</code> if it's allowed but not given in the serialized string.
    * 
    * @param serialized
    *           Input String
    * @param objectClass
    *           The class of the object to create.
    * @param allowNull
    *           If <code>null</code> should be the result in case of <code>null</code> input.
    * @return The deserialized object.
    */
   <T> T deserialize(String serialized, Class<T> objectClass, boolean allowNull);

   /**
    * Deserializes an array, wrapped into a String.
    * 
    * @param serialized
    *           Input value
    * @param objectClass
    *           The class of the elements.
    * @return List with the elements.
    */
   <T> List<T> deserializeCollection(String serialized, Class<T> objectClass);

   /**
    * Deserializes an array, wrapped into a String. Additionally, this method allows to declaring the resulting list
    * empty if it's allowed but not given in the serialized string.
    * 
    * @param serialized
    *           Input value
    * @param objectClass
    *           The class of the elements.
    * @param allowNull
    *           If an empty list should be the result in case of <code>null</code> input.
    * @return List with the elements.
    */
   <T> List<T> deserializeCollection(String serialized, Class<T> objectClass, boolean allowNull);
}
