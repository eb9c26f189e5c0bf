/*
 * Wraps a remote binder so subclasses can send calls to it. Each call starts with a parcel from
 * newParcelWithToken, stamped with the interface descriptor, and then goes to one of three send
 * helpers. transactForResult gives the caller the reply parcel to read and recycle, transact
 * throws the reply away, and transactOneWay asks for no reply. Every helper recycles the request
 * parcel, so callers must not touch it after sending.
 */
package app.net.session;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import lombok.SneakyThrows;

public class BinderInterfaceBase implements IInterface {

  //===============
  // Constructors
  //===============

  protected BinderInterfaceBase(final IBinder origin, final String descriptor) {
    super();
    this.origin = origin;
    this.token = descriptor;
  }

  //==========
  // Methods
  //==========

  // Implemented methods

  // android.os.IInterface

  @Override
  public final IBinder asBinder() {
    return this.origin;
  }

  // Utilities

  protected final Parcel newParcelWithToken() {
    Parcel scratch = Parcel.obtain();
    // The receiving side checks this descriptor before it reads any arguments.
    scratch.writeInterfaceToken(this.token);
    return scratch;
  }

  /**
   * Lets the checked RemoteException from transact escape without a throws clause.
   */
  @SneakyThrows
  protected final Parcel transactForResult(final int code, final Parcel data) {
    Parcel scratch = Parcel.obtain();
    try {
      this.origin.transact(code, data, scratch, /* flags= */ 0);
      // Rethrows any exception the remote side wrote into the reply.
      scratch.readException();
    } catch (RuntimeException error) {
      // The caller never gets the reply on this path, so it is freed here.
      scratch.recycle();
      throw error;
    } finally {
      data.recycle();
    }
    return scratch;
  }

  protected final void transact(final int code, final Parcel data) throws RemoteException {
    Parcel scratch = Parcel.obtain();
    try {
      this.origin.transact(code, data, scratch, /* flags= */ 0);
      scratch.readException();
    } finally {
      data.recycle();
      scratch.recycle();
    }
  }

  @SneakyThrows
  protected final void transactOneWay(final int code, final Parcel data) {
    try {
      // The reply is null because a one-way call returns without waiting.
      this.origin.transact(code, data, /* reply= */ null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

  //==========
  // Fields
  //==========

  private final IBinder origin;
  private final String token;
}
