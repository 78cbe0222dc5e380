/*
 * A one-method callback that receives a value of type T.
 */
package com.pelnelio.java.utils.api;

/**
 * Takes a value.
 */
public interface IObjectConsumer<T> {
	void accept(T value);
}
