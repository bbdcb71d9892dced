@file:JvmName("ViewExtensionsKt")

package com.tcs.mobile.mgaa.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.animation.TranslateAnimation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.tcs.mobile.mgaa.R
import java.io.File

/**
 * View Extension functions and extension properties are declared here
 */

/**
 * Returns point of location on the screen.
 */
val View.locationOnScreen: Point
    get() {
        // Index 0 holds x and index 1 holds y, both in screen pixels.
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Point(location[0], location[1])
    }

/**
 * Changes View visibility to View.GONE
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Changes View visibility to View.INVISIBLE
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * Changes View visibility to View.VISIBLE or View.INVISIBLE
 */
fun View.show(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Changes View visibility to View.VISIBLE or View.GONE
 */
fun View.gone(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Returns status of View visibility.
 */
val View.isVisible: Boolean
    get() = this.visibility == View.VISIBLE

/**
 * Adds this OnClickListener to the given views.
 */
fun View.OnClickListener.listenToViews(vararg views: View) {
    for (v in views) {
        v.setOnClickListener(this)
    }
}

/**
 * Loads image into ImageView from URL string.
 */
fun ImageView.loadImageUrl(imageUrl: String?, showProgress: Boolean = false) {
    if (imageUrl != null) {

        val options = RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_not_found)
                .priority(Priority.HIGH)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        // The spinner replaces the image placeholder set above, because a later placeholder call
        // on the same options takes precedence.
        if (showProgress) {
            // Stroke and radius are in pixels, and the drawable is started here because Glide only
            // draws it and does not animate it.
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                setColorSchemeColors(ContextCompat.getColor(context, R.color.colorTeal))
                start()
            }
            options.placeholder(circularProgressDrawable)
        }

        Glide.with(context).load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(this)

    }
}

/**
 * Loads image into ImageView from URL string.
 */
fun ImageView.loadImageUrl(imageUrl: String?) {
    if (imageUrl != null) {
        val options = RequestOptions()
                .placeholder(R.drawable.ic_user_temp)
                .error(R.drawable.img_not_found)
                .priority(Priority.HIGH)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        Glide.with(context).load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(this)

    }
}

/**
 * Loads image into ImageView from a drawable resource id.
 */
fun ImageView.loadImageUrl(imageUrl: Int?) {
    if (imageUrl != null) {
        val options = RequestOptions()
                .priority(Priority.HIGH)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        // The same resource is used as the error image, so a failed load shows the resource the
        // caller asked for.
        Glide.with(context).load(imageUrl)
                .error(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(this)

    }
}

/**
 * Loads image into ImageView from a Drawable.
 */
fun ImageView.loadImageUrl(imageUrl: Drawable?) {
    if (imageUrl != null) {
        val options = RequestOptions()
                .priority(Priority.HIGH)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

        // The Drawable doubles as its own error image, so a failed load still shows it.
        Glide.with(context).load(imageUrl)
                .error(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(this)

    }
}

/**
 * Loads image into ImageView from a file.
 */
fun ImageView.loadImageFile(imageUrl: File?, showProgress: Boolean = false) {
    if (imageUrl != null) {

        val options = RequestOptions()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_not_found)
                .priority(Priority.HIGH)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)


        if (showProgress) {
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                strokeWidth = 5f
                centerRadius = 30f
                setColorSchemeColors(ContextCompat.getColor(context, R.color.colorTeal))
                start()
            }
            options.placeholder(circularProgressDrawable)
        }

        Glide.with(context).load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options).into(this)

    }
}

/**
 * Loads URL string into web view.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadWebViewUrl(page: String?, progressBar: ProgressBar?) {
    // Null or empty pages return before any client or setting is changed, so the WebView keeps its
    // previous state.
    if (page == null || page.isEmpty()) return
    if (progressBar == null) {
        webViewClient = WebViewClient()
    } else {
        // The progress bar is hidden only when a page finishes loading, so it stays on screen if
        // loading never completes.
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }
        }
    }
    // JavaScript is enabled for every page loaded through this call, whether or not a progress bar
    // is given.
    settings.javaScriptEnabled = true
    setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
    this.loadUrl(page)
}

/**
 * Loads image into ImageView from URL string with center crop.
 */
fun ImageView.loadImageUrlCenterCrop(imageUrl: String?) {
    // A null URL is still passed to Glide here, so the view shows the default image instead of
    // keeping an old one.
    val options = RequestOptions()
            .placeholder(R.drawable.imv_default)
            .error(R.drawable.imv_default)
            .priority(Priority.HIGH)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    Glide.with(context).load(imageUrl).apply(options).into(this)
}

/**
 * Loads image into ImageView from URL string with center crop.
 */
fun ImageView.loadImageUrlCenterCrop(imageUrl: String?, width: Int, height: Int) {
    // The override sets the decode size in pixels, so the image is cropped to the given width and
    // height rather than the view size.
    val options = RequestOptions()
            .placeholder(R.drawable.imv_default)
            .error(R.drawable.imv_default)
            .priority(Priority.HIGH)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(width, height)


    Glide.with(context).load(imageUrl).apply(options).into(this)
}

fun ImageView.loadImageUrlInCircle(imageUrl: String?, errorIcon: Int = R.drawable.img_holder) {
    // A null URL leaves the view untouched, so any image shown before stays in place.
    if (imageUrl != null) {
        // dontTransform clears any transformation set before it, so it comes first and the circle
        // crop after it stays.
        val options = RequestOptions()
                .dontTransform()
                .circleCrop()
                .placeholder(R.drawable.img_holder)
                .error(errorIcon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(300, 300)

        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(this)
    }
}

/**
 * Shows a toast
 */
fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Sets [View.isSelected] to provided state
 */
fun View.setIsSelected(selected: Boolean = true) {
    isSelected = selected
}

/**
 * Hides this view with Slide Down Animation
 */
fun View.slideDown() {
    // The view slides down by its own height, so a view not yet laid out (height 0) shows no
    // movement and simply disappears.
    val animate = TranslateAnimation(0f, 0f, 0f, height.toFloat())
    animate.duration = 300
    animate.fillAfter = true
    this.startAnimation(animate)
    // Visibility is set at once while the animation is still running, so the view stops taking
    // layout space and touches before the slide ends.
    visibility = View.GONE
}

/**
 * Shows this view with Slide Up Animation
 */
fun View.slideUp() {
    // The view starts one full height below its place and moves back to it over 300 ms, and
    // fillAfter keeps it at the final position.
    val animate = TranslateAnimation(0f, 0f, height.toFloat(), 0f)
    animate.duration = 300
    animate.fillAfter = true
    this.startAnimation(animate)
    visibility = View.VISIBLE
}

/**
 * A true show makes the text visible and false masks it. On an empty list nothing happens.
 */
fun List<EditText>.showHidePassword(show: Boolean) {
    forEach {
        if (show) {
            //Show password
            it.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Cursor moves to the end because swapping the transformation method can reset the
            // selection, and this puts the caret after the last character so typing continues at
            // the end.
            it.setSelection(it.length())
            return@forEach
        }
        //Hide password
        it.transformationMethod = PasswordTransformationMethod.getInstance()
        it.setSelection(it.length())
    }
}

fun TextView.setTextWithSpan(colorInt: Int, clickablePart: String, onClick: () -> Unit)
{
    val spannable = SpannableString(this.text)
    spannable.withClickableSpan(colorInt, this, clickablePart) { onClick() }
    this.setText(spannable, TextView.BufferType.SPANNABLE)
}
