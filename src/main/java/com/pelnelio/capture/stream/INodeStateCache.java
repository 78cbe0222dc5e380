/*
 * Tracks network nodes over capture time, finding a node as of a given time by long id, by short
 * id with PAN id, by originator id or by event address. It also answers node counts, PAN ids and
 * EUI64 assignments as of a time, and notifies state listeners. Its state can be cleared in full,
 * or dropped only before a given time.
 */
package com.pelnelio.capture.stream;

import com.pelnelio.capture.event.IEventAddress;
import com.pelnelio.capture.node.INode;
import com.pelnelio.capture.node.INodeStateCacheConfiguration;
import com.pelnelio.capture.node.INodeStateListener;

public interface INodeStateCache {

    INode[] nodes();

    INode findByLongId(long time, byte[] longId);

    INode findByShortAndPanId(long time, int shortId, int panId);

    INode findByOriginatorId(long time, String originatorId);

    INode findByAddress(long time, IEventAddress address,
            boolean logEvents);

    INode getNode(String mac);

    long startTime();

    long endTime();

    int nodeCount(long time);

    int[] allPanIds();

    /**
     * Binds an EUI64 to a node from the given time on, marked as self-assigned or not.
     */
    void assignEui64(long time, INode node, byte[] eui64, boolean isSelfAssigned);

    byte[][] allEUI64s(long time);

    boolean[] eui64MultinetworkStates(long time);

    void clear();

    void addListener(INodeStateListener listener);

    void removeListener(INodeStateListener listener);

    void dropBefore(long time);

    void setMultinetwork(INode current, boolean value);

    void setConfiguration(INodeStateCacheConfiguration configuration);

    INodeStateCacheConfiguration configuration();
}
