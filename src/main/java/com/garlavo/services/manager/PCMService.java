/*
 * Keeps a playback concurrency session alive. start sends a start request on one background
 * thread, and a 200 response supplies a pid from which the heartbeat and stop requests are built.
 * scheduleCheck then posts two main-thread runnables: a heartbeat due pcmOffset before the ttl
 * ends, and a policy-conflict check due pcmOffset after it. Failures go through notifyError, which
 * calls the listener on the main thread and may end the session. State is shared between the
 * executor thread and the main thread, and a null listener marks the session as stopped.
 */
package com.garlavo.services.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.garlavo.common.parser.exception.ParserException;
import com.garlavo.services.request.NLSPCMHeartbeatRequest;
import com.garlavo.services.request.NLSPCMStartRequest;
import com.garlavo.services.request.NLSPCMStopRequest;
import com.garlavo.services.response.NLSPCMResponse;
import com.garlavo.services.util.DeviceUtil;
import com.garlavo.services.util.NLSLog;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PCMService
{

    private static final String tag = "PCMService";
    /**
     * In seconds; scheduleCheck multiplies the ttl by 1000.
     */
    private static final int defaultTtl = 300;
    /**
     * Milliseconds read from config, subtracted from the ttl for the heartbeat delay and added to
     * it for the conflict delay.
     */
    private long pcmOffset;
    private int ttl = defaultTtl;
    private NLSClient client;
    /**
     * Bound to the main looper, so every posted runnable and every listener callback runs on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Falls back to a random UUID in the constructor when the device gives no id, so that id
     * differs per instance.
     */
    private String deviceId;

    /**
     * PCMService executor
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Execute After TTL + PCM_OFFSET
     */
    private final Runnable policyConflictRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            handlePolicyConflict();
        }
    };
    /**
     * Posted by scheduleCheck so it fires pcmOffset milliseconds before the ttl runs out.
     */
    private final Runnable heartbeatRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            sendHeartbeat();
        }
    };

    /**
     * playback concurrency id : user name + device id
     */
    private final StringBuilder concurrencyBuilder = new StringBuilder();

    /**
     * Non-null only while a session is active; handleStartResponse and scheduleCheck return early
     * when it is null.
     */
    private OnPCMChangedListener listener;

    /**
     * Absolute wall-clock time in ms when the next heartbeat is due; -1 means none. reset leaves
     * it unchanged.
     */
    private long expireAt = -1;
    /**
     * Both requests are built from the start response's pid and nulled by clearState; stop uses a
     * null stopRequest to tell that no session was started.
     */
    private NLSPCMHeartbeatRequest heartbeatRequest;
    private NLSPCMStopRequest stopRequest;

    public PCMService(NLSClient client)
    {
        this.client = client;
        this.deviceId = DeviceUtil.getDeviceId(client.getContext());

        if (TextUtils.isEmpty(this.deviceId))
        {
            this.deviceId = UUID.randomUUID().toString();
        }

        this.pcmOffset = client.getConfig().getPCMOffset();
    }

    /**
     * For user "bob" on device "d1" this gives "bob_d1"; when not authenticated it gives just
     * "d1".
     */
    public String getPlaybackConcurrencyID()
    {
        String userName = getAuthenticatedUsername();

        if (!TextUtils.isEmpty(userName))
        {
            concurrencyBuilder.append(userName);
            concurrencyBuilder.append("_");
        }

        concurrencyBuilder.append(deviceId);
        String notifyId = concurrencyBuilder.toString();
        concurrencyBuilder.setLength(0);
        return notifyId;
    }

    /**
     * Returns null when the client is not authenticated, which leaves only the device id in the
     * concurrency id.
     */
    private String getAuthenticatedUsername()
    {
        //1. check auth
        if (client.isAuthenticated())
        {
            return client.getUserInfo().getTrackUsername();
        }
        return null;
    }

    /**
     * start the heartbeat logic if you got the pcm token
     */
    public void start(String pcmToken, OnPCMChangedListener listener)
    {
        // The listener is stored before the request is queued, so a stop() that runs before the
        // response arrives clears it and handleStartResponse drops the response.
        NLSLog.v(tag, "start pcmToken : " + pcmToken);
        this.listener = listener;
        final NLSPCMStartRequest request = new NLSPCMStartRequest(pcmToken);
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // executeRaw gives the HTTP status and the raw body; a status other than 200
                    // reaches notifyError with a null exception so the code chooses the callback,
                    // and an IOException reports -1.
                    Pair<Integer, String> responseInfo = client.executeRaw(request);
                    int status = responseInfo.first;
                    if (status == 200)
                    {
                        String response = responseInfo.second;
                        try
                        {
                            NLSPCMResponse pcmResponse = request.parseResponse(response);
                            handleStartResponse(pcmResponse);
                        }
                        catch (ParserException e)
                        {
                            e.printStackTrace();
                            notifyError(status, e);
                        }
                    }
                    else
                    {
                        notifyError(status, null);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    notifyError(-1, e);
                }
            }
        });
    }

    public void stop()
    {
        NLSLog.v(tag, "stop");
        // Copied before reset() nulls the field. Until a start response has supplied a pid, only
        // the listener is cleared, so handleStartResponse drops a late start response.
        final NLSPCMStopRequest request = stopRequest;
        if (request == null)
        {
            listener = null;
            return;
        }
        // Cancels pending runnables and clears the listener before the stop request is sent, so
        // nothing is notified about its result.
        reset();
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    client.executeRaw(request);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private void reset()
    {
        handler.removeCallbacks(policyConflictRunnable);
        handler.removeCallbacks(heartbeatRunnable);
        clearState();
    }

    private void clearState()
    {
        NLSLog.v(tag, "clear");
        listener = null;

        heartbeatRequest = null;
        stopRequest = null;
        // Restores 300 s, so a later scheduleCheck with a non-positive ttl falls back to the
        // default.
        ttl = defaultTtl;
    }

    /**
     * Runs on the main thread from heartbeatRunnable; the conflict check is cancelled here and
     * posted again only when a 200 response parses.
     */
    private void sendHeartbeat()
    {
        handler.removeCallbacks(policyConflictRunnable);
        // Copied because stop() on the main thread may null the field while the task runs.
        final NLSPCMHeartbeatRequest request = heartbeatRequest;
        if (request == null)
        {
            return;
        }
        executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Pair<Integer, String> responseInfo = client.executeRaw(request);
                    int status = responseInfo.first;
                    if (status == 200)
                    {
                        //check heartbeat cancel.
                        if (heartbeatRequest == null)
                        {
                            return;
                        }
                        String response = responseInfo.second;
                        try
                        {
                            NLSPCMResponse pcmResponse = request.parseResponse(response);
                            // Runs on the executor thread but only posts to the main handler; a
                            // running time of 0 schedules a full interval from now.
                            scheduleCheck(pcmResponse.getTtl(), 0);
                        }
                        catch (ParserException e)
                        {
                            e.printStackTrace();
                            notifyError(status, e);
                        }

                    }
                    else
                    {
                        notifyError(status, null);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    notifyError(-1, e);
                }
            }
        });
    }

    /**
     * Runs on the executor thread; both requests share the same pid, and the response's ttl starts
     * the first check.
     */
    private void handleStartResponse(NLSPCMResponse response)
    {
        if (listener == null)
        {
            return;
        }
        heartbeatRequest = new NLSPCMHeartbeatRequest(response.getPid());
        stopRequest = new NLSPCMStopRequest(response.getPid());
        scheduleCheck(response.getTtl(), 0);
    }

    /**
     * Schedule the TTL checker
     */
    private void scheduleCheck(int ttl, long runningTime)
    {
        // With ttl 300 and pcmOffset 5000, ttlMillis is 300000, the heartbeat fires after 295000
        // ms and the conflict check after 305000 ms; runningTime is subtracted from both delays.
        if (listener == null)
        {
            return;
        }

        // A non-positive ttl keeps the last stored value.
        if (ttl > 0)
        {
            this.ttl = ttl;
        }
        long ttlMillis = this.ttl * 1000L;

        long ttlHeartbeat = ttlMillis - pcmOffset;
        long ttlConflict = ttlMillis + pcmOffset;

        // Holds the relative delay first for the log line, then becomes an absolute time.
        expireAt = ttlHeartbeat - runningTime;
        NLSLog.v(tag, " delayNextCheckExpired PcmRequest Left Time : " + expireAt + "ms");
        expireAt += System.currentTimeMillis();
        // Removing before posting keeps at most one pending copy of each runnable.
        handler.removeCallbacks(heartbeatRunnable);
        handler.removeCallbacks(policyConflictRunnable);
        handler.postDelayed(heartbeatRunnable, ttlHeartbeat - runningTime);
        handler.postDelayed(policyConflictRunnable, ttlConflict - runningTime);
    }

    /**
     * Called from the conflict runnable or from a 409; the listener hears it before reset clears
     * it.
     */
    private void handlePolicyConflict()
    {
        if (listener != null)
        {
            listener.onPolicyConflict();
        }

        reset();
    }

    /**
     * Called from the executor thread; the switch only runs when error is null, so any exception
     * goes straight to onError and no check is rescheduled.
     */
    private void notifyError(final int code, final Exception error)
    {
        // Copied because stop() or a policy conflict may clear the field before the runnable runs.
        final OnPCMChangedListener listener = this.listener;
        if (listener != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (error != null)
                    {
                        listener.onError(error);
                    }
                    else
                    {
                        switch (code)
                        {
                            // 401 and 404 end the session after the matching callback.
                            case 401:
                                listener.onTokenInvalid();
                                reset();
                                break;
                            case 404:
                                listener.onInvalidPID();
                                reset();
                                break;
                            case 409:
                                // Clearing expireAt makes checkPcmAvailable false, so
                                // resumePcmCheck will not restart the checks.
                                expireAt = -1;
                                handlePolicyConflict();
                                break;
                            default:
                                // error is null on this branch, so onError receives null; the
                                // check is posted again with the stored ttl.
                                listener.onError(error);
                                scheduleCheck(ttl, 0);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Restarts the checks only while checkPcmAvailable holds; a negative remaining time is clamped
     * to 0 before it is passed as runningTime.
     */
    public void resumePcmCheck()
    {
        NLSLog.v(tag, "resumePcmCheck Pcm Request after : " + (expireAt - System.currentTimeMillis()) + "ms");
        if (checkPcmAvailable())
        {
            long time = expireAt - System.currentTimeMillis();
            if (time < 0)
            {
                time = 0;
            }
            scheduleCheck(ttl, time);
        }
    }

    /**
     * Keeps expireAt so resumePcmCheck can work out the remaining time.
     */
    public void pausePcmCheck()
    {
        NLSLog.v(tag, "pausePcmCheck Pcm Request after :" + (expireAt - System.currentTimeMillis()) + "ms");
        handler.removeCallbacks(heartbeatRunnable);
        handler.removeCallbacks(policyConflictRunnable);
    }

    /**
     * With ttl 300 and pcmOffset 5000, this is true only for 0 < remaining < 295000 ms; an
     * expireAt of -1 always gives false.
     */
    public boolean checkPcmAvailable()
    {
        long time = expireAt - System.currentTimeMillis();
        return time < (ttl * 1000L - pcmOffset) && time > 0;
    }

    public interface OnPCMChangedListener
    {
        void onInvalidPID();

        void onTokenInvalid();

        void onPolicyConflict();

        void onError(Throwable throwable);
    }

    /**
     * Gives empty onInvalidPID and onError, so subclasses still need to implement onTokenInvalid
     * and onPolicyConflict.
     */
    public static abstract class SimpleOnPCMChangedListener implements
            PCMService.OnPCMChangedListener
    {
        @Override
        public void onInvalidPID()
        {

        }

        @Override
        public void onError(Throwable throwable)
        {

        }
    }
}
