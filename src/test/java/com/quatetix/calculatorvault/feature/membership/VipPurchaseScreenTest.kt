/*
 * A Compose test of the VIP purchase screen, placed beside the app message host. The screen's view
 * model is created for the Settings source. The test checks the default plan and selects Lifetime
 * and Alipay by scrolling to them as a user would. It then presses buy twice. Without the
 * agreement, the agreement message appears. With it, the payment placeholder follows once the
 * first message has had its full duration. One AppMessageController is shared by the screen,
 * through LocalAppMessageController, and by the host.
 */
package com.quatetix.calculatorvault.feature.membership

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.app.CalculatorVaultApp
import com.quatetix.calculatorvault.feature.membership.domain.VipPlan
import com.quatetix.calculatorvault.feature.membership.domain.VipPurchaseSource
import com.quatetix.calculatorvault.feature.membership.presentation.VipPurchaseScreen
import com.quatetix.calculatorvault.feature.membership.presentation.VipPurchaseViewModel
import com.quatetix.calculatorvault.ui.message.AppMessageController
import com.quatetix.calculatorvault.ui.message.AppMessageDurationMillis
import com.quatetix.calculatorvault.ui.message.AppMessageHost
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VipPurchaseScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val app: CalculatorVaultApp = ApplicationProvider.getApplicationContext()

    @Test
    fun plansAndMethodsAreSelectedAndBuyingNeedsTheAgreementThenSaysPaymentIsUnavailable() {
        val viewModel = VipPurchaseViewModel.Factory(VipPurchaseSource.Settings).create(VipPurchaseViewModel::class.java)
        val messages = AppMessageController()
        compose.setContent {
            // The same controller goes to the screen through the composition local and to the host
            // below. Messages the screen posts are therefore shown in this composition.
            CompositionLocalProvider(LocalAppMessageController provides messages) {
                Box {
                    VipPurchaseScreen(viewModel, onBack = {}, onOpenPrivacyPolicy = {})
                    AppMessageHost(messages)
                }
            }
        }
        // Before any click, Annual is the selected plan and the recommended label is on the page.
        compose.onNodeWithTag("vip_plan_Annual").assertIsSelected()
        compose.onNodeWithText(app.getString(R.string.vip_plan_recommended)).assertExists()
        // The page scrolls up to the plan cards, then the card row to the last plan, as a user's swipes do.
        val lifetimeTop = compose.onNodeWithTag("vip_plan_Lifetime").fetchSemanticsNode().positionInRoot.y
        val page = compose.onNodeWithTag("vip_purchase_content")
        val pageTop = page.fetchSemanticsNode().boundsInRoot.top
        page.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, lifetimeTop - pageTop) }
        // performScrollTo then scrolls the inner card row sideways until the last plan is visible.
        compose.onNodeWithTag("vip_plan_Lifetime").performScrollTo().performClick()
        compose.onNodeWithTag("vip_plan_Lifetime").assertIsSelected()
        compose.onNodeWithTag("vip_plan_Annual").assertIsNotSelected()
        // The buy button's text is formatted with the selected plan's price. Finding the Lifetime
        // price there shows the selection reached the action.
        compose.onNodeWithText(app.getString(R.string.vip_purchase_action, VipPlan.Lifetime.priceText)).assertExists()
        compose.onNodeWithTag("vip_payment_Alipay").performScrollTo().performClick()
        compose.onNodeWithTag("vip_payment_Alipay").assertIsSelected()
        compose.onNodeWithTag("vip_payment_WeChat").assertIsNotSelected()

        // Messages stay on screen for a while: the clock runs by hand from here.
        compose.onNodeWithTag("vip_agreement").performScrollTo()
        // With autoAdvance off, a message stays until the test moves the clock. The first message
        // can then be checked before it expires.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithTag("vip_purchase_button").performClick()
        // One frame lets the host compose the queued agreement message.
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText(app.getString(R.string.vip_agreement_required)).assertExists()

        compose.onNodeWithTag("vip_agreement").performClick()
        compose.onNodeWithTag("vip_purchase_button").performClick()
        // Moving past one message duration plus 100 ms removes the agreement message. The
        // placeholder message queued behind it then shows.
        compose.mainClock.advanceTimeBy(AppMessageDurationMillis + 100)
        compose.onNodeWithText(app.getString(R.string.vip_agreement_required)).assertDoesNotExist()
        compose.onNodeWithText(app.getString(R.string.vip_payment_placeholder)).assertExists()
    }
}
