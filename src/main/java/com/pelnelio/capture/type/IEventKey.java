package com.pelnelio.capture.type;

/**
 * Enum supplies name(). An index is unique only together with the key's type, and for frames also
 * its group.
 */
public interface IEventKey {

    /**
     * @return The index of key
     */
    int index();

    /**
     * @return The group index of key
     */
    int groupIndex();

    /**
     * @return True is this key is holding a frame value
     */
    boolean isFrame();

    /**
     * Is this key holding an int?
     *
     * @return True if an int, false otherwise
     */
    boolean isInt();

    /**
     * Is this key holding an Object?
     *
     * @return True if Object, false otherwise
     */
    boolean isObject();

    /**
     * This is a simple filter name used when applying a filter.
     *
     * @return the simple filter string
     */
    String filterCode();

    /**
     * @return The name of enum, useful for debugging
     */
    String name();

}
