/*
 * Glide RequestManager whose builder methods return GlideRequestBuilder and whose options hook
 * wraps any plain ImageOptions in GlideRequestOptions before handing them to the superclass. l
 * creates each builder; m, n, s and t call the superclass and cast, so those casts hold only when
 * the superclass builds through l.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import imagerequest.ImageOptions;

/**
 * Request manager that hands out {@link GlideRequestBuilder} objects and always
 * applies options as {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends RequestManager {

  public GlideRequestManager(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> l(Class<ResourceType> resourceClass) {
    // The inherited fields a and b fill the builder's Glide and Context parameters, in that
    // constructor order.
    return new GlideRequestBuilder<>(a, this, resourceClass, b);
  }

  @Override
  public GlideRequestBuilder<Bitmap> m() {
    return (GlideRequestBuilder<Bitmap>) super.m();
  }

  @Override
  public GlideRequestBuilder<Drawable> n() {
    return (GlideRequestBuilder<Drawable>) super.n();
  }

  @Override
  public GlideRequestBuilder<Drawable> s(Integer resourceId) {
    return (GlideRequestBuilder<Drawable>) super.s(resourceId);
  }

  @Override
  public GlideRequestBuilder<Drawable> t(Object model) {
    return (GlideRequestBuilder<Drawable>) super.t(model);
  }

  @Override
  protected void y(ImageOptions toApply) {
    // Options that are already GlideRequestOptions pass straight through. Anything else goes to b
    // on a fresh GlideRequestOptions, so through this override the superclass receives only the
    // Glide subtype.
    if (toApply instanceof GlideRequestOptions) {
      super.y(toApply);
    } else {
      super.y(new GlideRequestOptions().b(toApply));
    }
  }
}
