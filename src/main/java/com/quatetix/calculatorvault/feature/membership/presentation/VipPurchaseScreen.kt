/*
 * Renders the VIP purchase page, sends every user choice to VipPurchaseViewModel and redraws from
 * the VipPurchaseState it collects. VipPurchaseScreen builds a scaffold. Its top bar holds back
 * and titles. Its scrolling body stacks BenefitsCard, PlanSelector and one PaymentOption per
 * method. Its footer holds the purchase button, notices and PurchaseAgreement. Selection taps call
 * selectPlan, selectPaymentMethod or setAgreementAccepted, and the new state flows back through
 * collectAsState. The purchase button instead acts on the PurchaseActionState returned by
 * requestPurchase, showing a warning or info message through the app message controller. Card and
 * footer sizes are derived from the space BoxWithConstraints reports.
 */
package com.quatetix.calculatorvault.feature.membership.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppDimensions
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.membership.domain.PurchaseActionState
import com.quatetix.calculatorvault.feature.membership.domain.VipPaymentMethod
import com.quatetix.calculatorvault.feature.membership.domain.VipPlan
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import com.quatetix.calculatorvault.ui.component.VaultSectionTitle
import com.quatetix.calculatorvault.ui.message.LocalAppMessageController

// Scrolls the plan row to the offset of the selected plan's card (card width plus spacing per index).
private suspend fun scrollToSelectedPlan(
    density: Density,
    scroll: ScrollState,
    cardWidth: Dp,
    selected: VipPlan,
) {
    // Multiplies one card-plus-gap step by the plan's index and converts it to pixels: Monthly at
    // ordinal 0 targets 0, Lifetime at ordinal 2 targets 2 × (cardWidth + xs), so reordering
    // VipPlan entries moves these offsets.
    val target = density.run { ((cardWidth + AppSpacing.xs) * selected.ordinal).roundToPx() }
    scroll.animateScrollTo(target)
}

/**
 * Holds no selection state of its own: the view model owns every choice, while onBack and
 * onOpenPrivacyPolicy are passed through to the back button and the privacy link.
 */
