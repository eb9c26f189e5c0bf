/*
 * Binder interface of factory calls that yield remote routers, route controllers, session helpers,
 * remote displays and contexts, plus a version query. CastDynamiteModuleProxy implements it over
 * IPC, and each call returns an interface object built from a reply binder.
 */
package app.net.session;

import android.os.IInterface;

import java.util.Map;

import app.cast.CastConfig;
import app.cast.ContextBinder;
import app.cast.ContextListener;
import app.cast.RemoteDisplay;
import app.cast.RouteController;
import app.cast.SessionCallback;
import app.cast.SessionHelper;
import app.cast.media.MediaListener;
import app.cast.media.MediaRouterBinder;
import app.dynamic.WrappedObject;

public interface CastDynamiteModule extends IInterface
   {
      /**
       * Of the scalar parameters, the proxy forwards only first and second; it sends fixed values
       * in place of the rest.
       */
      MediaRouterBinder newDynamiteMediaRouter(WrappedObject wrapper, MediaListener listener, int first,
         int second, boolean enabled, long size, int count, int level, int limit);

      RouteController newCastRouteController(WrappedObject wrapper, CastConfig options,
         MediaRouterCallback router, Map extras);

      SessionHelper newSessionHelper(String first, String second, SessionCallback callback);

      RemoteDisplay newRemoteDisplay(WrappedObject first, WrappedObject second, WrappedObject third);

      MediaRouterBinder newDynamiteRouter(WrappedObject wrapper, WrappedObject otherWrapper,
         MediaListener listener, int first, int second, boolean enabled, long size, int count, int level,
         int limit);

      /**
       * The proxy returns the single int read from the reply to transaction code 8.
       */
      int getVersion();

      ContextBinder newCastContext(CastConfig options, WrappedObject wrapper, ContextListener listener);
   }
