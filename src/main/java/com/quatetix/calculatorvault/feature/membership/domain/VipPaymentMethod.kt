/*
 * Payment choices, each shown as one radio option in declaration order.
 */
package com.quatetix.calculatorvault.feature.membership.domain

enum class VipPaymentMethod {
    WeChat,
    Alipay,
}
