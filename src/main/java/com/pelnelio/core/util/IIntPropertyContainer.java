package com.pelnelio.core.util;

/**
 * A container of int properties.
 */
public interface IIntPropertyContainer {
}
