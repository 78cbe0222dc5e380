/*
 * Holds one captured network node: a fixed id, a mutable start time, two flags and a JournaledMap
 * of time-stamped attribute values. Factory methods build a node either from a serialized stream
 * or from addresses seen at a given time, seeding the journal so later lookups by time can find
 * them. toString picks the most specific identifier the journal holds at the latest time.
 */
package com.pelnelio.capture.node;

import com.pelnelio.java.utils.FrameUtil;

import java.io.IOException;
import java.io.ObjectInputStream;

public class BasicNode implements INode
{
    private final String         id;
    private long                 startTime;

    private JournaledMap         journal       = new JournaledMap();
    private boolean              isMultinetwork;
    private boolean              isNonCorrupt;

    private BasicNode( long time, String id )
    {
        this.id = id;
        this.startTime = time;
        this.isMultinetwork = false;
        this.isNonCorrupt = false;
    }

    public static BasicNode make( ObjectInputStream ois, boolean hasMultinetworkFlag ) throws IOException
    {
        // Fields are read in a fixed order: start time, id, journal, then the optional boolean.
        // hasMultinetworkFlag must match whether that boolean was written, or the reads that
        // follow fall out of step.
        long startTime = ois.readLong();
        String id = ois.readUTF();
        BasicNode n = new BasicNode( startTime, id );
        JournaledMap map = JournaledMap.make( ois );
        n.journal = map;
        
        if (hasMultinetworkFlag)
            n.setMultinetwork(ois.readBoolean());
        
        return n;
    }

    public static BasicNode make( String id, long time, byte[] longId, int shortId, int panId, NodeType type )
    {
        BasicNode n = new BasicNode( time, id );
        // The long address is valid for the whole lifetime of the node
        if( longId != null )
            n.journal().enter( Key.LONG_ID, Long.MIN_VALUE, longId );
        // Short and PAN ids are always entered, even when zero; only the long id and type are
        // skipped when null.
        n.journal().enter( Key.SHORT_ID, time, shortId );
        n.journal().enter( Key.PAN_ID, time, panId );
        if( type != null )
            n.journal().enter( Key.TYPE, time, type );
        return n;
    }

    public static BasicNode make( String id, long time, byte[] longId )
    {
        BasicNode n = new BasicNode( time, id );
        if( longId != null )
            n.journal().enter( Key.LONG_ID, Long.MIN_VALUE, longId );
        return n;
    }

    public static BasicNode make( String id, long time, String originatorId )
    {
        BasicNode n = new BasicNode( time, id );
        // The originator is recorded at Long.MIN_VALUE like the long address, and it is entered
        // even when null.
        n.journal().enter( Key.ORIGINATOR_ID, Long.MIN_VALUE, originatorId );
        return n;
    }

    @Override
    public String id()
    {
        return this.id;
    }

    @Override
    public JournaledMap journal()
    {
        return journal;
    }

    @Override
    public long startTime()
    {
        return startTime;
    }

    @Override
    public void setStartTime( long time )
    {
        this.startTime = time;
    }

    @Override
    public boolean isMultinetwork()
    {
        return isMultinetwork;
    }

    @Override
    public void setMultinetwork( boolean isMultinetwork )
    {
        this.isMultinetwork = isMultinetwork;
    }

    @Override
    public String toString()
    {
        // Prefers the long address, then the short address, then the id; Long.MAX_VALUE asks for
        // the latest entry. For example, short id 6699 with no long address prints as 0x followed
        // by four hex digits.
        byte[] eui = (byte[]) INode.Key.LONG_ID.get( this, Long.MAX_VALUE );
        if( eui != null )
            return FrameUtil.formatEUI64( eui );
        Integer shortId = (Integer) journal.get( INode.Key.SHORT_ID, Long.MAX_VALUE );
        if( shortId != null )
            return "0x" + FrameUtil.hex( shortId.intValue(), 4 );
        return id();
    }

    @Override
    public boolean isNonCorrupt()
    {
        return this.isNonCorrupt;
    }

    @Override
    public void setNonCorrupt( boolean isNonCorrupt )
    {
        this.isNonCorrupt = isNonCorrupt;
        
    }
}
