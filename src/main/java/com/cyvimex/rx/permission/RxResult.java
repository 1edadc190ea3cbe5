/*
 * Static entry point that forwards activity-result calls to RxActivityResult and runs a single
 * permission through check, rationale and request steps. checkPermissions builds a Permission
 * carrying a numeric status and then hands it to composeWithPermissionsRequest. That step chooses
 * one of three paths: ask the system, show ActivityPermissionsRationale and wait for its result,
 * or emit the Permission unchanged. showRationale and composeWithPermissionsRequest share one
 * Permission instance and change its status in place. RxPermissions performs the actual check and
 * request.
 */
package com.cyvimex.rx.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvimex.rx.activityresult.Result;
import com.cyvimex.rx.activityresult.RxActivityResult;

import rx.Observable;
import rx.Subscriber;

public class RxResult {
  /**
   * The constructor is private because the class has only static members.
   */
  private RxResult() {
  }

  /**
   * This must run before any on(...).startIntent call, as the error text in Locale states.
   */
  public static void register(Application app) {
    RxActivityResult.register(app);
  }

  public static <T extends Activity> RxActivityResult.Builder<T> on(T activity) {
    return RxActivityResult.on(activity);
  }

  public static <T extends Fragment> RxActivityResult.Builder<T> on(T fragment) {
    return RxActivityResult.on(fragment);
  }

  public static <T extends android.app.Fragment> RxActivityResult.Builder<T> on(T fragment, int requestCode) {
    return RxActivityResult.on(fragment, requestCode);
  }

  public static Observable<Permission> checkPermissions(final Activity activity, final PermissionInfo permissionInfo) {
    return Observable.create(new Observable.OnSubscribe<Permission>() {
      @Override
      public void call(Subscriber<? super Permission> subscriber) {

        // The checks run in order, so a granted permission never reaches the revoked or rationale
        // tests. Example: a permission that is not granted or revoked but needs a rationale gets
        // status 3.
        RxPermissions rxPermissions = RxPermissions.getInstance(activity);
        int status;
        // 2 = granted, 4 = revoked, 3 = show rationale, 1 = denied
        if (rxPermissions.isGranted(permissionInfo.permission)) {
          status = 2;
        } else if (rxPermissions.isRevoked(permissionInfo.permission)) {
          status = 4;
        } else if (rxPermissions.shouldShowRequestPermissionRationale(activity, permissionInfo.permission)) {
          status = 3;
        } else {
          status = 1;
        }
        subscriber.onNext(new Permission(permissionInfo.permission, status));
      }
    })
            .compose(composeWithPermissionsRequest(activity, permissionInfo));
  }

  public static Observable<Permission> request(final Activity activity, final String permission) {
    // The boolean from RxPermissions becomes status 2 or 1, so a request never yields the revoked
    // or rationale codes.
    return RxPermissions.getInstance(activity).request(permission)
            .map(aBoolean -> new Permission(permission, aBoolean ? 2 : 1));
  }

  public static Observable.Transformer<Permission, Permission> composeWithPermissionsRequest(final Activity activity, final PermissionInfo permissionInfo) {
    return permissionObservable -> permissionObservable
            .flatMap(permission -> {
              // The decision is left to Permission's shouldRequest and shouldShowRationale. Any
              // other status passes through without a dialog.
              if (permission.shouldRequest()) {
                return request(activity, permission.name);
              } else if (permission.shouldShowRationale()) {
                return showRationale(activity, permission, permissionInfo)
                        .flatMap(rationalePermission -> {
                          // 5 = rationale declined by the user
                          if (rationalePermission.getStatus() == 5) {
                            // A declined rationale skips the system dialog entirely. Example:
                            // status 3, the user declines, showRationale sets 5, and the status is
                            // rewritten here to 1.
                            permission.updateStatus(1);
                            return Observable.just(permission);
                          } else
                            return request(activity, permission.name);
                        });
              } else
                return Observable.just(permission);
            });
  }

  protected static Observable<Permission> showRationale(final Activity activity, final Permission permission, final PermissionInfo permissionInfo) {
    // permissionInfo is packed into the intent, so the rationale screen receives the permission
    // details from it.
    Intent intent = ActivityPermissionsRationale.createIntent(activity, permissionInfo);
    return RxActivityResult.on(activity)
            .startIntent(intent)
            .flatMap((Result intentResult) -> {
              // 6 = rationale accepted, 5 = rationale declined
              permission.updateStatus(intentResult.resultCode() == Activity.RESULT_OK ? 6 : 5);
              // The same Permission object is mutated and re-emitted, so anyone holding it sees
              // status 6 or 5 afterwards.
              return Observable.just(permission);
            });
  }
}
