/*
 * Never intercepting lets child views still receive touches, and ignoring its own touches stops
 * swipe paging; setCurrentItem still moves it.
 */
package com.galtavo.gdmhealth.common.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager the user cannot swipe; only the code moves it.
 */
class FixedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent?): Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false
}
