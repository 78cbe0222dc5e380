/*
 * Sends every incoming event straight on to the downstream listener and also copies it to a
 * second, forked listener. In batch mode the copies are held back and released together, in
 * arrival order, when a clear, timer tick, stop or user-generated event arrives. Otherwise each
 * copy goes out at once. Failures in the forked listener are logged and never stop the main flow.
 */
package com.pelnelio.capture.synthesizer;

import com.pelnelio.capture.event.IDisposableEventListener;
import com.pelnelio.capture.event.IEvent;
import com.pelnelio.capture.event.IEventListener;
import com.pelnelio.java.utils.log.Log;
import com.pelnelio.pti.debugchannel.EventType;

import java.util.ArrayList;
import java.util.List;

public class ForkSynthesizer implements ISynthesizer
{
private final SynthesizerInfo info;
private IEventListener        listener;
private final IEventListener  forkedListener;
private final boolean         batch;
/**
 * Events waiting for the forked listener in batch mode; each flush replaces this list rather than
 * clearing it.
 */
private List<IEvent>          batchList = new ArrayList<IEvent>();

private static final boolean  LOG = false;

private ForkSynthesizer(String name, IEventListener forkedListener, boolean batch)
   {
   this.info            = SynthesizerInfo.make("Stream fork: "+name);
   this.forkedListener  = forkedListener;
   this.batch           = batch;
   }

public static ForkSynthesizer make(String name, IEventListener forkedListener, boolean batch)
{return new ForkSynthesizer(name, forkedListener, batch);}

@Override
public SynthesizerInfo synthesizerInfo()
   {return this.info;}

@Override
public void setEventListener(IEventListener listener)
   {this.listener = listener;}

@Override
public IEventListener eventListener()
   {return this.listener;}

@Override
public void removeEventListener()
   {this.listener = null;}

@Override
public void newEvent(IEvent event)
   {
   if (this.batch)
      newEventBatch(event);
   else
      newEventNoBatch(event);
   }

/**
 * Swaps in a fresh list before delivering, so events that reach newEvent while the forked listener
 * runs land in the new list instead of changing the one being iterated.
 */
private void batch()
   {
   List<IEvent> batchList = this.batchList;
   this.batchList = new ArrayList<>();
   for (IEvent e: batchList)
      {
      this.forkedListener.newEvent(e);
      }
   }

private void newEventBatch(IEvent event)
   {
   try
      {
      // Control and user-generated events flush the pending batch before being forwarded.
      if (   event.type().equals(EventType.STREAM_CLEAR)
          || event.type().equals(EventType.TIMER_TICK)
          || event.type().equals(EventType.STREAM_STOP)
          || event.type().isUserGenerated())
         {
         // Pending events go first so the forked listener keeps arrival order: after data events A
         // and B, a timer tick delivers A, B, then the tick.
         batch();
         this.forkedListener.newEvent(event);
         }
      else
         {
         this.batchList.add(event);
         }
      }
   catch(Exception e)
      {Log.info("Exception when forking event "+e.toString(),e);}
   // Sits outside the try, so the main listener gets the event even when forwarding to the forked
   // listener threw.
   if (this.listener != null)
      this.listener.newEvent(event);
   }

private void newEventNoBatch(IEvent event)
   {
   try
      {
      if (this.forkedListener != null)
         this.forkedListener.newEvent(event);
      }
   catch(Exception e)
      {Log.info("Exception when forking event "+e.toString(),e);}
   if (this.listener != null)
      this.listener.newEvent(event);
   }

@Override
public void dispose()
   {
   // Delivers any events still buffered before the forked listener is disposed; the main listener
   // is left untouched.
   batch();
   if (this.forkedListener != null && this.forkedListener instanceof IDisposableEventListener)
      ((IDisposableEventListener)this.forkedListener).dispose();
   }

}