@Composable
fun VipPurchaseScreen(
    viewModel: VipPurchaseViewModel,
    onBack: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit
) {
    // collectAsState without an initial value reads the StateFlow's current value for the first
    // frame, and each new emission recomposes the screen.
    val state by viewModel.state.collectAsState()
    val controller = LocalAppMessageController.current
    // The three messages are resolved during composition because stringResource is composable and
    // cannot be called from the click lambdas that show them.
    val agreementRequired = stringResource(R.string.vip_agreement_required)
    val paymentPlaceholder = stringResource(R.string.vip_payment_placeholder)
    val servicePending = stringResource(R.string.vip_service_pending)

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // Measured from the outer BoxWithConstraints, so it uses the whole area rather than the
        // scaffold body; an 800.dp tall area gives a 400.dp cap, and only on very short areas does
        // the button-plus-md floor take over.
        val footerHeight = maxOf(maxHeight * 0.5f, AppDimensions.button + AppSpacing.md)
        // Window insets are set to zero below, so innerPadding carries only the bar sizes, and the
        // body consumes it so nested inset handling does not add it again.
        Scaffold(
        modifier = Modifier.fillMaxSize().testTag("vip_purchase_page"),
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = AppDimensions.topAppBar)
                    .padding(horizontal = AppSpacing.xs),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back is handed straight to the caller; the view model is not told.
                VaultIconButton(
                    icon = VaultIcons.back,
                    contentDescription = stringResource(R.string.back),
                    onClick = onBack,
                    modifier = Modifier.testTag("vip_back")
                )
                // weight(1f) gives the titles all width left after the back button, so long titles
                // wrap instead of pushing the button aside.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        stringResource(R.string.vip_purchase_title),
                        color = AppColors.textPrimary,
                        style = AppTextStyles.sectionTitle
                    )
                    Text(
                        stringResource(R.string.vip_purchase_subtitle),
                        color = AppColors.textSecondary,
                        style = AppTextStyles.caption
                    )
                }
            }
        },
        bottomBar = {
            Surface(
                modifier = Modifier.testTag("vip_purchase_footer"),
                color = AppColors.surfacePrimary
            ) {
                // Footer content is capped at half the screen height, but never below one button plus spacing.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    HorizontalDivider(color = AppColors.borderSubtle)
                    // This max height bounds the weighted notice column below, which gets what is
                    // left of footerHeight after the button and scrolls when its text needs more.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = footerHeight)
                            .padding(horizontal = AppSpacing.md, vertical = AppSpacing.xs),
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each tap calls requestPurchase and acts on its return value rather than
                        // on the collected state: AgreementRequired shows a warning,
                        // PaymentUnavailable an info message, and Idle shows nothing.
                        Button(
                            onClick = {
                                when (viewModel.requestPurchase()) {
                                    PurchaseActionState.AgreementRequired -> controller.showWarning(agreementRequired)
                                    PurchaseActionState.PaymentUnavailable -> controller.showInfo(paymentPlaceholder)
                                    else -> Unit
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = AppDimensions.button)
                                .testTag("vip_purchase_button"),
                            shape = AppShapes.full,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = AppColors.accentPrimary,
                                contentColor = AppColors.backgroundPrimary
                            )
                        ) {
                            // The label follows the selected plan: with the default Annual plan,
                            // priceText is "19.9", which is placed into the vip_purchase_action
                            // format.
                            Text(
                                stringResource(R.string.vip_purchase_action, state.selectedPlan.priceText),
                                style = AppTextStyles.button,
                                textAlign = TextAlign.Center
                            )
                        }
                        // Weighted so it takes the footer height left after the button;
                        // verticalScroll lets the notices and agreement scroll there while the
                        // button stays fixed.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                stringResource(R.string.vip_non_renewing_notice),
                                modifier = Modifier.fillMaxWidth(),
                                color = AppColors.textSecondary,
                                style = AppTextStyles.caption,
                                textAlign = TextAlign.Center
                            )
                            // Acceptance goes to the view model and comes back as
                            // state.agreementAccepted; the service link only shows the pending
                            // message, while the privacy link calls onOpenPrivacyPolicy.
                            PurchaseAgreement(
                                accepted = state.agreementAccepted,
                                onAcceptedChange = viewModel::setAgreementAccepted,
                                onServiceClick = { controller.showInfo(servicePending) },
                                onPrivacyClick = onOpenPrivacyPolicy
                            )
                            // LineBreak.Paragraph selects paragraph-style line breaking for this
                            // long caption.
                            Text(
                                stringResource(R.string.vip_special_notice),
                                Modifier.fillMaxWidth().testTag("vip_special_notice"),
                                color = AppColors.textSecondary,
                                style = AppTextStyles.caption.copy(lineBreak = LineBreak.Paragraph)
                            )
                        }
                    }
                }
            }
        },
        containerColor = AppColors.backgroundPrimary,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        BoxWithConstraints(Modifier.fillMaxSize().padding(innerPadding).consumeWindowInsets(innerPadding)) {
        // Height left for the body after subtracting xl and xs, floored at 0.dp so a very short
        // area yields zero instead of a negative size.
        val contentHeight = (maxHeight - AppSpacing.xl - AppSpacing.xs).coerceAtLeast(0.dp)
        // Each payment option's minimum height is 20% of contentHeight less 28.dp, never below one
        // button height; a 500.dp contentHeight gives 100.dp − 28.dp = 72.dp, unless
        // AppDimensions.button is larger.
        val optionHeight = (contentHeight * 0.20f - 28.dp).coerceAtLeast(AppDimensions.button)
        // heightIn comes after verticalScroll, so the scrolled content is at least one viewport
        // tall and short content still fills the page, while taller content scrolls; the paddings
        // sit inside that minimum.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .heightIn(min = maxHeight)
                .padding(horizontal = AppSpacing.md)
                .padding(top = AppSpacing.xxs, bottom = AppSpacing.xxs)
                .testTag("vip_purchase_content"),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.xs),
            horizontalAlignment = Alignment.Start
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs), horizontalAlignment = Alignment.Start) {
                VaultSectionTitle(stringResource(R.string.vip_benefits_title))
                // The benefits card gets at least 36% of contentHeight minus 28.dp, floored at
                // 0.dp; 500.dp of content gives 180.dp − 28.dp = 152.dp.
                BenefitsCard(
                    Modifier.heightIn(min = (contentHeight * 0.36f - 28.dp).coerceAtLeast(0.dp))
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs), horizontalAlignment = Alignment.Start) {
                VaultSectionTitle(stringResource(R.string.vip_plans_title))
                // PlanSelector keeps no selection of its own: it shows state.selectedPlan and
                // reports taps to selectPlan, so the highlight moves only when the view model
                // emits the new state.
                PlanSelector(state.selectedPlan, viewModel::selectPlan)
            }
            Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.md), horizontalAlignment = Alignment.Start) {
                VaultSectionTitle(stringResource(R.string.vip_payment_title))
                // IntrinsicSize.Max together with fillMaxHeight on each option makes all payment
                // cards as tall as the tallest; selectableGroup marks the row as one radio group
                // for accessibility.
                Row(
                    Modifier.fillMaxWidth().height(IntrinsicSize.Max).selectableGroup(),
                    horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
                    verticalAlignment = Alignment.Top
                ) {
                    // One option per VipPaymentMethod entry in declaration order, each given an
                    // equal share of the width by weight(1f); selected is derived from state, not
                    // kept locally.
                    VipPaymentMethod.entries.forEach { method ->
                        PaymentOption(
                            method = method,
                            selected = method == state.selectedPaymentMethod,
                            modifier = Modifier.weight(1f).fillMaxHeight(),
                            height = optionHeight,
                            onClick = { viewModel.selectPaymentMethod(method) }
                        )
                    }
                }
            }
        }
        }
        }
    }
}

