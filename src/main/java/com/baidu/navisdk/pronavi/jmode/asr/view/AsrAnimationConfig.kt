/*
 * Builds the set of animations shown for one ASR status. Each Item pairs an animation JSON asset
 * path with its image folder and a repeat flag, and the companion holds one fixed Item per asset.
 * createConfig fills the wave and ball slots, maps the status onto the recognize, idle and enter
 * slots, then passes the result through applyCloudSwitches, which reads cloud config switches and
 * clears or replaces slots. createMinimalConfig fills only the enter slot. Both return a new
 * AsrAnimationConfig with mutable fields, but the Items inside are the same shared companion
 * instances on every call.
 */
package com.baidu.navisdk.pronavi.jmode.asr.view

import com.baidu.navisdk.asr.AsrManager
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrStatus
import com.baidu.navisdk.ui.routeguide.asr.viewmodel.AsrViewData

/**
 * ASR 数字人动画配置
 *
 * 根据 ASR 状态管理不同的动画效果
 *
 */
class AsrAnimationConfig {

    /**
     * 动画项
     */
    data class Item(
        val animatePath: String? = null,
        val imagePath: String? = null,
        val isManRepeat: Boolean = true
    )

    /**
     * 数字人动画
     */
    var recognizeAnimation: Item? = null

    /**
     * 波纹动画
     */
    var waveAnimation: Item? = null

    /**
     * 圆球动画
     */
    var ballAnimation: Item? = null

    /**
     * 数字人背景动画
     */
    var idleAnimation: Item? = null

    /**
     * 入场动画
     */
    var enterAnimation: Item? = null

