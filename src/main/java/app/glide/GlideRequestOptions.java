/*
 * ImageOptions subclass that re-declares the chainable option methods, plus b, c, e and clone, to
 * return GlideRequestOptions, so a chain started here keeps this type. Each override calls the
 * superclass method and casts the result; no fields are added. GlideRequestManager.y wraps any
 * other options in a new instance, so the manager stores this type.
 */
package app.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import imagedecode.BitmapDecodeFormat;
import imageload.CacheKey;
import imageload.ImageTransformation;
import imageload.LoadOption;
import imagerequest.BaseImageOptions;
import imagerequest.ImageOptions;

/**
 * Declared final, so the casts below never meet a further subclass: a result is this exact class,
 * or the cast throws ClassCastException.
 */
public final class GlideRequestOptions extends ImageOptions {

  @Override
  public GlideRequestOptions i(Class<?> resourceClass) {
    return (GlideRequestOptions) super.i(resourceClass);
  }

  @Override
  public GlideRequestOptions j(BitmapDecodeFormat decodeFormat) {
    return (GlideRequestOptions) super.j(decodeFormat);
  }

  @Override
  public GlideRequestOptions k() {
    return (GlideRequestOptions) super.k();
  }

  @Override
  public GlideRequestOptions l(DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.l(downsampleStrategy);
  }

  @Override
  public GlideRequestOptions W() {
    return (GlideRequestOptions) super.W();
  }

  @Override
  public GlideRequestOptions X() {
    return (GlideRequestOptions) super.X();
  }

  @Override
  public GlideRequestOptions Y() {
    return (GlideRequestOptions) super.Y();
  }

  @Override
  public GlideRequestOptions Z() {
    return (GlideRequestOptions) super.Z();
  }

  /**
   * Width and height pass through unchecked, as in the builder.
   */
  @Override
  public GlideRequestOptions c0(int width, int height) {
    return (GlideRequestOptions) super.c0(width, height);
  }

  @Override
  public GlideRequestOptions d0(int size) {
    return (GlideRequestOptions) super.d0(size);
  }

  @Override
  public GlideRequestOptions e0(Priority priority) {
    return (GlideRequestOptions) super.e0(priority);
  }

  /**
   * Generic over Y, so the option and its value must agree in type.
   */
  @Override
  public <Y> GlideRequestOptions i0(LoadOption<Y> option, Y value) {
    return (GlideRequestOptions) super.i0(option, value);
  }

  @Override
  public GlideRequestOptions j0(CacheKey key) {
    return (GlideRequestOptions) super.j0(key);
  }

  @Override
  public GlideRequestOptions k0(float sizeMultiplier) {
    return (GlideRequestOptions) super.k0(sizeMultiplier);
  }

  @Override
  public GlideRequestOptions l0(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.l0(skipMemoryCache);
  }

  @Override
  public GlideRequestOptions n0(ImageTransformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.n0(transformation);
  }

  @Override
  public GlideRequestOptions q0(boolean retrieveFromCache) {
    return (GlideRequestOptions) super.q0(retrieveFromCache);
  }

  /**
   * GlideRequestManager.y calls this on a fresh instance to take in foreign options; the cast lets
   * that result go on as GlideRequestOptions.
   */
  @Override
  public GlideRequestOptions b(BaseImageOptions<?> o) {
    return (GlideRequestOptions) super.b(o);
  }

  /**
   * Forwarded and cast like the rest, as is e below.
   */
  @Override
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public GlideRequestOptions e() {
    return (GlideRequestOptions) super.e();
  }

  /**
   * The cast depends on the inherited clone keeping the runtime class.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }
}
