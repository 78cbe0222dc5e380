package com.pelnelio.capture.type;

/**
 * Type used for passing data for key/value pairs.
 */
enum Type {

    /**
     * The ordinals index EventKeyInternal's per-type counters, whose array is sized from values().
     */
    FRAME,
    OBJECT,
    INT;

}