    /**
     * Each fixed Item is created once with the companion, so every config built here refers to the
     * same objects.
     */
    companion object {
        /**
         * Only this entry sets isManRepeat to false; every other Item keeps the default true.
         */
        private val FIRST_LISTEN: Item = Item(
            animatePath = "xdman/first_listen/first_listen.json",
            imagePath = "xdman/first_listen/images",
            isManRepeat = false,
        )

        private val SECOND_LISTEN: Item = Item(
            animatePath = "xdman/second_listen/second_listen.json",
            imagePath = "xdman/second_listen/images",
        )

        private val RECOGNIZE: Item = Item(
            animatePath = "xdman/recognize/recognize.json",
            imagePath = "xdman/recognize/images",
        )

        private val POSITIVE_SPEAK: Item = Item(
            animatePath = "xdman/positive_speak/positive_speak.json",
            imagePath = "xdman/positive_speak/images",
        )

        private val NEGATIVE_SPEAK: Item = Item(
            animatePath = "xdman/negative_speak/negative_speak.json",
            imagePath = "xdman/negative_speak/images",
        )

        /**
         * Same instance as NEGATIVE_SPEAK, so REJECT and the negative PLAY case yield identical
         * assets.
         */
        private val NEGATIVE_SPEAK_ALIAS: Item = NEGATIVE_SPEAK

        private val BIG_PANEL_WAVE: Item = Item(
            animatePath = "xdman/bigpanel/wave/wave.json",
            imagePath = "xdman/bigpanel/wave/images",
        )

        private val BIG_PANEL_BALL: Item = Item(
            animatePath = "xdman/bigpanel/ball/ball.json",
            imagePath = "xdman/bigpanel/ball/images",
        )

        private val BIG_PANEL_ENTER: Item = Item(
            animatePath = "xdman/bigpanel/enter/enter.json",
            imagePath = "xdman/bigpanel/enter/images",
        )

        private val MANBG_LISTEN: Item = Item(
            animatePath = "xdman/manbg/listen/listen.json",
            imagePath = "xdman/manbg/listen/images",
        )

        private val MANBG_SPEAK: Item = Item(
            animatePath = "xdman/manbg/speak/speak.json",
            imagePath = "xdman/manbg/speak/images",
        )

        /**
         * Both aliases are the very instances MANBG_LISTEN and MANBG_SPEAK, so choosing an alias
         * or its original gives the same Item.
         */
        private val MANBG_LISTEN_ALIAS: Item = MANBG_LISTEN
        private val MANBG_SPEAK_ALIAS: Item = MANBG_SPEAK

        /**
         * applyCloudSwitches puts this into the recognize slot when the man switch is off.
         */
        private val DEFAULT_ANIMATION: Item = Item(
            animatePath = "xdman/default/default.json",
            imagePath = "xdman/default/images",
        )

        /**
         * 获取首次侦听动画（开关开启且处于 START 进入首次侦听）
         */
        fun getFirstListen(): Item = FIRST_LISTEN

        /**
         * 获取二次侦听动画
         */
        fun getSecondListen(): Item = SECOND_LISTEN

        fun getRecognize(): Item = RECOGNIZE

        fun getPositiveSpeak(): Item = POSITIVE_SPEAK

        fun getNegativeSpeak(): Item = NEGATIVE_SPEAK

        fun getNegativeSpeakAlias(): Item = NEGATIVE_SPEAK_ALIAS

        /**
         * createConfig places the first two of these in every config whose status is not INVALID.
         */
        fun getBigPanelWave(): Item = BIG_PANEL_WAVE
        fun getBallAnimation(): Item = BIG_PANEL_BALL
        fun getEnterAnimation(): Item = BIG_PANEL_ENTER

        fun getManBgListen(): Item = MANBG_LISTEN
        fun getManBgListenAlias(): Item = MANBG_LISTEN_ALIAS
        fun getManBgSpeak(): Item = MANBG_SPEAK
        fun getManBgSpeakAlias(): Item = MANBG_SPEAK_ALIAS

        fun getDefaultAnimation(): Item = DEFAULT_ANIMATION

        // ==================== 云控相关 ====================

        private fun isWaveEnabled(): Boolean =
            com.baidu.navisdk.module.cloudconfig.CloudConfigManager.getInstance().getBoolean(KEY_WAVE, true)

        /**
         * The switches are queried each time a config is built, not cached in this class, and each
         * passes true as the fallback argument.
         */
        private fun isBallEnabled(): Boolean =
            com.baidu.navisdk.module.cloudconfig.CloudConfigManager.getInstance().getBoolean(KEY_BALL, true)

        private fun isEnterEnabled(): Boolean =
            com.baidu.navisdk.module.cloudconfig.CloudConfigManager.getInstance().getBoolean(KEY_ENTER, true)

        private fun isStartEnabled(): Boolean =
            com.baidu.navisdk.module.cloudconfig.CloudConfigManager.getInstance().getBoolean(KEY_START, true)

        private fun isManEnabled(): Boolean =
            com.baidu.navisdk.module.cloudconfig.CloudConfigManager.getInstance().getBoolean(KEY_MAN, true)

        private fun isManBgEnabled(): Boolean =
            com.baidu.navisdk.module.cloudconfig.CloudConfigManager.getInstance().getBoolean(KEY_MANBG, true)

        /**
         * These are private const values, so they may be declared after the functions that read
         * them.
         */
        private const val KEY_WAVE = "xd_wave_en"
        private const val KEY_BALL = "xd_ball_en"
        private const val KEY_ENTER = "xd_enter_en"
        private const val KEY_START = "xd_start_en"
        private const val KEY_MAN = "xd_man_en"
        private const val KEY_MANBG = "xd_man_bg_en"

        /** 按云控开关处理动画配置（关闭的动画置空，数字人动画改为默认动画） */
        private fun applyCloudSwitches(config: AsrAnimationConfig) {
            // Wave and ball are set for every status except INVALID, so their switches can clear
            // them in any such config.
            if (!isWaveEnabled() && config.waveAnimation != null) {
                config.waveAnimation = null
            }
            if (!isBallEnabled() && config.ballAnimation != null) {
                config.ballAnimation = null
            }
            // The non-null check leaves an unset recognize slot (a null state or an unmapped
            // status) null rather than filling it with DEFAULT_ANIMATION.
            if (!isManEnabled() && config.recognizeAnimation != null) {
                config.recognizeAnimation = DEFAULT_ANIMATION
            }
            // Idle is cleared outright, unlike the recognize slot, which is replaced.
            if (!isManBgEnabled() && config.idleAnimation != null) {
                config.idleAnimation = null
            }
            // enterAnimation 不自动清除
        }

        // ==================== 配置创建方法 ====================

        /**
         * 根据 ASR 状态和侦听类型创建动画配置
         *
         * @param state ViewModel 状态
         * @param isFirstListen true=首次侦听, false=二次侦听
         * @param showEnter 未使用
         */
        fun createConfig(state: AsrViewData?, isFirstListen: Boolean, showEnter: Boolean): AsrAnimationConfig {
            // A new config per call; all five slots start null.
            val config = AsrAnimationConfig()
            // 1) 无效状态直接返回空配置
            if (state?.getStatus() == AsrStatus.INVALID) {
                // INVALID returns before wave and ball are set and before the switches run, so
                // every slot stays null. A null state does not take this branch: it keeps wave and
                // ball and falls to the else branch.
                return config
            }

            // 2) 层级默认动画
            config.waveAnimation = getBigPanelWave()
            config.ballAnimation = getBallAnimation()

            // 3) 状态映射
            when (state?.getStatus()) {
                AsrStatus.START -> {
                    // Example: isFirstListen true with the start switch on gives FIRST_LISTEN
                    // (isManRepeat false); if either is false, the result is SECOND_LISTEN.
                    config.recognizeAnimation = if (isFirstListen && isStartEnabled()) {
                        getFirstListen()
                    } else {
                        getSecondListen()
                    }
                    // With isFirstListen true and the enter switch on, idle stays null and enter
                    // is set. With the enter switch off, idle gets the listen background and enter
                    // stays null.
                    config.idleAnimation = if (isFirstListen && isEnterEnabled()) null else getManBgListenAlias()
                    // START is the only status that sets the enter slot.
                    config.enterAnimation = if (isEnterEnabled()) getEnterAnimation() else null
                }
                // RELISTEN and LISTEN produce equal configs, since the alias is the same listen
                // background instance.
                AsrStatus.RELISTEN -> {
                    config.recognizeAnimation = getSecondListen()
                    config.idleAnimation = getManBgListenAlias()
                }
                AsrStatus.LISTEN -> {
                    config.recognizeAnimation = getSecondListen()
                    config.idleAnimation = getManBgListen()
                }
                AsrStatus.RECOGNIZE -> {
                    config.recognizeAnimation = getRecognize()
                    config.idleAnimation = getManBgListen()
                }
                AsrStatus.PLAY, AsrStatus.MUTIPLY_PLAY -> {
                    config.idleAnimation = getManBgSpeak()
                    // The speak variant comes from AsrManager's current model at build time, not
                    // from state.
                    val asrModel = AsrManager.getInstance().getAsrModel()
                    // Example: speakType 2 gives NEGATIVE_SPEAK; any other value, or a null model,
                    // gives POSITIVE_SPEAK.
                    config.recognizeAnimation = if (asrModel != null && asrModel.speakType == 2) {
                        getNegativeSpeak()
                    } else {
                        getPositiveSpeak()
                    }
                }
                // REJECT yields the same assets as a negative PLAY, because both aliases are the
                // originals.
                AsrStatus.REJECT -> {
                    config.recognizeAnimation = getNegativeSpeakAlias()
                    config.idleAnimation = getManBgSpeakAlias()
                }
                else -> { /* 保留默认 */ }
            }

            // The switches run after the mapping, so they override the items chosen for the
            // status.
            applyCloudSwitches(config)
            return config
        }

        /**
         * 创建最小动画配置（仅入场动画）
         */
        fun createMinimalConfig(showEnter: Boolean): AsrAnimationConfig {
            val config = AsrAnimationConfig()
            // applyCloudSwitches never touches enter, so this result keeps the enter animation
            // whatever the enter switch says.
            config.enterAnimation = getEnterAnimation()
            applyCloudSwitches(config)
            return config
        }
    }
}
