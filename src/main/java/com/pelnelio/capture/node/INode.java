/*
 * Defines what a captured node exposes: an id, a start time, two flags and a JournaledMap keyed by
 * the Key enum. Each Key carries a display label and a flag saying whether users should see it,
 * and reads its own value from a node's journal.
 */
package com.pelnelio.capture.node;

public interface INode
{
    public enum Key
    {
        LONG_ID( "Long address", true ),
        SHORT_ID( "Short address", true ),
        TREE_PARENT( "Tree parent", false ),
        PAN_ID( "Pan ID", true ),
        CHANNEL( "Channel", true ),
        POWER( "Power", true ),
        PARENT_SHORT_ID( "Parent shortId", false ),
        ORIGINATOR_ID( "Originator", true ),
        TYPE( "Node type", true ),
        NEIGHBORS( "Neighbor data", false ),
        DAG( "Dag data", false ),
        IPV6_ADDRESS( "IPv6 address", true ),
        MEM_INFO( "Memory info", true ),
        APPLICATION( "Application", true );

        private final String label;
        private final boolean visibleToUser;

        Key( String label, boolean isVisibleToUser )
        {
            this.label = label;
            this.visibleToUser = isVisibleToUser;
        }

        public boolean isVisibleToUser()
        {
            return visibleToUser;
        }

        @Override
        public String toString()
        {
            return label;
        }

        public Object get( INode node, long time )
        {
            // A node without a journal yields null instead of throwing.
            if( node.journal() == null )
                return null;
            return node.journal().get( this, time );
        }

        public Object getFirst( INode node )
        {
            if( node.journal() == null )
                return null;
            // Ignores time and returns the first non-null value in the journal's entry order.
            return node.journal().getFirstValue( this );
        }
    }

    String id();

    JournaledMap journal();

    long startTime();

    void setStartTime( long time );

    boolean isMultinetwork();

    void setMultinetwork( boolean isMultinetwork );

    boolean isNonCorrupt();

    void setNonCorrupt( boolean isNonCorrupt );
}
