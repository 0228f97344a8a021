/*
 * Binder interface whose abstract Stub attaches itself under a fixed descriptor string. The Stub
 * answers only the interface-descriptor query itself; every other transaction code goes to
 * Binder's default handling.
 */
package com.lanvavia.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeeperService extends IInterface {
   abstract class Stub extends Binder implements IKeeperService {


      private static final String DESCRIPTOR = "com.lanvavia.keeperlive.ProcessConnect";


      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            // Writing the descriptor back lets a caller check which interface a remote binder
            // implements.
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
         }
         return super.onTransact(code, data, reply, flags);
      }
   }
}
