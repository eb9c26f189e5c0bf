/*
 * Turns each session lifecycle callback into a SessionEvent sent through
 * SessionController.dispatch, with one builder code per callback: 2 starting, 4 started or
 * resumed, 5 start failed, 6 suspended, 7 resuming, 8 resume failed and 9 ended. Failure and end
 * callbacks attach the error code and then call SessionController.finish. Callbacks for a live
 * session instead pass the cast session to the registry, along with the session id where one is
 * given. Every callback casts its session to CastSession, so any other session type throws
 * ClassCastException.
 */
package app.net.session;

import rgh.K6.CastSession;
import rgh.K6.Session;
import rgh.K6.SessionListener;
import rgh.V6.Registry;

public final class SessionEventListener implements SessionListener {

  //===============
  // Constructors
  //===============

  public SessionEventListener(final SessionController owner) {
    super();
    this.owner = owner;
  }

  //==========
  // Methods
  //==========

  // Implemented methods

  @Override
  public final void onSessionEnded(final Session session, final int error) {
    final CastSession castSession = (CastSession) session;
    final SessionEventBuilder builder = new SessionEventBuilder(9);
    builder.setCode(error);
    // Only the ended and starting events carry a fresh token from the client; all other events go
    // out without one.
    builder.setToken(SessionController.getClient(owner).newSessionToken());
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    // finish is called only after the end event has been dispatched.
    SessionController.finish(owner);
  }

  @Override
  public final void onSessionEnding(final Session origin) {
    // This callback only casts the session; it dispatches no event and changes no state.
    final CastSession castSession = (CastSession) origin;
  }

  @Override
  public final void onSessionResumeFailed(final Session origin, final int error) {
    final CastSession castSession = (CastSession) origin;
    final SessionEventBuilder builder = new SessionEventBuilder(8);
    builder.setCode(error);
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    SessionController.finish(owner);
  }

  @Override
  public final void onSessionResumed(final Session origin, final boolean wasSuspended) {
    final CastSession castSession = (CastSession) origin;
    final SessionEventBuilder builder = new SessionEventBuilder(4);
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    // Resumed reuses code 4 from onSessionStarted, but no id is passed, so only the session in the
    // registry is updated.
    Registry.of(SessionController.getRegistry(owner)).onSessionChanged(castSession);
  }

  @Override
  public final void onSessionResuming(final Session origin, final String id) {
    final CastSession castSession = (CastSession) origin;
    final SessionEventBuilder builder = new SessionEventBuilder(7);
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    Registry.of(SessionController.getRegistry(owner)).onSessionChanged(castSession);
    // The registry gets the session before its id, the same order that onSessionStarted uses.
    Registry.of(SessionController.getRegistry(owner)).onSessionIdChanged(id);
  }

  @Override
  public final void onSessionStartFailed(final Session origin, final int error) {
    final CastSession castSession = (CastSession) origin;
    final SessionEventBuilder builder = new SessionEventBuilder(5);
    builder.setCode(error);
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    SessionController.finish(owner);
  }

  @Override
  public final void onSessionStarted(final Session origin, final String id) {
    final CastSession castSession = (CastSession) origin;
    // Code 4 is shared with onSessionResumed, so the event code alone cannot tell a fresh start
    // from a resume.
    final SessionEventBuilder builder = new SessionEventBuilder(4);
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    Registry.of(SessionController.getRegistry(owner)).onSessionChanged(castSession);
    Registry.of(SessionController.getRegistry(owner)).onSessionIdChanged(id);
  }

  @Override
  public final void onSessionStarting(final Session origin) {
    final CastSession castSession = (CastSession) origin;
    final SessionEventBuilder builder = new SessionEventBuilder(2);
    builder.setToken(SessionController.getClient(owner).newSessionToken());
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    Registry.of(SessionController.getRegistry(owner)).onSessionChanged(castSession);
    // Options are applied last, after the event has been dispatched and the registry has been
    // given the session.
    castSession.applyOptions(SessionController.getSessionOptions(owner));
  }

  @Override
  public final void onSessionSuspended(final Session origin, final int error) {
    final CastSession castSession = (CastSession) origin;
    final SessionEventBuilder builder = new SessionEventBuilder(6);
    builder.setCode(error);
    final SessionEvent event = new SessionEvent(builder);
    SessionController.dispatch(owner, event);
    // A suspended session stays registered, and finish is not called, unlike the failure and end
    // callbacks.
    Registry.of(SessionController.getRegistry(owner)).onSessionChanged(castSession);
  }

  //==============
  // Fields
  //==============

  final SessionController owner;
}
