/*
 * Client-side binder proxy for CastDynamiteModule. Each method fills a Parcel begun by
 * newParcelWithToken, sends it with transactForResult under a fixed transaction code, reads the
 * reply and recycles it. Object results arrive as strong binders, and the matching
 * Stub.asInterface turns each one into an interface object. Parcels are positional, so the order
 * of writes must match the order the remote side reads.
 */
package app.net.session;

import android.os.IBinder;
import android.os.Parcel;

import java.util.Map;

import app.cast.CastConfig;
import app.cast.ContextBinder;
import app.cast.ContextBinderStub;
import app.cast.ContextListener;
import app.cast.RemoteDisplay;
import app.cast.RemoteDisplayStub;
import app.cast.RouteController;
import app.cast.RouteControllerStub;
import app.cast.SessionCallback;
import app.cast.SessionHelper;
import app.cast.SessionHelperStub;
import app.cast.media.MediaListener;
import app.cast.media.MediaRouterBinder;
import app.cast.media.MediaRouterStub;
import app.dynamic.WrappedObject;

public final class CastDynamiteModuleProxy extends BaseProxy implements CastDynamiteModule
   {
   CastDynamiteModuleProxy(IBinder iBinder)
      {
      super(iBinder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
      }

   @Override
   public final MediaRouterBinder newDynamiteMediaRouter(WrappedObject wrapper, MediaListener listener, int first,
         int second, boolean enabled, long size, int count, int level, int limit)
      {
      // Only wrapper, listener, first and second come from the caller. Changing enabled, size,
      // count, level or limit does not change the bytes sent.
      Parcel data = newParcelWithToken();
      ParcelHelper.writeInterface(data, wrapper);
      ParcelHelper.writeInterface(data, listener);
      data.writeInt(first);
      data.writeInt(second);
      // The remaining arguments are sent as fixed values
      data.writeInt(0);
      data.writeLong(2097152L);
      data.writeInt(5);
      data.writeInt(333);
      data.writeInt(10000);
      // Code 6 selects this factory on the remote side. The reply holds one binder for the router.
      Parcel reply = transactForResult(6, data);
      MediaRouterBinder result = MediaRouterStub.asInterface(reply.readStrongBinder());
      // The reply is recycled only after the binder has been read out of it, because reading from
      // a recycled Parcel is invalid.
      reply.recycle();
      return result;
      }

   @Override
   public final RouteController newCastRouteController(WrappedObject wrapper, CastConfig options,
         MediaRouterCallback router, Map extras)
      {
      Parcel data = newParcelWithToken();
      ParcelHelper.writeInterface(data, wrapper);
      // CastConfig travels as a Parcelable and the router callback as a binder interface.
      // Parcel.writeMap throws if extras holds a value Parcel cannot write.
      ParcelHelper.writeParcelable(data, options);
      ParcelHelper.writeInterface(data, router);
      data.writeMap(extras);
      Parcel reply = transactForResult(1, data);
      RouteController result = RouteControllerStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
      }

   @Override
   public final SessionHelper newSessionHelper(String first, String second, SessionCallback callback)
      {
      Parcel data = newParcelWithToken();
      data.writeString(first);
      data.writeString(second);
      ParcelHelper.writeInterface(data, callback);
      // Both strings are written in parameter order before the callback binder, and the request
      // goes out under code 2.
      Parcel reply = transactForResult(2, data);
      SessionHelper result = SessionHelperStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
      }

   @Override
   public final RemoteDisplay newRemoteDisplay(WrappedObject first, WrappedObject second, WrappedObject third)
      {
      Parcel data = newParcelWithToken();
      ParcelHelper.writeInterface(data, first);
      ParcelHelper.writeInterface(data, second);
      ParcelHelper.writeInterface(data, third);
      // The three wrappers go out as binder interfaces in argument order under code 5.
      Parcel reply = transactForResult(5, data);
      RemoteDisplay result = RemoteDisplayStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
      }

   @Override
   public final MediaRouterBinder newDynamiteRouter(WrappedObject wrapper, WrappedObject otherWrapper,
         MediaListener listener, int first, int second, boolean enabled, long size, int count, int level,
         int limit)
      {
      // Same layout as newDynamiteMediaRouter, with otherWrapper inserted after wrapper, sent
      // under code 7 instead of 6.
      Parcel data = newParcelWithToken();
      ParcelHelper.writeInterface(data, wrapper);
      ParcelHelper.writeInterface(data, otherWrapper);
      ParcelHelper.writeInterface(data, listener);
      data.writeInt(first);
      data.writeInt(second);
      // The remaining arguments are sent as fixed values
      data.writeInt(0);
      data.writeLong(2097152L);
      data.writeInt(5);
      data.writeInt(333);
      data.writeInt(10000);
      Parcel reply = transactForResult(7, data);
      MediaRouterBinder result = MediaRouterStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
      }

   @Override
   public final int getVersion()
      {
      // Nothing is written beyond what newParcelWithToken supplies. The reply carries one int,
      // which is returned unchanged.
      Parcel reply = transactForResult(8, newParcelWithToken());
      int version = reply.readInt();
      reply.recycle();
      return version;
      }

   @Override
   public final ContextBinder newCastContext(CastConfig options, WrappedObject wrapper, ContextListener listener)
      {
      Parcel data = newParcelWithToken();
      // Here the Parcelable options come first, unlike newCastRouteController, where the wrapper
      // leads.
      ParcelHelper.writeParcelable(data, options);
      ParcelHelper.writeInterface(data, wrapper);
      ParcelHelper.writeInterface(data, listener);
      Parcel reply = transactForResult(3, data);
      ContextBinder result = ContextBinderStub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
      }
   }
