/*
 * Route provider whose category comes from a CastConfig and that creates a RemoteSession for each
 * route id. Resumability follows the config's resume flag.
 */
package app.net.session;

import android.content.Context;

import app.cast.CastConfig;
import app.cast.ProviderBase;
import app.cast.RemoteSession;
import app.cast.SessionBase;
import app.cast.api.CastCategories;
import app.cast.media.MediaSupport;

public final class CastRouteProvider extends ProviderBase
   {
   private final CastConfig options;
   private final SessionFactory factory;


//===============================
// Methods
//===============================
   @Override
   public final SessionBase createSession(String s)
      {
      // Each call builds a new RemoteSession and a new MediaSupport, both sharing this provider's
      // options and factory.
      return new RemoteSession(
            getContext(),
            getCategory(),
            s,
            options,
            factory,
            new MediaSupport(
                  getContext(),
                  options,
                  factory));
      }


   public CastRouteProvider(Context context, CastConfig options, SessionFactory factory)
      {
      // With an empty namespace list the category comes from the app id alone. Otherwise
      // forAppWithNamespaces folds the namespaces into it.
      super(
            context,
            options.getNamespaces().isEmpty()
                  ? CastCategories.forApp(options.getAppId())
                  : CastCategories.forAppWithNamespaces(options.getAppId(), options.getNamespaces()));
      this.options = options;
      this.factory = factory;
      }


   @Override
   public final boolean isResumable()
      {
      return options.isResumeEnabled();
      }
   }
