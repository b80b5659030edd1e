package de.lorsatro.sphinx.online.common.utils;

/**
 * Mutable box, e.g. for out parameters.
 */
public class Holder<T>
{
    /**
     * Public and unsynchronized; callers read and write value directly.
     */
    public T value;

    public Holder(T value)
    {
        this.value = value;
    }
}
