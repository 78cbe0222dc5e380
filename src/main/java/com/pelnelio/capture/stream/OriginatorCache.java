/*
 * Maps originator ids to values of any type in an unsynchronized HashMap. put replaces an existing
 * value, and get returns null for an unknown id.
 */
package com.pelnelio.capture.stream;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class OriginatorCache<T> {

    private final Map<String, T> cache = new HashMap<String, T>();

    public OriginatorCache() {
    }

    public void put(String originatorId, T value) {
        cache.put(originatorId, value);
    }

    public T get(String originatorId) {
        return cache.get(originatorId);
    }

    public Stream<T> values() {
        // Streams the map's live values, so the map must not change while the stream is used.
        return cache.values().stream();
    }
}
