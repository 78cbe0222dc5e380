/*
 * Keeps one JournaledValue per INode.Key in an array indexed by the key's ordinal, so each node
 * attribute has its own time-stamped history. enter creates a journal on first use and appends to
 * it afterwards; get reads a key's value at a given time. write and make share one binary layout:
 * a journal count, then for each journal its key ordinal, its entry count and its time/value
 * pairs. make restores IPv6 byte arrays as Ipv6Address objects.
 */
package com.pelnelio.capture.node;

import com.pelnelio.core.util.JournaledValue;
import com.pelnelio.core.util.network.Ipv6Address;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JournaledMap implements Serializable
{
    private static final long serialVersionUID = 3154745246040751346L;
    /**
     * Sized to the number of keys, and each slot stays null until its key is first entered or put.
     * Reordering or removing Key constants shifts the ordinals and breaks streams written earlier.
     */
    private final JournaledValue<INode.Key>[] journals = new JournaledValue[INode.Key.values().length];

    public JournaledValue<INode.Key> get( INode.Key key )
    {
        return journals[key.ordinal()];
    }

    public Object getFirstValue( INode.Key key )
    {
        JournaledValue<?> v = get( key );
        if( v == null )
            return null;
        // Scans the entries by index and skips null values.
        for( int i = 0; i < v.size(); i++ )
        {
            Object o = v.getValue( i );
            if( o != null )
                return o;
        }
        return null;
    }

    public JournaledValue<INode.Key>[] values()
    {
        // Returns only the present journals, in key-ordinal order, as a new array.
        List<JournaledValue<INode.Key>> l = new ArrayList<>();
        for( JournaledValue<INode.Key> j : journals )
            if( j != null )
                l.add( j );
        return l.toArray( new JournaledValue[0] );
    }

    public void put( INode.Key key, JournaledValue<INode.Key> val )
    {
        // Replaces any journal already stored for the key; a null val empties the slot.
        journals[key.ordinal()] = val;
    }

    public void dropBefore( long time )
    {
        for( JournaledValue<INode.Key> j : journals )
        {
            // Applies the cutoff to every present journal; JournaledValue.dropBefore decides which
            // entries stay.
            if( j != null )
                j.dropBefore( time );
        }
    }

    public Object get( INode.Key key, long time )
    {
        JournaledValue<?> journaledValue = journals[key.ordinal()];
        if( journaledValue == null )
            return null;
        return journaledValue.get( time );
    }

    public void enter( INode.Key key, long time, Object value )
    {
        JournaledValue journaledValue = journals[key.ordinal()];
        if( journaledValue == null )
        {
            // The first entry's time and value become the constructor arguments of the new
            // journal.
            journaledValue = new JournaledValue( key, time, value );
            journals[key.ordinal()] = journaledValue;
        }
        else
            journaledValue.enter( time, value );
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for( INode.Key key : INode.Key.values() )
        {
            JournaledValue value = journals[key.ordinal()];
            if( value != null )
                sb.append( "{" + String.valueOf( key ) + "=" + String.valueOf( value ) + "}\n" );
        }
        return sb.toString();
    }

    public void write( ObjectOutputStream oos ) throws IOException
    {
        // For example, with only SHORT_ID and PAN_ID present this writes 2, then ordinal 1 or 3,
        // the size, and each time/value pair. Values go through writeObject, so they must be
        // serializable.
        JournaledValue[] vals = values();
        oos.writeInt( vals.length );
        for( JournaledValue<INode.Key> jv : vals )
        {
            oos.writeInt( jv.name().ordinal() );
            oos.writeInt( jv.size() );
            for( int i = 0; i < jv.size(); i++ )
            {
                oos.writeLong( jv.getTime( i ) );
                oos.writeObject( jv.getValue( i ) );
            }
        }
    }

    public static JournaledMap make( ObjectInputStream ois ) throws IOException
    {
        try
        {
            int n = ois.readInt();
            JournaledMap jm = new JournaledMap();
            for( int i = 0; i < n; i++ )
            {
                int ordinal = ois.readInt();
                // An ordinal outside the Key range throws ArrayIndexOutOfBoundsException, which
                // the generic catch below turns into an IOException.
                INode.Key key = INode.Key.values()[ordinal];
                int size = ois.readInt();
                if( size < 1 )
                    throw new IOException( "Count must be at least 1" );
                // The first pair is read on its own to build the JournaledValue, which is why a
                // journal with no entries cannot be represented.
                long t = ois.readLong();
                Object o = wrapRawIpv6( key, ois.readObject() );
                JournaledValue<INode.Key> jv = new JournaledValue( key, t, o, size );
                for( int j = 1; j < size; j++ )
                {
                    t = ois.readLong();
                    jv.enter( t, wrapRawIpv6( key, ois.readObject() ) );
                }
                jm.put( key, jv );
            }
            return jm;
        }
        catch( IOException ioe )
        {
            // IOExceptions pass through unchanged; anything else, such as ClassNotFoundException
            // from readObject, is wrapped.
            throw ioe;
        }
        catch( Exception e )
        {
            throw new IOException( "Could not read journaled value: " + e.getMessage(), e );
        }
    }

    // Raw IPv6 address bytes are wrapped into an Ipv6Address
    private static Object wrapRawIpv6( INode.Key key, Object o )
    {
        if( ( o instanceof byte[] ) && key == INode.Key.IPV6_ADDRESS )
            return new Ipv6Address( (byte[]) o, (byte) -1 );
        return o;
    }
}