/**
 * The caller's modifier supplies the minimum height; the five rows are fixed, and only the first
 * is emphasized.
 */
@Composable
private fun BenefitsCard(modifier: Modifier = Modifier) {
    Surface(
        modifier.fillMaxWidth().testTag("vip_benefits_card"),
        shape = AppShapes.large,
        color = AppColors.surfacePrimary,
        border = BorderStroke(1.dp, AppColors.borderSubtle)
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
            horizontalAlignment = Alignment.Start
        ) {
        Benefit(
            VaultIcons.security,
            stringResource(R.string.vip_benefit_all_strategies_title),
            stringResource(R.string.vip_benefit_all_strategies_detail),
            emphasized = true
        )
        Benefit(
            VaultIcons.vipWorkspace,
            stringResource(R.string.vip_benefit_three_workspaces_title),
            stringResource(R.string.vip_benefit_three_workspaces_detail)
        )
        Benefit(
            VaultIcons.refresh,
            stringResource(R.string.vip_benefit_cloud_sync_title),
            stringResource(R.string.vip_benefit_cloud_sync_detail)
        )
        Benefit(
            VaultIcons.phoneLink,
            stringResource(R.string.vip_benefit_lan_transfer_title),
            stringResource(R.string.vip_benefit_lan_transfer_detail)
        )
        Benefit(
            VaultIcons.shield,
            stringResource(R.string.vip_benefit_local_boundary_title),
            stringResource(R.string.vip_benefit_local_boundary_detail)
        )
        }
    }
}

/**
 * Draws one benefit row in one of two layouts: emphasized puts title and detail into a single
 * flowing text, otherwise the title sits above the detail.
 */
@Composable
private fun Benefit(
    vector: ImageVector,
    title: String,
    detail: String,
    modifier: Modifier = Modifier,
    emphasized: Boolean = false
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs), verticalAlignment = Alignment.Top) {
        // Decorative icon: contentDescription is null so accessibility services read only the
        // texts.
        Icon(
            imageVector = vector,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = AppColors.accentPrimary
        )
        if (emphasized) {
            // The title span takes bodySecondary's span settings with the primary color and
            // SemiBold weight; two spaces then separate it from the detail, which keeps the Text's
            // caption style and secondary color, so title "A" and detail "B" read "A  B".
            val benefitText = buildAnnotatedString {
                withStyle(
                    AppTextStyles.bodySecondary.toSpanStyle().copy(
                        color = AppColors.textPrimary,
                        fontWeight = FontWeight.SemiBold
                    )
                ) { append(title) }
                append("  ")
                append(detail)
            }
            Text(
                benefitText,
                modifier = Modifier.weight(1f),
                color = AppColors.textSecondary,
                style = AppTextStyles.caption.copy(lineBreak = LineBreak.Paragraph)
            )
        } else {
            // Non-emphasized rows stack the title above the detail, each with its own style.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
                horizontalAlignment = Alignment.Start
            ) {
                Text(title, color = AppColors.textPrimary, style = AppTextStyles.bodySecondary.copy(fontWeight = FontWeight.SemiBold))
                Text(detail, color = AppColors.textSecondary, style = AppTextStyles.caption.copy(lineBreak = LineBreak.Paragraph))
            }
        }
    }
}

