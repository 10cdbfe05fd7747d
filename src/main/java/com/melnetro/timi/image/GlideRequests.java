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
 * Request manager whose builders are the app's GlideRequest type. Every a, b, c, g, h, i, j and k
 * override here only forwards to a named method below, and those named methods reach the base
 * class through super. Pointing a named method at this.a, this.b or this.c instead would recurse
 * without end.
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
  public <ResourceType> RequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass)
  {
    return asType(resourceClass);
  }

  /**
   * Takes a raw RequestListener and hands it on as RequestListener<Object>, an unchecked
   * conversion made at this point.
   */
  @Override
  @NonNull
  public RequestManager a(RequestListener transitionOptions)
  {
    return setTransitionOptions(transitionOptions);
  }

  /**
   * The a and b overloads for each model type both end in load, so for the same argument they give
   * the same request.
   */
  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable Bitmap bitmap)
  {
    return load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable Drawable drawable)
  {
    return load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable Uri uri)
  {
    return load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable File file)
  {
    return load(file);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable @RawRes @DrawableRes Integer resourceId)
  {
    return load(resourceId);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable Object model)
  {
    return load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable String string)
  {
    return load(string);
  }

  /**
   * The URL overloads stay deprecated to match load(URL).
   */
  @Override
  @Deprecated
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable URL url)
  {
    return load(url);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> a(@Nullable byte[] model)
  {
    return load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable Bitmap bitmap)
  {
    return load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable Drawable drawable)
  {
    return load(drawable);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable Uri uri)
  {
    return load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable File file)
  {
    return load(file);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable @RawRes @DrawableRes Integer resourceId)
  {
    return load(resourceId);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable Object model)
  {
    return load(model);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable String string)
  {
    return load(string);
  }

  @Override
  @Deprecated
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable URL url)
  {
    return load(url);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> b(@Nullable byte[] model)
  {
    return load(model);
  }

  @Override
  @NonNull
  public RequestManager b(@NonNull RequestOptions requestOptions)
  {
    return applyRequestOptions(requestOptions);
  }

  /**
   * c(Object) forwards to downloadOnly(model). k() is the form without a model.
   */
  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<File> c(@Nullable Object model)
  {
    return downloadOnly(model);
  }

  @Override
  @NonNull
  public RequestManager c(@NonNull RequestOptions requestOptions)
  {
    return setRequestOptions(requestOptions);
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Bitmap> g()
  {
    return asBitmap();
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> h()
  {
    return asGif();
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<Drawable> i()
  {
    return asDrawable();
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<File> j()
  {
    return asFile();
  }

  @Override
  @NonNull
  @CheckResult
  public RequestBuilder<File> k()
  {
    return downloadOnly();
  }

  /**
   * Creates a request of the app's own builder type for the given resource
   * class, built from this manager's Glide instance and context.
   */
  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> asType(@NonNull Class<ResourceType> resourceClass)
  {
    return new GlideRequest<>(a, this, resourceClass, b);
  }

  /**
   * Synchronized on this manager, so this and setRequestOptions never run at the same time on one
   * instance.
   */
  @NonNull
  public synchronized GlideRequests applyRequestOptions(
      @NonNull RequestOptions requestOptions)
  {
    return (GlideRequests) super.b(requestOptions);
  }

  @NonNull
  public synchronized GlideRequests
      setRequestOptions(@NonNull RequestOptions requestOptions)
  {
    return (GlideRequests) super.c(requestOptions);
  }

  /**
   * Unlike the two option setters above, this one is not synchronized.
   */
  @NonNull
  public GlideRequests
      setTransitionOptions(RequestListener<Object> transitionOptions)
  {
    return (GlideRequests) super.a(transitionOptions);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Bitmap> asBitmap()
  {
    // Only the GlideRequest class is checked at runtime, not its type argument. If the base call
    // returns any other builder, this fails with ClassCastException. The same holds for every cast
    // below.
    return (GlideRequest<Bitmap>) super.g();
  }

  @NonNull
  @CheckResult
  public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif()
  {
    return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.h();
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> asDrawable()
  {
    return (GlideRequest<Drawable>) super.i();
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Bitmap bitmap)
  {
    return (GlideRequest<Drawable>) super.b(bitmap);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Drawable drawable)
  {
    return (GlideRequest<Drawable>) super.b(drawable);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable String string)
  {
    return (GlideRequest<Drawable>) super.b(string);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Uri uri)
  {
    return (GlideRequest<Drawable>) super.b(uri);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable File file)
  {
    return (GlideRequest<Drawable>) super.b(file);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable @RawRes @DrawableRes Integer resourceId)
  {
    return (GlideRequest<Drawable>) super.b(resourceId);
  }

  @Deprecated
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable URL url)
  {
    return (GlideRequest<Drawable>) super.b(url);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable Object model)
  {
    return (GlideRequest<Drawable>) super.b(model);
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable>
      load(@Nullable byte[] model)
  {
    return (GlideRequest<Drawable>) super.b(model);
  }

  @NonNull
  @CheckResult
  public GlideRequest<File> asFile()
  {
    return (GlideRequest<File>) super.j();
  }

  @NonNull
  @CheckResult
  public GlideRequest<File> downloadOnly(@Nullable Object model)
  {
    return (GlideRequest<File>) super.c(model);
  }

  @NonNull
  @CheckResult
  public GlideRequest<File> downloadOnly()
  {
    return (GlideRequest<File>) super.k();
  }

  // Options that are not already of the app's own options type are wrapped in it first.
  @Override
  protected void a(@NonNull RequestOptions requestOptions)
  {
    // A null argument fails this test and takes the wrapping branch.
    if (requestOptions instanceof CustomRequestOptions)
      {
        super.a(requestOptions);
      } else
      {
        // Either branch hands the base class a CustomRequestOptions.
        super.a(new CustomRequestOptions()
            .a(requestOptions));
      }
  }
}
