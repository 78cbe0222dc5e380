/*
 * Marks a time on a capture timeline and carries a description, a kind, an optional colour and a
 * data string. Points are built only through the static factories, and each factory fills a
 * different subset of fields. A point can be written to an object stream and read back in a small
 * fixed format.
 */
package com.pelnelio.capture.timeline;

import com.pelnelio.capture.event.IEvent;
import com.pelnelio.java.utils.Rgb;
import com.pelnelio.pti.debugchannel.EventType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TimelinePoint implements ITimelinePointProvider
{
private long          t;
private String        description;
private TimelinePointType  type;
private Rgb           rgb = null;
private String        data = "";

private TimelinePoint()   {}

@Override
public TimelinePoint timelinePoint()
   {return this;}

public static TimelinePoint makeNodeEvent(long t)
   {
   TimelinePoint tp = new TimelinePoint();
   tp.t           = t;
   tp.description = "Node event";
   tp.type        = TimelinePointType.NODE_EVENT;
   return tp;
   }

public static TimelinePoint makeSearchResult(IEvent e, Rgb rgb, String data)
   {
   TimelinePoint tp = new TimelinePoint();
   tp.t           = e.startTime();
   tp.description = e.summary();
   tp.type        = TimelinePointType.SEARCH_RESULT;
   tp.rgb         = rgb;
   tp.data        = data;
   return tp;
   }

/**
 * The kind follows the event type: group and packet bookmarks, segment starts and out-of-sequence
 * events get their own kinds, and everything else becomes GENERIC. rgb stays null and data stays
 * empty.
 */
public static TimelinePoint makeEventBased(IEvent e)
   {
   TimelinePoint tp = new TimelinePoint();
   tp.t           = e.startTime();
   tp.description = e.summary();
   if (e.type().equals(EventType.BOOKMARK_GROUP))
	   tp.type = TimelinePointType.BOOKMARK_GROUP;
   else if (e.type().equals(EventType.BOOKMARK_PACKET))
	   tp.type = TimelinePointType.BOOKMARK_PACKET;
   else if (e.type().equals(EventType.SEGMENT_START))
	   tp.type = TimelinePointType.SEGMENT_BOUNDARY;
   else if (e.type().equals(EventType.OUT_OF_SEQUENCE))
	   tp.type = TimelinePointType.OUT_OF_SEQUENCE;
   else
	   tp.type = TimelinePointType.GENERIC;
   return tp;
   }

/**
 * Writes a leading byte 1, then the time, the description and the type ordinal. rgb and data are
 * not stored, so a point read back has a null rgb and an empty data string.
 */
public void write(ObjectOutputStream oos) throws IOException
   {
   oos.writeByte(1);
   oos.writeLong(this.t);
   oos.writeObject(this.description);
   oos.writeInt(this.type.ordinal());
   }

public static TimelinePoint make(ObjectInputStream ois) throws IOException
   {
   TimelinePoint tp = new TimelinePoint();
   try
      {
      // The leading byte is read to keep the stream aligned, but its value is not checked.
      ois.readByte();
      tp.t              = ois.readLong();
      tp.description    = (String)ois.readObject();
      // An ordinal outside the enum, such as 9 when there are seven constants, throws here and is
      // rethrown below as an IOException.
      tp.type           = TimelinePointType.values()[ois.readInt()];
      return tp;
      }
   catch(IndexOutOfBoundsException ioobe)
      {throw new IOException("Wrong type index: "+ioobe.getMessage());}
   catch(ClassNotFoundException cnfe)
      {throw new IOException("Class not found: "+cnfe.getMessage());}
   }

public static TimelinePoint make(long t, String description, String data, TimelinePointType type)
   {
   TimelinePoint tp = new TimelinePoint();
   tp.t           = t;
   tp.description = description;
   tp.type        = type;
   tp.data        = data;
   return tp;
   }

public Rgb rgb()
{return this.rgb;}

public void setRgb(Rgb rgb)
{this.rgb = rgb;}

public long time()        {return this.t;}
public String description()   {return this.description;}
public TimelinePointType type()   {return this.type;}
public String data()          {return this.data;}

}
