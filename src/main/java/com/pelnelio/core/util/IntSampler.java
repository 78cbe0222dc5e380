package com.pelnelio.core.util;

/**
 * Samples of an int value over time.
 */
public interface IntSampler {
}
