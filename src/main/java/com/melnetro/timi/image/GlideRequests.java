package com.melnetro.timi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose builders are the app's GlideRequest type. The option and listener
 * overrides here only forward to a named method below, and those named methods reach the base
 * class through super. Pointing a named method at this.applyDefaultRequestOptions or
 * this.addDefaultRequestListener instead would recurse without end.
 */
public class GlideRequests extends RequestManager
{

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull
      Context context)
  {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass)
  {
    return asType(resourceClass);
  }

  /**
   * Takes a raw RequestListener and hands it on as RequestListener<Object>, an unchecked
   * conversion made at this point.
   */
  @Override
  @NonNull
  public RequestManager addDefaultRequestListener(RequestListener transitionOptions)
  {
    return setTransitionOptions(transitionOptions);
  }

  @Override
  @NonNull
  public RequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions)
  {
    return applyRequestOptions(requestOptions);
  }

  /**
   * download(Object) forwards to downloadOnly(model). downloadOnly() is the form without a model.
   */
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<File> download(@Nullable Object model)
  {
    return downloadOnly(model);
  }

  /**
   * Creates a request of the app's own builder type for the given resource
   * class, built from this manager's Glide instance and context.
   */
  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> asType(@NonNull Class<ResourceType> resourceClass)
  {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * Synchronized on this manager, so this and setDefaultRequestOptions never run at the same time
   * on one instance.
   */
  @NonNull
  public synchronized GlideRequests applyRequestOptions(
      @NonNull RequestOptions requestOptions)
  {
    return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
  }

  @Override
  @NonNull
  public synchronized GlideRequests
      setDefaultRequestOptions(@NonNull RequestOptions requestOptions)
  {
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  /**
   * Unlike the two option setters above, this one is not synchronized.
   */
  @NonNull
  public GlideRequests
      setTransitionOptions(RequestListener<Object> transitionOptions)
  {
    return (GlideRequests) super.addDefaultRequestListener(transitionOptions);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Bitmap> asBitmap()
  {
    // Only the GlideRequest class is checked at runtime, not its type argument. If the base call
    // returns any other builder, this fails with ClassCastException. The same holds for every cast
    // below.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif()
  {
    return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> asDrawable()
  {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Bitmap bitmap)
  {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Drawable drawable)
  {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable String string)
  {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Uri uri)
  {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable File file)
  {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable @RawRes @DrawableRes Integer resourceId)
  {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  @Deprecated
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable URL url)
  {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Object model)
  {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable byte[] model)
  {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<File> asFile()
  {
    return (GlideRequest<File>) super.asFile();
  }

  @NonNull
  @CheckResult
  public GlideRequest<File> downloadOnly(@Nullable Object model)
  {
    return (GlideRequest<File>) super.download(model);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<File> downloadOnly()
  {
    return (GlideRequest<File>) super.downloadOnly();
  }

  // Options that are not already of the app's own options type are wrapped in it first.
  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions)
  {
    // A null argument fails this test and takes the wrapping branch.
    if (requestOptions instanceof CustomRequestOptions)
      {
        super.setRequestOptions(requestOptions);
      } else
      {
        // Either branch hands the base class a CustomRequestOptions.
        super.setRequestOptions(new CustomRequestOptions()
            .apply(requestOptions));
      }
  }
}
