/*
 * Turns XML id strings into objects looked up in a map supplied by the caller, and turns objects
 * back into their ids on writing.
 */
package de.lorsatro.sphinx.online.common.config.xmladapters;

import java.util.Map;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseConfigRefAdapter<T> extends XmlAdapter<String, T> {

    private Map<String, T> refs;

    final private static Logger logger = LoggerFactory.getLogger(BaseConfigRefAdapter.class);

    public BaseConfigRefAdapter(Map<String, T> refs) {
        this.refs = refs;
    }

    @Override
    public T unmarshal(String id) throws Exception {

        // The lookup sees only entries recorded so far, so a reference read before its definition,
        // or an unknown id, logs an error and yields null rather than failing.
        T entity = this.refs.get(id);
        if (entity == null) {
            logger.error(new StringBuilder("entity not found by id: ").append(id).toString());
        }
        return entity;
    }

    @Override
    public String marshal(T v) throws Exception {

        return getId(v);
    }

    protected abstract String getId(T entity);
}
