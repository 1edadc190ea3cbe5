/*
 * Glide RequestBuilder subclass that re-declares each chainable option method with this class as
 * the return type, so a chain of calls keeps the subclass type without casts by the caller. Every
 * override delegates straight to the superclass method and casts the result, and the class adds no
 * state. GlideRequestManager creates instances through its l method, and its other builder methods
 * cast to this type.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import imagedecode.BitmapDecodeFormat;
import imageload.CacheKey;
import imageload.ImageTransformation;
import imageload.LoadOption;
import imagerequest.BaseImageOptions;
import imagerequest.ImageRequestListener;

/**
 * Request builder whose chained calls keep returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so only code in app.glide can construct one; GlideRequestManager.l passes
     * its Glide instance, itself and a context here unchanged.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast succeeds only when super.r0 returns an instance of this class; otherwise it throws
     * ClassCastException. The same holds for every override below.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> r0(ImageRequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.r0(requestListener);
    }

    /**
     * Accepts options of any BaseImageOptions subtype, including GlideRequestOptions.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> b(BaseImageOptions<?> other) {
        return (GlideRequestBuilder<TranscodeType>) super.b(other);
    }

    /**
     * Covariant clone, so a copied builder can keep chaining as this type; the cast depends on the
     * inherited clone keeping the runtime class.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.i(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(BitmapDecodeFormat decodeFormat) {
        return (GlideRequestBuilder<TranscodeType>) super.j(decodeFormat);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k() {
        return (GlideRequestBuilder<TranscodeType>) super.k();
    }

    /**
     * The DownsampleStrategy is forwarded as given.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> l(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.l(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.E0(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> F0(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.F0(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder<TranscodeType>) super.W();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder<TranscodeType>) super.X();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Y() {
        return (GlideRequestBuilder<TranscodeType>) super.Y();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Z() {
        return (GlideRequestBuilder<TranscodeType>) super.Z();
    }

    /**
     * Width and height are forwarded unchecked; any range rules belong to the superclass.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> c0(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(width, height);
    }

    /**
     * The single size is forwarded to super.d0 as is; it is not turned into a width and height
     * pair here.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> d0(int size) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(size);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0(Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(priority);
    }

    /**
     * Generic over Y, so the option and its value must agree in type at compile time.
     */
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> i0(LoadOption<Y> option, Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(CacheKey key) {
        return (GlideRequestBuilder<TranscodeType>) super.j0(key);
    }

    /**
     * The multiplier is forwarded without a range check.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> k0(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(skipMemoryCache);
    }

    /**
     * Only transformations typed on Bitmap are accepted here.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> n0(ImageTransformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.n0(transformation);
    }

    /**
     * The flag is forwarded as is, like the one in l0.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> q0(boolean retrieveFromCache) {
        return (GlideRequestBuilder<TranscodeType>) super.q0(retrieveFromCache);
    }
}
