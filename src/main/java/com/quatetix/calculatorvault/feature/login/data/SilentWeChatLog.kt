package com.quatetix.calculatorvault.feature.login.data

import com.tencent.mm.opensdk.utils.ILog

/** The WeChat SDK's log sink: it drops every message, so SDK logs never reach logcat. */
internal object SilentWeChatLog : ILog {
    override fun v(tag: String?, msg: String?) = Unit
    override fun d(tag: String?, msg: String?) = Unit
    override fun i(tag: String?, msg: String?) = Unit
    override fun w(tag: String?, msg: String?) = Unit
    override fun e(tag: String?, msg: String?) = Unit
}
