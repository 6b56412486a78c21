package com.torririx.base.util.extensions

import android.Manifest
import android.app.Activity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/**
 * Lets each item through once the camera and storage permissions are granted (asking for them
 * when needed); an item whose request is denied is dropped.
 */
fun <T : Any> Observable<T>.requestImagePermission(activity: Activity): Observable<T> = flatMap { item ->
    RxPermissions(activity)
        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        .filter { it }
        .map { item }
}

/** As requestImagePermission, for the storage permissions only. */
fun <T : Any> Observable<T>.requestFilePermission(activity: Activity): Observable<T> = flatMap { item ->
    RxPermissions(activity)
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        .filter { it }
        .map { item }
}

/** As requestImagePermission, for recording audio (and storing the recording). */
fun <T : Any> Observable<T>.recordPermission(activity: Activity): Observable<T> = flatMap { item ->
    RxPermissions(activity)
        .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .filter { it }
        .map { item }
}
