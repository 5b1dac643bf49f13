/*
 * Opens the camera or the gallery through PictureSelector once the needed permission is held, and
 * compresses each picked image with Luban before it is returned. Each public entry point checks
 * the permission first. If it is missing, an explanation dialog appears, and only its confirm
 * button triggers the system request; a grant then continues to the same private launcher.
 * Launchers without a listener deliver results to the activity under request codes 909 (camera)
 * and 188 (gallery), while the listener variants hand them to the callback. A denied request ends
 * without any further action.
 */
package com.velroza.goldbg.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class CameraUtils {

	/**
	 * When the permission is missing, nothing past the dialog happens unless its confirm listener
	 * runs.
	 */
	public static void openCamera(Activity activity) {
		if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
			camera(activity);
		} else {
			BaseDialog.showDialog("权限说明\n相机:用于头像上传、题目上传、提问上传、问题反馈", new OnConfirmListener() {
				@Override
				public void onConfirm() {
					PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
						@Override
						public void onGranted(@NonNull List<String> permissionsGranted) {
							camera(activity);
						}

						// Denial, including permanent denial, is ignored, and no further message
						// comes from here.
						@Override
						public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
						}
					}).request();
				}
			});
		}
	}

	public static void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
		if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
			camera(activity, listener);
		} else {
			BaseDialog.showDialog("权限说明\n相机:用于头像上传、题目上传、提问上传、问题反馈", new OnConfirmListener() {
				@Override
				public void onConfirm() {
					PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
						@Override
						public void onGranted(@NonNull List<String> permissionsGranted) {
							camera(activity, listener);
						}

						@Override
						public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
						}
					}).request();
				}
			});
		}
	}

	/**
	 * Opens the camera for an image. All four launchers use the same compress engine.
	 */
	private static void camera(Activity activity) {
		PictureSelector.create(activity).openCamera(SelectMimeType.ofImage()).setCompressEngine(new CompressFileEngine() {
			@Override
			public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
				// Luban compresses the captured images, and ignoreBy(100) leaves files under 100
				// KB as they are. The callback maps each source to its compressed path, or to null
				// on error, so every source still gets an answer.
				Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String source, File compressFile) {
						// The picker may pass no callback; the compressed file is then written but
						// not reported.
						if (call != null) {
							call.onCallback(source, compressFile.getAbsolutePath());
						}
					}

					@Override
					public void onError(String source, Throwable e) {
						if (call != null) {
							call.onCallback(source, null);
						}
					}
				}).launch();
			}
		}).forResultActivity(909);
	}

	/**
	 * Same camera and compression as the launcher above, but the result goes to the listener
	 * instead of a request code.
	 */
	private static void camera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
		PictureSelector.create(activity).openCamera(SelectMimeType.ofImage()).setCompressEngine(new CompressFileEngine() {
			@Override
			public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
				Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String source, File compressFile) {
						if (call != null) {
							call.onCallback(source, compressFile.getAbsolutePath());
						}
					}

					@Override
					public void onError(String source, Throwable e) {
						if (call != null) {
							call.onCallback(source, null);
						}
					}
				}).launch();
			}
		}).forResultActivity(listener);
	}

	/**
	 * At API level TIRAMISU and above the check uses READ_MEDIA_IMAGES, and below it
	 * READ_EXTERNAL_STORAGE. Both branches follow the same check, explain, request pattern.
	 */
	public static void selectImage(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
				select(activity);
			} else {
				BaseDialog.showDialog("权限说明\n媒体权限:用于头像上传、题目上传、提问上传、问题反馈", new OnConfirmListener() {
					@Override
					public void onConfirm() {
						PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES).callback(new PermissionUtils.FullCallback() {
							@Override
							public void onGranted(@NonNull List<String> permissionsGranted) {
								select(activity);
							}

							@Override
							public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
							}
						}).request();
					}
				});
			}
		} else {
			if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				select(activity);
			} else {
				BaseDialog.showDialog("权限说明\n媒体权限:用于头像上传、题目上传、提问上传、问题反馈", new OnConfirmListener() {
					@Override
					public void onConfirm() {
						PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
							@Override
							public void onGranted(@NonNull List<String> permissionsGranted) {
								select(activity);
							}

							@Override
							public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
							}
						}).request();
					}
				});
			}
		}
	}

	/**
	 * Same permission flow as selectImage, but a grant leads to the multi-select launcher limited
	 * to maxSelectNum. It is private, so it is reached only through selectImage(activity,
	 * listener).
	 */
	private static void selectImages(Activity activity, OnResultCallbackListener<LocalMedia> listener, int maxSelectNum) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
				select(activity, listener, maxSelectNum);
			} else {
				BaseDialog.showDialog("权限说明\n媒体权限:用于头像上传、题目上传、提问上传、问题反馈", new OnConfirmListener() {
					@Override
					public void onConfirm() {
						PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES).callback(new PermissionUtils.FullCallback() {
							@Override
							public void onGranted(@NonNull List<String> permissionsGranted) {
								select(activity, listener, maxSelectNum);
							}

							@Override
							public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
							}
						}).request();
					}
				});
			}
		} else {
			if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
				select(activity, listener, maxSelectNum);
			} else {
				BaseDialog.showDialog("权限说明\n媒体权限:用于头像上传、题目上传、提问上传、问题反馈", new OnConfirmListener() {
					@Override
					public void onConfirm() {
						PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
							@Override
							public void onGranted(@NonNull List<String> permissionsGranted) {
								select(activity, listener, maxSelectNum);
							}

							@Override
							public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
							}
						}).request();
					}
				});
			}
		}
	}

	/**
	 * Uses MULTIPLE mode capped at one image, so the result still arrives as a list through the
	 * listener.
	 */
	public static void selectImage(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
		selectImages(activity, listener, 1);
	}

	/**
	 * Opens a single-selection gallery in a four-column grid, loaded with Glide. The chosen image
	 * is compressed and returned to the activity with request code 188.
	 */
	private static void select(Activity activity) {
		PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).setSelectionMode(SelectModeConfig.SINGLE).setImageSpanCount(4).setImageEngine(GlideEngine.createGlideEngine()).setCompressEngine(new CompressFileEngine() {
			@Override
			public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
				Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String source, File compressFile) {
						if (call != null) {
							call.onCallback(source, compressFile.getAbsolutePath());
						}
					}

					@Override
					public void onError(String source, Throwable e) {
						if (call != null) {
							call.onCallback(source, null);
						}
					}
				}).launch();
			}
		}).forResult(188);
	}

	/**
	 * Opens a multi-selection gallery whose results go to the listener after compression rather
	 * than to the activity.
	 */
	private static void select(Activity activity, OnResultCallbackListener<LocalMedia> listener, int maxSelectNum) {
		PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).setSelectionMode(SelectModeConfig.MULTIPLE).setMaxSelectNum(maxSelectNum).setImageSpanCount(4).setImageEngine(GlideEngine.createGlideEngine()).setCompressEngine(new CompressFileEngine() {
			@Override
			public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
				Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String source, File compressFile) {
						if (call != null) {
							call.onCallback(source, compressFile.getAbsolutePath());
						}
					}

					@Override
					public void onError(String source, Throwable e) {
						if (call != null) {
							call.onCallback(source, null);
						}
					}
				}).launch();
			}
		}).forResult(listener);
	}
}
