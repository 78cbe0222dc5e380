/*
 * Configures a node-state cache. It is initialised from integer options, maps type codes to
 * NodeType, supplies a name, and decides which short ids are broadcasts and whether long ids may
 * change.
 */
package com.pelnelio.capture.node;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.IEventAddress;
import com.pelnelio.capture.event.IEventAddressType;
import com.pelnelio.core.util.IIntPropertyContainer;

import java.util.Collection;
import java.util.List;

public interface INodeStateCacheConfiguration
{
    void init( IIntPropertyContainer opts );

    NodeType resolveNodeType( int nodeTypeCode );

    String name();

    boolean isBroadcastAddress( int shortId );

    boolean canLongIdChange();

    default INode findByPermanentAddress( long startTime, String originatorId, Collection<INode> c, List<IEventAddressType<?>> alternateAddresses,
            IEventAddress address, IEvent e )
    {
        // The default matches no node and returns null.
        return null;
    }
}
