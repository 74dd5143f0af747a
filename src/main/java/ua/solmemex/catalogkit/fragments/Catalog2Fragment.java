/*
 * Shows a catalog list that loads either an artist's page or a general catalog, depending on
 * whether an artistID argument is present. newInstance stores the ID in the fragment's arguments,
 * and loadPage reads it back to choose ArtistRequest or CatalogRequest. Each request is subscribed
 * with a handler that routes failures to this fragment's onError, plus a CatalogCallback built
 * around this fragment.
 */
package ua.solmemex.catalogkit.fragments;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import ua.solmemex.catalogkit.objects.seals.Catalog2Block;
import ua.solmemex.vkxreborn.fragments.base.BaseFragment;
import ua.solmemex.vkxreborn.fragments.base.ListFragment;

import unnamed.ArtistRequest;
import unnamed.BundleBuilder;
import kotlin.jvm.functions.Function1;
import unnamed.Catalog2Adapter;
import unnamed.Catalog2Contract;
import unnamed.CatalogCallback;
import unnamed.CatalogRequest;
import unnamed.CatalogToolbarDelegate;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.FunctionReference;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

public final class Catalog2Fragment extends ListFragment<Catalog2Block> implements Catalog2Contract {
   /**
    * Set to the empty string by the constructor and never changed, so getTitle returns empty text.
    */
   public final String title;

   public Catalog2Fragment() {
      title = "";
   }

   public static final Catalog2Fragment newInstance(String artistID) {
      Catalog2Fragment fragment = new Catalog2Fragment();
      // The key must match the "artistID" that loadPage reads.
      fragment.setArguments(BundleBuilder.toBundle(new Pair<>("artistID", artistID)));
      return fragment;
   }

   /** The catalog page of an artist. */
   public static Catalog2Fragment forArtist(String artistID) {
      return newInstance(artistID);
   }

   @Override
   public String getTitle() {
      return this.title;
   }

   @Override
   public BaseFragment.ToolbarDelegate createToolbarDelegate() {
      return new CatalogToolbarDelegate();
   }

   @Override
   public void loadPage(int page) {
      // Cleared before either request is issued.
      this.hasMore = false;
      Bundle arguments = getArguments();
      // A key that is present but holds null counts as absent, so the general catalog is loaded.
      // Bundle.getString falls back to its empty default only when the stored value is not a
      // String.
      if ((arguments != null ? arguments.get("artistID") : null) != null) {
         new ArtistRequest(requireArguments().getString("artistID", "")).subscribe(new ArtistErrorHandler(this), new CatalogCallback(0, this));
      } else {
         new CatalogRequest().subscribe(new DefaultErrorHandler(this), new CatalogCallback(1, this));
      }
   }

   @Override
   public RecyclerView.Adapter<?> createAdapter() {
      return new Catalog2Adapter(null, 1);
   }

   @Override
   public void onRefresh() {
      this.reload();
   }

   @Override
   public void onFirstShow() {
      super.onFirstShow();
   }

   @Override
   public void onLoadStart() {
   }

   @Override
   public void onLoadEnd() {
   }

   // Forwards catalog loading errors to the fragment's error handling.
   static final class DefaultErrorHandler extends FunctionReference implements Function1 {
      /**
       * getOwner, getName and getSignature only describe the target as onError(Throwable) on
       * Catalog2Fragment for Kotlin reflection, and invoke does the actual forwarding.
       */
      @Override
      public final KDeclarationContainer getOwner() {
         return Reflection.getOrCreateKotlinClass(Catalog2Fragment.class);
      }

      @Override
      public Object invoke(Object o) {
         // The fragment bound as receiver by the arity-1 constructor is cast back here. Unit is
         // returned because the wrapped method is void.
         Throwable error = (Throwable) o;
         ((Catalog2Fragment) this.receiver).onError(error);
         return Unit.INSTANCE;
      }

      @Override
      public final String getName() {
         return "onError";
      }

      @Override
      public final String getSignature() {
         return "onError(Ljava/lang/Throwable;)V";
      }

      public DefaultErrorHandler(Catalog2Fragment fragment) {
         super(1, fragment);
      }
   }

   // Forwards artist catalog loading errors to the fragment's error handling.
   static final class ArtistErrorHandler extends FunctionReference implements Function1 {
      @Override
      public final KDeclarationContainer getOwner() {
         return Reflection.getOrCreateKotlinClass(Catalog2Fragment.class);
      }

      @Override
      public Object invoke(Object o) {
         Throwable error = (Throwable) o;
         ((Catalog2Fragment) this.receiver).onError(error);
         return Unit.INSTANCE;
      }

      @Override
      public final String getName() {
         return "onError";
      }

      @Override
      public final String getSignature() {
         return "onError(Ljava/lang/Throwable;)V";
      }

      /**
       * Same binding as DefaultErrorHandler, but instances are created only for the ArtistRequest
       * in loadPage.
       */
      public ArtistErrorHandler(Catalog2Fragment fragment) {
         super(1, fragment);
      }
   }
}
