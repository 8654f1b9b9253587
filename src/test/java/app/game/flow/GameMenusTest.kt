/*
 * Renders GameActionsMenu and MemberMenuContent inside a Column under a compose test rule and
 * clicks their items by their English labels. The rule chain registers ComponentActivity with
 * Robolectric's package manager before the rule launches it, and setUp loads the strings that text
 * reads. MutableStates are flipped between clicks so recomposition switches between owner and
 * member items, or banned and unbanned ones.
 */
package app.game.flow

import android.app.Application
import android.content.ClipboardManager
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.localization.Localizer
import app.network.dto.GameExitType
import app.network.dto.NearbyGameType
import app.network.dto.YtGame
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The decompiled game and member menus, run from source Compose as the detail screen runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GameMenusTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    val rule = createComposeRule()

    // The compose rule's host activity is no part of the app's manifest.
    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(ctx.packageManager).addActivityIfNotPresent(ComponentName(ctx, ComponentActivity::class.java))
        }
    }).around(rule)

    @Before fun setUp() {
        Localizer.appContext = ctx
        Localizer.loadLanguage("en", false)
    }

    /**
     * Tests find menu items by the localized label, so a key must match what the menus show.
     */
    private fun text(key: String) = Localizer.getString2(key)

    /**
     * Only owner varies; ABC123 is the invite code the copy item puts on the clipboard.
     */
    private fun game(owner: Boolean) = YtGame(
        "g1", "Park", NearbyGameType.Closed, 55.7, 37.6, 500, "ABC123", 0, null, owner, 2, null, null, null, null,
    )

    @Test fun gameMenuCopiesTheInviteCodeAndOffersOwnerOrMemberItems() {
        val events = mutableListOf<String>()
        val expanded = mutableStateOf<Any?>(true)
        val owner = mutableStateOf(true)
        // Each recomposition builds a new YtGame and state, so owner.value drives both the game
        // and the menu's owner flag.
        rule.setContent {
            val g = game(owner.value)
            val state = mutableStateOf<Any?>(g)
            Column {
                // GameActionsMenu returns column-scoped content, invoked here with the current
                // composer.
                GameActionsMenu(
                    g, { expanded.value = it }, ActionDispatcher(AppStateFunction(ctx, 0), state, 5), owner.value,
                    { events += "edit" }, { events += "delete" }, { events += "leave" },
                )(this, currentComposer, 0)
            }
        }
        rule.onNodeWithText(text("game_copy_invite_code")).performClick()
        val clip = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("ABC123", clip.getItemAt(0).text)
        // Copying closes the menu by passing false to the expanded callback.
        assertEquals(false, expanded.value)
        rule.onNodeWithText(text("game_delete_menu")).performClick()
        rule.onNodeWithText(text("game_edit_menu")).performClick()
        // An owner gets edit and delete but no leave; once owner is false, leave appears and
        // delete goes.
        assertEquals(0, rule.onAllNodesWithTextCount(text("game_leave_menu")))
        owner.value = false
        rule.onNodeWithText(text("game_leave_menu")).performClick()
        assertEquals(0, rule.onAllNodesWithTextCount(text("game_delete_menu")))
        // The order matches the clicks, so each item fired its own callback exactly once.
        assertEquals(listOf("delete", "edit", "leave"), events)
    }

    @Test fun memberMenuSendsKickBanTransferOrOnlyUnbanAndCloses() {
        val sent = mutableListOf<Any?>()
        val banned = mutableStateOf(false)
        val open: MutableState<Any?> = mutableStateOf(true)
        rule.setContent {
            Column { MemberMenuContent(banned.value, { sent += "unban" }, { sent += it }, open)(this, currentComposer, 0) }
        }
        rule.onNodeWithText(text("game_kick_menu")).performClick()
        // Kick closes the menu by setting open to false.
        assertEquals(false, open.value)
        rule.onNodeWithText(text("game_ban_action")).performClick()
        rule.onNodeWithText(text("game_transfer_menu")).performClick()
        banned.value = true
        // Once banned, the kick item is gone and only unban remains.
        assertEquals(0, rule.onAllNodesWithTextCount(text("game_kick_menu")))
        open.value = true
        rule.onNodeWithText(text("game_unban_menu")).performClick()
        assertEquals(false, open.value)
        // Kick, ban and transfer pass GameExitType values to the second callback, while unban
        // calls the first, so sent mixes enums and a string.
        assertEquals(listOf(GameExitType.Kick, GameExitType.Ban, GameExitType.Transfer, "unban"), sent)
    }

    /**
     * Returns a count rather than asserting a node, so an absent label gives 0 and does not throw.
     */
    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextCount(t: String) =
        onAllNodes(androidx.compose.ui.test.hasText(t)).fetchSemanticsNodes().size
}
