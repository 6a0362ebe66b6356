/*
 * Draws the two kinds of grid tile: folder cards for the folder grid and media tiles for a
 * folder's contents. Both get their image from decodedBitmap, which runs decodeFolderCoverBitmap
 * on the IO dispatcher inside produceState keyed on the item. Both hand the result to Thumbnail,
 * which shows a placeholder icon while the bitmap is null. Taps and menu choices go up as
 * callbacks. The only state kept here is whether a folder card's menu is open.
 */
package com.quatetix.calculatorvault.feature.privatemedia.presentation

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quatetix.calculatorvault.R
import com.quatetix.calculatorvault.core.designsystem.color.AppColors
import com.quatetix.calculatorvault.core.designsystem.icon.VaultIcons
import com.quatetix.calculatorvault.core.designsystem.shape.AppShapes
import com.quatetix.calculatorvault.core.designsystem.spacing.AppSpacing
import com.quatetix.calculatorvault.core.designsystem.typography.AppTextStyles
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultAlbumSummary
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaType
import com.quatetix.calculatorvault.feature.privatemedia.domain.VaultMediaWithFile
import com.quatetix.calculatorvault.ui.component.VaultIconButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A folder: its cover (the newest item), name and item count, with rename and delete in its menu. */
@Composable
fun FolderCard(
    summary: VaultAlbumSummary,
    onClick: () -> Unit,
    onRename: () -> Unit,
    onDelete: () -> Unit,
) {
    // Menu visibility is local to each card, and each menu choice closes it before calling up.
    var menuOpen by remember { mutableStateOf(false) }
    // Keyed on the cover item, so a changed cover starts a new decode; a folder with no cover
    // yields null and keeps the folder icon.
    val cover by decodedBitmap(summary.cover) { decodeFolderCoverBitmap(it) }
    // The whole card opens the folder on tap; the more button inside handles its own taps, so
    // opening the menu doesn't open the folder.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.large)
            .background(AppColors.surfacePrimary)
            .clickable(onClick = onClick),
    ) {
        // aspectRatio is width over height, so a card 130 dp wide gets a cover 100 dp tall.
        Thumbnail(cover, Modifier.fillMaxWidth().aspectRatio(1.3f), VaultIcons.files)
        Row(Modifier.padding(start = AppSpacing.sm), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the texts only the width left beside the menu button, so a long
            // name is ellipsized instead of pushing the button out.
            Column(Modifier.weight(1f)) {
                Text(
                    text = summary.album.name,
                    style = AppTextStyles.cardTitle,
                    color = AppColors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    text = stringResource(R.string.private_media_folder_item_count, summary.mediaCount),
                    style = AppTextStyles.caption,
                    color = AppColors.textTertiary,
                )
            }
            // The Box anchors the dropdown to the more button.
            Box {
                VaultIconButton(
                    icon = VaultIcons.more,
                    contentDescription = stringResource(R.string.more_actions),
                    onClick = { menuOpen = true },
                )
                // Tapping outside the menu closes it by resetting menuOpen.
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.private_media_rename_folder)) },
                        onClick = { menuOpen = false; onRename() },
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.delete), color = AppColors.error) },
                        onClick = { menuOpen = false; onDelete() },
                    )
                }
            }
        }
    }
}

/** A media tile: tap and long press as the grid decides, with a check mark while selecting. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VaultMediaGridItem(
    item: VaultMediaWithFile,
    isSelected: Boolean,
    isSelectionMode: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Tiles use the same decoder as folder covers, keyed on the item, so a recycled tile with a
    // new item decodes again.
    val bitmap by decodedBitmap(item) { decodeFolderCoverBitmap(it) }
    // A missing display name falls back to the unnamed label, so the tile still gets a
    // description.
    val name = item.media.originalDisplayName ?: stringResource(R.string.private_media_unnamed)
    val description = stringResource(R.string.private_media_thumbnail, name)
    // One contentDescription covers the tile; every icon and image inside passes null, so only the
    // name is read out.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(AppShapes.small)
            .semantics { contentDescription = description }
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
    ) {
        Thumbnail(bitmap, Modifier.fillMaxSize(), VaultIcons.image)
        // Videos get a badge in the bottom-start corner over the thumbnail; images get none.
        if (item.media.mediaType == VaultMediaType.VIDEO) {
            Icon(VaultIcons.video, null, Modifier.align(Alignment.BottomStart).padding(AppSpacing.xxs), AppColors.textPrimary)
        }
        // The check mark shows only in selection mode; outside it, selected and unselected tiles
        // look the same.
        if (isSelectionMode) {
            Icon(
                imageVector = if (isSelected) VaultIcons.selected else VaultIcons.unselected,
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd).padding(AppSpacing.xxs),
                tint = AppColors.accentPrimary,
            )
        }
    }
}

/**
 * Fills whatever size the caller's modifier gives: a 32 dp placeholder icon while the bitmap is
 * null, otherwise the bitmap cropped to fill the box.
 */
@Composable
private fun Thumbnail(bitmap: Bitmap?, modifier: Modifier, placeholder: ImageVector) {
    Box(modifier.background(AppColors.surfaceSecondary), contentAlignment = Alignment.Center) {
        if (bitmap == null) {
            Icon(placeholder, null, Modifier.size(32.dp), AppColors.textTertiary)
        } else {
            // Crop scales the bitmap to cover the box and cuts off the overflow, so non-square
            // media keep their proportions.
            Image(bitmap.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

// Decodes off the main thread; the tile shows its placeholder until then.
@Composable
private fun decodedBitmap(item: VaultMediaWithFile?, decode: (VaultMediaWithFile) -> Bitmap?) =
    produceState<Bitmap?>(null, item) {
        // A null item yields null without decoding; withContext returns to the producer's context
        // before value is set.
        value = item?.let { withContext(Dispatchers.IO) { decode(it) } }
    }
