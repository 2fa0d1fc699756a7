/*
 * Shows either a map scale bar or a logo inside a RelativeLayout, switching between them by scale
 * level. The constructor reads whether the scale is hidden from the module hub's scale-logo config
 * and builds a BNScaleLevelViewPlugin whose callback passes its value to updateScaleLevel. Views
 * are inflated lazily on the first update, and the layout depends on iCar and orientation, so both
 * must be set before that update to have an effect. Level 1 shows the logo and hides the scale;
 * any other level hides the logo and shows the scale unless it is configured hidden.
 */
package com.baidu.navisdk.logo

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.navisdk.NavSdkConfig
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.interfaces.ModuleHub
import com.baidu.navisdk.ui.util.ViewUtils
import com.baidu.navisdk.ui.widget.BNScaleLevelViewPlugin

/**
 * @description 比例尺和Logo
 */
class BNScaleLevelLogoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var scaleLayout: RelativeLayout? = null
    private var scaleTitle: TextView? = null
    private var scaleIndicator: TextView? = null
    private var baiduLogo: View? = null
    var orientation = 0 //屏幕方向
    var iCar = false //默认是手机

    /**
     * Read once at construction; when true, updateScaleLevel never makes the scale visible, but it
     * does not set it GONE either.
     */
    private var scaleHidden = false

    init {
        ModuleHub.getInstance().getScaleLogoConfig()?.let {
            scaleHidden = it.isScaleHidden()
        }
        addPluginListener()
    }

    /**
     * 设置比例尺
     */
    fun addPluginListener() {
        BNScaleLevelViewPlugin {
            updateScaleLevel(it)
        }
    }

    fun initViews() {
        // rootView guards against inflating twice, and the layout id is read only here, so later
        // changes to iCar or orientation do not re-inflate.
        if (rootView == null) {
            rootView = ViewUtils.inflate(context, getLayoutId(), this, true);
            scaleLayout = findViewById<View>(R.id.bnav_rg_map_scale_layout) as RelativeLayout
            scaleTitle = findViewById<View>(R.id.bnav_rg_scale_title) as TextView
            scaleIndicator = findViewById<View>(R.id.bnav_rg_scale_indicator) as TextView
            val bnAppName = findViewById<View>(R.id.app_name) as ImageView
            baiduLogo = findViewById(R.id.bnav_rg_baidu_map_logo)

            if (NavSdkConfig.isAppNameHidden()) {
                bnAppName.visibility = View.GONE
            }
            bnAppName.visibility = View.GONE
            setLogoVisible(ViewUtils.isLogoShown())
        }
    }

    fun getLayoutId(): Int {
        // Example: iCar true with ORIENTATION_LANDSCAPE gives the icar layout; iCar in portrait,
        // or a phone in any orientation, gives the rg layout.
        return if (iCar && orientation == Configuration.ORIENTATION_LANDSCAPE)
            R.layout.nsdk_layout_icar_scale_and_logo
        else
            R.layout.nsdk_layout_rg_scale_and_logo
    }

    fun setMarginLeft(leftMargin: Int) {
        // Does nothing before initViews has inflated, and it requests layout only when the margin
        // actually changes.
        if (rootView != null) {
            val params = rootView!!.layoutParams as ViewGroup.MarginLayoutParams
            if (params.leftMargin != leftMargin) {
                params.leftMargin = leftMargin
                rootView!!.requestLayout()
            }
        }
    }

    private fun updateScaleLevel(scaleLineLevel: Int) {
        // Inflates on first use, so the view has no children until the first level arrives.
        initViews()
        rootView?.visibility = View.VISIBLE
        if (scaleLineLevel == 1) {
            scaleLayout?.visibility = View.GONE
            baiduLogo?.visibility = View.VISIBLE
        } else {
            baiduLogo?.visibility = View.GONE
            if (scaleLayout != null && !scaleHidden) {
                scaleLayout?.visibility = View.VISIBLE
            }
        }
    }

    fun setLogoVisible(visible: Boolean) {

    }
}
