/*
 * Top-level helpers that read the live room or the RouterViewModel. isAdmin is true only for a
 * Teacher or an Assistant. The preview check is true only when the partner config allows preview
 * and the class has not started, so it turns false once class begins. The JvmName keeps the
 * extension from clashing on the JVM with the plain function that has the same name and parameter,
 * which gives Java two entries into one check. Resolutions are offered as LOW, HIGH, 720 in that
 * order; discuss mode means not everyone is in the parent room, and template 2 needs both isLiveEE
 * and the VIDEO template.
 */
package com.baijiayun.liveuibase.utils

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom

/** True for the room's teacher or assistant (who manage the room). */
fun isAdmin(liveRoom: LiveRoom): Boolean =
    liveRoom.currentUser.type == LPConstants.LPUserType.Teacher || liveRoom.currentUser.type == LPConstants.LPUserType.Assistant

/** Whether the camera may be switched on before class in this room. */
@JvmName("canPreviewVideoBeforeClass")
fun com.baijiayun.liveuibase.viewmodel.RouterViewModel.enableVideoPreviewBeforeClass(): Boolean =
    liveRoom.partnerConfig.enableVideoPreviewBeforeClass && !liveRoom.isClassStarted

/** Same as [RouterViewModel.enableVideoPreviewBeforeClass], for Java and plain calls. */
fun enableVideoPreviewBeforeClass(routerViewModel: com.baijiayun.liveuibase.viewmodel.RouterViewModel): Boolean =
    routerViewModel.enableVideoPreviewBeforeClass()

/** The capture sizes the room offers. */
fun LiveRoom.getResolutionList(): List<LPConstants.LPResolutionType> =
    listOf(LPConstants.LPResolutionType.LOW, LPConstants.LPResolutionType.HIGH, LPConstants.LPResolutionType._720)

/** The names of the room's capture sizes. */
fun android.content.Context.getResolutionList(liveRoom: LiveRoom): List<String> =
    liveRoom.getResolutionList().map {
        // Maps each offered size to its display name, keeping the order; the else branch matters
        // only for a type outside the three offered, which then shows as 1080P.
        when (it) {
            LPConstants.LPResolutionType.LOW -> "标清"
            LPConstants.LPResolutionType.HIGH -> "高清"
            LPConstants.LPResolutionType._720 -> "720P"
            else -> "1080P"
        }
    }

/** True in a group room, where the students discuss among themselves. */
val com.baijiayun.liveuibase.viewmodel.RouterViewModel.isInDiscussMode: Boolean
    get() = !liveRoom.isAllInParentRoom

/** True for the EE room's second (video) template. */
fun com.baijiayun.liveuibase.viewmodel.RouterViewModel.isLiveEETemplate2(): Boolean =
    isLiveEE && liveRoom.templateType == LPConstants.TemplateType.VIDEO
