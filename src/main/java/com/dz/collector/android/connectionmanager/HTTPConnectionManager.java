/*
 * Queues event messages and posts them in batches to a fixed URL, with at most one batch in flight
 * when sending starts through sendMessage. sendMessage adds to the shared list and, when no send
 * is in progress, sendMessageList posts a deduplicated copy; on a successful response
 * removeDeliveredEvents drops every queued message whose event id the server returned and sends
 * whatever remains at once. The inEventSendingProcess flag is cleared when there is no network, on
 * transport failure, on an unsuccessful status, or when the queue empties, leaving undelivered
 * messages queued for the next sendMessage.
 */
package com.dz.collector.android.connectionmanager;

import android.content.Context;

import com.dz.collector.android.model.SuccessfulServerResponse;
import com.dz.collector.android.util.NetworkChecker;
import com.dz.collector.android.v2.EventMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HTTPConnectionManager {

    private static final String TAG = HTTPConnectionManager.class.getSimpleName();

    private String url;

    /**
     * Pending messages, including ones already sent but not yet acknowledged; guarded by this
     * object's lock in the synchronized methods.
     */
    private final List<EventMessage> eventMessageArrayList = new ArrayList<>();



    private boolean inEventSendingProcess;

    private Context context;

    public HTTPConnectionManager(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    /**
     * Example: a queue of A, B, C with returned ids A and C leaves B, which is sent again at once;
     * messages added during the request go along in that next batch.
     */
    private synchronized void removeDeliveredEvents(List<SuccessfulServerResponse.Items> items) {
        List<EventMessage> forRemoval = new ArrayList<>();
        for (EventMessage eventMessage : this.eventMessageArrayList) {
            for (SuccessfulServerResponse.Items item : items) {
                if (eventMessage.getEventId().equals(item.getEventId())) {
                    forRemoval.add(eventMessage);
                    break;
                }
            }
        }

        eventMessageArrayList.removeAll(forRemoval);

        //if events exist after item removal start eventSending again
        if (!eventMessageArrayList.isEmpty())
            sendMessageList(eventMessageArrayList);
        else
            this.inEventSendingProcess = false;
    }

    private void sendMessageList(List<EventMessage> eventist) {
        if (!NetworkChecker.haveNetworkConnection(this.context)) {
            inEventSendingProcess = false;
            return;
        }

        inEventSendingProcess = true;
        // A copy, so messages queued while this batch is in flight do not change the list being
        // sent.
        ArrayList<EventMessage> eventMessageArrayList = new ArrayList<>(eventist);
        eventMessageArrayList = removeDuplicates(eventMessageArrayList);

        // The cached service keeps the first URL it was built with as its base; the full url is
        // passed separately as the target.
        PriteNixEventService priteNixEventService = PriteNixApiService.getPriteNixEventService(this.url);
        Call<SuccessfulServerResponse> call = priteNixEventService.sendEventMessage(this.url, eventMessageArrayList);
        call.enqueue(new Callback<SuccessfulServerResponse>() {

            @Override
            public void onFailure(Call<SuccessfulServerResponse> call, Throwable t) {
                inEventSendingProcess = false;
            }

            @Override
            public void onResponse(Call<SuccessfulServerResponse> call, Response<SuccessfulServerResponse> response) {

                if (!response.isSuccessful()) {
                    inEventSendingProcess = false;
                    return;
                }

                SuccessfulServerResponse successfulServerResponse = response.body();

                removeDeliveredEvents(successfulServerResponse.getItems());
            }
        });
    }

    public synchronized void clearEventMessageArrayList() {
        eventMessageArrayList.clear();
    }

    public boolean isInEventSendingProcess() {
        return inEventSendingProcess;
    }

    /**
     * Keeps the first occurrence of each element by equals and hashCode, in the original order,
     * then drops nulls, changing and returning the same list; e.g. A, null, A, B becomes A, B.
     */
    public <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

        // Create a new LinkedHashSet
        Set<T> set = new LinkedHashSet<>();

        // Add the elements to set
        set.addAll(list);

        // Clear the list
        list.clear();

        // add the elements of set
        // with no duplicates to the list
        list.addAll(set);

        // remove null elements
        list.removeAll(Collections.singleton(null));
        return list;
    }

    /**
     * Adds the eventMessage to the pending event list and starts sending the list
     * when no sending is in progress and the list is not empty.
     *
     * @param eventMessage EventMessage object
     */
    public synchronized void sendMessage(EventMessage eventMessage) {

        if (eventMessage != null) {
            this.eventMessageArrayList.add(eventMessage);
        }

        if (!inEventSendingProcess && !this.eventMessageArrayList.isEmpty()) {
            this.sendMessageList(this.eventMessageArrayList);
        }
    }

}
