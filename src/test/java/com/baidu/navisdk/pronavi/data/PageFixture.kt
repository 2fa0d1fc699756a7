/*
 * Builds an entered TestPage over a Robolectric activity with data keyed by each object's runtime
 * class, and records every value a LiveData emits.
 */
package com.baidu.navisdk.pronavi.data

import android.app.Activity
import androidx.lifecycle.LiveData
import com.baidu.navisdk.pronavi.ui.base.ParkingBaseUi
import org.robolectric.Robolectric

/** A navigation page with the given data, entered; what a live value sends is collected. */
open class TestPage(activity: Activity) : ParkingBaseUi(activity, "test") {
    var newEnergy = false
    var blocked = false

    override fun isNewEnergy() = newEnergy
    override fun isBlocked() = blocked
}

fun newPage(vararg data: Any): TestPage {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val page = TestPage(activity)
    @Suppress("UNCHECKED_CAST")
    data.forEach { page.putData(it.javaClass as Class<Any>, it) }
    page.enter()
    return page
}

/**
 * observeForever has no lifecycle, so the observer stays for the whole test and also receives any
 * current value at once.
 */
fun <T> LiveData<T>.collect(): MutableList<T?> = mutableListOf<T?>().also { seen -> observeForever { seen += it } }