/**
 * Shows every plan as a card in a horizontally scrolling row; the selection comes from plan and
 * changes only through onSelect.
 */
@Composable
private fun PlanSelector(plan: VipPlan, onSelect: (VipPlan) -> Unit) {
    // Remembered so the scroll position survives recomposition and the LaunchedEffect can animate
    // it.
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Three cards share the width with two xs gaps, but a card is never narrower than 104.dp
        // times the font scale, with scales below 1 counted as 1. At fontScale 1.3 the floor is
        // 135.2.dp, more than a third of a 360.dp width, so the row becomes scrollable.
        val optionWidth = maxOf(
            (maxWidth - AppSpacing.xs * 2f) / 3f,
            104.dp * density.fontScale.coerceAtLeast(1f)
        )
        // Keep the selected plan scrolled into view.
        LaunchedEffect(plan, optionWidth) {
            // Keyed on plan and optionWidth, so a new selection or a width change cancels any
            // running animation and scrolls again; one step is a card plus its gap in pixels.
            val step = with(density) { (optionWidth + AppSpacing.xs).roundToPx() }
            // Scrolls to step × ordinal: Monthly goes to 0 and Annual to one step, bringing the
            // selected card to the left edge as far as the row can scroll.
            scrollState.animateScrollTo(step * plan.ordinal)
        }
        // horizontalScroll measures the row with unbounded width, and IntrinsicSize.Max plus each
        // card's fillMaxHeight makes every card as tall as the tallest.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)
                .height(IntrinsicSize.Max)
                .selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs),
            verticalAlignment = Alignment.Top
        ) {
            // Declaration order of VipPlan fixes both the card order and the scroll offsets
            // computed above.
            VipPlan.entries.forEach { option ->
                Box(Modifier.width(optionWidth).fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                    val selected = plan == option
                // The top padding leaves a strip in the Box that the Annual badge, drawn later in
                // the same Box, can overlap. Each card is at least 140.dp tall, selectable as a
                // radio button and tagged by enum name, such as vip_plan_Annual.
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppSpacing.sm)
                        .heightIn(min = 140.dp)
                        .fillMaxHeight()
                        .selectable(
                            selected = selected,
                            role = Role.RadioButton,
                            onClick = { onSelect(option) }
                        )
                        .testTag("vip_plan_${option.name}"),
                    shape = AppShapes.medium,
                    color = if (selected) AppColors.accentContainer else AppColors.surfacePrimary,
                    border = BorderStroke(
                        if (selected) 2.dp else 1.dp,
                        if (selected) AppColors.accentPrimary else AppColors.borderSubtle
                    )
                ) {
                    Column(
                        modifier = Modifier.padding(AppSpacing.xs),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.xxs, Alignment.CenterVertically)
                    ) {
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            Icon(
                                imageVector = if (option == VipPlan.Lifetime) {
                                    VaultIcons.security
                                } else {
                                    VaultIcons.calendar
                                },
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = AppColors.accentPrimary
                            )
                        }
                        Text(
                            stringResource(when (option) {
                                VipPlan.Monthly -> R.string.vip_monthly
                                VipPlan.Annual -> R.string.vip_annual
                                VipPlan.Lifetime -> R.string.vip_lifetime
                            }),
                            color = AppColors.textPrimary,
                            style = AppTextStyles.bodySecondary,
                            textAlign = TextAlign.Center
                        )
                        Text(
                            stringResource(R.string.vip_price, option.priceText),
                            color = AppColors.accentPrimary,
                            style = AppTextStyles.pageTitle,
                            textAlign = TextAlign.Center
                        )
                        // A null durationDays selects the lifetime text; otherwise the days are
                        // formatted in, so Monthly gives vip_duration_days with 30.
                        Text(
                            option.durationDays?.let {
                                stringResource(R.string.vip_duration_days, it)
                            } ?: stringResource(R.string.vip_duration_lifetime),
                            color = AppColors.textSecondary,
                            style = AppTextStyles.caption,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // Only the Annual card gets the badge. It is drawn after the card so it sits on
                // top, anchored top-end, pulled in by xs and down by xs, then tilted 12 degrees
                // with a shadow.
                if (option == VipPlan.Annual) {
                    Surface(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = (-AppSpacing.xs), y = AppSpacing.xs)
                            .rotate(12f),
                        shape = AppShapes.small,
                        color = AppColors.warning,
                        shadowElevation = 4.dp
                    ) {
                        Text(
                            stringResource(R.string.vip_plan_recommended),
                            Modifier.padding(horizontal = AppSpacing.xs, vertical = AppSpacing.xxs),
                            color = AppColors.backgroundPrimary,
                            style = AppTextStyles.caption
                        )
                    }
                }
                }
            }
        }
    }
}

