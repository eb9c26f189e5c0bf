/*
 * Route callback that turns volume changes and failures into Messages sent through its owning
 * RemoteClient on the owner's current channel. A failure also completes the owner's pending result
 * exceptionally.
 */
package app.net.session;

import app.cast.RouteCallbackBase;
import app.cast.api.RouteState;

public final class RouteCallback extends RouteCallbackBase
   {
   final RemoteClient owner;


//===============================
// Methods
//===============================
   @Override
   public final void onVolumeChanged(int param, int volume)
      {
      MessageBuilder request = new MessageBuilder(11);
      request.setValue(volume);
      // The channel id is read from the owner at send time, so each message uses whatever channel
      // the owner holds then.
      request.setChannelId(RemoteClient.getChannel(owner).getChannelId());
      Message packet = new Message(request);
      RemoteClient.send(owner, packet);
      }


   @Override
   public final void onRouteChanged(int param, RouteState route)
      {
      }


   @Override
   public final void onFailure(int param)
      {
      MessageBuilder request = new MessageBuilder(10);
      request.setChannelId(RemoteClient.getChannel(owner).getChannelId());
      Message packet = new Message(request);
      RemoteClient.send(owner, packet);

      // The message goes out first. Then the pending result fails with a ResultException whose
      // status carries param.
      PendingResult mediaRouterTask = RemoteClient.getPendingResult(owner);
      ResultStatus callBack = new ResultStatus(param);
      mediaRouterTask.setException(new ResultException(callBack));
      }


   public RouteCallback(RemoteClient owner)
      {
      this.owner = owner;
      }
   }
