/*
 * Kinds of timeline point, each with a display description.
 */
package com.pelnelio.capture.timeline;

public enum TimelinePointType
{
   // Ordinals are persisted by TimelinePoint.write(), so the order must stay stable.
   GENERIC("Generic"),
   BOOKMARK_GROUP("Group bookmark"),
   BOOKMARK_PACKET("Packet bookmark"),
   SEGMENT_BOUNDARY("Segment boundary"),
   SEARCH_RESULT("Search result"),
   OUT_OF_SEQUENCE("Out of sequence"),
   NODE_EVENT("Node event");

   private String description;

   private TimelinePointType(String description)
   {this.description = description;}

   public String description()
   {return this.description;}

   public boolean isBookmark()
   {
       if (this == BOOKMARK_GROUP || this == BOOKMARK_PACKET)
           return true;

       return false;
   }

   /**
    * The key uses the constant name, not the description, for example
    * timeline_point_disable.SEARCH_RESULT, so renaming a constant changes the key.
    */
   public String disablePreferenceName()
   {return "timeline_point_disable."+this.name();}

}
