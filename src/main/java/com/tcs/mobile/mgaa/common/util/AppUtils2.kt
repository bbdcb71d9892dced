package com.tcs.mobile.mgaa.common.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.tcs.mobile.mgaa.R
import com.tcs.mobile.mgaa.base.BaseActivity
import com.tcs.mobile.mgaa.common.util.ext.toPx
import java.io.File
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

object AppUtils2 {
  private const val VALUE_MAX_TIME_CLICK = 1000
  private var lastClickTime: Long = 0

  fun isJson(str: String): Boolean {
    return try {
      JSONObject(str)
      true
    } catch (ex: JSONException) {
      false
    }
  }

  // Reads the hidden IME window height through reflection.
  fun getKeyboardHeight(imm: InputMethodManager): Int {
    // This throws if the hidden method is missing or not accessible on the running platform
    // version, so callers should be ready for a reflection exception.
    return InputMethodManager::class.java.getMethod("getInputMethodWindowVisibleHeight")
        .invoke(imm) as Int
  }

  fun bitmapDescriptorFromVector(
      context: Context,
      @DrawableRes vectorResId: Int,
      isFormLegend: Boolean = false
  ): BitmapDescriptor? {
    val paint = Paint()
    paint.isAntiAlias = true
    paint.color = 0
    paint.isDither = true
    paint.isFilterBitmap = true

    // A missing drawable yields null. The scaled bitmap starts from an empty source, so every
    // visible pixel comes from draw() into the bounds set just above.
    return ContextCompat.getDrawable(context, vectorResId)?.run {
      val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
      var modifierBitmap: Bitmap
      if (!isFormLegend) {
        modifierBitmap = Bitmap.createScaledBitmap(bitmap, 30.toPx(), 35.toPx(), false)
        setBounds(0, 0, 30.toPx(), 35.toPx())
      } else {
        modifierBitmap = Bitmap.createScaledBitmap(bitmap, 40.toPx(), 45.toPx(), false)
        setBounds(0, 0, 40.toPx(), 45.toPx())
      }
      val canvas = Canvas(modifierBitmap)

      canvas.drawPaint(paint)
      canvas.drawColor(0, PorterDuff.Mode.CLEAR)
      draw(canvas)
      BitmapDescriptorFactory.fromBitmap(modifierBitmap)
    }
  }

  fun go2Setting2EnableAppPermission(context: Context) {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", context.packageName, null)
    intent.data = uri
    context.startActivity(intent)
  }

  /**
   * Returns a square box of dist metres on each side of the location. For example, at latitude 60
   * a dist of 1000 gives dLat of about 0.00904 and dLng of about 0.0181, because a degree of
   * longitude there spans about 55.3 km.
   */
  fun getBounds(location: Location, dist: Int): LatLngBounds {
    // km per degree of longitude at this latitude
    val kmPerLngDegree = Math.cos(Math.toRadians(location.latitude)) * 110.572833
    val p = dist / 1000.0 // dist 단위 m에서 km로 바꾸기
    val dLat = p / 110.574235 // km per degree of latitude
    // Near the poles the cosine tends to zero, so dLng grows without bound.
    val dLng = p / kmPerLngDegree
    val y1 = location.latitude - dLat
    val x1 = location.longitude - dLng
    val y2 = location.latitude + dLat
    val x2 = location.longitude + dLng
    return LatLngBounds(
        LatLng(y1, x1),
        LatLng(y2, x2)
    )
  }

  fun getTypeColor(type: String?): Int {
    var colorId = R.color.promotion
    // A null or empty type keeps the promotion color. Checks run in order, so a type containing
    // both PROMOTION and NEWS gets the promotion color.
    type?.takeIf { it.isNotEmpty() }?.let {
      colorId = when {
        it.contains("PROMOTION") -> R.color.promotion
        it.contains("NEWS") -> R.color.news
        it.contains("SERVICE") -> R.color.service
        else -> R.color.promotion
      }
    }
    return colorId
  }