/**
 * The caller's modifier brings the weight and fillMaxHeight, and height only sets a minimum, so
 * the shared row height can still make the option taller.
 */
@Composable
private fun PaymentOption(
    method: VipPaymentMethod,
    selected: Boolean,
    modifier: Modifier = Modifier,
    height: Dp = AppDimensions.button,
    onClick: () -> Unit
) {
    // The whole card is the click target with radio-button semantics, so a tap anywhere calls
    // onClick; the tag embeds the enum name, as in vip_payment_Alipay.
    Surface(
        modifier = modifier
            .heightIn(min = height)
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = onClick
            )
            .testTag("vip_payment_${method.name}"),
        shape = AppShapes.small,
        color = if (selected) AppColors.accentContainer else AppColors.surfacePrimary,
        border = BorderStroke(
            1.dp,
            if (selected) AppColors.accentPrimary else AppColors.borderSubtle
        )
    ) {
        Row(
            Modifier.fillMaxWidth().padding(AppSpacing.xs),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.xxs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any method other than WeChat gets the Alipay artwork and label; Color.Unspecified
            // keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(
                    if (method == VipPaymentMethod.WeChat) R.drawable.ic_payment_wechat
                    else R.drawable.ic_payment_alipay
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            Text(
                stringResource(
                    if (method == VipPaymentMethod.WeChat) R.string.vip_payment_wechat
                    else R.string.vip_payment_alipay
                ),
                Modifier.weight(1f),
                color = AppColors.textPrimary,
                style = AppTextStyles.body
            )
            // onClick is null, so the radio button only displays the state and adds no second
            // click target; taps go to the card's selectable modifier.
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonDefaults.colors(
                    selectedColor = AppColors.accentPrimary,
                    unselectedColor = AppColors.textTertiary
                )
            )
        }
    }
}

/**
 * Builds the acceptance row from four string parts; only the checkbox changes acceptance, because
 * the text has link actions but no click of its own.
 */
@Composable
private fun PurchaseAgreement(
    accepted: Boolean,
    onAcceptedChange: (Boolean) -> Unit,
    onServiceClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    val prefix = stringResource(R.string.vip_agreement_prefix)
    val service = stringResource(R.string.vip_agreement_service)
    val conjunction = stringResource(R.string.vip_agreement_and)
    val privacy = stringResource(R.string.vip_agreement_privacy)
    val linkStyle = TextLinkStyles(
        SpanStyle(
            color = AppColors.accentPrimary,
            textDecoration = TextDecoration.Underline
        )
    )
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // onCheckedChange passes the new value straight to the caller. The description joins the
        // four parts with no added spaces, so the strings must carry their own spacing for screen
        // readers.
        Checkbox(
            checked = accepted,
            onCheckedChange = onAcceptedChange,
            modifier = Modifier.testTag("vip_agreement").semantics {
                contentDescription = prefix + service + conjunction + privacy
            },
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.accentPrimary,
                uncheckedColor = AppColors.textSecondary,
                checkmarkColor = AppColors.backgroundPrimary
            )
        )
        // Two clickable link spans, tagged vip_service and vip_privacy, share linkStyle; the plain
        // prefix and conjunction text is not clickable.
        val agreement = buildAnnotatedString {
            append(prefix)
            withLink(LinkAnnotation.Clickable("vip_service", linkStyle, LinkInteractionListener { onServiceClick() })) { append(service) }
            append(conjunction)
            withLink(LinkAnnotation.Clickable("vip_privacy", linkStyle, LinkInteractionListener { onPrivacyClick() })) { append(privacy) }
        }
        // weight(1f) lets the agreement text take the width beside the checkbox and wrap there.
        Text(agreement, Modifier.weight(1f), color = AppColors.textSecondary, style = AppTextStyles.bodySecondary.copy(lineBreak = LineBreak.Paragraph))
    }
}
