/*
 * Implements the Cast framework's session listener for CastSession, with an empty body for each of
 * the nine callbacks covering session start, end, resume and suspend plus their failure reports.
 */
package com.garlavo.android.chromecast.interfaces;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Registering an instance directly reacts to nothing, so a subclass can override only the session
 * events it cares about and inherit no-ops for the rest.
 */
public class SessionManagerListenerImpl implements SessionManagerListener<CastSession>
{
    @Override
    public void onSessionStarting(CastSession session)
    {

    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId)
    {

    }

    @Override
    public void onSessionStartFailed(CastSession session, int error)
    {

    }

    @Override
    public void onSessionEnding(CastSession session)
    {

    }

    @Override
    public void onSessionEnded(CastSession session, int error)
    {

    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId)
    {

    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended)
    {

    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error)
    {

    }

    @Override
    public void onSessionSuspended(CastSession session, int reason)
    {

    }
}