  fun getIconType(type: String?): Int {
    // default drawable resource id
    var iconId = 2131165513

    type?.takeIf { it.isNotEmpty() }?.let {
      iconId = when {
        it.contains("PROMOTION") -> R.drawable.ic_promotion
        it.contains("NEWS") -> R.drawable.ic_news
        it.contains("SERVICE") -> R.drawable.ic_service
        else -> 2131165513
      }
    }
    return iconId
  }

  fun getLargeIconNotification(): Int {
    return R.mipmap.ic_launcher
  }

  fun getSoftNavigationBarSize(resources: Resources): Int {
    var result = 0
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // A zero identifier means the platform has no such dimension, and the size stays 0.
    if (id > 0) {
      result = resources.getDimensionPixelSize(id)
    }
    return result
  }

  fun isGoogleMapsInstalled(context: Context): Boolean {
    return try {
      context.packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
      true
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }
  }

  fun getLocationFromAddress(context: Context, strAddress: String?): LatLng? {

    val coder = Geocoder(context)
    var ll: LatLng? = null
    try {
      // Only the first of up to five matches is used. An IOException is logged and gives null,
      // just like no match.
      val address: List<Address>? = coder.getFromLocationName(strAddress, 5)
      if (address == null || address.size == 0) {
        return null
      }
      val location: Address = address[0]
      ll = LatLng(location.latitude, location.longitude)
    } catch (ex: IOException) {
      ex.printStackTrace()
    }
    return ll
  }

  fun getDisplayMetrics(context: AppCompatActivity): DisplayMetrics {
    val displayMetrics = DisplayMetrics()
    context.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics
  }

  fun isMyProfile(): Boolean {
    return true
  }

  fun pickPhotoFromGalleryFragment(context: AppCompatActivity) {
    context.startActivityForResult(
        Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ), 102
    )
  }

  fun goToCameraScreenForResult(
      context: AppCompatActivity,
      file: File
  ) {
    val imageUri: Uri = Uri.fromFile(file)
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // The capture intent is sent only when some activity can handle it; otherwise nothing happens
    // and no result arrives.
    if (intent.resolveActivity(context.packageManager) != null) {
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
      context.startActivityForResult(intent, 101)
    }
  }

  /**
   * The first call after a pause returns false and records the time. Any call within 1000 ms of
   * that recorded time returns true without updating it, so the window counts from the last
   * accepted click. The time comes from elapsedRealtime, so clock changes do not affect it.
   */
  fun isDoubleClick(): Boolean {
    if (SystemClock.elapsedRealtime() - lastClickTime < VALUE_MAX_TIME_CLICK) {
      return true
    }
    lastClickTime = SystemClock.elapsedRealtime()
    return false
  }

  fun startActivitySingleTopAtRoot(
      context: Context,
      clazz: Class<out AppCompatActivity>,
      data: Bundle?
  ) {
    val v = Intent(context, clazz)
    if (data != null) {
      v.putExtras(data)
    }
    // CLEAR_TOP with SINGLE_TOP reuses an existing instance through onNewIntent and removes the
    // activities above it, instead of creating a new copy.
    v.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
    context.startActivity(v)
  }

  fun openJSONFromAsset(context: Context, fileNamed: String): String? {
    var json: String?
    try {
      // The context must be a BaseActivity. Any other context throws a ClassCastException, which
      // the catch below turns into null.
      val `is` = (context as BaseActivity<*>).assets.open(fileNamed)
      json = `is`.bufferedReader(Charsets.UTF_8).use { it.readText() }
    } catch (ex: Exception) {
      ex.printStackTrace()
      return null
    }
    return json
  }

  fun isEmailValid(email: String): Boolean {
    // The top-level domain must be 2 to 4 letters long, so longer domain endings are rejected.
    val expression = "^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"
    val pattern: Pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE)
    val matcher: Matcher = pattern.matcher(email)
    return matcher.matches()
  }
}
