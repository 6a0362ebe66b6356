package com.quatetix.calculatorvault.feature.settings.presentation

import androidx.annotation.StringRes

/** 会员状态文案：标题、副标题资源及其格式化参数。 */
data class MembershipText(
    @param:StringRes val titleRes: Int,
    @param:StringRes val detailRes: Int,
    val detailFormatArgs: List<Any> = emptyList()
)
