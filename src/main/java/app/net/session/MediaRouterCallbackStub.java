/*
 * Receives binder transactions for MediaRouterCallback and turns each numeric code into a call on
 * the abstract methods, which a subclass supplies. handleTransaction reads arguments from data in
 * the order the sender wrote them. For codes that take arguments, it then runs checkFullyRead
 * before invoking the method. It writes writeNoException to reply, followed by any result, so the
 * caller can read the status before the value. Codes outside 1 to 13 return false; all others
 * return true.
 */
package app.net.session;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class MediaRouterCallbackStub extends BaseStub implements MediaRouterCallback
   {

//===============================
// Methods
//===============================
   @Override
   protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags)
      {
      int falseValue = 0;
      Bundle bundle;
      int value;
      int result;
      switch (code)
         {
            case 1:
               bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
               IBinder binder = data.readStrongBinder();
               RouterListener callback;
               if (binder == null)
                  {
                  callback = null;
                  }
               else
                  {
                  // A null binder gives a null listener. A same-process object that implements
                  // RouterListener is used directly. Any other binder is wrapped in
                  // RouterListenerProxy so that calls go over IPC.
                  IInterface localInterface = binder.queryLocalInterface(
                        "com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
                  if (localInterface instanceof RouterListener)
                     {
                     callback = (RouterListener) localInterface;
                     }
                  else
                     {
                     callback = new RouterListenerProxy(binder);
                     }
                  }

               // Runs after every argument has been read, so trailing data is detected before the
               // callback acts.
               ParcelHelper.checkFullyRead(data);
               onRouteAdded(bundle, callback);
               reply.writeNoException();
               break;
            case 2:
               bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
               value = data.readInt();
               ParcelHelper.checkFullyRead(data);
               onStatusChanged(bundle, value);
               reply.writeNoException();
               break;
            case 3:
               bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
               ParcelHelper.checkFullyRead(data);
               onBundle(bundle);
               reply.writeNoException();
               break;
            case 4:
               bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
               value = data.readInt();
               ParcelHelper.checkFullyRead(data);
               boolean changed = onFilterChanged(bundle, value);
               reply.writeNoException();
               // The boolean result crosses the binder as an int: true becomes 1 and false becomes
               // 0.
               if (changed)
                  {
                  result = 1;
                  }
               else
                  {
                  result = 0;
                  }

               reply.writeInt(result);
               break;
            case 5:
               String message = data.readString();
               ParcelHelper.checkFullyRead(data);
               onMessage(message);
               reply.writeNoException();
               break;
            // Codes 6, 7, 9, 10, 11 and 12 read nothing from data, so they skip checkFullyRead.
            case 6:
               onStarted();
               reply.writeNoException();
               break;
            case 7:
               boolean connected = isConnected();
               reply.writeNoException();
               code = ParcelHelper.MARKER;
               if (connected)
                  {
                  result = 1;
                  }
               else
                  {
                  result = 0;
                  }

               reply.writeInt(result);
               break;
            case 8:
               String key = data.readString();
               ParcelHelper.checkFullyRead(data);
               bundle = getExtras(key);
               reply.writeNoException();
               // The returned Bundle is written with ParcelHelper.writeResultParcelable after the
               // no-exception header.
               ParcelHelper.writeResultParcelable(reply, bundle);
               break;
            case 9:
               String name = getName();
               reply.writeNoException();
               reply.writeString(name);
               break;
            case 10:
               reply.writeNoException();
               // Answers with a fixed int without calling any callback method.
               reply.writeInt(12451000);
               break;
            case 11:
               onReady();
               reply.writeNoException();
               break;
            case 12:
               // result starts at falseValue (0) and becomes 1 only when isBusy is true.
               result = falseValue;
               if (isBusy())
                  {
                  result = 1;
                  }

               reply.writeNoException();
               value = ParcelHelper.MARKER;
               reply.writeInt(result);
               break;
            case 13:
               value = data.readInt();
               ParcelHelper.checkFullyRead(data);
               onError(value);
               reply.writeNoException();
               break;
            default:
               // Returning false signals that this code is not handled here.
               return false;
         }

      return true;
      }


   public MediaRouterCallbackStub()
      {
      super("com.google.android.gms.cast.framework.internal.IMediaRouter");
      }
   }
