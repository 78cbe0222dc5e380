package com.pelnelio.capture.stream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Short2LongIdMappingCache {

    // PAN ID mapped to a map of short IDs mapping to long IDs
    private final Map<Integer, Map<Integer, byte[]>> map = new HashMap<Integer, Map<Integer, byte[]>>();
    //originatorId mapped to eui
    private final Map<String, byte[]> originatorEuiMap = new HashMap<String, byte[]>();

    /**
     * Writes lock on originatorEuiMap rather than on this object.
     */
    public void addOriginatorEui(String originatorId, byte[] eui) {
        synchronized (originatorEuiMap) {
            originatorEuiMap.put(originatorId, eui);
        }
    }

    public byte[] getOriginatorEui(String originatorId) {
        synchronized (originatorEuiMap) {
            return originatorEuiMap.get(originatorId);
        }
    }

    public synchronized void addCurrentShort2LongIdMapping(Short2LongIdMapping mapping) {
        Integer id = mapping.panId();
        Map<Integer, byte[]> panMap = this.map.get(id);
        if (panMap == null) {
            panMap = new HashMap<Integer, byte[]>();
            this.map.put(id, panMap);
        }
        // A later mapping for the same PAN and short ID replaces the earlier long ID.
        panMap.put(mapping.shortAddress(), mapping.longAddress());
    }

    public synchronized void manuallyAssignEui64(int shortId, int panId, byte[] eui64,
            boolean isMultinetwork) {
        Short2LongIdMapping m = new Short2LongIdMapping(Long.MIN_VALUE, eui64, shortId, panId);
        // Goes through the same path as captured mappings, so it overwrites any current mapping
        // for this short and PAN ID.
        addCurrentShort2LongIdMapping(m);
    }

    /**
     * Get the current long ID for the given short ID and PAN ID, or null if none is known.
     */
    public synchronized byte[] getCurrentLongIdByShortAndPan(int shortId, int panId) {
        Map<Integer, byte[]> panMap = this.map.get(panId);
        byte[] ret;
        if (panMap == null) {
            ret = null;
        } else {
            ret = panMap.get(shortId);
        }
        return ret;
    }

    /** Returns all long IDs currently known for a given short ID across all PANs. */
    public synchronized List<byte[]> getCurrentLongIdsByShortId(int shortId) {
        List<byte[]> longIds = new ArrayList<byte[]>();
        for (Integer panId : map.keySet()) {
            byte[] longId = map.get(panId).get(shortId);
            if (longId != null) {
                longIds.add(longId);
            }
        }
        return longIds;
    }
}
