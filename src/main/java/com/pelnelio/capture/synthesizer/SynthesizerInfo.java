/*
 * Names a synthesizer, with one shared instance per distinct name: make returns the cached object
 * when the name was seen before, so repeated calls with the same name yield the identical object.
 */
package com.pelnelio.capture.synthesizer;

import java.util.HashMap;
import java.util.Map;

public class SynthesizerInfo
{
private static Map<String, SynthesizerInfo>  map = new HashMap<>();

/**
 * Must stay below the map declaration, because static fields initialize in source order and make
 * would otherwise find the map null.
 */
public static SynthesizerInfo DECODING_SYNTH_INFO = make("Decoding Synthesizer");

private final String      name;

public static SynthesizerInfo make(String name)
   {
   SynthesizerInfo i = map.get(name);
   if (i == null)
      {
      i = new SynthesizerInfo(name);
      map.put(name, i);
      }
   return i;
   }

private SynthesizerInfo(String name)
   {
   this.name = name;
   }

public String name()
   {return this.name;}

@Override
public String toString()
   {return this.name;}
}
