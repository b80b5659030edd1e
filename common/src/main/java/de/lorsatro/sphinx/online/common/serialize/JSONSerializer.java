/*
 * Serializes to and from JSON with the ObjectMapper shared through JSONSupport, so properties
 * unknown to the target class are ignored on read. Collections pass through typed arrays:
 * deserializeCollection reads a JSON array into T[] and wraps it as a list, and
 * serializeCollection copies the collection into T[] before writing. I/O and parse failures are
 * rethrown unchecked.
 */
package de.lorsatro.sphinx.online.common.serialize;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.lorsatro.sphinx.online.common.json.JSONSupport;
import de.lorsatro.sphinx.online.common.utils.LangSupport;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A JSON {@link ISerializer} implementation.
 */
public class JSONSerializer extends AbstractSerializer {

    private static final Logger logger = LoggerFactory.getLogger(JSONSerializer.class);

    /**
     * ObjectMapper is safe to share once configured, so every instance reuses the JSONSupport one.
     */
    private ObjectMapper objectMapper = JSONSupport.getObjectMapper();

    @Override
    public <T> T deserialize(String serialized, Class<T> objectClass) {
        try {
            return objectMapper.readValue(serialized, objectClass);
        }
        catch (JsonParseException e) {
            // Logs the raw input before rethrowing, so malformed JSON can be inspected.
            StringBuffer sb = new StringBuffer("error parsing: '''").append(serialized).append("'''");
            logger.error(sb.toString());
            throw new RuntimeException(e);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A TypeReference keeps generic parameters such as List<Map<String,Object>> that a Class
     * object cannot express.
     */
    public <T> T deserialize(String serialized, TypeReference<T> typeReference) {
        try {
            return objectMapper.readValue(serialized, typeReference);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void serialize(Object object, Writer writer) {
        try {
            // With Jackson's default settings, writeValue closes the writer after writing.
            objectMapper.writeValue(writer, object);
        }
        catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<T> deserializeCollection(String serialized, Class<T> objectClass) {
        // Array.newInstance(objectClass, 0).getClass() yields the array class, e.g. String[] for
        // String, so Jackson reads a JSON array of that element type; a JSON null literal comes
        // back as null.
        T[] result = deserialize(serialized, (Class<T[]>) Array.newInstance(objectClass, 0).getClass());
        if (result != null) {
            return Arrays.asList(result);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void serializeCollection(final Collection<T> collection, final Class<T> objectClass, final Writer writer) {
        try {
            // The array is created with the element class, so an element of another type raises
            // ArrayStoreException, which is reported with the expected class name.
            serialize(collection.toArray((T[]) Array.newInstance(objectClass, collection.size())), writer);
        }
        catch (ArrayStoreException e) {
            throw new RuntimeException("error serializing collection, of correct type? (" + objectClass.getSimpleName()
                    + "): " + LangSupport.getMessageOrClassName(e), e);
        }
    }
}
