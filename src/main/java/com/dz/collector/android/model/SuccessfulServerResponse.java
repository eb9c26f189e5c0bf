/*
 * Maps a JSON success response from the server into fields through Gson: overall flags and counts,
 * a message and a status, and a list of per-event results held in the inner Items class. Each item
 * ties an event_id to its own status code, status and error text, so one response can report
 * errors for some events while others succeed. All values are kept as strings.
 */
package com.dz.collector.android.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Success response pojo class
 */
public class SuccessfulServerResponse
{
	/**
	 * Gson's String adapter also accepts JSON numbers and booleans and stores their text, so
	 * has_errors, item_count and status_code arrive here as strings such as "true" or "3".
	 */
	@SerializedName("has_errors")
    private String hasErrors;

    @SerializedName("item_count")
    private String itemCount;

    @SerializedName("status_code")
    private String statusCode;

    private String message;

    /**
     * Stays null if the response has no items key; the setter stores the given list itself.
     */
    private List<Items> items;
    
    private String status;

    public String getHasErrors ()
    {
        return hasErrors;
    }

    public String getItemCount ()
    {
        return itemCount;
    }

    public List<Items> getItems()
    {
        return items;
    }

    public String getMessage ()
    {
        return message;
    }

    public String getStatus()
    {
        return status;
    }

    public String getStatusCode ()
    {
        return statusCode;
    }

    public void setHasErrors (String has_errors)
    {
        this.hasErrors = has_errors;
    }

    public void setItemCount (String item_count)
    {
        this.itemCount = item_count;
    }

    public void setItems(List<Items> items)
    {
        this.items = items;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public void setStatusCode (String status_code)
    {
        this.statusCode = status_code;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [has_errors = "+hasErrors+", item_count = "+itemCount+", status_code = "+statusCode+", message = "+message+", items = "+items+", status = "+status+"]";
    }
    
    /**
     * Items is an inner, non-static class whose fields follow the same naming rules as the outer
     * class, with event_id and status_code renamed.
     */
    public class Items
    {
    	@SerializedName("event_id")
        private String eventId;
    	
        @SerializedName("status_code")
        private String statusCode;
        
        private String error;
        
        private String status;

        public String getError ()
        {
            return error;
        }

        public String getEventId ()
        {
            return eventId;
        }

        public String getStatus ()
        {
            return status;
        }

        public String getStatusCode ()
        {
            return statusCode;
        }

        public void setError (String error)
        {
            this.error = error;
        }

        public void setEventId (String event_id)
        {
            this.eventId = event_id;
        }

        public void setStatus (String status)
        {
            this.status = status;
        }

        public void setStatusCode (String status_code)
        {
            this.statusCode = status_code;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [event_id = "+eventId+", status_code = "+statusCode+", error = "+error+", status = "+status+"]";
        }
    }
}
