/*
 * Callbacks for node-state cache changes: clearing, a node added, deleted, changed for one key or
 * replaced, plus location hints. Each callback receives the current time.
 */
package com.pelnelio.capture.node;

public interface INodeStateListener
{
    void noteStateCacheCleared();

    void nodeStateNewNode( long now, INode node );

    void nodeStateDeleteNode( long now, INode node );

    void nodeStateNodeChanged( long now, INode node, INode.Key key );

    void nodeStateReplaceNode( long now, INode oldNode, INode replacement );

    void nodeStateLocationHint( long now, String nodeId, double lat, double lng );
}
