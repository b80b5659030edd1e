package de.lorsatro.sphinx.online.common.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.lorsatro.sphinx.online.common.services.task.vo.Task;
import de.lorsatro.sphinx.online.common.vo.DataType;
import de.lorsatro.sphinx.online.common.vo.Event;
import de.lorsatro.sphinx.online.common.vo.MobileDevice;
import de.lorsatro.sphinx.online.common.vo.PhysicalPosition;
import de.lorsatro.sphinx.online.common.vo.ViewMatrix3D;
import de.lorsatro.sphinx.online.common.vo.WindowLayout;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * utilities for serializing/deserializing values to/from JSON
 */
public abstract class JSONSupport {

    /**
     * Created lazily under the class lock by getObjectMapper. Read it only through that method.
     */
    private static ObjectMapper objectMapper;

    public synchronized static ObjectMapper getObjectMapper() {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            // attributes in JSON that the target class does not know are ignored instead of failing:
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // unsupported subtypes are deserialized gracefully instead of failing:
            objectMapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false);
        }
        return objectMapper;
    }

    /**
     * Counts calls to voFromJSONMap that had no usable data type, including calls that then
     * failed.
     */
    private static final AtomicInteger fallbacks = new AtomicInteger();

    protected static int getFallbacks() {
        return fallbacks.get();
    }

    protected static void setFallbacks(int fallbacks) {
        JSONSupport.fallbacks.set(fallbacks);
    }

    /**
     * returns the de-serialized object from the given JSON {@link Map} map, if expectedDataType is not given, it tries to
     * inspect the given Map while assuming it represents one of the supported VOs in this vccp library, and tries to deserialize
     * one of them
     */
    @SuppressWarnings("unchecked")
    public static Object voFromJSONMap(Map<Object, Object> map, DataType expectedDataType) {
        // Without a holder class the type is guessed from marker keys. Order matters because the
        // first match wins: a map with both "dbId" and "rotation" becomes an Event. A null map
        // throws NullPointerException here.
        if (expectedDataType == null || expectedDataType.getHolderClass() == null) {
            fallbacks.incrementAndGet();
            Object ret = null;
            if (map.containsKey("dbId")) {
                ret = getObjectMapper().convertValue(map, Event.class);
            }
            else if (map.containsKey("taskProperties")) {
                ret = getObjectMapper().convertValue(map, Task.class);
            }
            else if (map.containsKey("rotation")) {
                ret = getObjectMapper().convertValue(map, ViewMatrix3D.class);
            }
            else if (map.containsKey("coordinateSystem")) {
                ret = getObjectMapper().convertValue(map, PhysicalPosition.class);
            }
            else if (map.containsKey("minimized")) {
                ret = getObjectMapper().convertValue(map, WindowLayout.class);
            }
            else if (map.containsKey("mobilePlatformType")) {
                ret = getObjectMapper().convertValue(map, MobileDevice.class);
            }
            // Still null when no marker key matched or when the conversion itself yielded null.
            if (ret != null) {
                return ret;
            }
            throw new IllegalArgumentException("cannot convert JSON value: " + map.toString()); // $NON-NLS$
        }
        // With a known holder class no guessing happens and the fallback counter is left
        // untouched.
        return getObjectMapper().convertValue(map, expectedDataType.getHolderClass());
    }
}
