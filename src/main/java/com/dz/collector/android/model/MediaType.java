/*
 * Holds a name and a list of media type strings as a plain bean.
 */
package com.dz.collector.android.model;

import java.util.ArrayList;

public class MediaType
{
    private ArrayList<String> media_types;

    private String name;

    /**
     * Returns the very list passed to the setter, not a copy, so changes made through it are seen
     * by every holder.
     */
    public ArrayList<String> getMedia_types ()
    {
        return media_types;
    }

    public String getName ()
    {
        return name;
    }

    public void setMedia_types (ArrayList<String> media_types)
    {
        this.media_types = media_types;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return "MediType [name = "+name+", media_types = "+media_types+"]";
    }
}
