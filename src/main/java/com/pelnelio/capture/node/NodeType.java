/*
 * Lists the node roles, each with a display title and the image colour transform used to draw it.
 * All three end-device variants share green.
 */
package com.pelnelio.capture.node;

import com.pelnelio.java.utils.enums.ImageTransform;

public enum NodeType
{
    /**
     * The order of the constants fixes their ordinals, and the titles are the user-facing text
     * that title() returns.
     */
    COORDINATOR( "Coordinator", ImageTransform.RED ), ROUTER( "Router", ImageTransform.BLUE ), DARKROUTER( "Dark router", ImageTransform.CYAN ), END_DEVICE("End-device",
            ImageTransform.GREEN ), SLEEPY_END_DEVICE(
                    "Sleepy end-device", ImageTransform.GREEN ), MOBILE_END_DEVICE( "Mobile end-device", ImageTransform.GREEN ), MULTINETWORK_DEVICE( "Multi-network device", ImageTransform.MAGENTA );

    private ImageTransform transform;
    private String title;

    private NodeType( String title, ImageTransform transform )
    {
        this.title = title;
        this.transform = transform;
    }

    public String title()
    {
        return title;
    }

    /**
     * Static so that a null type maps to ImageTransform.NONE instead of throwing.
     */
    public static ImageTransform transformNodeType( NodeType t )
    {
        if( t == null )
            return ImageTransform.NONE;
        return t.transform;
    }
}
